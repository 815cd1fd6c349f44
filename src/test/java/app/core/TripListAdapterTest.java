/*
 * Feeds the trip list adapter three finished trips, two in one month and one in the same month a
 * year earlier. It checks that they make two month groups of two and one trips, and a total of
 * three.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;

import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripStatistic;

/** The trip list groups trips by calendar month: the same month of two years makes two groups. */
@RunWith(RobolectricTestRunner.class)
public class TripListAdapterTest {

    @Test
    public void theSameMonthOfTwoYearsMakesTwoGroups() {
        Map<Trip, TripStatistic> trips = new LinkedHashMap<>();
        // GregorianCalendar months start at 0, so month 0 is January: two trips in January 2026
        // and one in January 2025.
        trips.put(trip(1, new GregorianCalendar(2026, 0, 20).getTimeInMillis()), new TripStatistic());
        trips.put(trip(2, new GregorianCalendar(2026, 0, 3).getTimeInMillis()), new TripStatistic());
        trips.put(trip(3, new GregorianCalendar(2025, 0, 28).getTimeInMillis()), new TripStatistic());

        // The activity is only built, not set up, so no lifecycle callbacks run before the adapter
        // is made.
        TripListAdapter adapter = new TripListAdapter(Robolectric.buildActivity(FragmentActivity.class).get(), trips, null);

        assertEquals(2, adapter.getGroupCount());
        // Group 0 is expected to be January 2026 with its two trips, and group 1 January 2025 with
        // one.
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(1));
        assertEquals(3, adapter.getTripCount());
    }

    private static Trip trip(long id, long start) {
        Trip trip = new Trip();
        trip.setId(id);
        trip.setStartTime(start);
        // 600_000 ms puts the end 10 minutes after the start, and the trip is marked finished.
        trip.setEndTime(start + 600_000L);
        trip.setFinished(true);
        return trip;
    }
}
