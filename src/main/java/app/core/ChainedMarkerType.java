package app.core;

/**
 * Declares no members and only names a subtype of LiteMessage.
 */
public interface ChainedMarkerType extends LiteMessage {
}
