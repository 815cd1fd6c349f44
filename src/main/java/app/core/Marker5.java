package app.core;

/**
 * Declares no members; everything comes from LiteMessage.
 */
public interface Marker5 extends LiteMessage {
}
