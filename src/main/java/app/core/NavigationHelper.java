package app.core;

import android.app.Activity;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

/**
 * Finds the {@link NavController} of the navigation host that holds a view, or of the host view
 * with the given id in an activity. Several names stand for the same look-up.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    public static NavController findNavController(View view) {
        return Navigation.findNavController(view);
    }

    public static NavController findNavController(Activity activity, int viewId) {
        return Navigation.findNavController(activity, viewId);
    }

    public static NavController getNavController(View view) {
        return findNavController(view);
    }

    public static NavController getNavController(Activity activity, int viewId) {
        return findNavController(activity, viewId);
    }

    public static NavController findController(View view) {
        return findNavController(view);
    }

    public static NavController from(View view) {
        return findNavController(view);
    }

    public static NavController forView(View view) {
        return findNavController(view);
    }

    public static NavController of(View view) {
        return findNavController(view);
    }

    public static NavController forHost(Activity activity, int viewId) {
        return findNavController(activity, viewId);
    }
}
