/*
 * Base activity that sends a screen load TrackingEvent for its concrete class each time it starts.
 */
package de.daldazo.avacar.ensighten_integration;

import android.annotation.SuppressLint;

import de.daldazo.avacar.ui.language.DialogQueueActivity;

/**
 * Activity that sends an Ensighten screen load event when started.
 */

@SuppressLint("Registered")
public class TrackedActivity extends DialogQueueActivity {

    /**
     * Subclasses can set this false to suppress the event even when their TrackingPreference
     * enables tracking.
     */
    protected boolean trackingEnabled = true;

    @Override
    protected void onStart() {
        super.onStart();
        // Both checks use the runtime subclass, so each concrete activity needs its own preference
        // entry or nothing is sent.
        if (TrackingEvent.isTrackingEnabled(this.getClass()) && this.trackingEnabled) {
            EnsightenTaggingUtil.sendEvent(new TrackingEvent(this.getClass()));
        }
    }
}
