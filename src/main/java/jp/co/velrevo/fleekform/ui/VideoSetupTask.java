package jp.co.velrevo.fleekform.ui;

import android.net.Uri;
import android.widget.VideoView;

import java.util.Map;

import jp.co.velrevo.fleekform.ViewIds;

final class VideoSetupTask implements Runnable {
    final MediaPlaybackHandler handler;
    final String videoUrl;
    final Map headers;

    VideoSetupTask(MediaPlaybackHandler handler, String videoUrl, Map headers) {
        this.handler = handler;
        this.videoUrl = videoUrl;
        this.headers = headers;
    }

    @Override
    public final void run() {
        // If either the URL or the headers is null, nothing is loaded or started and the player
        // stays idle.
        if (videoUrl != null && headers != null) {
            ((VideoView) handler.mediaActivity.findViewCached(ViewIds.video_view)).setVideoURI(Uri.parse(videoUrl), a.a.w.a(headers));
            ((VideoView) handler.mediaActivity.findViewCached(ViewIds.video_view)).start();
        }
    }
}
