package jp.co.velrevo.fleekform.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.Intrinsics;

import jp.co.velrevo.fleekform.ViewIds;

/**
 * Hides the date picker layout once its closing animation ends.
 */
public final class DatePickerHideListener implements Animation.AnimationListener {

    final View view;

    DatePickerHideListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View it = view;
        Intrinsics.a(it, "it");
        RelativeLayout layoutDatePicker = (RelativeLayout) it.findViewById(ViewIds.layout_date_picker);
        Intrinsics.a(layoutDatePicker, "it.layout_date_picker");
        // Hiding only at animation end keeps the animation visible. GONE, unlike INVISIBLE, also
        // frees the layout's space.
        layoutDatePicker.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
