// Stand-in for the maps library's Projection (com.google.android.m4b.maps): converts between screen
// pixels and LatLng for a camera (target, zoom) over a view of the given size, with the Web Mercator
// projection and 256-pixel tiles.
package com.google.android.m4b.maps;

import android.graphics.Point;

import com.google.android.m4b.maps.model.LatLng;

/**
 * Unlike the library's Projection, which comes from GoogleMap.getProjection and follows the
 * camera's tilt and bearing, this one is built directly for a flat, north-up camera.
 */
public final class Projection {
    private final LatLng target;
    private final float zoom;
    private final int width;
    private final int height;

    public Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.width = width;
        this.height = height;
    }

    private double worldSize() {
        return 256.0 * Math.pow(2.0, zoom);
    }

    private static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng location) {
        double size = worldSize();
        double px = (x(location.longitude) - x(target.longitude)) * size + width / 2.0;
        double py = (y(location.latitude) - y(target.latitude)) * size + height / 2.0;
        return new Point((int) Math.round(px), (int) Math.round(py));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        double wx = x(target.longitude) + (point.x - width / 2.0) / size;
        double wy = y(target.latitude) + (point.y - height / 2.0) / size;
        double longitude = wx * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(latitude, longitude);
    }
}
