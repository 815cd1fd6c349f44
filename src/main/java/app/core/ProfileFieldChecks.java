package app.core;

import android.app.Activity;

import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import cz.skodaauto.connectlite.R;

/**
 * Checks on the screen a profile prompt or a queued dialog belongs to: the destination the bottom
 * navigation shows. A screen without the bottom navigation never counts as showing one.
 */
public final class ProfileFieldChecks {
    private ProfileFieldChecks() {
    }

    public static boolean isCurrentScreen(Activity activity, int destinationId) {
        if (activity == null || activity.findViewById(R.id.main_bottom_nav_host_fragment) == null) {
            return false;
        }
        NavDestination destination = Navigation.findNavController(activity, R.id.main_bottom_nav_host_fragment).getCurrentDestination();
        return destination != null && destination.getId() == destinationId;
    }

    /**
     * A queued dialog bound to a screen is shown only while that screen is still the current one.
     */
    public static boolean isValid(Activity activity, int destinationId) {
        return isCurrentScreen(activity, destinationId);
    }
}
