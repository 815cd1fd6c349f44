/*
 * Declares an empty interface with no methods or constants to implement.
 */
package app.core;

public interface Marker3 {
}
