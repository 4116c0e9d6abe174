/*
 * Handles the search button. It closes the date picker, turns the year and month spinner positions
 * back into year and month strings, and shows the first payslip that has both values. The year
 * list is rebuilt from the fragment's payslips on every click and sorted with YearListComparator.
 * When no payslip matches, the screen is left as it was.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;
import android.widget.Spinner;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import jp.co.velrevo.fleekform.R;
import jp.co.velrevo.fleekform.model.Form;
import jp.co.velrevo.fleekform.util.ListGrouper;

final class SearchClickListener implements View.OnClickListener {
    final PayslipFragment fragment;

    SearchClickListener(PayslipFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PayslipFragment.hideDatePicker(fragment);
        // If the fragment has no view, nothing happens after the picker is closed.
        View localVal = fragment.getView();
        if(localVal != null) {
            List years = CollectionsKt.toList(CollectionsKt.sortedWith(ListGrouper.groupByKey(PayslipFragment.getPayslips(fragment)).keySet(), new YearListComparator()));
            Intrinsics.checkExpressionValueIsNotNull(localVal, "it");
            Spinner spinnerYear = (Spinner)localVal.findViewById(R.id.spinner_year);
            Intrinsics.checkExpressionValueIsNotNull(spinnerYear, "it.spinner_year");
            // The position indexes the sorted list; for example, years 2021, 2020, 2019 with
            // position 1 give "2020". A position of -1, reported when nothing is selected, would
            // make get throw.
            String year = (String)years.get(spinnerYear.getSelectedItemPosition());
            // groupByKey runs again on the same payslips, this time to fetch the chosen year's
            // month list.
            List months = (List)ListGrouper.groupByKey(PayslipFragment.getPayslips(fragment)).get(year);
            Form result = null;
            String month;
            // A year with no entry leaves month null, so only a payslip whose month is null could
            // match.
            if(months != null) {
                Spinner spinnerMonth = (Spinner)localVal.findViewById(R.id.spinner_month);
                Intrinsics.checkExpressionValueIsNotNull(spinnerMonth, "it.spinner_month");
                // The month spinner position indexes this year's list in the order groupByKey
                // returns it.
                month = (String)months.get(spinnerMonth.getSelectedItemPosition());
            } else {
                month = null;
            }
            List payslips = PayslipFragment.getPayslips(fragment);
            // Throws if the payslip list is null.
            Intrinsics.checkParameterIsNotNull(payslips, "receiver$0");
            // First payslip matching the selected year and month
            for (Object item : payslips) {
                Form payslip = (Form)item;
                if (Intrinsics.areEqual(payslip.getYear(), year) && Intrinsics.areEqual(payslip.getMonth(), month)) {
                    result = payslip;
                    break;
                }
            }

            // reload runs after showPayslip, the same order CategoryLoadRunnable uses.
            if(result != null) {
                PayslipFragment.showPayslip(fragment, result);
                fragment.reload();
            }
        }
    }
}
