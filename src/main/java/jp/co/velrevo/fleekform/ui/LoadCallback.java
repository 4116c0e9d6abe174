/*
 * The continuation for a LogoutCallback-style request on the payslip screen. Success moves on to
 * PayslipFragment.loadCategories. Failure first hides the loading indicator and then shows the
 * error message through the fragment.
 */
package jp.co.velrevo.fleekform.ui;

import jp.co.velrevo.fleekform.callbacks.LogoutCallback;

/**
 * After the device information sync, goes on to load the employees. A failed sync ends the
 * loading and reports through the fragment's error path.
 */
final class LoadCallback implements LogoutCallback {
    final PayslipFragment fragment;

    LoadCallback(PayslipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess() {
        PayslipFragment.loadCategories(this.fragment);
    }

    @Override
    public final void onError(String errorMessage) {
        this.fragment.hideLoading();
        this.fragment.showError(errorMessage);
    }
}
