/*
 * Receives a thumbnail bitmap for one attachment and hands it to BitmapUpdateRunnable on the UI
 * thread. That runnable sets it on the view holder captured here and stores it on the attachment.
 */
package jp.co.velrevo.fleekform.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import jp.co.velrevo.fleekform.callbacks.BitmapCallback;
import jp.co.velrevo.fleekform.model.Attachment;

import org.jetbrains.annotations.NotNull;

public final class MessageBitmapCallback implements BitmapCallback {
    final MessageAdapter adapter;

    final Attachment attachment;

    final MessageViewHolder viewHolder;

    MessageBitmapCallback(MessageAdapter messageAdapter,
        Attachment paramAttachment,
        MessageViewHolder paramMessageViewHolder)
    {
        this.adapter = messageAdapter;
        this.attachment = paramAttachment;
        this.viewHolder = paramMessageViewHolder;
    }

    @Override
    public void onBitmap(@NotNull Bitmap paramBitmap) {
        Activity activity = this.adapter.getActivity();
        // Only a DrawerActivity is used; with any other activity, or none, the bitmap is dropped
        // and neither the view nor the attachment changes.
        DrawerActivity activity1 = activity instanceof DrawerActivity ? (DrawerActivity)activity : null;
        if (activity1 != null) {
            activity1.runOnUiThread((Runnable)new BitmapUpdateRunnable(this, paramBitmap));
        }
    }

    /**
     * Errors are only logged at debug level under the adapter's tag; the thumbnail stays as it
     * was.
     */
    @Override
    public void onError(String paramString) {
        Log.d("MessageAdapter", paramString);
    }
}
