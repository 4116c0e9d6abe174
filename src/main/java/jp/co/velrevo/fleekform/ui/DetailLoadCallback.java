/*
 * Receives the outcome of loading one document's details and moves each result onto the UI thread:
 * success posts ShowDetailTask and failure posts DetailFailureTask.
 */
package jp.co.velrevo.fleekform.ui;

import androidx.fragment.app.FragmentActivity;

import jp.co.velrevo.fleekform.callbacks.StateCallback;

public final class DetailLoadCallback implements StateCallback {
    @Override
    public final void onSuccess() {
        FragmentActivity activity = this.fragment.getActivity();
        // A fragment with no activity drops the result, so neither task runs.
        if (activity != null) {
            activity.runOnUiThread((Runnable)(new ShowDetailTask(this)));
        }

    }

    @Override
    public final void onFailure() {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread((Runnable)(new DetailFailureTask(this)));
        }

    }

    DetailLoadCallback(PayslipFragment fragment, String docId) {
        this.fragment = fragment;
        this.docId = docId;
    }

    final PayslipFragment fragment;
    /**
     * Passed on to the PdfDocumentFragment that ShowDetailTask creates.
     */
    final String docId;
}
