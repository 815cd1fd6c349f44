/*
 * Links a bottom navigation bar and a navigation controller both ways. Selecting a menu item
 * navigates to the destination with the same id as the item. Each destination change marks as
 * checked every menu item whose id matches the new destination or one of its parent graphs.
 */
package app.core;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.WeakReference;

public final class BottomNavigationBinder {

    // Follows nested graphs down to their start destination
    static NavDestination resolveRootNode(NavGraph node) {
        NavDestination root = node;
        // Repeats because a graph's start destination can itself be a graph; the result is the
        // first node reached that is not a graph.
        while (root instanceof NavGraph)
            root = ((NavGraph) root).findNode(((NavGraph) root).getStartDestination());
        return root;
    }

    public static void bind(final BottomNavigationView view, final NavController navController) {
        view.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                return onMenuItemSelected(item, navController);
            }
        });
        // The destination listener holds the view only weakly, so the controller does not keep the
        // view alive; once the view is collected, the next destination change removes the
        // listener.
        final WeakReference<BottomNavigationView> viewRef = new WeakReference<>(view);
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(NavController controller, NavDestination navDestination, Bundle bundle) {
                BottomNavigationView view = viewRef.get();
                if (view == null) {
                    navController.removeOnDestinationChangedListener(this);
                    return;
                }
                Menu menu = view.getMenu();
                for (int h = 0, size = menu.size(); h < size; h++) {
                    MenuItem item = menu.getItem(h);
                    if (containsDestination(navDestination, item.getItemId())) {
                        item.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * Uses single-top launch so reselecting the current destination does not stack a copy, plus
     * the library's default animations. Returns false when the controller rejects the id with
     * IllegalArgumentException, so the item is not shown as selected.
     */
    public static boolean onMenuItemSelected(MenuItem item, NavController navController) {
        NavOptions.Builder b = new NavOptions.Builder();
        b.setLaunchSingleTop(true);
        b.setEnterAnim(androidx.navigation.ui.R.anim.nav_default_enter_anim);
        b.setExitAnim(androidx.navigation.ui.R.anim.nav_default_exit_anim);
        b.setPopEnterAnim(androidx.navigation.ui.R.anim.nav_default_pop_enter_anim);
        b.setPopExitAnim(androidx.navigation.ui.R.anim.nav_default_pop_exit_anim);

        // Checking if menu item belongs to the primary menu group
        if ((item.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
            // Primary items pop the back stack down to the innermost start destination but keep
            // it, so switching tabs does not pile up entries.
            b.setPopUpTo(resolveRootNode(navController.getGraph()).getId(), false);
        }

        NavOptions navOptions = b.build();
        try {
            navController.navigate(item.getItemId(), null, navOptions);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Walks up the parent chain, so an item whose id is a nested graph matches any destination
     * inside it; the root graph has no parent, which ends the loop.
     */
    static boolean containsDestination(NavDestination destination, int destId) {
        NavDestination currentDestination = destination;
        while (currentDestination.getId() != destId && currentDestination.getParent() != null) {
            currentDestination = currentDestination.getParent();
        }
        return currentDestination.getId() == destId;
    }
}
