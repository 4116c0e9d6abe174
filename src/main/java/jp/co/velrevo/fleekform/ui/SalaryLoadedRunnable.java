/*
 * After a detail load, ends loading, attaches the loaded salary to the fragment's current payslip
 * and opens the detail screen.
 */
package jp.co.velrevo.fleekform.ui;

import jp.co.velrevo.fleekform.model.Form;
import jp.co.velrevo.fleekform.model.Payslip;

final class SalaryLoadedRunnable implements Runnable {
    private final SalaryLoadCallback callback;
    private final Payslip salary;

    SalaryLoadedRunnable(SalaryLoadCallback callback, Payslip salary) {
        this.callback = callback;
        this.salary = salary;
    }

    @Override
    public final void run() {
        callback.fragment.hideLoading();
        final Form payslip = PayslipFragment.getPayslip(callback.fragment);
        // With no current payslip, the salary is discarded but the detail screen still opens.
        if(payslip != null) {
            payslip.setPayslip(salary);
        }
        PayslipFragment.openDetail(callback.fragment);
    }
}
