/*
 * Marker interface adding nothing to LiteMessage.
 */
package app.core;

public interface ModelMarker extends LiteMessage {
}
