/*
 * Receives a preview bitmap for one attachment and posts PreviewBitmapRunnable to the UI thread.
 * That runnable shows it in the captured holder's thumbnail and stores it on the attachment. It
 * matches MessageBitmapCallback apart from the runnable it posts.
 */
package jp.co.velrevo.fleekform.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import jp.co.velrevo.fleekform.callbacks.BitmapCallback;
import jp.co.velrevo.fleekform.model.Attachment;

import org.jetbrains.annotations.NotNull;

public final class PreviewBitmapCallback implements BitmapCallback {
    final MessageAdapter adapter;

    final Attachment attachment;

    final MessageViewHolder viewHolder;

    PreviewBitmapCallback(MessageAdapter messageAdapter,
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
        // Other activity types, or none, drop the bitmap without touching the view or the
        // attachment.
        DrawerActivity activity1 = activity instanceof DrawerActivity ? (DrawerActivity)activity : null;
        if (activity1 != null) {
            activity1.runOnUiThread((Runnable)new PreviewBitmapRunnable(this, paramBitmap));
        }
    }

    @Override
    public void onError(String paramString) {
        // Failures are logged at debug level only; nothing on screen changes.
        Log.d("MessageAdapter", paramString);
    }
}
