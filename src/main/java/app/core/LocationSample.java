/*
 * Pairs an Android Location with a separately set timestamp; the coordinate, altitude and speed
 * getters read through to the Location.
 */
package app.core;

import android.location.Location;

public class LocationSample {
    private Location location;
    private long timestamp;

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Every Location-backed getter throws NullPointerException until setLocation has been given a
     * non-null value.
     */
    public double getLatitude() {
        return this.location.getLatitude();
    }

    public Location getLocation() {
        return this.location;
    }

    public double getAltitude() {
        return this.location.getAltitude();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public double getLongitude() {
        return this.location.getLongitude();
    }

    /**
     * Location's float speed is widened to double.
     */
    public double getSpeed() {
        return this.location.getSpeed();
    }
}
