/*
 * Sends screen-view hits to a Google Analytics tracker that is created once, when the object is
 * first used.
 */
package jp.co.velrevo.fleekform.util;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

import jp.co.velrevo.fleekform.MainApplicationCompanion;
import jp.co.velrevo.fleekform.callbacks.FleekForm;

object ScreenTracker {

    private var defaultDimension = "Undefined"

    private var tracker: Tracker?
    init {
        var context = MainApplicationCompanion.getInstance()?.applicationContext
        // If the application instance is not available at that first use, the tracker stays null
        // for good and every tracking call does nothing.
        tracker = if (context != null) {
            GoogleAnalytics.getInstance(context).newTracker("UA-XXXXXXXXX-X")
        } else {
            null
        }
    }

    @JvmStatic
    fun trackActivity(activity: Activity) {
        // The screen is named by the activity's simple class name.
        trackScreen(activity.javaClass.simpleName)
    }

    @JvmStatic
    fun trackScreen(name: String) {
        // Custom dimension 1 carries the session's unique id, or the default when there is none
        val dimension = FleekForm.getSession().cid ?: defaultDimension

        // The screen name is set on the tracker before sending, so the hit carries it.
        tracker?.setScreenName(name)
        tracker?.send(ScreenViewBuilder()
                .setCustomDimension(1, dimension)
                .build())
    }
}
