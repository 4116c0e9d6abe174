/*
 * A Runnable that looks up the viewer's HUD when it runs and shows it. It does nothing while
 * getProgressHud still returns null.
 */
package jp.co.velrevo.fleekform.ui;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Shows the viewer's progress HUD; a null HUD is skipped.
 */
final class ShowHudRunnable implements Runnable {
    final PDFViewerActivity activity;

    ShowHudRunnable(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        KProgressHUD hud = PDFViewerActivity.getProgressHud(this.activity);
        if (hud != null) {
            hud.show();
        }
    }
}
