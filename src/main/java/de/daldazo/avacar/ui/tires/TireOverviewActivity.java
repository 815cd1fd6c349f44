/*
 * Shows the selected car's tires as a list and lets the user choose which tire type is active, add
 * at most one tire per type, and delete tires through a long-press selection mode and a delete
 * menu item. Every read and write goes through the AvaCarDatabase DAOs for the car returned by
 * CarProfileManager. updateTireList rebuilds the adapter after each change and in onResume, so the
 * list always reflects the database. The active type is the car's getListener value. Changing it
 * is refused while the trip state's running flag is set. onBackPressed leaves selection mode
 * before it leaves the screen.
 */
package de.daldazo.avacar.ui.tires;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.model.car.Tire.TireType;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.BaseVehicleActivity;

import java.util.List;

import app.core.CarProfileManager;
import app.core.ConfirmDialog;
import app.core.DeviceInfoProvider;
import app.core.DialogHelper;
import app.core.AppLogger;
import de.daldazo.avacar.ui.tires.adapter.TireListAdapter;

public class TireOverviewActivity extends BaseVehicleActivity implements MenuItem.OnMenuItemClickListener{

    private static final String logTag5 = TireOverviewActivity.class.getSimpleName();

    /**
     * Stays null until a non-empty list is loaded, and is replaced by a new instance on each
     * non-empty reload, so any selection is tied to the current adapter only.
     */
    private TireListAdapter tireAdapter;
    private ListView tiresListView;
    private View noTiresView;
    /**
     * Fetched lazily from getDeleteMenuItem on the first long press and reused afterwards.
     */
    private MenuItem deleteMenuItem;

    /**
     * Matches by localized display name, not by enum, and scans only the selected car's tires, so
     * a type counts as present if that car has it.
     */
    private boolean hasTireOfType(String type) {
        boolean res = false;
        // Re-queries the database on every call, and showAddTireDialog calls this once per tire
        // type.
        List<Tire> mileageList = AvaCarDatabase.getInstance().getTireDao().getTiresForCar(CarProfileManager.getInstance().getSelectedCar());
        for (Tire tire : mileageList) {
            // The loop does not stop at a match, so the result is true if any of the car's tires
            // has the type.
            if (getString(tire.getTireType().getNameResId()).equals(type)) {
                res = true;
            }
        }
        return res;
    }

    /**
     * Sets the car's active type only when it differs from the current one. On success it clears
     * the archived and online flags and persists the car. Unlike the row-click path, it does not
     * call appendTireKeys.
     */
    private void onStateChanged2(TireType newState) {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        if (car.getListener() != newState) {
            // While a trip is running, the change is refused with a toast and nothing is saved.
            if (DeviceInfoProvider.getTripState().getRunningFlag().get()) {
                DialogHelper.showToast(R.string.tires_not_changing_during_trip);
            } else {
                car.setListener(newState);
                car.setArchived(false);
                car.setOnline(false);
                AvaCarDatabase.getInstance().getCarDataDao().update(car);
            }
        }
    }

    private void updateTireList(final List<Tire> tireListAdapter, TireType car_id) {
        AppLogger.debug(logTag5, "updateAdapter");
        // A null or empty list shows the placeholder instead. The list is made INVISIBLE, which
        // keeps its layout space, rather than GONE.
        if (tireListAdapter == null || tireListAdapter.isEmpty()) {
            AppLogger.debug(logTag5, "no tires to display");
            tiresListView.setVisibility(View.INVISIBLE);
            noTiresView.setVisibility(View.VISIBLE);
        } else {
            AppLogger.debug(logTag5, "setting adapter");
            tiresListView.setVisibility(View.VISIBLE);
            // The adapter receives the active type so that it can mark the matching row.
            tireAdapter = new TireListAdapter(this, tireListAdapter, car_id);
            tiresListView.setAdapter(tireAdapter);
            // A long press enters selection mode, toggles the pressed row and reveals the delete
            // item. The activity is registered as the item's click listener only here, so
            // onMenuItemClick can only run after a long press has created an adapter.
            tiresListView.setOnItemLongClickListener((parent, view, position, id) -> {
                if (deleteMenuItem == null) {
                    deleteMenuItem = getDeleteMenuItem();
                }
                deleteMenuItem.setVisible(true);
                tireAdapter.toggleSelection(position);
                tireAdapter.setSelectionMode(true);
                deleteMenuItem.setOnMenuItemClickListener(this);
                // Returning true consumes the long press.
                return true;
            });
            noTiresView.setVisibility(View.GONE);
        }
    }

