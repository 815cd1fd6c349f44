package app.core;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the refuel list and the refuel detail of one activity: the detail sets the flag when
 * a stop was created by hand or moved to another date, so the list reloads all stops instead of
 * refreshing the edited one.
 */
public class RefuelViewModel extends ViewModel {
    private final MutableLiveData<Boolean> reloadRequired = new MutableLiveData<>();

    public MutableLiveData<Boolean> getReloadRequired() {
        return reloadRequired;
    }
}
