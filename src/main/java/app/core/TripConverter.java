package app.core;

import de.daldazo.avacar.model.car.Trip;

/**
 * The trip a measurement belongs to is stored as the trip's row id.
 */
public final class TripConverter {

    private TripConverter() {
    }

    public static long convert(Trip trip) {
        return trip.getId();
    }
}
