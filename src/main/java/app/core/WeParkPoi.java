package app.core;

/**
 * A parking place near a position, as the parking service lists it.
 */
public class WeParkPoi {
}
