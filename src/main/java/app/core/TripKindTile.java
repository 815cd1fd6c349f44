package app.core;

import android.app.Activity;

import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.ui.trips.provalues.TripValue;

/**
 * Tile of the trip type; a tap on the shown type lets the user pick another type for the trip (the
 * tile's own click listener is replaced by the tile grid).
 */
public class TripKindTile extends DurationTile {

    public TripKindTile(Activity activity, Trip trip, TripValue kind) {
        super(activity, trip, kind);
        getView().getTextView().setOnClickListener(v -> TripKindDialog.show(activity, trip, t -> update()));
    }
}
