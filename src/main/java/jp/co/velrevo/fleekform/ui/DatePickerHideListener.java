/*
 * An animation listener that removes the date picker layout once its hide animation has finished.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.Intrinsics;

import jp.co.velrevo.fleekform.R;

public final class DatePickerHideListener implements Animation.AnimationListener {

    /**
     * The root view searched for layout_date_picker.
     */
    final View view;

    DatePickerHideListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE is applied at the end rather than the start, so the layout stays on screen while
        // the animation plays and takes no space or touches afterwards.
        View it = view;
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        RelativeLayout layoutDatePicker = (RelativeLayout) it.findViewById(R.id.layout_date_picker);
        Intrinsics.checkExpressionValueIsNotNull(layoutDatePicker, "it.layout_date_picker");
        layoutDatePicker.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
