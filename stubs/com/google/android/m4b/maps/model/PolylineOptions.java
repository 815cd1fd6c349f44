// Stand-in for the maps library's PolylineOptions (com.google.android.m4b.maps.model): the points,
// colour and width of a line before it is added to the map.
package com.google.android.m4b.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers a line's points, in the order added, through chained setters that return this; as in the
 * library, the colour defaults to opaque black and the width to 10 pixels.
 */
public final class PolylineOptions {
    private float zIndex;
    private final List<LatLng> points = new ArrayList<>();
    private int color = 0xff000000;
    private float width = 10.0f;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions add(LatLng... points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
