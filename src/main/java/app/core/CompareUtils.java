package app.core;

/**
 * Equality of boxed values as the challenge bounds compare them: equals(), so an unset NaN bound
 * equals NaN, and values of different boxed types never match.
 */
public final class CompareUtils {
    private CompareUtils() {
    }

    public static boolean isEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isNotEqual(Object first, Object second) {
        return !isEqual(first, second);
    }
}
