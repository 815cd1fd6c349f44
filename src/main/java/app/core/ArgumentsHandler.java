package app.core;

/**
 * Handles the navigation arguments a screen is opened with; the screen asks its handlers in order
 * and stops at the first one that returns true.
 */
public abstract class ArgumentsHandler<T> {

    /**
     * @return true when the arguments were consumed by this handler
     */
    public abstract boolean handle(T args);
}
