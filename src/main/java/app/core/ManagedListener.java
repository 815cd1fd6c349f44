/*
 * Marker interface adding no members beyond those inherited from LiteMessage.
 */
package app.core;

public interface ManagedListener extends LiteMessage {
}
