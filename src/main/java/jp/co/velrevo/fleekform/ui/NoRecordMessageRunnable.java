/*
 * Ends loading and shows the "no payslip" message, the same message CategoryLoadRunnable shows for
 * an empty list. The text names the selected employee when one is set. The message fades in only
 * if it is not already visible.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import jp.co.velrevo.fleekform.R;
import jp.co.velrevo.fleekform.model.Header;
import jp.co.velrevo.fleekform.util.ViewAnimations;

final class NoRecordMessageRunnable implements Runnable {
    /**
     * Its fragment field is the screen being updated.
     */
    private final ContentListCallback holder;

    NoRecordMessageRunnable(ContentListCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.fragment.hideLoading();
        String msg;
        final Header employee = PayslipFragment.getEmployee(holder.fragment);
        // msg is assigned inside the condition, so the empty body is the case where an employee is
        // set and the name-formatted text is kept. Unlike CategoryLoadRunnable, the name itself is
        // not checked for null here.
        if(employee != null && (msg = holder.fragment.getResources().getString(R.string.no_payslip_custom_name, employee.getName())) != null) {
        } else {
            msg = holder.fragment.getResources().getString(R.string.no_payslip);
        }
        TextView textViewNoRecord = (TextView) holder.fragment.findViewCached(R.id.text_view_no_record);
        Intrinsics.checkExpressionValueIsNotNull(textViewNoRecord, "text_view_no_record");
        // The text is set before the fade-in, so the animation shows the new message.
        textViewNoRecord.setText(msg);
        textViewNoRecord = (TextView) holder.fragment.findViewCached(R.id.text_view_no_record);
        Intrinsics.checkExpressionValueIsNotNull(textViewNoRecord, "text_view_no_record");
        // The animation is skipped when the message is already visible.
        if(textViewNoRecord.getVisibility() != View.VISIBLE) {
            textViewNoRecord = (TextView) holder.fragment.findViewCached(R.id.text_view_no_record);
            Intrinsics.checkExpressionValueIsNotNull(textViewNoRecord, "text_view_no_record");
            ViewAnimations.fadeIn(textViewNoRecord);
        }
    }
}
