package jp.co.velrevo.fleekform.ui;

import android.view.View;

/**
 * A click only closes the date picker; no data is loaded here.
 */
final class ReloadClickListener implements View.OnClickListener {
    final PayslipFragment fragment;

    ReloadClickListener(PayslipFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        PayslipFragment.hideDatePicker(fragment);
    }
}
