package app.core;

import android.content.Context;

import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Computations over the recorded points of a trip.
 */
public final class TripProcessor {

    private TripProcessor() {
    }

    /**
     * The distance of the trip from its recorded points: each interval between two points counts
     * with the later point's speed (per hour), so 60 over 60,000 ms adds 1.0. 0 without points.
     */
    public static double calculateOdometer(Trip trip) {
        List<SmoothDriveMeasurement> measurements = AvaCarDatabase.getInstance().getSmoothDriveDao().getPoints(trip);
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

    /**
     * Fills the trip's distance from its recorded points when none is stored yet, before the trip
     * is shown.
     */
    public static void prepare(Trip trip) {
        if (trip != null) {
            trip.ensureStartOdometer();
        }
    }

    /**
     * The trip header's sub-headline: the start date and the localized duration up to the end
     * time, e.g. "12.03.2020, 1h 20m".
     */
    public static String getSubText(Trip trip, Context context) {
        return DateUtils.formatDateLong(trip.getStartTime()) + ", "
                + DateUtils.formatDurationLocalized(new Date(trip.getStartTime()), new Date(trip.getEndTime()), context);
    }

    /**
     * The points without the 0/0 marker and without repeats of the previous kept position (the
     * car standing still), in their order.
     */
    public static List<SmoothDriveMeasurement> decimatePoints(List<SmoothDriveMeasurement> points) {
        List<SmoothDriveMeasurement> result = new ArrayList<>();
        SmoothDriveMeasurement previous = null;
        for (SmoothDriveMeasurement point : points) {
            if (TripRouteMapper.isZeroCoordinate(point.getLatitude(), point.getLongitude2())) {
                continue;
            }
            if (previous != null && previous.getLatitude() == point.getLatitude()
                    && previous.getLongitude2() == point.getLongitude2()) {
                continue;
            }
            result.add(point);
            previous = point;
        }
        return result;
    }

    /**
     * Whether the car has recorded enough trips (ten) for the battery optimisation question to be
     * worth asking.
     */
    public static boolean isEligible(List<Trip> trips) {
        return trips != null && trips.size() >= 10;
    }
}
