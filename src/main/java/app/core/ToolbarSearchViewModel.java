package app.core;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * State of the search field in the toolbar: the cancel button hides the field (and empties it),
 * the close button inside the field only empties it. The query itself stays in the field, where
 * the screens read it.
 */
public class ToolbarSearchViewModel implements SearchView.OnQueryTextListener {

    public enum SearchVisibility {
        VISIBLE,
        HIDDEN,
        CLEAR
    }

    private final MutableLiveData<SearchVisibility> searchVisibility = new MutableLiveData<>();

    public LiveData<SearchVisibility> getSearchVisibility() {
        return searchVisibility;
    }

    public void onCancelClick() {
        searchVisibility.setValue(SearchVisibility.HIDDEN);
    }

    public void onCloseClick() {
        searchVisibility.setValue(SearchVisibility.CLEAR);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
