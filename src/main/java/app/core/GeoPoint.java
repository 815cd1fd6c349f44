/*
 * Immutable latitude/longitude pair that Gson maps to the JSON keys lat and lon, with value
 * equality and a matching hash.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public final class GeoPoint {
    @SerializedName("lat")
    private final double lat;
    @SerializedName("lon")
    private final double lon;

    public GeoPoint(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GeoPoint) {
                GeoPoint geoPoint = (GeoPoint) other;
                // Double.compare makes NaN equal NaN and tells 0.0 apart from -0.0, which matches
                // the bit-based hash below.
                if (Double.compare(this.lat, geoPoint.lat) == 0 && Double.compare(this.lon,
                        geoPoint.lon) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        long latBits = Double.doubleToLongBits(this.lat);
        // Each coordinate's 64-bit pattern is folded to 32 bits by XOR of its halves, and the
        // latitude part is weighted by 31.
        int latHash = ((int) (latBits ^ (latBits >>> 32))) * 31;
        long lonBits = Double.doubleToLongBits(this.lon);
        return ((int) (lonBits ^ (lonBits >>> 32))) + latHash;
    }

    public String toString() {
        return "GoogleMapsDestinationLocation(lat=" + this.lat + ", lon=" + this.lon + ")";
    }
}
