/*
 * Closes the message panel opened by ShowMessageClickListener by playing its animations in reverse
 * and popping the child back stack. The header info grows back from zero to the header height of
 * the current payslip while fading in. At the same time the back bar shrinks from the slide
 * distance to zero while fading out.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;
import jp.co.velrevo.fleekform.R;
import jp.co.velrevo.fleekform.util.HeightAlphaAnimation;

final class HideMessageClickListener implements View.OnClickListener {
    HideMessageClickListener(PayslipFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ImageButton btnShare;
        // The share button comes back only when a payslip is shown; otherwise it stays hidden, as
        // ShowMessageClickListener left it.
        if (PayslipFragment.getPayslip(this.fragment) != null) {
            btnShare = (ImageButton)this.fragment.findViewCached(R.id.btn_share);
            Intrinsics.checkExpressionValueIsNotNull(btnShare, "btn_share");
            btnShare.setVisibility(View.VISIBLE);
        }

        // Expand the header info again while fading out the back bar
        int startHeight = 0;
        int endHeight = PayslipFragment.calcHeaderHeight(fragment, PayslipFragment.getPayslip(fragment));
        View root = this.view;
        Intrinsics.checkExpressionValueIsNotNull(root, "v");
        LinearLayout topInfo = (LinearLayout)root.findViewById(R.id.layout_top_info);
        Intrinsics.checkExpressionValueIsNotNull(topInfo, "v.layout_top_info");
        HeightAlphaAnimation animation = new HeightAlphaAnimation(startHeight, endHeight, topInfo).setAlphaRange(0.0F, 1.0F);
        root = this.view;
        Intrinsics.checkExpressionValueIsNotNull(root, "v");
        ((LinearLayout)root.findViewById(R.id.layout_top_info)).startAnimation(animation);

        // The back bar starts from the same slide distance that ShowMessageClickListener grew it
        // to, so the two animations mirror each other.
        startHeight = PayslipFragment.getSlideDistance(fragment);
        endHeight = 0;
        root = this.view;
        Intrinsics.checkExpressionValueIsNotNull(root, "v");
        RelativeLayout back = (RelativeLayout)root.findViewById(R.id.layout_back);
        Intrinsics.checkExpressionValueIsNotNull(back, "v.layout_back");
        animation = new HeightAlphaAnimation(startHeight, endHeight, back).setAlphaRange(1.0F, 0.0F);
        root = this.view;
        Intrinsics.checkExpressionValueIsNotNull(root, "v");
        ((RelativeLayout)root.findViewById(R.id.layout_back)).startAnimation(animation);

        FragmentManager fragmentManager = this.fragment.getChildFragmentManager();
        if (fragmentManager != null) {
            // popBackStack removes the top back stack entry. After ShowMessageClickListener has
            // run, that entry is its MessageFragment transaction.
            fragmentManager.popBackStack();
        }

    }

    final PayslipFragment fragment;
    final View view;
}
