/*
 * Checks that the statistics overview shows the summed refuelling stops and that each of its six
 * tiles opens its own detail screen. The test clears the refuel stops and stores two for the
 * selected car. It opens the overview and waits for the refuel tile. It then clicks each tile,
 * checks the class of the fragment shown, waits for the background pool to drain and navigates
 * back. The helpers share that pool, read through reflection, and provide a polling wait, stop
 * storage and a lookup of the current fragment.
 */
package de.daldazo.avacar.ui.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AutowrittenItem;
import app.core.CarProfileManager;
import app.core.NavigationHelper;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.weconnect.ui.MainActivityProvider;
import de.daldazo.weconnect.ui.statistics.StatisticsChallengesFragment;
import de.daldazo.weconnect.ui.statistics.StatisticsDayAndNightDistanceFragment;
import de.daldazo.weconnect.ui.statistics.StatisticsDrivenTimeDistanceFragment;
import de.daldazo.weconnect.ui.statistics.StatisticsRefuelAndCostsFragment;
import de.daldazo.weconnect.ui.statistics.StatisticsSmoothDriveFragment;
import de.daldazo.weconnect.ui.statistics.StatisticsTripTypeFragment;

/** The statistics overview sums the stored refuelling stops and opens each of its six detail screens. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsOverviewFragmentTest {

    @Test
    public void theOverviewShowsTheStoredSumsAndOpensEachDetail() {
        AvaCarDatabase.getInstance().getRefuelStopDao().clear();
        long car = CarProfileManager.getInstance().getSelectedCar().getId();
        // 86_400_000 ms is one day, so the stops lie one and two days back; together they hold 40
        // + 20.5 = 60.5 litres and 60 + 30.25 = 90.25 paid.
        storeStop(car, System.currentTimeMillis() - 86_400_000L, 40, 60);
        storeStop(car, System.currentTimeMillis() - 2 * 86_400_000L, 20.5, 30.25);

        Activity activity = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavController nav = NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment);
        nav.navigate(R.id.services_statistics_overview);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment overview = currentFragment(activity);
        TextView refuel = overview.getView().findViewById(R.id.statistic_refuel_litre_costs).findViewById(R.id.layoutAdditionalTextView);
        // The tile fills in asynchronously, and a slash in its text is taken to mean the figures
        // have arrived.
        waitFor(() -> refuel.getText().toString().contains("/"));
        // 90.25 is the sum of the two payments.
        assertTrue(refuel.getText().toString(), refuel.getText().toString().contains("90.25"));

        // The tiles and screens arrays are parallel: tiles[i] must open screens[i], so a tile
        // added to one array needs an entry at the same index in the other.
        int[] tiles = {R.id.statistic_overall_driven_distance_time, R.id.statistic_refuel_litre_costs, R.id.statistic_driven_day_night,
                R.id.statistic_trip_type, R.id.statistic_smoothDrive, R.id.statistic_challenges};
        Class<?>[] screens = {StatisticsDrivenTimeDistanceFragment.class, StatisticsRefuelAndCostsFragment.class, StatisticsDayAndNightDistanceFragment.class,
                StatisticsTripTypeFragment.class, StatisticsSmoothDriveFragment.class, StatisticsChallengesFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            // The current fragment is looked up again each turn rather than reusing overview,
            // because after popBackStack the view shown may be a different instance.
            currentFragment(activity).getView().findViewById(tiles[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], currentFragment(activity).getClass());
            if (i == 0) { // the driven time's unit
                TextView unit = currentFragment(activity).getView().findViewById(R.id.layout_statistics_stats_bottom).findViewById(R.id.tv_measure_unit);
                // The driven time's unit on the first detail screen must read "In h".
                assertEquals("In h", unit.getText().toString());
            }
            waitFor(() -> BACKGROUND.getActiveCount() == 0); // the screen's figures reach it before it is left
            shadowOf(Looper.getMainLooper()).idle();
            // Returns to the overview so the next turn clicks its tile there.
            nav.popBackStack();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Filled once when the class loads; both the detail loop and any other user of this field
     * watch the same pool.
     */
    static final java.util.concurrent.ThreadPoolExecutor BACKGROUND = backgroundPool();

    /**
     * Reads the static EXECUTOR field of BackgroundTaskRunner, so get takes null; a missing field
     * becomes an AssertionError, and a field of another type fails with a ClassCastException.
     */
    static java.util.concurrent.ThreadPoolExecutor backgroundPool() {
        try {
            java.lang.reflect.Field f = app.core.BackgroundTaskRunner.class.getDeclaredField("EXECUTOR");
            f.setAccessible(true);
            return (java.util.concurrent.ThreadPoolExecutor) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Stores one refuel stop for the given car id at the given time, with the litres added and the
     * amount paid.
     */
    static void storeStop(long car, long time, double litres, double paid) {
        AutowrittenItem stop = new AutowrittenItem();
        stop.setVehicleId(car);
        stop.setTimestamp(time);
        stop.setAddedLiter(litres);
        stop.setPayment(paid);
        AvaCarDatabase.getInstance().getRefuelStopDao().insert(stop);
    }

    /**
     * Polls for up to 10 s. Each turn idles the main looper so posted UI work can run, then sleeps
     * 20 ms; an interrupt is rethrown as a RuntimeException.
     */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /**
     * Returns the fragment the main navigation host shows: the primary navigation fragment of the
     * host fragment's child manager.
     */
    static Fragment currentFragment(Activity activity) {
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_bottom_nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
