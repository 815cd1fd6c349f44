/*
 * Turns the inherited progress step into a minutes label for the trip progress bubble. Steps 0 to
 * 6 rise by 15 minutes each, from 0 to 90, step 7 jumps to 120, and every other value also gives
 * 120.
 */
package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import cz.skodaauto.connectlite.R;

/**
 * Progress bubble for the trip details.
 */
public class TripCompleteBubble extends TripProgressView {

    public TripCompleteBubble(Context context) {
        super(context);
    }

    public TripCompleteBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TripCompleteBubble(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected String getTextResourceForProgress() {
        // For example, progress 3 gives "45 " followed by the localized minutes string.
        switch (progress) {
            case 0:
                return "0 " + getContext().getString(R.string.minutes);
            case 1:
                return "15 " + getContext().getString(R.string.minutes);
            case 2:
                return "30 " + getContext().getString(R.string.minutes);
            case 3:
                return "45 " + getContext().getString(R.string.minutes);
            case 4:
                return "60 " + getContext().getString(R.string.minutes);
            case 5:
                return "75 " + getContext().getString(R.string.minutes);
            case 6:
                return "90 " + getContext().getString(R.string.minutes);
            // Step 7 breaks the 15-minute pattern, which would give 105.
            case 7:
                return "120 " + getContext().getString(R.string.minutes);
            // Negative steps and steps above 7 fall back to the largest label.
            default:
                return "120 " + getContext().getString(R.string.minutes);
        }
    }
}
