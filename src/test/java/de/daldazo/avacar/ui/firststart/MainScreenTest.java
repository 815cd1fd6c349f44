/*
 * Covers both main screens. launchAsReturningUser stores the selected car, sets the settings
 * flags, runs the launcher activity and returns the intent it started. The first test builds that
 * activity and selects every bottom-navigation tab, checking the NavController's destination and
 * the fragment shown. The second test opens the drawer MainActivity directly and clicks each
 * drawer item that has a target class. launchAsReturningUser and openService are public static
 * helpers.
 */
package de.daldazo.avacar.ui.firststart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.CarProfileManager;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.home.HomeScreenFragment;
import de.daldazo.avacar.ui.navigation_drawer.DrawerItem;
import de.daldazo.weconnect.ui.MainActivityProvider;

/**
 * A returning user with a stored car lands on the main screen the build's REDESIGN switch picks,
 * the bottom-navigation one, whose every tab opens its screen; the drawer main screen of the other
 * setting opens each drawer item's fragment in its container.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A returning user (language, first start and partner done, a stored car) launches the app: the
     * screen the launcher starts.
     */
    public static Intent launchAsReturningUser() {
        // The selected car is saved back with notes "partner-1", so a stored car exists when the
        // launcher runs.
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        car.setNotes("partner-1");
        AvaCarDatabase.getInstance().getCarDataDao().saveVehicle(car);
        // The three flags are set as a returning user's would be before the launcher starts.
        AppSettings.INSTANCE.setFlag("IS_LANGUAGE_CHOSEN", true);
        AppSettings.INSTANCE.setFlag("first_start_screen_seen", true);
        AppSettings.INSTANCE.setFlag("show_onboarding_service_lead", false);
        // The launcher starts with MAIN and LAUNCHER, and the intent it starts is read back. That
        // intent is null if it started nothing.
        StartActivitySwitcherNoUI launcher = Robolectric.buildActivity(StartActivitySwitcherNoUI.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        idle();
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** The main screen's Services tab, then its row tapped. */
    public static void openService(Activity main, int row) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.services_overview);
        // Draining lets the switch to services_overview finish before the row is looked up.
        idle();
        main.findViewById(row).performClick();
        idle();
    }

    @Test
    public void aReturningUserWithAStoredCarLandsOnTheMainScreenAndEachTabOpensItsScreen() {
        Intent main = launchAsReturningUser();
        // The launcher's target must be the class MainActivityProvider names.
        assertEquals(MainActivityProvider.getActivityClass().getName(), main.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(MainActivityProvider.getActivityClass(), main).setup().get();
        idle();
        // That class must be the bottom-navigation MainActivity, not the drawer one in
        // de.daldazo.avacar.ui.
        assertEquals(de.daldazo.weconnect.ui.MainActivity.class, activity.getClass());
        NavHostFragment host = (NavHostFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.main_bottom_nav_host_fragment);
        // The first fragment shown must be HomeScreenFragment.
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof HomeScreenFragment);
        NavController controller = host.getNavController();
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        Menu menu = tabs.getMenu();
        // Tabs are selected from last to first, so the first tab, selected at start, is reached
        // last by a real change of selection.
        for (int i = menu.size() - 1; i >= 0; i--) {
            int tab = menu.getItem(i).getItemId();
            tabs.setSelectedItemId(tab);
            idle();
            // The tab's resource entry name labels a failure. The destination id must equal the
            // menu item id.
            assertEquals(activity.getResources().getResourceEntryName(tab), tab, controller.getCurrentDestination().getId());
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            // The fragment shown must be of the class the destination declares.
            assertEquals(((FragmentNavigator.Destination) controller.getCurrentDestination()).getClassName(), shown.getClass().getName());
        }
    }

    @Test
    public void eachDrawerItemOpensItsFragment() {
        // This flag is set true before the drawer activity starts.
        AppSettings.INSTANCE.setFlag("challenges_firstscreen_shown", true);
        FragmentActivity activity = Robolectric.buildActivity(de.daldazo.avacar.ui.MainActivity.class).setup().get();
        idle();
        ListView drawer = activity.findViewById(R.id.navigation_drawer_list);
        int opened = 0;
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            DrawerItem item = (DrawerItem) drawer.getAdapter().getItem(i);
            // Items with no target class open no fragment, so they are skipped and not counted.
            if (item.getTargetClass() == null) {
                continue;
            }
            // performItemClick is given the freshly built row, its position, and the position
            // again as id.
            drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            // The item's name labels a failure.
            assertEquals(item.name(), item.getTargetClass(), shown.getClass());
            opened++;
        }
        // More than five items must have opened their fragment.
        assertTrue(opened > 5);
    }
}
