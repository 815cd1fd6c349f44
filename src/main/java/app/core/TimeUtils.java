package app.core;

/**
 * Small helpers for times of day.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * True when hour lies in from..to, both included (e.g. 9 is between 3 and 9).
     */
    public static boolean isHourBetween(int hour, int from, int to) {
        return hour >= from && hour <= to;
    }
}
