package app.core;

/**
 * The log output to the platform log: takes every entry and writes it through its format
 * strategy.
 */
public final class AndroidLogAdapter extends LogAdapter {
    public AndroidLogAdapter(FormatStrategy formatStrategy) {
        super(formatStrategy);
    }
}
