package app.core;

/**
 * Adds no members and only gives a Callback this type.
 */
public interface ExtendedCallback extends Callback {
}
