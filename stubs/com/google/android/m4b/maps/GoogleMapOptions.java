// Stand-in for the maps library (com.google.android.m4b.maps public API): the real one is a renderer that
// cannot be had here. It keeps what the app puts on the map and draws nothing; called members only.
package com.google.android.m4b.maps;

public final class GoogleMapOptions {
    int mapType = GoogleMap.MAP_TYPE_NORMAL;
    boolean liteMode;
    boolean compassEnabled = true;
    boolean scrollGesturesEnabled = true;
    boolean tiltGesturesEnabled = true;
    boolean rotateGesturesEnabled = true;

    public GoogleMapOptions mapType(int mapType) {
        this.mapType = mapType;
        return this;
    }

    public GoogleMapOptions compassEnabled(boolean compassEnabled) {
        this.compassEnabled = compassEnabled;
        return this;
    }

    public GoogleMapOptions scrollGesturesEnabled(boolean scrollGesturesEnabled) {
        this.scrollGesturesEnabled = scrollGesturesEnabled;
        return this;
    }

    public GoogleMapOptions tiltGesturesEnabled(boolean tiltGesturesEnabled) {
        this.tiltGesturesEnabled = tiltGesturesEnabled;
        return this;
    }

    public GoogleMapOptions rotateGesturesEnabled(boolean rotateGesturesEnabled) {
        this.rotateGesturesEnabled = rotateGesturesEnabled;
        return this;
    }

    public GoogleMapOptions liteMode(boolean liteMode) {
        this.liteMode = liteMode;
        return this;
    }
}
