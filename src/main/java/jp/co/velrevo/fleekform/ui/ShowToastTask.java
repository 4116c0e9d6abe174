/*
 * Shows the message as a long Toast, using the fragment's current Activity as context; meant to
 * run on the UI thread.
 */
package jp.co.velrevo.fleekform.ui;

import android.widget.Toast;

final class ShowToastTask implements Runnable {
    final BaseFragment fragment;
    final String message;

    ShowToastTask(BaseFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
