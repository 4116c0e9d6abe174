/*
 * Video error listener that reports every error as unhandled.
 */
package jp.co.velrevo.fleekform.ui;

import android.media.MediaPlayer;

/**
 * Videoエラーリスナー
 */
public final class MediaErrorListener implements MediaPlayer.OnErrorListener {

    MediaErrorListener() {}

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer call its OnCompletionListener after the error.
        return false;
    }
}
