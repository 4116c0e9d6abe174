/*
 * Runnable that hides the progress dialog held for a BaseFragment, meant to be posted to the UI
 * thread.
 */
package jp.co.velrevo.fleekform.ui;

import android.app.ProgressDialog;

final class DismissProgressTask implements Runnable {
    final BaseFragment fragment;

    DismissProgressTask(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Null when the fragment has no dialog, in which case nothing happens.
        ProgressDialog dialog = BaseFragment.Companion.getProgressDialog(this.fragment);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
