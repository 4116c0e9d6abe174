/*
 * After a failed detail load, ends loading and still opens the detail screen, with no salary data
 * attached.
 */
package jp.co.velrevo.fleekform.ui;

final class SalaryLoadFailedRunnable implements Runnable {
    private final SalaryLoadCallback callback;

    SalaryLoadFailedRunnable(SalaryLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.hideLoading();
        PayslipFragment.openDetail(callback.fragment);
    }
}
