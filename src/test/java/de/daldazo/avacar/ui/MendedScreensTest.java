/*
 * Drives screens through Robolectric as the app starts them and checks that each comes up usable.
 * Screens started by explicit intents must end with a support action bar. A challenge tapped
 * inside the drawer's challenges category must add a ChallengeSimpleDialog. The trip-parameter
 * show reel must open from a MainActivity intent extra and, after the activity is recreated, leave
 * once every card's close button is clicked. Each step that posts main-thread work is followed by
 * idle(), so the next assertion sees its effects.
 */
package de.daldazo.avacar.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.CarProfileManager;
import app.core.LegalText;
import app.core.ProValueShowReelFragment;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.challenges.ChallengeSimpleDialog;
import de.daldazo.avacar.ui.language.LanguageActivity;
import de.daldazo.avacar.ui.lawfull.LawfulActivity;
import de.daldazo.avacar.ui.lawfull.LawfulOverviewActivity;
import de.daldazo.avacar.ui.navigation_drawer.DrawerItem;
import de.daldazo.avacar.ui.refuelling_stops.RefuelDetailActivity;
import de.daldazo.avacar.ui.settings.DongleUpdateActivity;
import de.daldazo.avacar.ui.statistics.StatisticsChallengesActivity;
import de.daldazo.avacar.ui.support.FAQWebViewActivity;
import de.daldazo.avacar.ui.trips.ConfigureTripsCompleteActivity;
import de.daldazo.avacar.ui.trips.provalues.TripManager;
import de.daldazo.avacar.ui.trips.provalues.TripValue;
import de.daldazo.avacar.ui.vehicle_management.VehicleProfileDetailActivity;

/**
 * Screens whose layouts lacked a view their code looks up, or held it with another type than the
 * code casts to, open as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class MendedScreensTest {

    /**
     * Runs every task on the main looper that is due now, so fragment transactions, adapter
     * updates and click handlers queued by the previous step have run before the test reads the
     * views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down then an up touch at point (1,1) of the view, both stamped with the current
     * uptime. This reaches handlers that listen to touches, which performClick would not call.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void screensOpenedByIntentShowTheirToolbar() {
        Context app = RuntimeEnvironment.getApplication();
        // Each intent carries the extras its screen is started with here: the legal text's URL
        // parameter for LawfulActivity, the selected car's id for the vehicle detail, and the
        // manual-create flag for the refuel detail. The other screens are started without extras.
        Intent[] intents = {
                new Intent(app, DongleUpdateActivity.class),
                new Intent(app, StatisticsChallengesActivity.class),
                new Intent(app, FAQWebViewActivity.class),
                new Intent(app, LanguageActivity.class),
                new Intent(app, LawfulOverviewActivity.class),
                new Intent(app, LawfulActivity.class).putExtra("URL_PARAMETER", LegalText.PRIVACY.getUrlParameter()),
                new Intent(app, ConfigureTripsCompleteActivity.class),
                new Intent(app, VehicleProfileDetailActivity.class)
                        .putExtra("DETAIL_VEHICLE_ID", CarProfileManager.getInstance().getSelectedCar().getId()),
                new Intent(app, RefuelDetailActivity.class).putExtra("REFUEL_CREATE_MANUALLY", true),
        };
        for (Intent intent : intents) {
            // The class is read back from the intent's component, so one loop serves every screen.
            // The cast through Class<?> lets that class be passed where buildActivity wants a
            // subclass of AppCompatActivity. setup() takes the activity through create, start and
            // resume before the check.
            AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity(
                    (Class<? extends AppCompatActivity>) (Class<?>) classOf(intent), intent).setup().get();
            idle();
            // The screen's short class name is the assertion message, so a failure names the
            // screen that has no support action bar.
            assertNotNull(intent.getComponent().getShortClassName(), screen.getSupportActionBar());
        }
    }

    /**
     * Maps the intent's explicit component back to a loaded class. A name that cannot be loaded
     * becomes an AssertionError, so the loop above needs no checked exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aChallengeOpensFromItsCategory() {
        AppSettings.INSTANCE.setFlag("challenges_firstscreen_shown", true);
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ListView drawer = activity.findViewById(R.id.navigation_drawer_list);
        // Scans every drawer row for the CHALLENGES item. If it is never found, item stays -1.
        int item = -1;
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (drawer.getAdapter().getItem(i) == DrawerItem.CHALLENGES) {
                item = i;
            }
        }
        // The row view passed to performItemClick is made by the adapter rather than taken from
        // the list, so the click does not depend on the list having laid out that row.
        drawer.performItemClick(drawer.getAdapter().getView(item, null, drawer), item, item);
        idle();
        ExpandableListView categories = activity.findViewById(R.id.list_view_categories);
        // Takes the last group. With five groups that is index 4. Clicking its group view asks the
        // list to expand it.
        int group = categories.getExpandableListAdapter().getGroupCount() - 1;
        categories.performItemClick(categories.getExpandableListAdapter().getGroupView(group, false, null, categories), group, group);
        idle();
        // The expanded child is built directly from the adapter and attached to the list's parent,
        // so it joins the activity's view tree before the grid inside it is used.
        View expanded = categories.getExpandableListAdapter().getChildView(group, 0, true, null, categories);
        ((ViewGroup) categories.getParent()).addView(expanded);
        idle();
        GridView grid = expanded.findViewById(R.id.category_grid_gridview);
        // The first tile of the category grid is tapped with touches, not performClick.
        tap(grid.getAdapter().getView(0, null, grid));
        idle();
        boolean shown = false;
        // The |= loop makes the test pass if any one of the activity's fragments is a
        // ChallengeSimpleDialog.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            shown |= f instanceof ChallengeSimpleDialog;
        }
        assertTrue(shown);
    }

    @Test
    public void theTripParameterShowReelOpens() {
        AppSettings.INSTANCE.setFlag("PRO_VALUES_WAS_TUTORIAL_SHOWN", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("START_OPEN_PRO_VALUE_TUTORIAL_DIALOG", true);
        // The extra asks MainActivity to open the show reel when it starts.
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        boolean shown = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A reel that was added but has no view does not count as shown.
            shown |= f instanceof ProValueShowReelFragment && f.getView() != null;
        }
        assertTrue(shown);
    }

    @Test
    public void aShowReelTheSystemRecreatedClosesFromItsCard() {
        AppSettings.INSTANCE.setFlag("PRO_VALUES_WAS_TUTORIAL_SHOWN", true);
        TripManager.setUnlocked(TripValue.TEMP_OIL, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("START_OPEN_PRO_VALUE_TUTORIAL_DIALOG", true);
        // recreate() destroys and rebuilds the activity as the system does, so the reel found
        // afterwards is the one the fragment manager restored.
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().recreate().get();
        idle();
        // Each reel's cards sit in its child fragment manager. Every card's close button is
        // clicked, and requireView throws if a card has no view.
        for (Fragment reel : activity.getSupportFragmentManager().getFragments()) {
            if (reel instanceof ProValueShowReelFragment) {
                for (Fragment card : reel.getChildFragmentManager().getFragments()) {
                    card.requireView().findViewById(ViewIds.provalue_dialog_close).performClick();
                }
            }
        }
        idle();
        // After the looper has run, no ProValueShowReelFragment may remain among the activity's
        // fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof ProValueShowReelFragment);
        }
    }
}
