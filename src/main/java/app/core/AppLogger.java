/*
 * Wraps android.util.Log in static methods so callers can log with a tag of their own, with
 * DEFAULT_TAG, or with a shared tag held in currentTag. Many methods differ only in name: log, d,
 * debug, debugWithException, logDebug and logd all write at debug priority, and the info, warning
 * and error groups likewise repeat one call under several names. Every message argument passes
 * through String.valueOf, so a null message is logged as the text "null". The tag-less message
 * methods at the end use whatever tag setTag last stored, and DEFAULT_TAG before any such call.
 */
package app.core;

import android.util.Log;

/**
 * The app's static logger. Each call names a tag and a message (and sometimes a throwable) and
 * goes to the platform log at the call's priority; calls that only give a throwable log it under
 * {@link #DEFAULT_TAG}.
 */
public final class AppLogger {
    public static final String DEFAULT_TAG = "AvaCar";

    private AppLogger() {
    }

    // plain "log" calls are debug output

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, String message, Throwable t) {
        Log.d(tag, String.valueOf(message), t);
    }

    public static void log(Throwable t) {
        // With only a throwable, the message is its toString (or "null" when t is null), and Log
        // also prints the stack trace of that same throwable.
        Log.d(DEFAULT_TAG, String.valueOf(t), t);
    }

    // verbose

    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    // debug

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, String message, Throwable t) {
        Log.d(tag, String.valueOf(message), t);
    }

    public static void d(Throwable t) {
        Log.d(DEFAULT_TAG, String.valueOf(t), t);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message, Throwable t) {
        Log.d(tag, String.valueOf(message), t);
    }

    public static void debug(Throwable t) {
        Log.d(DEFAULT_TAG, String.valueOf(t), t);
    }

    public static void debugWithException(String tag, String message, Throwable t) {
        Log.d(tag, String.valueOf(message), t);
    }

    public static void debugStackTrace(String tag, StackTraceElement[] elements) {
        // Builds one message with each stack element on its own line, each followed by a newline;
        // a null array gives an empty message rather than an exception.
        StringBuilder sb = new StringBuilder();
        if (elements != null) {
            for (StackTraceElement element : elements) {
                sb.append(element).append('\n');
            }
        }
        Log.d(tag, sb.toString());
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logd(Throwable t) {
        Log.d(DEFAULT_TAG, String.valueOf(t), t);
    }

    // info

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /**
     * Unlike logInfo(String), this uses DEFAULT_TAG and ignores any tag set through setTag.
     */
    public static void info(String message) {
        Log.i(DEFAULT_TAG, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    // warning

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, String.valueOf(message), t);
    }

    public static void warn(Throwable t) {
        // Uses the Log overload that takes only a throwable, so no separate message text is
        // passed, unlike e(Throwable) and error(Throwable).
        Log.w(DEFAULT_TAG, t);
    }

    /**
     * Uses DEFAULT_TAG even after setTag; logWarning(String) is the variant that follows the
     * shared tag.
     */
    public static void warn(String message) {
        Log.w(DEFAULT_TAG, String.valueOf(message));
    }

    public static void warning(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logWarning(String tag, String message, Throwable t) {
        Log.w(tag, String.valueOf(message), t);
    }

    // error

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }

    public static void e(Throwable t) {
        Log.e(DEFAULT_TAG, String.valueOf(t), t);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }

    public static void error(Throwable t) {
        Log.e(DEFAULT_TAG, String.valueOf(t), t);
    }

    public static void errorWithException(String tag, String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }

    public static void logError(Throwable t) {
        Log.e(DEFAULT_TAG, String.valueOf(t), t);
    }

    public static void logException(Throwable t) {
        Log.e(DEFAULT_TAG, String.valueOf(t), t);
    }

    // The tag of the calls that give none; set by setTag (the PDU scheduler sets "pdulib").
    private static volatile String currentTag = DEFAULT_TAG;

    /**
     * Changes the tag for every later tag-less logError, logInfo and logWarning call in the
     * process, from any thread; the volatile field makes the new value visible to other threads.
     */
    public static void setTag(String tag) {
        currentTag = tag;
    }

    /**
     * The tag is read at call time, so messages logged before and after a setTag call go under
     * different tags.
     */
    public static void logError(String message) {
        Log.e(currentTag, String.valueOf(message));
    }

    public static void logError(String message, Throwable t) {
        Log.e(currentTag, String.valueOf(message), t);
    }

    public static void logInfo(String message) {
        Log.i(currentTag, String.valueOf(message));
    }

    public static void logWarning(String message) {
        Log.w(currentTag, String.valueOf(message));
    }
}
