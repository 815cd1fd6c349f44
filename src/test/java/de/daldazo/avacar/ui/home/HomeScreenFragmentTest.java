/*
 * Drives the home screen under Robolectric with trips stored straight into the app's database,
 * then checks what the screen shows and where its taps lead. Each trip test clears the trip table
 * first and builds the main activity. waitFor then idles the main looper until the needed views
 * exist, and currentFragment reads the bottom navigation's current destination. The running-trip
 * test records and finishes its trip through TripRecordingTest. The inspection test signs in and
 * pairs through StandInSession with the server inherited from StandInTest.
 */
package de.daldazo.avacar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import de.daldazo.avacar.persistence.AvaCarDatabase;
import app.core.CarProfileManager;
import app.core.StandInSession;
import app.core.StandInTest;
import app.core.TripRecordingTest;
import de.daldazo.avacar.settings.AppSettings;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.ui.firststart.MainScreenTest;
import de.daldazo.avacar.ui.vehicle_management.CarPageDatesTest;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewCardRow;
import de.daldazo.avacar.ui.trips.TripOverviewListFragment;
import de.daldazo.avacar.ui.trips.TripView;
import de.daldazo.weconnect.ui.MainActivityProvider;
import de.daldazo.weconnect.ui.trips.TripDetailMainFragmentArgs;

/**
 * The home screen shows the last trip card from the stored trip, opens the trips from it, offers Cancel trip only for the
 * running trip (once the dongle is unplugged a tap opens its edit), and remembers a dismissed empty card. A car
 * whose next inspection date was never entered keeps none when the dongle connects: no inspection card, no date in the car page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenFragmentTest extends StandInTest {

    @Test
    public void theLastTripCardShowsTheStoredTripAndOpensTheTrips() {
        // Starts from an empty trip table, so the card can only show the trip inserted below.
        AvaCarDatabase.getInstance().getTripDao().deleteAllTrips();
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        Trip trip = new Trip();
        trip.setPreviousTripId(car.getId());
        // Started an hour ago (3,600,000 ms) and ended half an hour ago (1,800,000 ms), so the
        // trip's whole span lies in the past.
        trip.setStartTime(System.currentTimeMillis() - 3_600_000L);
        trip.setEndTime(System.currentTimeMillis() - 1_800_000L);
        trip.setDistance(12.5);
        // a recorded trip that has ended (not active, not entered by hand)
        AvaCarDatabase.getInstance().getTripDao().insert(trip);

        Activity activity = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        // The card's views are not there right after setup. Polling with looper idles waits up to
        // ten seconds for them.
        waitFor(() -> activity.findViewById(R.id.lastTripScoreView_title) != null);
        assertEquals(activity.getString(R.string.last_trip), ((android.widget.TextView) activity.findViewById(R.id.tv_last_trip_header)).getText().toString());

        // The click handler sits on the enclosing TripView, not on the title, so the loop climbs
        // the parents from the title until it reaches one.
        View card = activity.findViewById(R.id.lastTripScoreView_title);
        while (!(card instanceof TripView)) card = (View) card.getParent();
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentFragment(activity) instanceof TripOverviewListFragment);
    }

    @Test
    public void aRunningTripHasCancelTripThatOpensItsEditAndAFinishedTripHasNone() throws Exception {
        AvaCarDatabase.getInstance().getTripDao().deleteAllTrips();
        // The automatic trip finish is set to 15 minutes before the screen opens, so the trip
        // stopped below is still the paused running trip that the card shows.
        AppSettings.INSTANCE.setInt("automatic_trip_finish_minutes", 15);
        Activity activity = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // driven with the home screen open, then unplugged: the card shows the paused running trip, Cancel trip tappable
        Trip running = TripRecordingTest.driveAndStop(30010, 30034);
        shadowOf(Looper.getMainLooper()).idle();
        View cancel = activity.findViewById(R.id.tripCancelButton);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertTrue(cancel.isEnabled());
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cancel tap opens the trip detail destination, and its navigation arguments must
        // carry the same trip that was recorded.
        assertEquals(running.getId(), TripDetailMainFragmentArgs.fromBundle(currentFragment(activity).getArguments()).getTrip().getId());

        // Once the trip is finished, a freshly built main activity shows the last trip with its
        // cancel button GONE.
        TripRecordingTest.finish(running);
        Activity again = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        waitFor(() -> again.findViewById(R.id.tripCancelButton) != null);
        assertEquals(View.GONE, again.findViewById(R.id.tripCancelButton).getVisibility());
    }

    @Test
    public void aDismissedEmptyTripCardStaysHidden() {
        // The dismissal flag persists in the settings, so it is reset first; otherwise a dismissal
        // left by an earlier run would hide the card from the start.
        AppSettings.INSTANCE.setFlag("closed_empty_last_trip_card", false);
        AvaCarDatabase.getInstance().getTripDao().deleteAllTrips();
        Activity activity = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        waitFor(() -> activity.findViewById(R.id.undesrtoodclicked) != null);
        activity.findViewById(R.id.undesrtoodclicked).performClick();

        Activity again = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        // A second activity reads the stored flag: the header stays hidden and the dismiss view is
        // not inflated at all.
        waitFor(() -> again.findViewById(R.id.tv_last_trip_header).getVisibility() == View.GONE);
        assertTrue(again.findViewById(R.id.undesrtoodclicked) == null);
    }

    @Test
    public void aConnectedDongleGivesTheCarNoNextInspectionDate() throws Exception {
        // Sign-in and dongle pairing happen before the home screen is built with the
        // returning-user intent.
        StandInSession.signIn(server);
        StandInSession.pairDongle("WVWZZZ1JZ3W386752");
        Activity main = Robolectric.buildActivity(MainActivityProvider.getActivityClass(), MainScreenTest.launchAsReturningUser()).setup().get();
        // The string is only the failure message. A null from inspectionCardMonth is the expected
        // outcome, meaning the home screen has no inspection card.
        assertNull("the home screen shows the inspection card", CarPageDatesTest.inspectionCardMonth(main));

        // Services > the car's row: the car page's next check row has no date
        MainScreenTest.openService(main, R.id.row_service_myvw);
        // The car page's next check row falls back to the no-value text, so the car got no next
        // inspection date.
        assertEquals(main.getString(R.string.no_value_available), ((LayoutViewCardRow) main.findViewById(R.id.next_check_layout)).getTitleText());
    }

    /**
     * Polls the condition on the test thread, idling the main looper between tries and pausing 20
     * ms, so posted UI work gets to run. It fails with an AssertionError once
     * System.currentTimeMillis passes ten seconds from the start; at 20 ms pauses that is at most
     * about 500 rounds.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = SystemClock.uptimeMillis() + 10_000;
        long wallEnd = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > wallEnd) throw new AssertionError("condition not met in time");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /**
     * Returns the nav host's primary navigation fragment, the destination currently shown. The
     * activity must be a FragmentActivity whose layout holds that host, or the cast or the lookup
     * fails.
     */
    static Fragment currentFragment(Activity activity) {
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_bottom_nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
