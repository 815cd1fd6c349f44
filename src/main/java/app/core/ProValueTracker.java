/*
 * Marker interface that adds nothing to MessageBase.ExtendableMessageOrBuilder.
 */
package app.core;

public interface ProValueTracker extends MessageBase.ExtendableMessageOrBuilder {
}
