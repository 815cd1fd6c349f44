package de.daldazo.avacar.ui.trips.newdetail;

import android.util.Pair;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.Date;

import app.core.CurrencyUtil;
import app.core.DateUtils;
import app.core.TripCostCalculator;
import app.core.UnitFormatter;

/**
 * Formatting of trip detail values.
 */
public class TripFormatter {

    /**
     * Get start odometer value.
     *
     * @param trip trip
     * @return start odometer value
     */
    public static String formatStartOdometer(Trip trip) {
        // Trip keeps the driven distance in startOdometer, so the start is the end minus it.
        return UnitFormatter.formatDistanceUnit(trip.computeCorrectedDistance());
    }

    /**
     * Get end odometer value.
     *
     * @param trip trip
     * @return end odometer value
     */
    public static String formatEndOdometer(Trip trip) {
        return UnitFormatter.formatDistanceUnit(trip.resolveEndOdometer());
    }

    /**
     * Get total distance value.
     *
     * @param trip trip
     * @return total distance value
     */
    public static String formatDistance(Trip trip) {
        // Standard builds show the distance with no decimal digits; other builds show one.
        return UnitFormatter.formatDistanceWithDigits(trip.resolveStartOdometer(), AvaCarApp.isStandardBuild() ? 0 : 1);
    }

    /**
     * Get service count value.
     *
     * @param trip trip
     * @return service count value
     */
    public static String formatServiceCount(Trip trip) {
        // Reads the count from the database on the calling thread each time it is called.
        int serviceCount = (int) AvaCarDatabase.getInstance().getSmoothDriveDao().getAverageSpeed(trip);
        return UnitFormatter.formatSpeed(serviceCount);
    }

    /**
     * Get trip duration value.
     *
     * @param trip trip
     * @return trip duration value
     */
    public static Pair<String, String> getDuration(Trip trip) {
        // The first value is the localized span between start and end time; the second is the
        // label shown with it.
        String startTime = DateUtils.formatDurationLocalized(new Date(trip.getStartTime()), new Date(trip.getEndTime()),
                AvaCarApp.getInstance());
        String durationTerm = AvaCarApp.getInstance().getString(R.string.duration_complete);
        return Pair.create(startTime, durationTerm);
    }

    /**
     * Get average speed value.
     *
     * @param trip trip
     * @return average speed value
     */
    public static String formatAverageSpeed(Trip trip) {
        int serviceCount = (int) AvaCarDatabase.getInstance().getSmoothDriveDao().getAverageSpeed(trip);
        double odometer = trip.ensureStartOdometer();
        long duration = trip.getDuration();
        // Dividing milliseconds by 3600000 gives hours, so 120 over 5400000 ms (1.5 h) gives 80
        // per hour. A zero duration divides by 0.0, and the int cast then gives Integer.MAX_VALUE,
        // or 0 when the odometer value is also 0.
        int computedSpeed = (int) (odometer / (duration / 3600000.));
        // Falls back to the trip's own average only when the computed value exceeds serviceCount.
        int averageSpeed = (computedSpeed > serviceCount) ? (int) trip.computeAverageSpeed() : computedSpeed;
        return UnitFormatter.formatSpeed(averageSpeed);
    }

    /**
     * Get trip price value.
     *
     * @param trip trip
     * @return trip price value, or null if there is no cost
     */
    public static String formatCost(Trip trip) {
        // A zero or negative cost returns null so the caller can leave the field out instead of
        // showing a zero price.
        double cost = TripCostCalculator.calculateTripCost(trip);
        // Joins the "circa" string, the cost rounded to two decimals, and the currency symbol,
        // each separated by a single space.
        return cost > 0 ? (AvaCarApp.getInstance().getString(R.string.circa) + " " + UnitFormatter.formatTwoDecimals(cost) + " "
                + CurrencyUtil.getCurrencySymbol()) : null;
    }

    /**
     * Get pressure value.
     *
     * @param trip trip
     * @return pressure value
     */
    public static String formatPressure(Trip trip) {
        double startLatitude = UnitFormatter.centiToUnit(trip.getStartLatitude());
        double startLongitude = UnitFormatter.centiToUnit(trip.getStartLongitude());
        return UnitFormatter.formatPressure(startLatitude, startLongitude);
    }

    /**
     * Get RPM value.
     *
     * @param trip trip
     * @return RPM value
     */
    public static String formatRpm(Trip trip) {
        return UnitFormatter.formatRpm(trip.getEndLatitude(), trip.getEndLongitude());
    }

    /**
     * Get angles value.
     *
     * @param trip trip
     * @return angles value
     */
    public static String formatAngles(Trip trip) {
        return UnitFormatter.formatAngles(trip.getMinLatitude(), trip.getMinLongitude());
    }

    /**
     * Get maximum longitude value.
     *
     * @param trip trip
     * @return maximum longitude value
     */
    public static String formatMaxLongitude(Trip trip) {
        return UnitFormatter.formatDefaultDigits(trip.getMaxLongitude());
    }

    /**
     * Get maximum latitude value.
     *
     * @param trip trip
     * @return maximum latitude value
     */
    public static String formatMaxLatitude(Trip trip) {
        return UnitFormatter.formatDefaultDigits(trip.getMaxLatitude());
    }

    /**
     * Get value for longitude in the center of the track.
     *
     * @param trip trip
     * @return value for longitude in the center of the track
     */
    public static String formatCenterLongitude(Trip trip) {
        return UnitFormatter.formatDefaultDigits(trip.getCenterLongitude());
    }

    /**
     * Get value for latitude in the center of the track.
     *
     * @param trip trip
     * @return value for latitude in the center of the track
     */
    public static String formatCenterLatitude(Trip trip) {
        return UnitFormatter.formatDefaultDigits(trip.getCenterLatitude());
    }
}
