/*
 * Declares an empty public interface Marker that has no methods to implement.
 */
package app.core;

public interface Marker {
}
