/*
 * Declares an empty interface that extends LiteMessage and adds no members of its own.
 */
package app.core;

public interface ChallengeMarker extends LiteMessage {
}
