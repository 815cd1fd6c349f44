/*
 * Log adapter whose isLoggable is false for every priority and tag.
 */
package app.core;

public final class SilentLogAdapter extends LogAdapter {
    public SilentLogAdapter(FormatStrategy formatStrategy) {
        super(formatStrategy);
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return false;
    }
}
