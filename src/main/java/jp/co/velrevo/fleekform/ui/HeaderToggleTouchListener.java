package jp.co.velrevo.fleekform.ui;

import kotlin.jvm.internal.Intrinsics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import jp.co.velrevo.fleekform.R;

/**
 * Touch listener for the video view that, on each finger-down event, toggles the header bar and
 * the media controller together: if the header is GONE, it makes it VISIBLE and shows the
 * controller with no timeout; otherwise it hides both.
 */
final class HeaderToggleTouchListener implements View.OnTouchListener {
    final MediaActivity activity;
    final MediaController controller;

    HeaderToggleTouchListener(MediaActivity activity, MediaController mediaController) {
        this.activity = activity;
        this.controller = mediaController;
    }

    // タッチでヘッダーとメディアコントローラーの表示を切り替える
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Intrinsics.checkExpressionValueIsNotNull(event, "motionEvent");
        // Action 0 is MotionEvent.ACTION_DOWN, so moves and lifts do not toggle again.
        if (event.getAction() == 0) {
            RelativeLayout layout = (RelativeLayout)this.activity.findCachedViewById(R.id.layout_header);
            Intrinsics.checkExpressionValueIsNotNull(layout, "layout_header");

            RelativeLayout headerLayout;
            // 8 is View.GONE and 0 is View.VISIBLE; show(0) keeps the controller up until hide is
            // called.
            if (layout.getVisibility() == 8) {
                headerLayout = (RelativeLayout)this.activity.findCachedViewById(R.id.layout_header);
                Intrinsics.checkExpressionValueIsNotNull(headerLayout, "layout_header");
                headerLayout.setVisibility(0);
                this.controller.show(0);
            } else {
                headerLayout = (RelativeLayout)this.activity.findCachedViewById(R.id.layout_header);
                Intrinsics.checkExpressionValueIsNotNull(headerLayout, "layout_header");
                headerLayout.setVisibility(8);
                this.controller.hide();
            }
        }

        // Returning true consumes every touch, including non-down events.
        return true;
    }
}
