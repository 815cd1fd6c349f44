package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cz.skodaauto.connectlite.R;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import app.core.TripRouteMapper;

/**
 * Map view that can be replaced by a placeholder image.
 */
public class SmoothDrivingMapView extends ReplaceableMapView {

    private PropertyChangeSupport propertyChangeSupport;


    /**
     * Default constructor.
     *
     * @param context Context.
     * @param attrs   AttributeSet.
     */
    public SmoothDrivingMapView(Context context, AttributeSet attrs) {
        // The support object is created lazily in addPropertyChangeListener, so until a listener
        // is registered it stays null and visibility changes fire no event.
        super(context, attrs);
    }

    /**
     * Shows a placeholder while waiting for the roads to be snapped.
     *
     * @param context Context.
     */
    public void showPlaceholder(Context context) {
        if (imageView != null) {
            // The map is made INVISIBLE rather than GONE, so it keeps its layout space while the
            // placeholder covers it.
            Bitmap bitmap = TripRouteMapper.createErrorBitmap(context, context.getResources().getString(R.string.wating_for_roads_to_snap));
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (mapView != null) {
            mapView.setVisibility(View.INVISIBLE);
        }
        if (propertyChangeSupport != null) {
            // PropertyChangeSupport only fires when old and new differ, so passing true to false
            // always notifies, whatever the map's previous state.
            propertyChangeSupport.firePropertyChange("SMOOTH_DRIVING_MAP_EVENT_visibleMap", true, false);
        }
        // Every visibility change hides the progress bar, so callers must show it again afterwards
        // if they still need it.
        setProgressVisible(false);
    }

    /**
     * @return true if the mapview is visible.
     */
    public boolean isMapVisible() {
        return mapView != null && mapView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the given bitmap instead of the map.
     *
     * @param bitmap            Bitmap to show.
     * @param destroyMapOnError if true, the map view is removed and destroyed.
     */
    public void setPlaceholderBitmap(Bitmap bitmap, boolean destroyMapOnError) {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (mapView != null) {
            mapView.setVisibility(View.GONE);

            // Removes the map from the hierarchy and then runs its pause, low-memory and destroy
            // callbacks. Clearing the field makes every later method skip the map, so showMap
            // cannot bring it back and isMapVisible stays false.
            if (destroyMapOnError) {
                removeView(mapView);
                mapView.onPause();
                mapView.onLowMemory();
                mapView.onDestroy();
                mapView = null;
            }
        }
        if (propertyChangeSupport != null) {
            propertyChangeSupport.firePropertyChange("SMOOTH_DRIVING_MAP_EVENT_visibleMap", true, false);
        }
        setProgressVisible(false);
    }

    /**
     * Registers a listener for changes of the map visibility.
     *
     * @param propertyChangeListener listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        if (propertyChangeSupport == null) {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);

    }

    /**
     * Hides the placeholder and shows the map.
     */
    public void showMap() {
        if (imageView != null) {
            imageView.setVisibility(View.INVISIBLE);
        }
        // If the map is already visible, old and new are both true and no event fires. After the
        // map has been destroyed no event fires either, since the map stays hidden.
        boolean wasMapShown = false;
        if (mapView != null) {
            wasMapShown = mapView.getVisibility() == View.VISIBLE;
            mapView.setVisibility(View.VISIBLE);
        }

        if (propertyChangeSupport != null) {
            propertyChangeSupport.firePropertyChange("SMOOTH_DRIVING_MAP_EVENT_visibleMap", wasMapShown, isMapVisible());
        }
        setProgressVisible(false);
    }

    /**
     * Set the visibility of this Maps progress bar.
     *
     * @param visible if the progress bar should be visible
     */
    public void setProgressVisible(boolean visible) {
        // The layout must contain R.id.map_progress; otherwise findViewById returns null and this
        // line throws.
        findViewById(R.id.map_progress).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
