/*
 * Runs on the UI thread after a failed PDF download for printing, posted by
 * PdfPrintCallback.onFailure. It hides the loading indicator, shows the failed_to_get_data
 * message, then fades in the overlay.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.Intrinsics;
import jp.co.velrevo.fleekform.R;
import jp.co.velrevo.fleekform.util.ViewAnimations;

final class PrintFailureTask implements Runnable {
    PrintFailureTask(PdfPrintCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.fragment.hideLoading();
        PayslipFragment fragment = this.callback.fragment;
        String message = this.callback.fragment.getString(R.string.failed_to_get_data);
        Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.failed_to_get_data)");
        fragment.showMessage(message);
        // If the fragment's view is gone, the overlay fade is skipped, but the message has still
        // been shown first.
        View view = this.callback.fragment.getView();
        if (view != null) {
            RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.layout_overlay);
            if (layout != null) {
                ViewAnimations.fadeIn((View)layout);
            }
        }

    }

    final PdfPrintCallback callback;
}
