/*
 * Adds no members; it fixes ViewRefresher's type argument to ExtendedMarkerType for implementers.
 */
package app.core;

public interface WarningSource extends ViewRefresher<ExtendedMarkerType> { }
