/*
 * Receives the result of the space list load and forwards it to the UI thread. A list goes to
 * SpaceListLoadedRunnable and an error to InvalidAccountRunnable. Nothing is posted when the
 * fragment has no activity.
 */
package jp.co.velrevo.fleekform.ui;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import jp.co.velrevo.fleekform.callbacks.SpaceListCallback;

public final class SpaceListLoadCallback implements SpaceListCallback {

    final PayslipFragment fragment;

    SpaceListLoadCallback(PayslipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String errorMessage) {
        // errorMessage is only null-checked; the error shown later is the fixed invalid_account
        // string.
        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
        FragmentActivity activity = fragment.getActivity();
        if(activity != null) {
            activity.runOnUiThread(new InvalidAccountRunnable(this));
        }
    }

    @Override
    public void onLoaded(List spaceList) {
        Intrinsics.checkParameterIsNotNull(spaceList, "spaceList");
        FragmentActivity activity = fragment.getActivity();
        if(activity != null) {
            activity.runOnUiThread(new SpaceListLoadedRunnable(this, spaceList));
        }
    }
}
