// Stand-in for the maps library (com.google.android.m4b.maps public API): the real one is a renderer that
// cannot be had here. It keeps what the app puts on the map and draws nothing; called members only.
package com.google.android.m4b.maps;

import com.google.android.m4b.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
