package app.core;

/**
 * View model of a map overlay (dealer, parking, place, search results): the overlay hands it the
 * content it shows.
 */
public abstract class AMapOverlayViewModel<T> {

    public abstract void updateWith(T content);
}
