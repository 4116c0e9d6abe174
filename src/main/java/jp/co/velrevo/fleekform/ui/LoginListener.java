/*
 * Forwards login results via runOnUiThread to LoginSuccessTask or LoginErrorTask, so the view
 * updates run on the UI thread whatever thread delivers the result.
 */
package jp.co.velrevo.fleekform.ui;

import jp.co.velrevo.fleekform.callbacks.LoginCallback;

/**
 * Loginコールバック
 */
public final class LoginListener implements LoginCallback {
    final LoginActivity activity;

    LoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.runOnUiThread(new LoginSuccessTask(this));
    }

    @Override
    public final void onError(String errorMessage) {
        activity.runOnUiThread(new LoginErrorTask(this, errorMessage));
    }
}
