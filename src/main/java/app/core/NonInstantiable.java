/*
 * Abstract base whose private constructor blocks instantiation and outside subclassing.
 */
package app.core;

public abstract class NonInstantiable {
    private NonInstantiable() {
    }
}
