package app.core;

/**
 * Marks a part of the data collection that follows the end of trips.
 */
public interface ITripFinishedListener {
}
