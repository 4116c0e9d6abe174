/*
 * A click handler that forwards to PDFViewerActivity.showAttachmentDialog with the activity it
 * captured when built. The clicked view is ignored.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;

/**
 * Opens the dialog of the document's attachments.
 */
final class AttachmentDialogClickListener implements View.OnClickListener {
    final PDFViewerActivity activity;

    AttachmentDialogClickListener(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PDFViewerActivity.showAttachmentDialog(this.activity);
    }
}
