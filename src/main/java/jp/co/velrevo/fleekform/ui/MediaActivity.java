/*
 * Full-screen media viewer: onCreate reads four string extras and, when all four are present, asks
 * MediaApi.fetchMedia to load the media and hand the result to MediaPlaybackHandler. The VideoView
 * gets an error listener, a MediaController, and a HeaderToggleTouchListener that shows or hides
 * the header and controller on each touch. One MediaController instance is shared by the video
 * view, the touch listener and a delayed runnable that shows it once after startup.
 */
package jp.co.velrevo.fleekform.ui;

import kotlin.jvm.functions.Function2;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.HashMap;

import jp.co.velrevo.fleekform.R;
import jp.co.velrevo.fleekform.callbacks.MediaApi;

/**
 * メディアアクティビティ
 *
 */
public final class MediaActivity extends BaseActivity {

    /**
     * A separate cache, because this class overrides BaseActivity's findCachedViewById with its
     * own map.
     */
    private HashMap viewCache3;
    public static final MediaActivityCompanion companion = new MediaActivityCompanion((byte)0);

    @Override
    public final View findCachedViewById(int id) {
        if (this.viewCache3 == null) {
            this.viewCache3 = new HashMap();
        }

        View view = (View)this.viewCache3.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache3.put(id, view);
        }

        return view;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_media);
        ((ImageButton)this.findCachedViewById(R.id.button_close)).setOnClickListener(new MediaCloseClickListener(this));
        String docId = this.getIntent().getStringExtra("KEY_DOC_ID");
        String mediaDocId = this.getIntent().getStringExtra("KEY_MEDIA_DOC_ID");
        String mediaType = this.getIntent().getStringExtra("KEY_MEDIA_TYPE");
        String rawDocKey = this.getIntent().getStringExtra("KEY_DOC_KEY");
        // If any extra is missing, nothing is fetched, but the close button and video view are
        // still set up.
        if (docId != null && mediaDocId != null && mediaType != null && rawDocKey != null) {
            // MediaPlaybackHandler receives the two-argument result of fetchMedia with a reference
            // to this activity.
            Function2 callback = (Function2)
                    (new MediaPlaybackHandler(this));
            MediaApi.fetchMedia(docId, mediaDocId, mediaType, rawDocKey, callback);
        }

        ((VideoView)this.findCachedViewById(R.id.video_view)).setOnErrorListener((MediaPlayer.OnErrorListener)(new MediaErrorListener()));
        // This same instance goes to both the touch listener and the delayed runnable, so they all
        // toggle one controller.
        MediaController mediaController = new MediaController((Context)this);
        ((VideoView)this.findCachedViewById(R.id.video_view)).setMediaController(mediaController);
        ((VideoView)this.findCachedViewById(R.id.video_view)).setOnTouchListener((View.OnTouchListener)(new HeaderToggleTouchListener(this, mediaController)));
        (new Handler()).postDelayed((Runnable)(new ShowControllerRunnable(mediaController)), 300L);
    }
}
