package app.core;

/**
 * Declares no members, so implementing it adds a type tag and nothing else.
 */
public interface EmptyMarker {
}
