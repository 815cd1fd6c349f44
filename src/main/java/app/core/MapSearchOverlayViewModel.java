package app.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * View model of the search result overlay: keeps the results shown, whether the overlay is shown
 * and the result the user picked.
 */
public final class MapSearchOverlayViewModel extends AMapOverlayViewModel<List<? extends PlaceWrapper>> {
    private final MutableLiveData<List<PlaceWrapper>> searchResults = new MutableLiveData<>();
    private final MutableLiveData<VisibilityState> visibilityState = new MutableLiveData<>();
    private final MutableLiveData<PlaceWrapper> selectedResult = new MutableLiveData<>();

    public LiveData<List<PlaceWrapper>> getSearchResults() {
        return searchResults;
    }

    public LiveData<VisibilityState> getVisibilityState() {
        return visibilityState;
    }

    /**
     * The result picked last; the map screen shows it.
     */
    public LiveData<PlaceWrapper> getSelectedResult() {
        return selectedResult;
    }

    public void selectSearchResult(PlaceWrapper result) {
        selectedResult.setValue(result);
    }

    @Override
    public void updateWith(List<? extends PlaceWrapper> content) {
        if (content != null) {
            searchResults.setValue(new ArrayList<PlaceWrapper>(content));
        }
        visibilityState.setValue(VisibilityState.SHOWN);
    }

    public enum VisibilityState {
        SHOWN,
        NOT_SHOWN
    }
}
