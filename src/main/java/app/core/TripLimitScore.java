/*
 * Scores a challenge by the longest single trip distance seen, finishing it once that distance
 * reaches 200. Progress maps the distance linearly onto 0–100 percent, and scalePercent maps back.
 */
package app.core;

import de.daldazo.avacar.model.car.Trip;

public class TripLimitScore extends Challenge {
    static final double TRIP_METERS_LIMIT = 200d;

    @Override
    public double getProgressPercent(Object data) {
        if (isEnded()) {
            return 100.0;
        } else if (isOngoing()) {
            // A longest trip of 50 gives 50 / 200 × 100 = 25 percent.
            return (getProgressValue() / TRIP_METERS_LIMIT) * 100.0;
        } else {
            return 0.0;
        }
    }

    @Override
    public double scalePercent(double percent) {
        return TRIP_METERS_LIMIT * (percent / 100.0);
    }

    @Override
    protected boolean countTrip(Trip trip) {
        boolean changed = false;

        // Keeps only the maximum distance, so a shorter trip leaves progress unchanged.
        if (getProgressValue() < trip.getDistance()) {
            setProgressValue(trip.getDistance());
            changed = true;
        }

        if (getProgressValue() >= TRIP_METERS_LIMIT) {
            setEndTime(trip.getEndTime());
            changed = true;
        }

        return changed;
    }

    @Override
    public boolean updateProgress(Object data) {
        if (data instanceof Trip) {
            return countTrip((Trip) data);
        }

        return false;
    }
}
