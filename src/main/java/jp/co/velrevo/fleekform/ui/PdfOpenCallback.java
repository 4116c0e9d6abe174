/*
 * Handles the result of downloading a document as a PDF for viewing. On success it builds, on the
 * calling thread, a content URI and a VIEW intent for the saved file and posts OpenPdfIntentTask
 * to the UI thread. On failure it posts PdfOpenFailureTask.
 */
package jp.co.velrevo.fleekform.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

import jp.co.velrevo.fleekform.callbacks.PdfUtilsKt;
import jp.co.velrevo.fleekform.callbacks.StateCallback;

public final class PdfOpenCallback implements StateCallback {
    @Override
    public final void onSuccess() {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            // The file path gets a "pdf" extension, and the MIME type below is looked up from that
            // extension.
            String realName = PdfUtilsKt.buildFilePath(this.docId, "pdf");
            // FileProvider turns the file path into a content URI under the given authority, so
            // the viewer app reads the file through the provider and not by its path.
            Uri uri = FileProvider.getUriForFile((Context)activity, "jp.co.velrevo.fleekform.fileprovider", new File(realName));
            // Open the downloaded PDF in an external viewer
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(realName)));
            // GRANT_READ_URI_PERMISSION lets the receiving app read the content URI; without it,
            // the viewer could not open a file that belongs to this app.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The intent is built on the thread that called onSuccess, and only the check for a
            // viewer and the start of the activity move to the UI thread.
            activity.runOnUiThread((Runnable)new OpenPdfIntentTask(activity, intent, this));
        }
    }

    @Override
    public final void onFailure() {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread((Runnable)new PdfOpenFailureTask(this));
        }

    }

    PdfOpenCallback(PayslipFragment fragment, String docId) {
        this.fragment = fragment;
        this.docId = docId;
    }

    final PayslipFragment fragment;
    final String docId;
}
