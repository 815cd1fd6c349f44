package app.core;

/** Result of the offers SDK's last-trip request: the trip's id. */
public final class LastTripResult extends BaseEntity {
    private final String tripId;

    public LastTripResult(String tripId) {
        this.tripId = tripId;
    }

    public String getTripId() { return tripId; }
}
