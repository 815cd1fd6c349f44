package app.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * View model of the place (POI) overlay: keeps the shown place and whether the overlay shows it.
 */
public final class POIWidgetViewModel extends AMapOverlayViewModel<MapPlace> {
    private final MutableLiveData<MapPlace> mapPlace = new MutableLiveData<>();
    private final MutableLiveData<PlaceState> placeState = new MutableLiveData<>();

    public LiveData<MapPlace> getMapPlace() {
        return mapPlace;
    }

    public LiveData<PlaceState> getPlaceState() {
        return placeState;
    }

    /**
     * The place is set before the state, so an observer of the state reads the new place.
     */
    @Override
    public void updateWith(MapPlace content) {
        mapPlace.setValue(content);
        placeState.setValue(content != null ? PlaceState.PLACE_SHOWN : PlaceState.NOT_SHOWN);
    }

    public enum PlaceState {
        PLACE_SHOWN,
        NOT_SHOWN
    }
}
