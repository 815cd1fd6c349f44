package app.core;

import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.ui.NavigationUI;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Questions and moves on the bottom navigation's NavController.
 */
public final class NavigationUtils {

    private NavigationUtils() {
    }

    /** True when the current destination is the fragment of the given class. */
    public static boolean isDestination(NavController controller, KClass<?> fragmentClass) {
        NavDestination destination = controller.getCurrentDestination();
        return destination instanceof FragmentNavigator.Destination
                && ((FragmentNavigator.Destination) destination).getClassName().equals(JvmClassMappingKt.getJavaClass(fragmentClass).getName());
    }

    /** True when the current destination is the start destination of its graph (a root, no up). */
    public static boolean isTopLevelDestination(NavController controller) {
        NavDestination destination = controller.getCurrentDestination();
        if (destination == null) {
            return false;
        }
        NavGraph parent = destination.getParent();
        return parent == null || parent.getStartDestination() == destination.getId();
    }

    public static boolean navigateUp(NavController controller) {
        return controller.navigateUp();
    }

    /** Opens the destination of a bottom navigation item. */
    public static boolean handleMenuItem(NavController controller, MenuItem item) {
        return NavigationUI.onNavDestinationSelected(item, controller);
    }
}
