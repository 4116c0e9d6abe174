/*
 * UI-thread step after a failed email registration: hide the progress indicator, then show the
 * error text to the user.
 */
package jp.co.velrevo.fleekform.ui;

final class RegisterEmailErrorTask implements Runnable {
    final RegisterEmailListener outer;
    final String errorMessage;

    RegisterEmailErrorTask(RegisterEmailListener outer, String errorMessage) {
        this.outer = outer;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        this.outer.activity.hideProgress();
        this.outer.activity.showMessage(this.errorMessage);
    }
}
