/*
 * Carries results from the background list request over to the UI. Each outcome is wrapped in a
 * Runnable and posted with runOnUiThread on whatever activity the fragment has at that moment.
 */
package jp.co.velrevo.fleekform.ui;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import jp.co.velrevo.fleekform.callbacks.MessageListCallback;
import kotlin.jvm.internal.Intrinsics;

/**
 * Receives an employee's payslip list and posts it to the UI thread; an error shows the no-record
 * message. Nothing is posted when the fragment has no activity.
 */
public final class ContentListCallback implements MessageListCallback {

    final PayslipFragment fragment;

    ContentListCallback(PayslipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List forms) {
        // A null forms list fails here with Kotlin's parameter check, before anything is posted.
        Intrinsics.checkParameterIsNotNull(forms, "forms");
        // The activity is read when the result arrives, so a fragment that was detached during the
        // request gets nothing and the result is dropped.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new CategoryLoadRunnable(activity, this, forms));
        }
    }

    @Override
    public void onError(String errorMessage) {
        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new NoRecordMessageRunnable(this));
        }
    }
}
