/*
 * Static hub that TrackingEvent reads the current tracking id from and that activities, fragments
 * and click listeners hand finished events to.
 */
package de.daldazo.avacar.ensighten_integration;

import android.content.Context;

public class EnsightenTaggingUtil {

    private static String currentTrackingId;

    public static void initialize(Context context) {
    }

    /**
     * Returns null until something assigns the field, and TrackingEvent.put then skips the
     * application id field.
     */
    public static String getCurrentTrackingId() {
        return currentTrackingId;
    }

    public static void sendEvent(TrackingEvent tracker) {
    }
}
