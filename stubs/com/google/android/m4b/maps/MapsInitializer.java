// Stand-in for the maps library (com.google.android.m4b.maps public API): the real one is a renderer that
// cannot be had here. It keeps what the app puts on the map and draws nothing; called members only.
package com.google.android.m4b.maps;

import android.content.Context;

public final class MapsInitializer {
    private static boolean initialized;

    private MapsInitializer() {
    }

    /** Returns 0 (success), as the library does once it can render. */
    public static synchronized int initialize(Context context) {
        initialized = true;
        return 0;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
