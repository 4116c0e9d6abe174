/*
 * Applies a downloaded bitmap on the UI thread, where MessageBitmapCallback posts it: the row's
 * thumbnail shows the image when the holder and view exist, and the attachment keeps the bitmap
 * either way.
 */
package jp.co.velrevo.fleekform.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapUpdateRunnable implements Runnable {
    final Bitmap bitmap;

    final MessageBitmapCallback parent;

    BitmapUpdateRunnable(MessageBitmapCallback parent, Bitmap paramBitmap) {
        this.parent = parent;
        this.bitmap = paramBitmap;
    }

    @Override
    public void run() {
        // The holder is the one captured when the bitmap was requested; a null holder or thumbnail
        // only skips the display step.
        MessageViewHolder viewHolder = this.parent.viewHolder;
        if (viewHolder != null) {
            ImageView iv = viewHolder.getThumbnailView();
            if (iv != null) {
                iv.setImageBitmap(this.bitmap);
            }
        }

        this.parent.attachment.setBitmap(this.bitmap);
    }
}
