/*
 * Marker interface adding nothing to TypeMarker.
 */
package app.core;

public interface TypeMarker2 extends TypeMarker {
}
