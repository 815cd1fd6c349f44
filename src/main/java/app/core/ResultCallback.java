package app.core;

/**
 * Adds no members and only gives InstanceProvider<T> this name.
 */
public interface ResultCallback<T> extends InstanceProvider<T> {}
