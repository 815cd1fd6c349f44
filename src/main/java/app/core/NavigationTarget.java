package app.core;

/**
 * Where a card of the home screen leads when it is tapped; the home screen turns each target into
 * a screen (a menu entry, the score or the trips) or, for the empty last-trip card, hides it.
 */
public enum NavigationTarget {
    MYVOLKSWAGEN,
    NEWS,
    SERVICE_PARTNER,
    PARKING,
    CHALLENGES,
    SCORE,
    TRIPS,
    REGISTRATION,
    LAST_TRIP_EMPTY_DO_NOT_SHOW
}
