/*
 * Lists all stored vehicle profiles with the selected car first and supports deleting other
 * profiles in a selection mode. loadProfiles builds a fresh ProfileAdapter from the database on
 * create, on every resume and after a deletion. A tap opens the profile's detail screen. A long
 * press marks the row's position, switches the adapter into selection mode and shows a delete menu
 * item, whose confirmation deletes every marked profile. Back leaves selection mode before it
 * leaves the screen.
 */
package de.daldazo.avacar.ui.vehicle_management;

import app.core.ConfirmDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.BaseVehicleActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.DialogHelper;
import app.core.FingerprintManager;
import app.core.AppLogger;
import app.core.ProfileAdapter;
import app.core.CarProfileManager;

public class VehicleProfileOverviewActivity extends BaseVehicleActivity implements ProfileAdapter.ProfileAdapterListener {
    private static String TAG = VehicleProfileOverviewActivity.class.getSimpleName();

    private ProfileAdapter profileAdapter;
    private MenuItem deleteMenuItem;

    /**
     * The selected car always sits at position 0, ahead of the other stored profiles.
     */
    private List<CarData> prependCurrentVehicle(List<CarData> vehicles){
        // For example, with selected car id 2 and stored ids 1, 2, 3, the result is 2, 1, 3; the
        // match is dropped by id so the selected car appears only once.
        List<CarData> carsList = new ArrayList<>();
        carsList.add(CarProfileManager.getInstance().getSelectedCar());
        for (CarData car : vehicles) {
            if (car.getId() != carsList.get(0).getId()) {
                carsList.add(car);
            }
        }
        return carsList;
    }

    private void setupToolbar() {
        LinearLayout colorTool = findViewById(R.id.tool_bar_layout);
        Toolbar toolbar = colorTool.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void loadProfiles() {
        ListView profileList = findViewById(R.id.manageProfileList);
        // The list is rebuilt from the database each time instead of the old adapter being
        // updated.
        List<CarData> cardsList = prependCurrentVehicle(AvaCarDatabase.getInstance().getCarDataDao().getAllVehicles());
        profileAdapter = new ProfileAdapter(this, R.layout.row_profile, cardsList, this);
        profileList.setAdapter(profileAdapter);
        profileList.setOnItemClickListener(new ProfileClickListener());
        profileList.setOnItemLongClickListener(new ProfileLongClickListener());
    }

    @Override
    public void onClose() {
        finish();
    }

    private class ProfileClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CarData car = profileAdapter.getItem(position);
            AppLogger.log(TAG, car.getDisplayNameOrDefault());
            VehicleProfileDetailActivity.start4(VehicleProfileOverviewActivity.this, car);
        }
    }

    private class ProfileLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            CarData car = profileAdapter.getItem(position);
            AppLogger.log(TAG, car.getDisplayNameOrDefault());
            // When isDifferentCar returns false, the press only logs and marks nothing.
            if (CarProfileManager.getInstance().isDifferentCar(car)) {
                // The menu item is fetched lazily from getDeleteMenuItem and cached.
                if (deleteMenuItem == null) {
                    deleteMenuItem = getDeleteMenuItem();
                }
                deleteMenuItem.setVisible(true);
                profileAdapter.getSelectedPositions().add(position);
                profileAdapter.setSelectionMode(true);
                profileAdapter.notifyDataSetChanged();
                // The click listener is set again on each long press and replaces the previous
                // one. It reads the selection at click time, so it covers every position marked so
                // far.
                deleteMenuItem.setOnMenuItemClickListener(item -> {

                    String alertTitle = null;
                    String alertContent = null;
                    if(profileAdapter.getSelectedPositions().size() == 1){
                        alertTitle = getResources().getString(R.string.delete_single_profile);
                        alertContent = getResources().getString(R.string.delete_single_profile_text);
                    }else if(profileAdapter.getSelectedPositions().size() > 1){
                        alertTitle = getResources().getString(R.string.delete_profiles);
                        alertContent = getResources().getString(R.string.delete_profiles_text);
                    }
                    // With no marked positions neither title is set, so the no-profiles dialog is
                    // shown instead of a confirmation.
                    if(alertTitle == null){
                        DialogHelper.showSimpleDialog(VehicleProfileOverviewActivity.this, R.string.delete_no_profiles_text, R.string.delete_no_profiles);
                    }else {
                        new ConfirmDialog(VehicleProfileOverviewActivity.this)
                                .setTitle(alertTitle)
                                .setMessage(alertContent)
                                .setPositiveButton(R.string.OK, (dialog, which) -> {
                                    // Positions are resolved against the adapter's current list,
                                    // which stays unchanged until loadProfiles runs after the
                                    // loop. Each deleted car's model name is also passed to
                                    // FingerprintManager.resetVehicle.
                                    for(Integer selectedCar : profileAdapter.getSelectedPositions()){
                                        CarData car1 = profileAdapter.getItem(selectedCar);
                                        AvaCarDatabase.getInstance().getCarDataDao().delete(car1);
                                        FingerprintManager.INSTANCE.resetVehicle(car1.getModelName());
                                        deleteMenuItem.setVisible(false);
                                    }
                                    loadProfiles();
                                })
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    }
                    return true;
                });
            } else {
                AppLogger.log(TAG, "vehicle is not changed");
            }
            // Returning true consumes the long press so the ordinary item click does not also open
            // the detail screen.
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // While selecting, back hides the delete item and redraws the rows without selection mode
        // instead of closing the screen.
        if (profileAdapter.isSelectionMode()) {
            if (deleteMenuItem == null) {
                deleteMenuItem = getDeleteMenuItem();
            }
            deleteMenuItem.setVisible(false);
            profileAdapter.setSelectionMode(false);
            profileAdapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vehicle_profile_overview);

        setupToolbar();
        loadProfiles();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here shows changes made in the detail screen, such as a deleted or deactivated
        // profile, on return; on first start the list is therefore built both in onCreate and
        // here.
        loadProfiles();
        trackScreen("ManageProfileScreen");
    }
}
