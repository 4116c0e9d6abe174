/*
 * Email registration callback; success and error are each wrapped in a Runnable and posted via
 * runOnUiThread, so the view work runs on the UI thread whatever thread delivers the result.
 */
package jp.co.velrevo.fleekform.ui;

import jp.co.velrevo.fleekform.callbacks.EmailCallback;

/**
 * RegisterEmailコールバック
 */
public final class RegisterEmailListener implements EmailCallback {
    final RegisterEmailActivity activity;

    RegisterEmailListener(RegisterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.runOnUiThread(new RegisterEmailSuccessTask(this));
    }

    @Override
    public final void onError(String errorMessage) {
        activity.runOnUiThread(new RegisterEmailErrorTask(this, errorMessage));
    }
}
