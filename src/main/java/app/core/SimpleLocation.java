/*
 * Immutable, serializable coordinate holder: both values are set once in the constructor and read
 * back through the getters.
 */
package app.core;

import java.io.Serializable;

/** A latitude/longitude pair as the offers SDK passes it around. */
public final class SimpleLocation implements Serializable {
    private final double latitude;
    private final double longitude;

    public SimpleLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }

    @Override
    public String toString() {
        // Example: 52.5 and 13.4 give "52.5,13.4", using Java's default double-to-text conversion.
        return latitude + "," + longitude;
    }
}
