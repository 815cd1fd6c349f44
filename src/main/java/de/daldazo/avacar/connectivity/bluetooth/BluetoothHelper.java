/*
 * Static Bluetooth helpers: one lists bonded devices without dongles, with a preferred car's
 * device moved to the front, and one reports whether the default adapter exists and is on.
 */
package de.daldazo.avacar.connectivity.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import de.daldazo.avacar.model.car.CarData;

import java.util.ArrayList;
import java.util.List;

public class BluetoothHelper {
    /**
     * Dongles are devices whose name starts with DP_2_0_; the preferred device is found by
     * comparing each address with preferredDevice.getVin(), so preferredDevice must not be null
     * when any device is bonded. Example: bonded [A, D, P] with dongle D and preferred P gives [P,
     * A]; if P is itself a dongle it is removed and then put back at index 0.
     */
    public static List<BluetoothDevice> getBondedDevicesPreferring(CarData preferredDevice) {
        // Uses the dongle manager's adapter, while isBluetoothEnabled uses the default adapter.
        BluetoothAdapter bluetoothAdapter = BluetoothDongleManager.getInstance().getBluetoothAdapter();
        if (bluetoothAdapter == null) {
            return new ArrayList<BluetoothDevice>();
        }

        List<BluetoothDevice> bondedDevices = new ArrayList<BluetoothDevice>(bluetoothAdapter.getBondedDevices());
        List<BluetoothDevice> dongles = new ArrayList<>();
        BluetoothDevice preferredBluetoothDevice = null;

        for (BluetoothDevice device : bondedDevices) {
            if (device.getAddress().equals(preferredDevice.getVin())) {
                preferredBluetoothDevice = device;
            }
            if (device.getName() != null && device.getName().startsWith("DP_2_0_")) {
                dongles.add(device);
            }
        }
        bondedDevices.removeAll(dongles);


        if (preferredBluetoothDevice != null) {

            bondedDevices.remove(preferredBluetoothDevice);
            bondedDevices.add(0, preferredBluetoothDevice);
        }
        return bondedDevices;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            // Device doesn't support Bluetooth
            return false;
        } else if (!bluetoothAdapter.isEnabled()) {
            // Bluetooth is disabled
            return false;
        } else {
            // Bluetooth is enabled, continue...
            return true;
        }
    }
}
