/*
 * Sorts trips newest first by comparing start times in reverse order. For example, a trip starting
 * at 200 comes before one starting at 100.
 */
package de.daldazo.avacar.ui.trips;

import de.daldazo.avacar.model.car.Trip;

import java.util.Comparator;

public class TripDateComparator implements Comparator<Trip> {

    @Override
    public int compare(Trip trip1, Trip trip2) {
        // sort descending
        return Long.valueOf(trip2.getStartTime()).compareTo(trip1.getStartTime());
    }
}
