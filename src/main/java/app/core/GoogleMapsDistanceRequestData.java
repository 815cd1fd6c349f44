/*
 * Holds the body of one distance request. Gson writes the four final fields under the JSON names
 * lat, lon, destinations and mode, and the constructor sets them once.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Body of a distance request: the origin, the destinations and the travel mode. */
public final class GoogleMapsDistanceRequestData {
    @SerializedName("lat")
    private final double latitude;
    @SerializedName("lon")
    private final double longitude;
    @SerializedName("destinations")
    private final List<GeoPoint> destinations;
    @SerializedName("mode")
    private final String mode;

    /**
     * No argument is checked, so a null list or mode is stored as given.
     */
    public GoogleMapsDistanceRequestData(double latitude, double longitude, List<GeoPoint> destinations, String mode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.destinations = destinations;
        this.mode = mode;
    }
}
