/*
 * Salesforce login callback that forwards success to SalesforceLoginSuccessTask and errors to
 * SalesforceLoginErrorTask through runOnUiThread, keeping view updates on the UI thread.
 */
package jp.co.velrevo.fleekform.ui;

import jp.co.velrevo.fleekform.callbacks.LoginCallback;

/**
 * SalesforceLoginコールバック
 */
public final class SalesforceLoginListener implements LoginCallback {
    final SalesforceLoginActivity activity;

    SalesforceLoginListener(SalesforceLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.runOnUiThread(new SalesforceLoginSuccessTask(this));
    }

    @Override
    public final void onError(String errorMessage) {
        activity.runOnUiThread(new SalesforceLoginErrorTask(this, errorMessage));
    }
}
