// Stand-in for Google Analytics (play-services-analytics), which can't be had here beside firebase-messaging's play-services-basement.
package com.google.android.gms.analytics;

import android.content.Context;

/** The app's one analytics instance, handing out trackers. */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker sending its hits to the property with this tracking id ("UA-..."). */
    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
