/*
 * Stores a loaded space list as the fragment's employees and selects the first one. An empty list
 * is reported as an invalid account, the same error a failed load produces.
 */
package jp.co.velrevo.fleekform.ui;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import jp.co.velrevo.fleekform.R;
import jp.co.velrevo.fleekform.model.Header;

final class SpaceListLoadedRunnable implements Runnable {
    private final SpaceListLoadCallback callback;
    private final List spaceList;

    SpaceListLoadedRunnable(SpaceListLoadCallback callback, List spaceList) {
        this.callback = callback;
        this.spaceList = spaceList;
    }

    @Override
    public final void run() {
        // The list is stored first and then read back through getEmployees for both the check and
        // the selection.
        PayslipFragment.setEmployees(callback.fragment, spaceList);
        if (!PayslipFragment.getEmployees(callback.fragment).isEmpty()) {
            // first() would throw on an empty list, which the isEmpty check rules out.
            PayslipFragment.selectEmployee(callback.fragment, (Header) CollectionsKt.first(PayslipFragment.getEmployees(callback.fragment)));
        } else {
            // Loading is ended here before the error is shown.
            callback.fragment.hideLoading();
            PayslipFragment payslipFragment = callback.fragment;
            String string = callback.fragment.getResources().getString(R.string.invalid_account);
            Intrinsics.checkExpressionValueIsNotNull(string, "resources.getString(R.string.invalid_account)");
            payslipFragment.showError(string);
        }
    }
}
