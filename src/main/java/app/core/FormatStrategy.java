package app.core;

/**
 * How a log adapter writes an entry: its priority, its tag (may be empty) and its message.
 */
public interface FormatStrategy {
    void log(int priority, String tag, String message);
}
