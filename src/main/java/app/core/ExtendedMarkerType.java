package app.core;

/**
 * Declares no members and only names a subtype of ErrorView.
 */
public interface ExtendedMarkerType extends ErrorView {
}
