/*
 * A trip tile showing fuel or energy cost. When no value is given it shows "-" and an info icon
 * that opens a dialog explaining the missing figure. The dialog wording depends on whether the car
 * profile is online-capable and on whether the trip used any energy.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.ui.trips.provalues.TripValue;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage;

public class TripFuelCostRow extends DurationTile {

    public TripFuelCostRow(Activity activity, Trip trip, TripValue k	) {
        super(activity, trip, k);
    }

    /**
     * Picks the message by whether the trip recorded energy use above zero.
     */
    private void fillFuelCostDialog(AlertDialog.Builder builder) {
        builder.setTitle(R.string.trip_fuel_cost);
        builder.setMessage(trip.getEnergyUsed() > 0.0 ? R.string.fuel_cost_info_1 : R.string.fuel_cost_info_2);
    }

    private void fillEnergyPriceDialog(AlertDialog.Builder builder) {
        builder.setTitle(R.string.electric_vehicle_energy_price);
        builder.setMessage(trip.getEnergyUsed() > 0.0 ? R.string.electric_vehicle_fuel_cost_info_1 : R.string.electric_vehicle_fuel_cost_info_2);
    }

    @Override
    public void setValue(String text) {
        LayoutViewTextInfoImage infoImageView = getInfoImage();
        if (text != null) {
            super.setValue(text);
            infoImageView.setMiniiconVisibility(View.GONE);
        } else {
            super.setValue("-");
            infoImageView.setMiniiconVisibility(View.VISIBLE);
            // The dialog is built and shown on the UI thread. Online-capable profiles get the
            // electric energy-price wording, and the others get the fuel-cost wording.
            infoImageView.setMiniiconClickListener(v -> activity.runOnUiThread(() -> {
                ConfirmDialog dialog = new ConfirmDialog(activity);
                if (CarProfileManager.getInstance().isOnlineCapable()) {
                    fillEnergyPriceDialog(dialog);
                } else {
                    fillFuelCostDialog(dialog);
                }
                dialog.setPositiveButton(R.string.OK, (d, which) -> d.dismiss());
                dialog.show();
            }));
        }
    }

}
