package app.core;

/**
 * One output of the log dispatcher: it decides which entries it takes and writes them.
 */
public interface LogEvent {

    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String message);
}
