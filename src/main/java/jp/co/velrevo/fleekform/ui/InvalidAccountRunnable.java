/*
 * Shows the invalid-account error on the PayslipFragment after the space list fails to load;
 * SpaceListLoadCallback.onError posts it through runOnUiThread.
 */
package jp.co.velrevo.fleekform.ui;

import kotlin.jvm.internal.Intrinsics;

import jp.co.velrevo.fleekform.R;

final class InvalidAccountRunnable implements Runnable {
    private final SpaceListLoadCallback callback;

    InvalidAccountRunnable(SpaceListLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Loading is hidden first; the message comes from resources, not from the error text that
        // onError received.
        callback.fragment.hideLoading();
        PayslipFragment payslipFragment = callback.fragment;
        String message = callback.fragment.getResources().getString(R.string.invalid_account);
        Intrinsics.checkExpressionValueIsNotNull(message, "resources.getString(R.string.invalid_account)");
        payslipFragment.showError(message);
    }
}
