/*
 * Holds the car's last parking place and the overlay's shown state as LiveData for observers. The
 * constructors and updateWith all go through setParking, so both values change together and only
 * for a non-null place. The title text is derived from the held place's address when asked.
 */
package app.core;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarLocation;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * View model of the parking overlay: keeps the parking place shown and whether the overlay is shown.
 */
public final class ParkingOverlayViewModel extends AMapOverlayViewModel<CarLocation> {
    private final MutableLiveData<CarLocation> parking = new MutableLiveData<>();
    private final MutableLiveData<ParkingState> state = new MutableLiveData<>();

    public ParkingOverlayViewModel(CarLocation initialParking) {
        setParking(initialParking);
    }

    /**
     * Bit 1 of mask means the parking argument was left out: mask 1 with any parking starts empty,
     * while mask 0 passes the given parking on.
     */
    public ParkingOverlayViewModel(CarLocation parking, int mask, DefaultConstructorMarker $constructor_marker) {
        this((mask & 1) != 0 ? null : parking);
    }

    public ParkingOverlayViewModel() {
        // Mask 1 makes the no-argument form start with no place, so state stays unset until a
        // first place arrives.
        this(null, 1, null);
    }

    private void setParking(CarLocation parking) {
        // A null place leaves both the place and the state as they were.
        if (parking != null) {
            this.parking.setValue(parking);
            state.setValue(ParkingState.SHOWN);
        }
    }

    public LiveData<CarLocation> getParking() {
        return parking;
    }

    public LiveData<ParkingState> getState() {
        return state;
    }

    /**
     * The parking place's address, or the not-loaded text while it has none.
     */
    public String getTitleText(Context context) {
        CarLocation current = parking.getValue();
        String address = current != null ? current.formatAddress(false) : null;
        // A missing place, a null address and an empty address all yield the not-loaded text.
        if (address == null || address.length() == 0) {
            return context.getString(R.string.address_not_loaded);
        }
        return address;
    }

    public String getSubTitleText(Context context) {
        return context.getString(R.string.last_parking);
    }

    @Override
    public void updateWith(CarLocation content) {
        setParking(content);
    }

    public enum ParkingState {
        SHOWN,
        NOT_SHOWN
    }
}
