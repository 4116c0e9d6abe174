// Stand-in for Google Analytics (play-services-analytics), which can't be had here beside firebase-messaging's play-services-basement.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builders of the parameter maps that Tracker.send takes. */
public class HitBuilders {

    /** A screen view hit ("&t" = "screenview"), sent under the tracker's current screen name. */
    public static class ScreenViewBuilder {

        private final Map<String, String> params = new LinkedHashMap<>();

        public ScreenViewBuilder() {
            params.put("&t", "screenview");
        }

        /** Sets custom dimension number index (1 and up), sent as "&cd" + index. */
        public ScreenViewBuilder setCustomDimension(int index, String dimension) {
            params.put("&cd" + index, dimension);
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(params);
        }
    }
}
