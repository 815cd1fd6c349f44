// Stand-in for the maps library (com.google.android.m4b.maps public API): the real one is a renderer that
// cannot be had here. It keeps what the app puts on the map and draws nothing; called members only.
package com.google.android.m4b.maps;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, w, h) -> new CameraPosition(latLng, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((current, w, h) -> new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // The library throws if the map has no size yet, but here the view's current size is used,
        // and a size of zero makes w and h 1, so the zoom falls to 0.
        return new CameraUpdate((current, w, h) -> fit(bounds, w, h, padding));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((current, w, h) -> fit(bounds, width, height, padding));
    }

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate((current, w, h) -> new CameraPosition(current.target, current.zoom + amount, current.tilt, current.bearing));
    }

    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate((current, w, h) -> {
            double scale = worldSize(current.zoom);
            double x = mercatorX(current.target.longitude) * scale + xPixel;
            double y = mercatorY(current.target.latitude) * scale + yPixel;
            return new CameraPosition(toLatLng(x / scale, y / scale), current.zoom, current.tilt, current.bearing);
        });
    }

    /** The largest zoom at which the bounds fit into width x height less the padding. */
    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
        double dx = Math.abs(mercatorX(bounds.northeast.longitude) - mercatorX(bounds.southwest.longitude));
        double dy = Math.abs(mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude));
        double w = Math.max(1, width - 2 * padding);
        double h = Math.max(1, height - 2 * padding);
        double zoom = 21;
        if (dx > 0 || dy > 0) {
            double zx = dx > 0 ? Math.log(w / (256 * dx)) / Math.log(2) : 21;
            double zy = dy > 0 ? Math.log(h / (256 * dy)) / Math.log(2) : 21;
            zoom = Math.max(0, Math.min(21, Math.min(zx, zy)));
        }
        return new CameraPosition(bounds.getCenter(), (float) zoom, 0f, 0f);
    }

    private static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng toLatLng(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }
}
