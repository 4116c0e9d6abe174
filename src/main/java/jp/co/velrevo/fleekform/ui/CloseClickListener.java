/*
 * A click handler that finishes the captured PDFViewerActivity, whichever view was clicked.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;

/**
 * Closes the PDF viewer.
 */
final class CloseClickListener implements View.OnClickListener {
    final PDFViewerActivity activity;

    CloseClickListener(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
