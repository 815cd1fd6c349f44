package app.core;

import com.google.gson.annotations.SerializedName;

/** The last trip the offers server holds for the user. */
public final class LastTripData {
    @SerializedName("tripId")
    private final String tripId;

    public LastTripData(String tripId) {
        this.tripId = tripId;
    }

    public String getTripId() { return tripId; }
}
