/*
 * Shows the activity's progress dialog, read through BaseActivity's static accessor at run time;
 * nothing happens when that dialog is null.
 */
package jp.co.velrevo.fleekform.ui;

import android.app.ProgressDialog;

final class ShowProgressRunnable implements Runnable {
    final BaseActivity activity;

    ShowProgressRunnable(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void run() {
            ProgressDialog progressDialog = BaseActivity.getProgressDialog(this.activity);
            if (progressDialog != null)
                progressDialog.show();
    }
}
