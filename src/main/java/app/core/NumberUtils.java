package app.core;

/**
 * Exact comparison of decimal values, as used for the "unknown" marker values (-1) and for zero.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static boolean isEqual(double first, double second) {
        return Double.compare(first, second) == 0;
    }

    public static boolean isNotEqual(double first, double second) {
        return !isEqual(first, second);
    }
}
