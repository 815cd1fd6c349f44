/*
 * Answers questions about Bluetooth dongles and keeps the saved cars in step with the adapter's
 * bonded devices. Saved cars come from the database's dongle DAO, and each car's display name is
 * compared with a device address, ignoring case. removeUnpairedCars deletes saved cars that match
 * no bonded device, except cars whose names carry a test prefix read by reflection. Dongles are
 * recognized by their advertised name alone.
 */
package de.daldazo.avacar.connectivity;

import android.bluetooth.BluetoothDevice;

import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.model.car.CarPreferences;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Class for helper methods to work with bluetooth
 */
public class DongleDeviceManager {

    /**
     * A null device is never a known car.
     */
    public static boolean isKnownCar(BluetoothDevice device) {
        if (device == null)
            return false;
        return isKnownCarAddress(device.getAddress());
    }

    /**
     * Queries the database on every call and returns true at the first car whose display name
     * equals the address ignoring case, so aa:bb matches AA:BB.
     */
    public static boolean isKnownCarAddress(String address) {
        // find all saved cars
        List<CarPreferences> cars = AvaCarDatabase.getInstance().getDongleDao().getAll();
        for (CarPreferences car : cars) {
            if (car.getDisplayName().equalsIgnoreCase(address))
                return true;
        }
        return false;
    }

    public static void removeUnpairedCars() {
        // Returns before touching the database while Bluetooth is off, so no car is removed then.
        if (!BluetoothDongleManager.getInstance().isBluetoothEnabled())
            return;

        List<CarPreferences> cars = AvaCarDatabase.getInstance().getDongleDao().getAll();
        Set<BluetoothDevice> bondedBluetoothDevices = BluetoothDongleManager.getInstance().getBluetoothAdapter().getBondedDevices();

        String TEST_DONGLE_PREFIX;
        try {
            TEST_DONGLE_PREFIX = ((String) Class.forName("de.daldazo.avacar.test.util.TestUtil")
                    .getField("TEST_DONGLE_PREFIX")
                    .get(null));
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
            // Without the test class or field the prefix stays empty, which turns off the test
            // exemption below.
            TEST_DONGLE_PREFIX = "";
            e.printStackTrace();
        }

        List<CarPreferences> unpairedCars = new LinkedList<>();
        for (CarPreferences car : cars) {
            // A car starts as found when a non-empty test prefix begins its display name, so such
            // cars are kept without a bonded match.
            boolean found = !TEST_DONGLE_PREFIX.isEmpty() && car.getDisplayName().startsWith(TEST_DONGLE_PREFIX);
            for (BluetoothDevice device : bondedBluetoothDevices) {
                if (device.getAddress().equalsIgnoreCase(car.getDisplayName())) {
                    found = true;
                    break;
                }
            }
            if (!found)
                unpairedCars.add(car);
        }

        // Deletion runs only after every car has been checked.
        for (CarPreferences car : unpairedCars) {
            AvaCarDatabase.getInstance().getDongleDao().delete(car);
        }
    }

    public static boolean isDongleDevice(BluetoothDevice device) {
        if (device == null)
            return false;
        return isDongleName(device.getName());
    }

    public static boolean isDongleName(String name) {
        // Null and empty names are rejected; for example DP_2_1X matches and DP_1_0 does not.
        return name != null && !name.isEmpty() && (name.startsWith("DP_2_0") || name.startsWith("DP_2_1"));
    }

}
