/*
 * Static setters that each take a SessionManager.BackUpCallback and at most one value. Every body
 * is empty, so a call returns at once without reading or changing its arguments.
 */
package app.core;

public final class ParamSetters {
    public static void setIndex(SessionManager.BackUpCallback callback, int value) {
    }

    public static void setCount(SessionManager.BackUpCallback callback, int value) {
    }

    public static void clear(SessionManager.BackUpCallback callback) {
    }

    public static void setFloat(SessionManager.BackUpCallback callback, float value) {
    }

    public static void setInt(SessionManager.BackUpCallback callback, int value) {
    }

    public static void setLong(SessionManager.BackUpCallback callback, long value) {
    }

    public static void setBoolean(SessionManager.BackUpCallback callback, boolean value) {
    }
}
