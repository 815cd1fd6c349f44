/*
 * Marker subtype of LiteMessage that adds no members of its own.
 */
package app.core;

public interface LiteMessageMarker extends LiteMessage {
}
