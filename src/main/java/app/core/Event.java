package app.core;

/**
 * Wrapper for a value that can be taken only once.
 */
public class Event<T> {

    private boolean consumed;
    private final T value;

    public Event(T value) {
        this.value = value;
    }

    /**
     * Returns the value on the first call and null on every later call.
     */
    public final T getContentIfNotHandled() {
        Object content;
        if (consumed) {
            content = null;
        } else {
            consumed = true;
            content = value;
        }
        // A wrapped null looks the same to callers as an already consumed value.
        return (T) content;
    }

}
