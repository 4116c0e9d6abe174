/*
 * Decides what a tap on an attachment does. Images are downloaded through MediaApi to a file named
 * from the docid and extension, and MediaDownloadCallback opens the result. Every other media type
 * starts MediaActivity with the ids it needs as extras.
 */
package jp.co.velrevo.fleekform.ui;

import android.content.Intent;

import jp.co.velrevo.fleekform.callbacks.MediaApi;
import jp.co.velrevo.fleekform.model.Attachment;
import jp.co.velrevo.fleekform.model.Form;
import jp.co.velrevo.fleekform.model.MediaType;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Holds the MessageListUpdater that created it, so callbacks can reach the fragment through its
 * parent chain.
 */
public final class MessageClickHandler implements MessageClickListener {
    final MessageListUpdater parent;

    MessageClickHandler(MessageListUpdater messageListUpdater) {
        this.parent = messageListUpdater;
    }

    @Override
    public void onMessageClick(@NotNull Attachment message) {

        Intrinsics.checkParameterIsNotNull(message, "message");
        if (message.getMediaType() == MediaType.IMAGE) {
            String signedUrl = message.getSignedUrl();
            // For images, signedUrl, docid and ext are required; a null value throws before
            // any download.
            if (signedUrl == null) {
                Intrinsics.throwNpe();
            }
            StringBuilder fileName = new StringBuilder();
            String docid = message.getDocid();
            if (docid == null) {
                Intrinsics.throwNpe();
            }
            // Example: docid "a1" and ext "png" give the file name "a1.png".
            fileName.append(docid).append('.');
            String ext = message.getExt();
            if (ext == null) {
                Intrinsics.throwNpe();
            }
            MediaApi.downloadFile(signedUrl, fileName.append(ext).toString(), new MediaDownloadCallback(this));
            return;
        }
        // Non-image types are handed to MediaActivity instead of being downloaded here.
        Intent intent = new Intent(this.parent.parent.fragment.getContext(), MediaActivity.class);
        Form document = this.parent.parent.fragment.getDocument();
        // The form id comes from the fragment's document and is null when none was set.
        intent.putExtra("KEY_DOC_ID", (document != null) ?
                document.getId() : null);
        intent.putExtra("KEY_MEDIA_DOC_ID",
                message.getDocid());
        // The media type is sent as its toString text; a null type becomes the string "null".
        intent.putExtra("KEY_MEDIA_TYPE",
            (new StringBuilder()).
                append(message.getMediaType())
                .toString());
        intent.putExtra("KEY_DOC_KEY",
                message.getDockey());
        this.parent.parent.fragment.startActivity(intent);
    }
}
