package jp.co.velrevo.fleekform.ui;

import android.app.ProgressDialog;

/**
 * Posted by BaseActivity.hideProgress to dismiss the activity's ProgressDialog on the UI thread;
 * nothing happens if the dialog was never created.
 */
final class HideProgressRunnable implements Runnable {
    final BaseActivity activity;

    HideProgressRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    // Progressの終了
    @Override
    public final void run() {
        ProgressDialog dialog = BaseActivity.getProgressDialog(this.activity);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
