/*
 * Handles a tap on a row of the message list. It marks the attachment's document read, shows the
 * loading state and downloads the file to docid.ext through MediaApi. MessageDownloadCallback then
 * hides the loading state and opens the file.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;
import android.widget.AdapterView;

import jp.co.velrevo.fleekform.PrefsStore;
import jp.co.velrevo.fleekform.callbacks.FileCallback;
import jp.co.velrevo.fleekform.callbacks.MediaApi;
import jp.co.velrevo.fleekform.model.Attachment;

import kotlin.jvm.internal.Intrinsics;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageFragment fragment;

    MessageItemClickListener(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The position indexes the fragment's stored list, which MessagesLoadedHandler set to the
        // same list the adapter was built from; tapping the third row reads index 2.
        Attachment message = (Attachment)MessageFragment.getMessages(this.fragment).get(paramInt);
        String docid = message.getDocid();
        if (docid != null) {
            // Read marking happens before the download starts and does not depend on its outcome.
            PrefsStore.markDocRead(docid);
        }
        // Must come before the download, because MessageDownloadCallback hides the loading state
        // in both outcomes.
        this.fragment.showLoading();
        String signedUrl = message.getSignedUrl();
        // signedUrl is passed as the download source. It, docid and ext must be non-null, or
        // this throws.
        if (signedUrl == null) {
            Intrinsics.throwNpe();
        }
        StringBuilder fileName = new StringBuilder();
        String appDocId = message.getDocid();
        if (appDocId == null) {
            Intrinsics.throwNpe();
        }
        fileName.append(appDocId).append('.');
        String appDocExt = message.getExt();
        if (appDocExt == null) {
            Intrinsics.throwNpe();
        }

        MediaApi.downloadFile(signedUrl,
                fileName.append(appDocExt).toString(),
                (FileCallback) new MessageDownloadCallback(this));
    }
}
