/*
 * Interface that adds no members to LiteMessage.
 */
package app.core;

public interface MarkerContract extends LiteMessage {
}
