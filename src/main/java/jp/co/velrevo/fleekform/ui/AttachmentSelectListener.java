/*
 * A dialog item handler that maps the tapped row back to its JSON entry. It then asks
 * PDFViewerActivity to download that entry by its docid and name.
 */
package jp.co.velrevo.fleekform.ui;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Downloads and opens the attachment chosen in the viewer's dialog; which indexes the listed rows.
 */
final class AttachmentSelectListener implements DialogInterface.OnClickListener {
    final List<JSONObject> attachments;
    final PDFViewerActivity activity;

    AttachmentSelectListener(List<JSONObject> attachments, PDFViewerActivity activity) {
        this.attachments = attachments;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which must be a valid index into this same list, so the dialog rows have to be built
        // from it in the same order. An index outside the list throws.
        JSONObject attachment = this.attachments.get(which);
        try {
            PDFViewerActivity.downloadAttachment(this.activity, attachment.getString("docid"), attachment.getString("name"));
        } catch (JSONException e) {
            // An entry without a docid cannot be downloaded.
        }
    }
}
