/*
 * Receives the result of a payslip detail load and moves it onto the UI thread with runOnUiThread.
 * A success goes to SalaryLoadedRunnable and a failure to SalaryLoadFailedRunnable. When the
 * fragment has no activity, the result is dropped.
 */
package jp.co.velrevo.fleekform.ui;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import jp.co.velrevo.fleekform.callbacks.DetailCallback;
import jp.co.velrevo.fleekform.model.Payslip;

public final class SalaryLoadCallback implements DetailCallback {

    final PayslipFragment fragment;

    SalaryLoadCallback(PayslipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        FragmentActivity activity = fragment.getActivity();
        if(activity != null) {
            activity.runOnUiThread(new SalaryLoadFailedRunnable(this));
        }
    }

    @Override
    public void onLoaded(Payslip salary) {
        // Throws if salary is null, before any UI work is queued.
        Intrinsics.checkParameterIsNotNull(salary, "salary");
        FragmentActivity activity = fragment.getActivity();
        if(activity != null) {
            activity.runOnUiThread(new SalaryLoadedRunnable(this, salary));
        }
    }
}
