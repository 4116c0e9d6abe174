/*
 * Prints a downloaded PDF one page at a time. On success it renders each page, on the calling
 * thread, into a white bitmap at twice the screen density. It then posts one PrintPageTask per
 * page to the UI thread, so each page becomes a separate print job. On failure it posts
 * PrintFailureTask.
 */
package jp.co.velrevo.fleekform.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import androidx.fragment.app.FragmentActivity;
import androidx.print.PrintHelper;

import kotlin.jvm.internal.Intrinsics;
import jp.co.velrevo.fleekform.callbacks.PdfUtilsKt;
import jp.co.velrevo.fleekform.callbacks.StateCallback;

public final class PdfPrintCallback implements StateCallback {
    @Override
    public final void onSuccess() {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "it");
            Context context = (Context)activity;
            Integer pageCount = PdfUtilsKt.getPageCount(context, this.docId);
            // A null page count ends the work here, and a count of zero posts no task.
            if (pageCount != null) {
                int count = pageCount;
                Resources resources = activity.getResources();
                Intrinsics.checkExpressionValueIsNotNull(resources, "it.resources");
                // Pages are rendered at twice the screen density
                float scale = resources.getDisplayMetrics().density * 2.0F;

                for(int i = 0; i < count; ++i) {
                    PdfRenderer.Page page = PdfUtilsKt.renderPage(context, this.docId, Integer.valueOf(i));
                    if (page == null) {
                        // A page that cannot be opened stops the loop, but the pages already
                        // posted are still printed.
                        return;
                    }

                    Bitmap bitmap = Bitmap.createBitmap((int)(page.getWidth() * scale), (int)(page.getHeight() * scale), Bitmap.Config.ARGB_8888);
                    // The bitmap is filled white first, so any area the page does not paint prints
                    // as white and not as transparent.
                    bitmap.eraseColor(Color.argb(255, 255, 255, 255));
                    page.render(bitmap, new Rect(0, 0, (int)(page.getWidth() * scale), (int)(page.getHeight() * scale)), null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                    page.close();
                    PrintHelper helper = new PrintHelper(context);
                    helper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                    // The activity is fetched again for each page. If the fragment has lost its
                    // activity, that page is not printed, but the loop carries on rendering.
                    FragmentActivity current = this.fragment.getActivity();
                    if (current != null) {
                        current.runOnUiThread((Runnable)new PrintPageTask(helper, i, bitmap, this));
                    }
                }
            }
        }

    }

    @Override
    public final void onFailure() {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread((Runnable)new PrintFailureTask(this));
        }

    }

    PdfPrintCallback(PayslipFragment fragment, String docId) {
        this.fragment = fragment;
        this.docId = docId;
    }

    final PayslipFragment fragment;
    final String docId;
}
