/*
 * Runs on the UI thread to load the video URL, with the given request headers, into the activity's
 * video_view and begin playback.
 */
package jp.co.velrevo.fleekform.ui;

import kotlin.collections.MapsKt;
import android.net.Uri;
import android.widget.VideoView;

import java.util.Map;

import jp.co.velrevo.fleekform.R;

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
        // A null URL or header map leaves the video untouched rather than failing.
        if (videoUrl != null && headers != null) {
            ((VideoView) handler.mediaActivity.findCachedViewById(R.id.video_view)).setVideoURI(Uri.parse(videoUrl), MapsKt.toMap(headers));
            ((VideoView) handler.mediaActivity.findCachedViewById(R.id.video_view)).start();
        }
    }
}
