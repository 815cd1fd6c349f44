package app.core;

/**
 * One point of a road-snapping answer: its position on the road and the index of the original
 * point it was snapped from (-1 for a point the service inserted between two originals).
 */
public class SnappedPoint {
    private final double latitude;
    private final double longitude;
    private final int index;

    public SnappedPoint(double latitude, double longitude, int index) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.index = index;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getIndex() {
        return index;
    }
}
