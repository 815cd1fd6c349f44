/*
 * Adds no members of its own; it only names a subtype of LiteMessage.
 */
package app.core;

public interface ExtendedModel extends LiteMessage {}
