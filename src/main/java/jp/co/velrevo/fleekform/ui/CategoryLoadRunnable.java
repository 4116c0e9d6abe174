/*
 * Applies a freshly loaded payslip list to PayslipFragment's screen. The list is stored on the
 * fragment first. A non-empty list hides the no-record message, shows the first entry, fills the
 * year spinner with the distinct years in descending numeric order, and attaches a
 * YearSpinnerSelectedListener that receives the same year map. An empty list ends loading and
 * shows a "no payslip" message, which names the selected employee when that employee has a name.
 */
package jp.co.velrevo.fleekform.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import jp.co.velrevo.fleekform.R;
import jp.co.velrevo.fleekform.model.Form;
import jp.co.velrevo.fleekform.model.Header;
import jp.co.velrevo.fleekform.util.ListGrouper;
import jp.co.velrevo.fleekform.util.ViewAnimations;

final class CategoryLoadRunnable implements Runnable {
    /**
     * Used here only as the Context for the year spinner's adapter.
     */
    final FragmentActivity activity;
    /**
     * Its fragment field is the PayslipFragment being updated.
     */
    final ContentListCallback holder;
    /**
     * Payslip entries; each element is treated as a Form.
     */
    final List entities;

    CategoryLoadRunnable(FragmentActivity activity, ContentListCallback holder, List entities)
    {
        this.activity = activity;
        this.holder = holder;
        this.entities = entities;
    }

    @Override
    public final void run()
    {
        // Stored before anything else, because the grouping below reads the list back through
        // getPayslips rather than from entities.
        PayslipFragment.setPayslips(holder.fragment, entities);
        // The two paths differ: only the empty path calls hideLoading here.
        if(!entities.isEmpty())
        {
            TextView textViewNoRecord = (TextView)holder.fragment.findViewCached(R.id.text_view_no_record);
            Intrinsics.checkExpressionValueIsNotNull(textViewNoRecord, "text_view_no_record");
            // The fade runs only while the message is visible, so a message that is already hidden
            // is not animated again.
            if(textViewNoRecord.getVisibility() == View.VISIBLE)
            {
                textViewNoRecord = (TextView)holder.fragment.findViewCached(R.id.text_view_no_record);
                Intrinsics.checkExpressionValueIsNotNull(textViewNoRecord, "text_view_no_record");
                ViewAnimations.fadeOut(textViewNoRecord);
            }
            // first() throws NoSuchElementException on an empty list, which the isEmpty check
            // above rules out.
            PayslipFragment.showPayslip(holder.fragment, (Form)CollectionsKt.first(entities));
            // The keys are year strings; the same map is passed to the spinner listener below so
            // that a selection can look up its year's entries.
            Map monthsByYear = ListGrouper.groupByKey(PayslipFragment.getPayslips(holder.fragment));
            holder.fragment.reload();
            // getView() is null once the fragment has no view, and then the spinner is left
            // untouched.
            View view = holder.fragment.getView();
            if(view != null)
            {
                Spinner spinner = (Spinner)view.findViewById(R.id.spinner_year);
                if(spinner != null)
                {
                    Context context = (Context)activity;
                    // Year keys are sorted with YearDescendingComparator.
                    // YearSpinnerSelectedListener and SearchClickListener map a spinner position
                    // back to a key using comparators with identical compare logic. If any of the
                    // three orders changed, a selection would point at the wrong year.
                    List list = CollectionsKt.toMutableList(CollectionsKt.sortedWith(monthsByYear.keySet(), new YearDescendingComparator()));
                    // Each spinner row is one year key, so position 0 holds the highest year; for
                    // example, keys 2019, 2021, 2020 become rows 2021, 2020, 2019.
                    spinner.setAdapter((SpinnerAdapter)(new ArrayAdapter(context, R.layout.spinner_item_category, list)));
                }
            }
            // The view and spinner are looked up again, so the listener is attached only after the
            // adapter exists.
            view = holder.fragment.getView();
            if(view != null)
            {
                Spinner spinner = (Spinner)view.findViewById(R.id.spinner_year);
                if(spinner != null)
                {
                    // Passing this gives the listener access to the activity and the holder.
                    AdapterView.OnItemSelectedListener listener = new YearSpinnerSelectedListener(this, monthsByYear);
                    spinner.setOnItemSelectedListener(listener);
                }
            }
        } else
        {
            holder.fragment.hideLoading();
            String msg;
            Header employee = PayslipFragment.getEmployee(holder.fragment);
            // The custom message is used only when both the employee and its name are non-null;
            // otherwise the generic text is used.
            String entityName = employee != null ? employee.getName() : null;
            if(entityName != null)
            {
                Resources resources = holder.fragment.getResources();
                Header employeeForName = PayslipFragment.getEmployee(holder.fragment);
                // The employee name is filled into the no_payslip_custom_name format string.
                msg = resources.getString(R.string.no_payslip_custom_name, new Object[] {
                    employeeForName != null ? employeeForName.getName() : null
                });
            } else
            {
                msg = holder.fragment.getResources().getString(R.string.no_payslip);
            }
            // The text is set before any fade-in, so the animation shows the new message.
            TextView textViewNoRecord = (TextView)holder.fragment.findViewCached(R.id.text_view_no_record);
            Intrinsics.checkExpressionValueIsNotNull(textViewNoRecord, "text_view_no_record");
            textViewNoRecord.setText(msg);
            textViewNoRecord = (TextView)holder.fragment.findViewCached(R.id.text_view_no_record);
            Intrinsics.checkExpressionValueIsNotNull(textViewNoRecord, "text_view_no_record");
            // The fade-in runs only if the message is not already visible.
            if(textViewNoRecord.getVisibility() != View.VISIBLE)
            {
                textViewNoRecord = (TextView)holder.fragment.findViewCached(R.id.text_view_no_record);
                Intrinsics.checkExpressionValueIsNotNull(textViewNoRecord, "text_view_no_record");
                ViewAnimations.fadeIn(textViewNoRecord);
            }
        }
    }
}
