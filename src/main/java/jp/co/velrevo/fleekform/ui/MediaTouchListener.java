/*
 * Touch handling for a media item in a message row. A press darkens an ImageView with a
 * translucent black filter, and cancel removes the filter. Release removes it and, when the
 * attachment has a docid, notifies the adapter's click listener and marks the document read. Other
 * view types get no effect.
 */
package jp.co.velrevo.fleekform.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import jp.co.velrevo.fleekform.PrefsStore;
import jp.co.velrevo.fleekform.model.Attachment;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

final class MediaTouchListener implements View.OnTouchListener {
    final MessageAdapter adapter;

    final Attachment attachment;

    MediaTouchListener(MessageAdapter messageAdapter, Attachment paramAttachment) {
        this.adapter = messageAdapter;
        this.attachment = paramAttachment;
    }

    @Override
    public boolean onTouch(@NotNull View paramView, @NotNull MotionEvent paramMotionEvent) {
        Intrinsics.checkExpressionValueIsNotNull(paramMotionEvent, "motionEvent");
        // Action codes: 0 is ACTION_DOWN, 1 is ACTION_UP, 3 is ACTION_CANCEL; other actions change
        // nothing.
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
                    if (this.attachment.getDocid() != null) {
                        MessageClickListener listener = this.adapter.getListener();
                        if (listener != null) {
                            listener.onMessageClick(this.attachment);
                        }
                        // Marking read happens even when no listener is set.
                        PrefsStore.markDocRead(this.attachment.getDocid());
                    }
                }
                break;
            case 0:
                if (paramView instanceof ImageView) {
                    ((ImageView)paramView).setColorFilter(Color.argb(80, 0, 0, 0));
                    break;
                }
        }
        // Every event is consumed, so a click listener set on the same view is not called; this
        // listener's release branch is what opens the item.
        return true;
    }
}
