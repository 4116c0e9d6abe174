/*
 * Opens the message panel for the current payslip. It hides the share button and collapses the
 * header info from the payslip's header height to zero while fading it out. It also grows the back
 * bar from zero to the slide distance while fading it in, then adds a MessageFragment over the
 * detail container. HideMessageClickListener undoes each of these steps, so the heights, alpha
 * ranges and back stack handling in both classes have to stay matched.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;
import jp.co.velrevo.fleekform.R;
import jp.co.velrevo.fleekform.util.HeightAlphaAnimation;

final class ShowMessageClickListener implements View.OnClickListener {
    ShowMessageClickListener(PayslipFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ImageButton btnShare = (ImageButton)this.fragment.findViewCached(R.id.btn_share);
        Intrinsics.checkExpressionValueIsNotNull(btnShare, "btn_share");
        // 4 is View.INVISIBLE: the button disappears but keeps its space in the layout.
        btnShare.setVisibility(4);

        // Collapse the header info while fading in the back bar
        int startHeight = PayslipFragment.calcHeaderHeight(fragment, PayslipFragment.getPayslip(fragment));
        int endHeight = 0;
        View root = this.view;
        Intrinsics.checkExpressionValueIsNotNull(root, "v");
        LinearLayout topInfo = (LinearLayout)root.findViewById(R.id.layout_top_info);
        Intrinsics.checkExpressionValueIsNotNull(topInfo, "v.layout_top_info");
        HeightAlphaAnimation animation = new HeightAlphaAnimation(startHeight, endHeight, topInfo).setAlphaRange(1.0F, 0.0F);
        root = this.view;
        Intrinsics.checkExpressionValueIsNotNull(root, "v");
        ((LinearLayout)root.findViewById(R.id.layout_top_info)).startAnimation(animation);

        startHeight = 0;
        endHeight = PayslipFragment.getSlideDistance(fragment);
        root = this.view;
        Intrinsics.checkExpressionValueIsNotNull(root, "v");
        RelativeLayout back = (RelativeLayout)root.findViewById(R.id.layout_back);
        Intrinsics.checkExpressionValueIsNotNull(back, "v.layout_back");
        animation = new HeightAlphaAnimation(startHeight, endHeight, back).setAlphaRange(0.0F, 1.0F);
        root = this.view;
        Intrinsics.checkExpressionValueIsNotNull(root, "v");
        ((RelativeLayout)root.findViewById(R.id.layout_back)).startAnimation(animation);

        MessageFragment messageFragment = new MessageFragment();
        // The fragment gets whatever payslip is current at click time, and that payslip can be
        // null.
        messageFragment.setDocument(PayslipFragment.getPayslip(this.fragment));
        FragmentManager fragmentManager = this.fragment.getChildFragmentManager();
        FragmentTransaction transaction;
        if (fragmentManager != null) {
            FragmentTransaction begun = fragmentManager.beginTransaction();
            if (begun != null) {
                FragmentTransaction withTransition = begun.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                if (withTransition != null) {
                    // Adding the transaction to the back stack under the name MessageFragment lets
                    // HideMessageClickListener's popBackStack, or the Back key, remove the panel
                    // again.
                    transaction = withTransition.addToBackStack("MessageFragment");
                } else {
                    transaction = null;
                }
            } else {
                transaction = null;
            }
        } else {
            transaction = null;
        }

        // If any link in the chain above was null, transaction is null, and then neither add nor
        // commit runs.
        if (transaction != null) {
            // Unlike replace, add leaves the fragment already in the container in place underneath
            // the message panel.
            transaction.add(R.id.layout_detail_container, messageFragment);
        }

        if (transaction != null) {
            transaction.commit();
        }

    }

    final PayslipFragment fragment;
    final View view;
}
