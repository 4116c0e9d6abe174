/*
 * Applies a preview bitmap on the UI thread: it sets it on the holder's thumbnail when both exist,
 * then stores it on the attachment in every case.
 */
package jp.co.velrevo.fleekform.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class PreviewBitmapRunnable implements Runnable {
    final Bitmap bitmap;

    final PreviewBitmapCallback parent;

    PreviewBitmapRunnable(PreviewBitmapCallback parent, Bitmap paramBitmap) {
        this.parent = parent;
        this.bitmap = paramBitmap;
    }

    @Override
    public void run() {
        MessageViewHolder viewHolder = this.parent.viewHolder;
        if (viewHolder != null) {
            ImageView iv = viewHolder.getThumbnailView();
            if (iv != null) {
                iv.setImageBitmap(this.bitmap);
            }
        }

        // Reached even with no holder or thumbnail, so the attachment always ends up holding the
        // bitmap.
        this.parent.attachment.setBitmap(this.bitmap);
    }
}
