/*
 * Marker interface that adds nothing beyond GeneratedMessage2.ExtendableMessageOrBuilder.
 */
package app.core;

public interface ExtensionHolder extends GeneratedMessage2.ExtendableMessageOrBuilder {
}
