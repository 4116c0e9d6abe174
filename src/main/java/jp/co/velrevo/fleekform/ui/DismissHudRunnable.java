/*
 * A Runnable that fetches the viewer's HUD through PDFViewerActivity.getProgressHud when it runs,
 * not when it is built, and dismisses it.
 */
package jp.co.velrevo.fleekform.ui;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Hides the viewer's progress HUD; a null HUD is skipped.
 */
final class DismissHudRunnable implements Runnable {
    final PDFViewerActivity activity;

    DismissHudRunnable(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        KProgressHUD hud = PDFViewerActivity.getProgressHud(this.activity);
        // The null check means running this before the HUD exists does nothing.
        if (hud != null) {
            hud.dismiss();
        }
    }
}
