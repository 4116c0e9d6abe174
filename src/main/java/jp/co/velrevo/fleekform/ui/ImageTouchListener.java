/*
 * Gives an image in a message row press feedback and click handling. A down event darkens it with
 * a translucent black filter, cancel clears the filter, and up clears it and passes the attachment
 * to the adapter's click listener. Views that are not ImageViews get no effect.
 */
package jp.co.velrevo.fleekform.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import jp.co.velrevo.fleekform.model.Attachment;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

final class ImageTouchListener implements View.OnTouchListener {
    final MessageAdapter adapter;

    final Attachment attachment;

    ImageTouchListener(MessageAdapter messageAdapter, Attachment paramAttachment) {
        this.adapter = messageAdapter;
        this.attachment = paramAttachment;
    }

    @Override
    public boolean onTouch(@NotNull View paramView, @NotNull MotionEvent paramMotionEvent) {
        Intrinsics.checkExpressionValueIsNotNull(paramMotionEvent, "motionEvent");
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; moves and other actions
        // leave the filter as it is.
        switch (paramMotionEvent.getAction()) {
            default:
                break;

            case 3:
                if (paramView instanceof ImageView)
                    ((ImageView)paramView).setColorFilter(null);
                break;

            case 1:
                if (paramView instanceof ImageView) {
                    ((ImageView)paramView).setColorFilter(null);
                    // The listener is read at release time, so one set on the adapter after
                    // binding is still used; without one, the tap does nothing more.
                    MessageClickListener listener = this.adapter.getListener();
                    if (listener != null) {
                        listener.onMessageClick(this.attachment);
                    }
                }
                break;
            case 0:
                if (paramView instanceof ImageView) {
                    ((ImageView)paramView).setColorFilter(Color.argb(80, 0, 0, 0));
                    break;
                }
        }
        // Returning true for every event consumes it, so the view's own onTouchEvent and any click
        // listener on it do not run.
        return true;
    }
}
