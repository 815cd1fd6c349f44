package app.core;

/**
 * Logger of the car data reading (PDU): messages go to the app log under the tag last set
 * ("pdulib" until one is set).
 */
public final class PduLogger {
    public static final Companion Companion = new Companion();

    private static volatile String currentTag = "pdulib";

    private PduLogger() {
    }

    /** Sets the tag of the following messages. */
    public static void tag(String tag) {
        currentTag = tag;
    }

    public static void log(String message) {
        AppLogger.log(currentTag, message);
    }

    public static void logError(String tag, String message) {
        AppLogger.logError(tag, message);
    }

    public static void logWarning(String tag, String message) {
        AppLogger.logWarning(tag, message);
    }

    /** The same logger for the callers that reach it through its companion. */
    public static final class Companion {
        private Companion() {
        }

        public void setTag(String tag) {
            PduLogger.tag(tag);
        }

        public void logInfo(String message) {
            AppLogger.logInfo(currentTag, message);
        }

        public void logError(String message) {
            AppLogger.logError(currentTag, message);
        }
    }
}
