/*
 * Click listener that builds one TrackingEvent up front and sends that same instance on every
 * click.
 */
package de.daldazo.avacar.ensighten_integration;

import android.view.View;

public abstract class TrackingClickListener implements View.OnClickListener {

    protected TrackingEvent tracker;

    /**
     * The event is built once here, so later clicks resend identical values; caller selects the
     * preference and eventName replaces the default screen load name.
     */
    public TrackingClickListener(Class caller, String eventName, String contentId, String contentIdOverride) {
        tracker = new TrackingEvent(caller, eventName);
        // 3: eventInfo.contentID, a non-null override replaces the first value
        if (contentId != null) {
            tracker.put(3, contentId);
        }
        if (contentIdOverride != null) {
            tracker.put(3, contentIdOverride);
        }
    }

    @Override
    public void onClick(View v) {
        // Subclasses that override onClick must call this themselves or the click goes untracked.
        EnsightenTaggingUtil.sendEvent(tracker);
    }
}
