/*
 * Extends ClassDescriptor without adding members and serves only as a narrower type.
 */
package app.core;

public interface TypeMarker extends ClassDescriptor {
}
