package jp.co.velrevo.fleekform.ui;

import android.widget.MediaController;

/**
 * Posted with a delay from MediaActivity; it shows the media controller with timeout 0, so it
 * stays visible until hidden.
 */
final class ShowControllerRunnable implements Runnable {
    final MediaController controller;

    ShowControllerRunnable(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        this.controller.show(0);
    }
}
