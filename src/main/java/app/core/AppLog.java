/*
 * Forwards each tagged message or throwable straight to a static VwcLogger method, keeping no
 * state of its own.
 */
package app.core;

public class AppLog {

    public static void warn(String logTag, String message) {
        VwcLogger.logWtf(logTag, message);
    }

    public static void info(String logTag, String message) {
        VwcLogger.logError(logTag, message);
    }

    /**
     * Takes no message text, so the tag alone goes with the throwable.
     */
    public static void error(String logTag, Throwable t) {
        VwcLogger.logError(logTag, t);
    }

}
