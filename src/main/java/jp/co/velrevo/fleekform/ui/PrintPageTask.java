/*
 * Runs on the UI thread for one rendered page posted by PdfPrintCallback. It hides the loading
 * indicator, calls disableLifecycleCheck on the application when there is one, and hands the
 * bitmap to PrintHelper as its own print job.
 */
package jp.co.velrevo.fleekform.ui;

import android.graphics.Bitmap;

import androidx.print.PrintHelper;

import jp.co.velrevo.fleekform.MainApplication;
import jp.co.velrevo.fleekform.MainApplicationCompanion;

final class PrintPageTask implements Runnable {
    PrintPageTask(PrintHelper helper, int pageIndex, Bitmap bitmap, PdfPrintCallback callback) {
        this.helper = helper;
        this.pageIndex = pageIndex;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The task for every page hides the loading indicator, so the indicator is already cleared
        // when the first page arrives.
        this.callback.fragment.hideLoading();
        MainApplication application = MainApplicationCompanion.getInstance();
        if (application != null) {
            application.disableLifecycleCheck();
        }

        // The job name is the doc id plus the page index, so doc id "abc", page 2 gives "abc_2".
        this.helper.printBitmap(this.callback.docId + "_" + this.pageIndex, this.bitmap);
    }

    final PrintHelper helper;
    final int pageIndex;
    final Bitmap bitmap;
    final PdfPrintCallback callback;
}
