/*
 * Shows the message as a long Toast on the given activity when run; as a Runnable, it can be
 * posted to the UI thread.
 */
package jp.co.velrevo.fleekform.ui;

import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
    private final BaseActivity activity;
    private final String message;

    ShowToastRunnable(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
