/*
 * Checks the three statistics overview tiles computed from stored trips. The test clears all trips
 * and stores three finished ones for the selected car. It opens the main activity, navigates to
 * the statistics overview and polls the main looper until every tile shows its figures. It then
 * checks the distance sum, the day/night split and the share of the most common trip type. The
 * helpers build trip timestamps relative to today, store trips and find a tile's text.
 */
package de.daldazo.avacar.ui.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.core.CarProfileManager;
import app.core.NavigationHelper;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.weconnect.ui.MainActivityProvider;

/** The statistics overview's figures from stored trips: distance sum, day/night split and the most common trip type's share. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFiguresTest {

    @Test
    public void theOverviewSumsDistancesSplitsDayAndNightAndNamesTheCommonestType() {
        // Earlier trips would change every sum, so only the three below may be in the database.
        AvaCarDatabase.getInstance().getTripDao().deleteAllTrips();
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        // 3_600_000 ms is one hour at 10:00 and 1_800_000 ms is half an hour; with the 14:00 trip,
        // two of the three trips are daytime BUSINESS trips.
        storeTrip(car, at(1, 10), 3_600_000L, 12.5, Trip.TripType.BUSINESS);
        storeTrip(car, at(1, 23), 1_800_000L, 7.5, Trip.TripType.PRIVATE);
        storeTrip(car, at(2, 14), 1_800_000L, 10, Trip.TripType.BUSINESS);

        Activity activity = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        // Runs the work the new activity has posted, so the navigation host is ready before
        // navigate is called.
        shadowOf(Looper.getMainLooper()).idle();
        NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(R.id.services_statistics_overview);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_bottom_nav_host_fragment);
        // The host's primary navigation fragment is the screen on show, here the statistics
        // overview.
        View view = host.getChildFragmentManager().getPrimaryNavigationFragment().getView();
        TextView distance = text(view, R.id.statistic_overall_driven_distance_time);
        TextView dayNight = text(view, R.id.statistic_driven_day_night);
        TextView type = text(view, R.id.statistic_trip_type);
        // The figures fill in asynchronously, so the loop polls for up to 10 s, stopping once the
        // day/night and distance texts hold a slash and the type text holds a percent sign.
        long end = System.currentTimeMillis() + 10_000;
        while (!(dayNight.getText().toString().contains("/") && type.getText().toString().contains("%") && distance.getText().toString().contains("/"))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("statistics not shown");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }

        // 12.5 + 7.5 + 10 = 30.0, the sum of the three distance values stored through
        // setStartOdometer.
        assertTrue(distance.getText().toString(), distance.getText().toString().startsWith("30.0"));
        String[] split = dayNight.getText().toString().split("/");
        // Only the 23:00 trip falls at night, so night is 7.5; day is 12.5 + 10 = 22.5.
        assertTrue(dayNight.getText().toString(), split[0].trim().startsWith("22.5") && split[1].trim().startsWith("7.5"));
        // Two of the three trips are BUSINESS: 2 / 3 gives 66.667 with three decimals, followed by
        // the type's display name.
        assertEquals("66.667 % " + Trip.TripType.BUSINESS.getDisplayName(activity), type.getText().toString());
    }

    /**
     * Each tile is a layout whose layoutAdditionalTextView child holds its figure; a tile without
     * that child makes this return null.
     */
    private static TextView text(View view, int tile) {
        return view.findViewById(tile).findViewById(R.id.layoutAdditionalTextView);
    }

    /**
     * Goes back daysAgo days from now and sets the hour with minute 0; seconds and milliseconds
     * keep their current values. For example, at(1, 23) is yesterday at 23:00.
     */
    private static long at(int daysAgo, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * End time is start plus duration, so a trip starting at 23:00 with 1_800_000 ms ends at 23:30
     * the same day; every stored trip is marked finished.
     */
    private static void storeTrip(CarData car, long start, long duration, double distance, Trip.TripType type) {
        Trip trip = new Trip();
        trip.setPreviousTripId(car.getId());
        trip.setStartTime(start);
        trip.setEndTime(start + duration);
        trip.setDuration(duration);
        trip.setStartOdometer(distance);
        trip.setType(type);
        trip.setFinished(true);
        AvaCarDatabase.getInstance().getTripDao().insert(trip);
    }
}
