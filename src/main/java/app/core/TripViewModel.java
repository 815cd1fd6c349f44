package app.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.daldazo.avacar.model.car.Trip;

/**
 * The trip picked in the trip list, shared with the detail screen of the same activity; null
 * for a trip that is being created by hand.
 */
public class TripViewModel extends ViewModel {
    private final MutableLiveData<Trip> selectedTrip = new MutableLiveData<>();

    public void selectTrip(Trip trip) {
        selectedTrip.setValue(trip);
    }

    public LiveData<Trip> getSelectedTrip() {
        return selectedTrip;
    }
}
