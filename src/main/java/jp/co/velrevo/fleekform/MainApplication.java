/*
 * Tracks whether the app process has gone to the background, for callers of isAppInBackground.
 * onCreate stores a soft reference to this instance for the static lookup in
 * MainApplicationCompanion, then registers an AppLifecycle observer on the process-wide lifecycle.
 * That observer raises a paused flag on pause or stop, and only enableLifecycleCheck lowers it
 * again. disableLifecycleCheck makes isAppInBackground report false whatever the flag says, until
 * enableLifecycleCheck is called.
 */
package jp.co.velrevo.fleekform;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.SoftReference;

public final class MainApplication extends Application {
    public static final MainApplicationCompanion Companion = new MainApplicationCompanion((byte) 0);
    private static SoftReference instanceRef;
    /**
     * One observer per application instance; onCreate registers it, and the check methods read and
     * reset its flag.
     */
    private final MainApplication.AppLifecycle appLifecycle = new MainApplication.AppLifecycle();
    private boolean lifecycleCheckDisabled;

    public final void disableLifecycleCheck() {
        this.lifecycleCheckDisabled = true;
    }

    /**
     * The flag is sticky, so returning to the foreground alone does not make this false again;
     * only enableLifecycleCheck clears it.
     */
    public final boolean isAppInBackground() {
        return this.lifecycleCheckDisabled ? false : this.appLifecycle.isPaused();
    }

    public final void enableLifecycleCheck() {
        // The flag is cleared before the check is turned back on, so a pause that happened while
        // the check was disabled is forgotten.
        this.appLifecycle.resetPaused();
        this.lifecycleCheckDisabled = false;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The reference is stored before the observer is added, so getInstance works for
        // everything that runs after this point.
        instanceRef = new SoftReference(this);
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        Intrinsics.checkExpressionValueIsNotNull(owner, "ProcessLifecycleOwner.get()");
        owner.getLifecycle().addObserver((LifecycleObserver)this.appLifecycle);
    }

    public static final SoftReference getInstanceRef() {
        return instanceRef;
    }

    /**
     * Only pause and stop change state here; the other lifecycle callbacks are empty.
     */
    static final class AppLifecycle implements LifecycleObserver {
        // Set when the process is paused or stopped, until resetPaused() is called.
        private boolean paused;
        private static final String TAG = AppLifecycle.class.getSimpleName();
        public static final AppLifecycleCompanion Companion = new AppLifecycleCompanion((byte) 0);

        public final boolean isPaused() {
            return this.paused;
        }

        public final void resetPaused() {
            this.paused = false;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public final void onCreate() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public final void onStart() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public final void onResume() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public final void onPause() {
            this.paused = true;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public final void onStop() {
            this.paused = true;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public final void onDestroy() {
        }
    }
}
