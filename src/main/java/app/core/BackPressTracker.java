package app.core;

import androidx.fragment.app.Fragment;

import de.daldazo.avacar.ensighten_integration.EnsightenTaggingUtil;
import de.daldazo.avacar.ensighten_integration.TrackingEvent;
import de.daldazo.weconnect.ui.MainActivity;

/**
 * Going back shows a screen again without creating it, so its screen-load event is sent here for
 * the fragment in front of the bottom-navigation main screen.
 */
public final class BackPressTracker {

    private BackPressTracker() {
    }

    public static void trackBackPress(MainActivity activity) {
        Fragment fragment = activity.getCurrentFragment$app_skodaRelease();
        if (fragment != null && TrackingEvent.isTrackingEnabled(fragment.getClass())) {
            EnsightenTaggingUtil.sendEvent(new TrackingEvent(fragment.getClass()));
        }
    }
}
