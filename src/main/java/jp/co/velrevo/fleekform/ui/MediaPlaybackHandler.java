/*
 * Two-argument Kotlin function that receives a video URL and a header map and posts a
 * VideoSetupTask to the MediaActivity's UI thread to start playback.
 */
package jp.co.velrevo.fleekform.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

/**
 * Playback(Video)ハンドラー
 */
final class MediaPlaybackHandler extends Lambda implements Function2 {
    /** ハンドラを適用しているActivity */
    final MediaActivity mediaActivity;

    MediaPlaybackHandler(MediaActivity mediaActivity) {
        // Arity 2 matches the two parameters of invoke.
        super(2);
        this.mediaActivity = mediaActivity;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Arguments of other types throw ClassCastException here.
        String videoUrl = (String) o;
        Map headers = (Map) o1;
        mediaActivity.runOnUiThread(new VideoSetupTask(this, videoUrl, headers));
        return Unit.INSTANCE;
    }
}
