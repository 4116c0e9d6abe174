/*
 * A touch handler that halves the pressed view's alpha on ACTION_DOWN and restores full alpha on
 * ACTION_UP or ACTION_CANCEL.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the attachment area while it is pressed.
 */
final class AttachmentTouchListener implements View.OnTouchListener {
    final PDFViewerActivity activity;

    AttachmentTouchListener(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP, so a gesture taken over by a parent, such as a scroll,
            // does not leave the view dimmed.
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
            default:
                break;
        }
        // Unconsumed, so the click listener still opens the dialog.
        return false;
    }
}
