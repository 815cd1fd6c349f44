package app.core;

import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

/**
 * Computations over the recorded points of a trip.
 */
public final class TripProcessor {

    private TripProcessor() {
    }

    /**
     * Whether the car's finished trips make it worth asking for the battery optimisation
     * exemption: only once the app has recorded a trip for it.
     */
    public static boolean isEligible(List<Trip> trips) {
        return trips != null && !trips.isEmpty();
    }

    /**
     * The distance of the trip from its recorded points: each interval between two points counts
     * with the later point's speed (per hour), so 60 over 60,000 ms adds 1.0. 0 without points.
     */
    public static double calculateOdometer(Trip trip) {
        List<SmoothDriveMeasurement> measurements = AvaCarDatabase.getInstance().getMaintenanceDao().getPoints(trip);
        double distance = 0;
        SmoothDriveMeasurement previous = null;
        if (measurements != null) {
            for (SmoothDriveMeasurement current : measurements) {
                if (previous != null) {
                    long duration = current.getTimestamp() - previous.getTimestamp();
                    distance += (double) duration * current.getSpeed() / (1000 * 60 * 60);
                }
                previous = current;
            }
        }
        return distance;
    }
}