    private void showFirstVisitDialog() {
        // The dialog repeats on every onCreate until OK is tapped, because only the OK button sets
        // the flag.
        if (!AppSettings.INSTANCE.isEnabled("tires_visited")) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitle(R.string.title_section_tires);
            dialog.setMessage(getString(R.string.tires_not_chosen));
            dialog.setPositiveButton(getString(R.string.OK), (dialogInterface, which) -> AppSettings.INSTANCE.setFlag("tires_visited", true));
            dialog.show();
        }
    }

    private void setupHeader() {
        ImageView imageView = findViewById(R.id.iv_header_logo);
        TextView header = findViewById(R.id.tv_header_headline);
        TextView subheader = findViewById(R.id.tv_header_subheadline);
        imageView.setImageResource(R.drawable.myvw_tyres);
        header.setText(getString(R.string.title_section_tires));
        subheader.setText(R.string.tires_subtitle);
    }

    private void showAddTireDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(R.string.tires_chose_type);
        // Offers only the types the selected car has no tire of yet, so each type can be added once.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_list_text_view);
        // For example, if the car already has a tire of one type, only the remaining types are
        // listed. The list is built synchronously, before the dialog is shown.
        TireType[] values = TireType.values();
        for (TireType value : values) {
            String type = getString(value.getNameResId());
            if (!hasTireOfType(type)) {
                adapter.add(type);
            }
        }
        dialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addTireType(adapter.getItem(which));
            }

            // Maps the chosen localized name back to its enum by comparing display names and uses
            // the first match. It saves the car with archived cleared, inserts a tire with zero
            // mileage, and then re-reads the car's tires.
            private void addTireType(String type) {
                // create a tire entry of the chosen type
                CarData car = CarProfileManager.getInstance().getSelectedCar();
                TireType[] values = TireType.values();
                for (TireType value : values) {
                    if (!getString(value.getNameResId()).equals(type)) {
                        continue;
                    }
                    Tire tire = new Tire();
                    tire.setTireType(value);
                    tire.setMileage(0.0);
                    tire.setVehicleId(car.getId());
                    car.setArchived(false);
                    AvaCarDatabase.getInstance().getCarDataDao().update(car);
                    AvaCarDatabase.getInstance().getTireDao().insert(tire);
                    List<Tire> mileageList = AvaCarDatabase.getInstance().getTireDao().getTiresForCar(car);
                    // When the new tire is the car's only one, its type becomes the active type.
                    // onStateChanged2 can still refuse this during a trip.
                    if (mileageList.size() == 1) {
                        onStateChanged2(value);
                    }
                    // Reads the selected car again so that the list marks the active type just
                    // set, if any.
                    updateTireList(mileageList, CarProfileManager.getInstance().getSelectedCar().getListener());
                    return;
                }
            }
        });
        // An empty adapter means every type already exists. The list dialog is then replaced by an
        // information dialog, and the list dialog is never shown.
        if (adapter.isEmpty()) {
            // all tire types already exist
            dialog = new ConfirmDialog(this);
            dialog.setTitle(getString(R.string.information));
            dialog.setMessage(getString(R.string.tires_all_exist));
            dialog.setCancelable(true);
            dialog.setPositiveButton(getString(R.string.OK), null);
        } else {
            dialog.setNegativeButton(getString(R.string.cancel), null);
        }
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Pressing back during selection clears the selection and hides the delete item instead of
        // closing the screen. deleteMenuItem is set here because selection mode is only entered
        // through a long press, which assigns it.
        if (tireAdapter != null && tireAdapter.isSelectionMode()) {
            deleteMenuItem.setVisible(false);
            tireAdapter.clearSelection();
            tireAdapter.setSelectionMode(false);
            tireAdapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_overview);
        LinearLayout toolbarLayout = findViewById(R.id.tool_bar_layout);
        Toolbar toolbar = toolbarLayout.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // The home button is shown as up navigation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        noTiresView = findViewById(R.id.noTiresChosenLayout);
        tiresListView = findViewById(R.id.list_view_tires);
        Button addTiresButton = findViewById(R.id.tireOverviewAddTiresButton);
        setupHeader();

        // Tapping a row makes its type the car's active type, unless a trip is running. Tapping
        // the row that is already active changes nothing. The adapter is notified on every tap so
        // that the row marking redraws.
        tiresListView.setOnItemClickListener((parent, view, position, id) -> {
            TireType tireType = tireAdapter.getItem(position).getTireType();
            CarData car = CarProfileManager.getInstance().getSelectedCar();
            if (car.getListener() != tireType) {
                if (DeviceInfoProvider.getTripState().getRunningFlag().get()) {
                    DialogHelper.showToast(R.string.tires_not_changing_during_trip);
                } else {
                    car.setListener(tireType);
                    car.setArchived(false);
                    car.setOnline(false);
                    AvaCarDatabase.getInstance().getCarDataDao().update(car);
                    // This path also calls appendTireKeys on the car after saving it, which
                    // onStateChanged2 does not do.
                    AvaCarDatabase.getInstance().getTireDao().appendTireKeys(car);
                }
            }
            tireAdapter.notifyDataSetChanged();
        });

        addTiresButton.setOnClickListener(v -> showAddTireDialog());
        // Called on each onCreate, including recreation of the activity.
        showFirstVisitDialog();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The title stays null when nothing is selected, and that case shows a hint dialog instead
        // of a confirmation.
        String title = null;
        String message = null;
        // For example, one selected tire uses the single-item texts, while three use the plural
        // texts.
        if (tireAdapter.getSelectedCount() == 1) {
            title = getResources().getString(R.string.delete_single_profile);
            message = getResources().getString(R.string.delete_single_profile_text);
        } else if (tireAdapter.getSelectedCount() > 1) {
            title = getResources().getString(R.string.delete_profiles);
            message = getResources().getString(R.string.delete_profiles_text);
        }

        if (title == null) {
            DialogHelper.showSimpleDialog(this, R.string.tires_delete_no_selection_text, R.string.tires_delete_no_selection);
        } else {
            // show confirm dialog
            new ConfirmDialog(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.OK, (dialog, which) -> {
                        CarData car = CarProfileManager.getInstance().getSelectedCar();
                        for (Tire delTire : tireAdapter.getSelectedItems()) {
                            // Deleting the tire whose type is active clears the car's active type
                            // and saves the car before that tire is removed.
                            if (delTire != null && car != null && delTire.getTireType().equals(car.getListener())) {
                                car.setListener(null);
                                AvaCarDatabase.getInstance().getCarDataDao().update(car);
                            }
                            AvaCarDatabase.getInstance().getTireDao().delete(delTire);
                        }
                        // Leaves selection mode. The reload below then builds a fresh adapter, so
                        // no selection carries over.
                        deleteMenuItem.setVisible(false);
                        tireAdapter.setSelectionMode(false);
                        if (car != null) {
                            // Reloads only the selected car's tires, as the add path does.
                            updateTireList(AvaCarDatabase.getInstance().getTireDao().getTiresForCar(car), car.getListener());
                        }
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    })
                    .show();
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        // Reloads on every resume, so changes saved while another screen was open are shown.
        updateTireList(AvaCarDatabase.getInstance().getTireDao().getTiresForCar(car), car.getListener());
        // Keeps the delete item's visibility in line with the current adapter's selection mode
        // after the reload.
        if (getDeleteMenuItem() != null && tireAdapter != null) {
            getDeleteMenuItem().setVisible(tireAdapter.isSelectionMode());
        }
    }
}
