/*
 * Shows one stored vehicle profile, looked up by the id in its launch intent: photo, display name
 * and plate, a delete button and a services switch. onCreate sets up the toolbar and then binds
 * everything in loadVehicle. Turning the switch on hands over to CarProfileManager's reactivation
 * dialog. Turning it off, or confirming the info dialog, marks the vehicle not ready, writes it to
 * the database and refreshes the selected car.
 */
package de.daldazo.avacar.ui.vehicle_management;

import app.core.ConfirmDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.BaseVehicleActivity;

import app.core.CarHelper;
import app.core.CarProfileManager;

public class VehicleProfileDetailActivity extends BaseVehicleActivity implements CompoundButton.OnCheckedChangeListener {

    private CarData vehicle;

    /**
     * Passes the vehicle's id under the key that loadVehicle reads first; FLAG_ACTIVITY_CLEAR_TOP
     * removes any activities above an existing instance of this screen in the task.
     */
    public static void start4(Context context, CarData vehicle) {
        Intent i = new Intent(context, VehicleProfileDetailActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("DETAIL_VEHICLE_ID", vehicle.getId());
        context.startActivity(i);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The callback puts the switch back to off. The listener is detached around setChecked
            // so the revert does not re-enter this method and run the deactivation branch.
            CarProfileManager.getInstance().showReactivationDialog(this, vehicle, dialog -> {
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(false);
                buttonView.setOnCheckedChangeListener(this);
            });
        } else {
            // Deactivation stores Long.MIN_VALUE under a per-vehicle key, then persists the
            // not-ready flag before the selected car is refreshed.
            String key = vehicle.getId() + "_SERVICES_CARD_SHOWN_FIRST_TIMSTAMP";
            AppSettings.INSTANCE.setLong(key, Long.MIN_VALUE);
            vehicle.setReady(false);
            AvaCarDatabase.getInstance().getCarDataDao().update(vehicle);
            CarProfileManager.getInstance().refreshSelectedCar();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vehicle_profile_detail);

        setupToolbar();
        loadVehicle();
    }

    /**
     * Confirming runs the same steps as switching services off and also notifies observers of a
     * path built from the vehicle id and 0. Cancelling calls onCancelListener, which loadVehicle
     * passes as null.
     */
    private void showDeactivateServicesDialog(CarData vehicle, DialogInterface.OnCancelListener onCancelListener){
        new ConfirmDialog(this)
                .setTitle(R.string.settings_service)
                .setMessage(R.string.deactivate_services_disclaimer)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    String key = vehicle.getId() + "_SERVICES_CARD_SHOWN_FIRST_TIMSTAMP";
                    AppSettings.INSTANCE.setLong(key, Long.MIN_VALUE);
                    vehicle.setReady(false);
                    AvaCarDatabase.getInstance().getCarDataDao().update(vehicle);
                    CarProfileManager.getInstance().refreshSelectedCar();
                    AvaCarDatabase.getInstance().getCarDataDao().notifyObservers("vehicleautomaticServiceLeadOil/" + vehicle.getId() + "/" + 0);
                })
                .setOnCancelListener(onCancelListener)
                .show();
    }

    private void loadVehicle() {
        // Yields -1 when the extra is absent. If no row matches, the method returns before binding
        // any views or attaching the switch listener. The bottom navigation's vehicle detail
        // destination hands the id over as its argument "VehicleID".
        long vehicleId = getIntent().getLongExtra("DETAIL_VEHICLE_ID", getIntent().getLongExtra("VehicleID", -1));
        vehicle = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(vehicleId);
        if(vehicle == null){
            return;
        }

        CarHelper.bindCarPhoto(this, vehicle, findViewById(R.id.my_volkswagen_photo));

        // name
        TextView nameView = findViewById(R.id.vehicle_detail_name_value);
        nameView.setText(vehicle.getDisplayNameOrDefault());

        // plate
        TextView plateView = findViewById(R.id.vehicle_detail_plate_value);
        plateView.setText(vehicle.getLicencePlate());

        Button deleteProfile = findViewById(R.id.vehicle_detail_delete_profile_btn);
        // The currently selected car cannot be deleted from here, so its delete button is hidden.
        if (vehicle.equals(CarProfileManager.getInstance().getSelectedCar())) {
            deleteProfile.setVisibility(View.GONE);
        }
        // info icon
        ImageView deactivateServicesInfoBtn = findViewById(R.id.vehicle_detail_info_disclaimer);
        deactivateServicesInfoBtn.setOnClickListener(v -> showDeactivateServicesDialog(vehicle, null));

        // delete button
        deleteProfile.setOnClickListener(v -> new ConfirmDialog(VehicleProfileDetailActivity.this)
                .setTitle(R.string.info)
                .setMessage(R.string.delete_single_profile_text)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // Deletes the row and closes this screen, which no longer has a vehicle to
                    // show.
                    AvaCarDatabase.getInstance().getCarDataDao().delete(vehicle);
                    finish();
                })
                .setNegativeButton(R.string.no, null)
                .show());

        // services switch
        SwitchCompat servicesSwitch = findViewById(R.id.vehicle_detail_services_switch);
        // The initial state is set before the listener is attached, so binding a ready or
        // not-ready vehicle does not itself trigger onCheckedChanged.
        servicesSwitch.setChecked(vehicle.isReady());
        servicesSwitch.setOnCheckedChangeListener(this);
    }

    private void setupToolbar() {
        LinearLayout colorTool = findViewById(R.id.tool_bar_layout);
        Toolbar toolbar = colorTool.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
