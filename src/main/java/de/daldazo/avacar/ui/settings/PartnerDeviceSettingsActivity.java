/*
 * Lets the user pick a stored vehicle and assign it one of the phone's bonded Bluetooth devices. A
 * horizontal chooser swaps a freshly loaded copy of the chosen vehicle into the device adapter,
 * together with a device list from BluetoothHelper built for that vehicle. A device tap passes the
 * device's address to setVin on selectedVehicle. Both listeners share selectedVehicle, and
 * onResume re-reads it.
 */
package de.daldazo.avacar.ui.settings;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.connectivity.bluetooth.BluetoothHelper;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.BaseVehicleActivity;

import java.util.List;

import app.core.ListViewUtils;
import app.core.CarProfileManager;
import app.core.CarImageAdapter;
import app.core.DongleListAdapter;

public class PartnerDeviceSettingsActivity extends BaseVehicleActivity {
    /**
     * Package-private. It is assigned after the chooser listener is created, which is safe because
     * that listener only runs on a tap, after onCreate returns.
     */
    DongleListAdapter deviceAdapter;
    private CarData selectedVehicle;
    private RecyclerView vehicleChooser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_device_settings);
        Toolbar toolbar = (Toolbar) ((LinearLayout) findViewById(R.id.tool_bar_layout)).findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was set as the action bar on
        // the previous line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.selectedVehicle = CarProfileManager.getInstance().getSelectedCar();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.vehicleChooser = (RecyclerView) findViewById(R.id.vehicle_chooser);
        this.vehicleChooser.setLayoutManager(layoutManager);
        final CarImageAdapter carAdapter = new CarImageAdapter(getBaseContext());
        carAdapter.setOnItemClickListener((position, view) -> {
            PartnerDeviceSettingsActivity.this.selectedVehicle = carAdapter.getCar(position);
            // The chooser's car is replaced by the stored copy looked up by id, so the adapter and
            // later device taps work on database state.
            PartnerDeviceSettingsActivity.this.selectedVehicle = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(PartnerDeviceSettingsActivity.this.selectedVehicle.getId());
            PartnerDeviceSettingsActivity.this.deviceAdapter.setCar(PartnerDeviceSettingsActivity.this.selectedVehicle);
            PartnerDeviceSettingsActivity.this.deviceAdapter.setDevices(BluetoothHelper.getBondedDevicesPreferring(PartnerDeviceSettingsActivity.this.selectedVehicle));
            PartnerDeviceSettingsActivity.this.deviceAdapter.notifyDataSetChanged();
        });
        this.vehicleChooser.setAdapter(carAdapter);
        // With zero or one stored vehicle there is nothing to switch between, so the chooser is
        // hidden.
        if (AvaCarDatabase.getInstance().getCarDataDao().getCount() <= 1) {
            this.vehicleChooser.setVisibility(View.GONE);
        }
        ListView deviceListView = (ListView) findViewById(R.id.partnerDeviceList);
        // The initial list is built for the car that was selected when the screen opened.
        List<BluetoothDevice> pairedBtDevices = BluetoothHelper.getBondedDevicesPreferring(this.selectedVehicle);
        this.deviceAdapter = new DongleListAdapter(this, pairedBtDevices);
        this.deviceAdapter.setListener(device -> {
            String macAddress = device.getAddress();
            // selecting the already assigned device clears the assignment
            if (macAddress.equals(this.selectedVehicle.getVin())) {
                // The empty string is then passed to setVin, so tapping the same device twice
                // alternates between assigning it and clearing it.
                macAddress = "";
            }
            this.selectedVehicle.setVin(macAddress);
            AvaCarDatabase.getInstance().getCarDataDao().deleteVehicle(this.selectedVehicle);
            // After the change, the app-wide selected car is refreshed and the adapter is handed
            // the updated vehicle.
            CarProfileManager.getInstance().refreshSelectedCar();
            this.deviceAdapter.setCar(this.selectedVehicle);
        });
        deviceListView.setAdapter(this.deviceAdapter);
        ListViewUtils.adjustHeight(deviceListView);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        // The scroll is posted so it runs after the height adjustment is laid
        // out.
        scrollView.postDelayed(() -> {
            scrollView.fullScroll(View.FOCUS_UP);
        }, 1L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded by id so that changes made on other screens are seen; this relies on onCreate
        // having already set selectedVehicle, and it keeps whichever vehicle the chooser last
        // picked.
        this.selectedVehicle = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(this.selectedVehicle.getId());
    }
}
