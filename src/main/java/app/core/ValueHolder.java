/*
 * Supplies a value of type T through getValue.
 */
package app.core;

public interface ValueHolder<T> {
    T getValue();
}
