/*
 * Tests the trip list and the trip detail screen under Robolectric, using the app's database
 * singleton. storeTrip writes trips straight through the trip and statistic DAOs. The main
 * activity is then driven by navigation, and the main looper is idled after each step so posted UI
 * work runs. currentFragment reads the destination shown in the bottom navigation host, and
 * waitFor polls for results that arrive asynchronously.
 */
package de.daldazo.avacar.ui.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

import app.core.CarProfileManager;
import app.core.DateUtils;
import app.core.TripListAdapter;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripStatistic;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.navigation_drawer.DrawerItem;
import de.daldazo.avacar.ui.trips.newdetail.TripDetailFragment;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText;
import de.daldazo.weconnect.ui.MainActivityProvider;
import de.daldazo.weconnect.ui.Navigator;
import de.daldazo.weconnect.ui.trips.TripDetailMainFragment;

/** The stored trips are listed by month, newest month first, and a tapped trip opens its detail; in the drawer setting the detail is its own screen. */
@RunWith(RobolectricTestRunner.class)
public class TripOverviewListFragmentTest {

    @Test
    public void theTripsAreGroupedByMonthAndOneOpensItsDetail() {
        // Clears every trip first so the group and child counts below depend only on the three
        // trips stored here.
        AvaCarDatabase.getInstance().getTripDao().deleteAllTrips();
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        // GregorianCalendar months count from zero, so these three trips fall into two months:
        // index 0 twice and index 2 once.
        storeTrip(car, new GregorianCalendar(2026, 0, 10, 8, 0).getTimeInMillis());
        storeTrip(car, new GregorianCalendar(2026, 0, 20, 8, 0).getTimeInMillis());
        storeTrip(car, new GregorianCalendar(2026, 2, 5, 8, 0).getTimeInMillis());

        // Builds and starts the main activity, then idles so its start-up work finishes before
        // navigating.
        Activity activity = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Navigator.navigateTo(activity, DrawerItem.TRIPS);
        shadowOf(Looper.getMainLooper()).idle();
        TripOverviewListFragment fragment = (TripOverviewListFragment) currentFragment(activity);
        ExpandableListView list = fragment.getView().findViewById(R.id.list_view_trips);
        // The adapter is attached only after the trips load, so the test polls instead of reading
        // it at once.
        waitFor(() -> list.getExpandableListAdapter() != null);

        TripListAdapter adapter = (TripListAdapter) list.getExpandableListAdapter();
        // Worked through: months 2 and 0 give two groups, with month 2 first holding one trip and
        // month 0 second holding two.
        assertEquals(2, adapter.getGroupCount());
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals(2, adapter.getChildrenCount(1));

        // Taps the first trip of the second group; the idle lets the navigation finish before the
        // shown destination is checked.
        fragment.onTripClick(1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentFragment(activity) instanceof TripDetailMainFragment);
    }

    @Test
    public void aTripOpensInTheDrawerSettingsDetailScreen() {
        long start = new GregorianCalendar(2026, 0, 10, 8, 0).getTimeInMillis();
        Trip trip = storeTrip(CarProfileManager.getInstance().getSelectedCar(), start);
        // The build's REDESIGN switch sends a tap on the list to the redesigned detail; with the drawer
        // setting the list starts this screen with this intent.
        Intent detail = TripDetailActivity.newIntent(RuntimeEnvironment.getApplication(), trip.getId());

        // Starts the detail screen directly from the intent rather than through the list, then
        // takes the sheet from its detailFragmentContainer.
        TripDetailActivity screen = Robolectric.buildActivity(TripDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TripDetailFragment sheet = (TripDetailFragment) screen.getSupportFragmentManager().findFragmentById(R.id.detailFragmentContainer);
        LayoutViewEditText startField = sheet.getView().findViewById(R.id.trip_start_address_layout);
        // The start time, formatted by DateUtils.formatDateTimeMinuteAlt, appears as the
        // description text of the start-address field.
        assertEquals(DateUtils.formatDateTimeMinuteAlt(start), startField.getDescriptionTextView().getText().toString());
        // The pair's second value must equal the 1000 that storeTrip stores as end odometer.
        assertEquals(1000.0, sheet.getOdometerValues().second, 0.001);
    }

    /**
     * Stores a finished 30-minute trip (1_800_000 ms) with distance 20 that ends at odometer 1000,
     * plus an empty statistic row for its id; it is package-visible for other tests.
     */
    static Trip storeTrip(CarData car, long start) {
        Trip trip = new Trip();
        trip.setPreviousTripId(car.getId());
        trip.setStartTime(start);
        trip.setEndTime(start + 1_800_000L);
        trip.setDistance(20);
        trip.setEndOdometer(1000);
        trip.setFinished(true);
        // The id returned by the insert is set before the statistic is built, because the
        // statistic refers to it.
        trip.setId(AvaCarDatabase.getInstance().getTripDao().insert(trip));
        TripStatistic statistic = new TripStatistic();
        statistic.setTripId(trip.getId());
        AvaCarDatabase.getInstance().getTripStatisticDao().insert(statistic);
        return trip;
    }

    /**
     * Polls for up to ten seconds of wall-clock time and throws AssertionError once that runs out.
     * Each round idles the main looper before a 20 ms sleep, so posted UI work and background
     * threads can both progress.
     */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    static Fragment currentFragment(Activity activity) {
        // The navigation host's child manager holds the destinations; its primary navigation
        // fragment is the one currently shown.
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_bottom_nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
