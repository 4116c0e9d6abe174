/*
 * Forwards a click on a media item to the adapter's click listener and then marks the item's
 * document as read, doing nothing at all when the attachment has no docid.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;

import jp.co.velrevo.fleekform.PrefsStore;
import jp.co.velrevo.fleekform.model.Attachment;

final class MediaClickListener implements View.OnClickListener {
    final MessageAdapter adapter;

    final Attachment attachment;

    MediaClickListener(MessageAdapter messageAdapter, Attachment paramAttachment) {
        this.adapter = messageAdapter;
        this.attachment = paramAttachment;
    }

    @Override
    public void onClick(View paramView) {
        if (this.attachment.getDocid() != null) {
            MessageClickListener listener = this.adapter.getListener();
            if (listener != null) {
                listener.onMessageClick(this.attachment);
            }
            // Runs whether or not a listener is set, so the item is marked read even when nothing
            // opens.
            PrefsStore.markDocRead(this.attachment.getDocid());
        }
    }
}
