// Stand-in for Google Analytics (play-services-analytics), which can't be had here beside firebase-messaging's play-services-basement.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds each hit from the tracker's own parameters (tracking id, current screen name) and the
 * hit's parameters, keyed as Measurement Protocol parameters ("&tid", "&cd", "&t", "&cd1"...).
 * With no analytics service here, sent hits are kept in order.
 */
public class Tracker {

    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(String trackingId) {
        params.put("&tid", trackingId);
    }

    /** The screen name sent with every later hit, until changed. */
    public synchronized void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    /** Sends one hit; its parameters override the tracker's own of the same key. */
    public synchronized void send(Map<String, String> hitParams) {
        Map<String, String> hit = new LinkedHashMap<>(params);
        hit.putAll(hitParams);
        sentHits.add(Collections.unmodifiableMap(hit));
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
