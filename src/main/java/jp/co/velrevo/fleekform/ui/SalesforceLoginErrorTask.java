/*
 * Run on the UI thread when Salesforce login fails, it hides the progress indicator, then shows
 * the error message.
 */
package jp.co.velrevo.fleekform.ui;

final class SalesforceLoginErrorTask implements Runnable {
    final SalesforceLoginListener outer;
    final String errorMessage;

    SalesforceLoginErrorTask(SalesforceLoginListener outer, String errorMessage) {
        this.outer = outer;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        this.outer.activity.hideProgress();
        this.outer.activity.showMessage(this.errorMessage);
    }
}
