package app.core;

import android.app.Activity;

import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.ui.trips.provalues.TripValue;

/**
 * Tile of the trip type; a tap lets the user pick another type for the trip.
 */
public class TripKindTile extends DurationTile {

    public TripKindTile(Activity activity, Trip trip, TripValue kind) {
        super(activity, trip, kind);
        getView().setOnClickListener(v -> TripKindDialog.show(activity, trip, t -> update()));
    }
}
