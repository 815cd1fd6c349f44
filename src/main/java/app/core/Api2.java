/*
 * Marker interface that adds no members to the LiteMessage contract.
 */
package app.core;

public interface Api2 extends LiteMessage {
}
