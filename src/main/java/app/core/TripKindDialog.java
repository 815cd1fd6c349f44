/*
 * Shows a single-choice dialog of all trip types with the trip's current type checked; a pick sets
 * the type, saves the trip through AddressDao, closes the dialog, then notifies the optional
 * callback.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.Trip;

/**
 * Lets the user pick the type of a trip (private, business, to work) and stores the choice.
 */
public final class TripKindDialog {

    public interface Callback {
        void onTypeChanged(Trip trip);
    }

    private TripKindDialog() {
    }

    public static void show(final Activity activity, final Trip trip, final Callback callback) {
        final Trip.TripType[] types = Trip.TripType.values();
        String[] labels = new String[types.length];
        // Stays -1 when the trip's type matches no entry, for example null, so nothing starts
        // checked.
        int checked = -1;
        for (int i = 0; i < types.length; i++) {
            labels[i] = types[i].getDisplayName(activity);
            if (types[i] == trip.getType()) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.trip_type)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    trip.setType(types[which]);
                    // Saving comes before the callback, so the callback sees the stored type.
                    AddressDao.getInstance().update(trip);
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onTypeChanged(trip);
                    }
                })
                .show();
    }
}
