/*
 * A click handler that passes its captured fragment to PayslipFragment.hideDatePicker. The clicked
 * view is not used.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;

/**
 * A click only closes the date picker; no data is loaded here.
 */
final class DatePickerCancelClickListener implements View.OnClickListener {
    final PayslipFragment fragment;

    DatePickerCancelClickListener(PayslipFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        PayslipFragment.hideDatePicker(fragment);
    }
}
