package app.core;

/**
 * A log output that hands every entry it takes to its {@link FormatStrategy}. Subclasses decide
 * which entries they take; by default all of them.
 */
public abstract class LogAdapter implements LogEvent {
    private final FormatStrategy formatStrategy;

    public LogAdapter(FormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }
}
