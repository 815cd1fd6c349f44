package app.core;

/**
 * Adds no members and only gives javax.inject.Provider<T> this name.
 */
public interface ResultCallback<T> extends javax.inject.Provider<T> {}
