package app.core;

/**
 * Whether this app version must be updated (the backend blacklisted it) and the message to show.
 * The notification about it is shown once per dongle session: reset() starts a new session.
 */
public final class ForcedUpdateConfig {
    private static volatile boolean updateForced;
    private static volatile String message = "";
    private static volatile boolean notified;

    private ForcedUpdateConfig() {
    }

    /** The result of the app version check. */
    public static void set(boolean forced, String forcedMessage) {
        updateForced = forced;
        message = forcedMessage == null ? "" : forcedMessage;
    }

    public static boolean isUpdateForced() {
        return updateForced;
    }

    public static String getMessage() {
        return message;
    }

    public static void reset() {
        notified = false;
    }

    /** True once per session while an update is forced. */
    public static synchronized boolean needsNotification() {
        if (updateForced && !notified) {
            notified = true;
            return true;
        }
        return false;
    }
}
