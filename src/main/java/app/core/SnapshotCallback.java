package app.core;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.m4b.maps.GoogleMap;

import de.daldazo.avacar.ui.views.ReplaceableMapView;

/**
 * Puts the map's snapshot in place of the live map; a tap on the image calls the given listener.
 */
public class SnapshotCallback implements GoogleMap.SnapshotReadyCallback {
    private final ReplaceableMapView view;
    private final View.OnClickListener listener;

    public SnapshotCallback(ReplaceableMapView view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onSnapshotReady(Bitmap snapshot) {
        view.replaceWithImage(snapshot, listener);
    }
}
