/*
 * Click handler that finishes its MediaActivity, so the video screen closes.
 */
package jp.co.velrevo.fleekform.ui;

import android.view.View;

final class MediaCloseClickListener implements View.OnClickListener {
    final MediaActivity activity;

    MediaCloseClickListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
