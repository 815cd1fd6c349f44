/*
 * Tracks one classic Bluetooth discovery run and the bonding it triggers, leaving the reaction to
 * each event to subclasses. After register, onReceive maps each broadcast to a handler: discovery
 * start clears all sets, found devices are recorded and unbonded dongles get a bond request, and
 * bond changes are counted as bonded or unbonded. Adapter state changes and discovery end go to
 * the abstract hooks. startConnection waits until every requested bond has settled, then connects
 * to one discovered address through DongleManager, or resets DongleManager when nothing was found.
 */
package de.daldazo.avacar.connectivity.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import de.daldazo.avacar.connectivity.DongleDeviceManager;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.HashSet;
import java.util.Set;

import app.core.DongleManager;
import app.core.AppLogger;

public abstract class BluetoothDiscoveryReceiver extends BroadcastReceiver {
    private static final String TAG = BluetoothDiscoveryReceiver.class.getSimpleName();
    /**
     * Devices this receiver asked to bond; together with bondedDevices and unbondedDevices it
     * drives allDevicesProcessed. All three sets are cleared when a discovery starts.
     */
    private Set<BluetoothDevice> bondingDevices = new HashSet<>();
    private Set<BluetoothDevice> bondedDevices = new HashSet<>();
    private Set<BluetoothDevice> unbondedDevices = new HashSet<>();

    /**
     * MAC addresses seen since the last discovery start, in no defined order;
     * getDiscoveredAddresses returns this same set, so callers see later additions.
     */
    private Set<String> discoveredAddresses = new HashSet<>();

    public Set<String> getDiscoveredAddresses() {
        return discoveredAddresses;
    }

    /**
     * A single unregisterReceiver call removes all five filter registrations made in register.
     */
    public void unregister(Activity ctx) {
        ctx.unregisterReceiver(this);
    }
    /**
     * Subclasses override this to also receive non-dongle devices through onCandidateDevice;
     * BleScanCallback checks it before reporting them.
     */
    public boolean acceptsAnyDevice() {
        return false;
    }

    public void register(Activity ctx) {
        ctx.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        ctx.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        ctx.registerReceiver(this, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        ctx.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        ctx.registerReceiver(this, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
    }

    protected void onDeviceFound(BluetoothDevice device) {
        this.discoveredAddresses.add(device.getAddress());

        // bond devices
        if (device.getBondState() == BluetoothDevice.BOND_NONE && DongleDeviceManager.isDongleDevice(device)) {
            AppLogger.debug(TAG, "Found Device (Potential dongle) is not bonded: " + device.getAddress() + " name: " + device.getName());
            // A refused bond is not added to bondingDevices, so it does not hold up
            // allDevicesProcessed.
            if (device.createBond()) {
                AppLogger.debug(TAG, "Initiated bond");
                bondingDevices.add(device);
            } else {
                AppLogger.debug(TAG, "Bonding not possible");
            }
        }
        AppLogger.debug(TAG, "Added device " + device.getName() + " to available devices.");
    }

    public void startConnection(String manualPin) {
        // While bonds are still pending the call does nothing, so it has to be repeated after
        // later bond changes.
        if (allDevicesProcessed()) {
            Set<String> deviceMacsToConnect = getDiscoveredAddresses();
            // The first element of a HashSet iterator is used, so with several discovered devices
            // which one gets connected is not defined.
            if (deviceMacsToConnect.size() > 0) {
                if (manualPin != null && manualPin.length() != 0) {
                    AppLogger.debug(TAG, "Discovery and Bonding ready try to use manual pin");
                    DongleManager.getInstance().connectWithPin(deviceMacsToConnect.iterator().next(), manualPin);
                } else {
                    AppLogger.debug(TAG, "Discovery and Bonding ready try to connect using Database only");
                    DongleManager.getInstance().connectAutomatically(deviceMacsToConnect.iterator().next());
                }
            } else {
                DongleManager.getInstance().resetState();
            }
        }
    }

    public boolean allDevicesProcessed() {
        // Each settled bond, successful or not, counts once. Example: two bonds requested and one
        // bonded gives 1 >= 2, false; after the other fails, 1 + 1 >= 2, true. With no bond
        // requested it is 0 >= 0, true. Bond changes of devices not requested here are counted
        // too.
        return bondedDevices.size() + unbondedDevices.size() >= bondingDevices.size();
    }

    protected abstract void onDiscoveryStarted();
    protected abstract void onBondStateChanged(BluetoothDevice device);
    public abstract void onCandidateDevice(BluetoothDevice device);
    protected abstract void onBluetoothEnabled();
    protected abstract void onBluetoothDisabled();
    protected abstract void connect();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Actions are first mapped to numbers; any other action keeps -1 and matches no case
        // below.
        int val = -1;
        switch (action) {
            case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                val = 0;
                break;
            case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                val = 1;
                break;
            case BluetoothDevice.ACTION_FOUND:
                val = 2;
                break;
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                val = 3;
                break;
            case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                val = 4;
                break;
        }

        switch (val) {
            case 0: // BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                AppLogger.debug(TAG, "BluetoothAdapter.ACTION_DISCOVERY_STARTED, clear devices");
                this.discoveredAddresses.clear();
                bondingDevices.clear();
                bondedDevices.clear();
                unbondedDevices.clear();
                onDiscoveryStarted();
                break;

            case 1: // BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                AppLogger.debug(TAG,"Start connection, found devices: " + discoveredAddresses.size());
                connect();
                break;

            case 2: // BluetoothDevice.ACTION_FOUND:
                // Found events are ignored while the adapter is off or missing.
                if (!BluetoothHelper.isBluetoothEnabled()) {
                    return;
                }

                BluetoothDevice eventDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                AppLogger.debug(TAG, "BluetoothAdapter.ACTION_FOUND " + eventDevice.getAddress() + " name: " + eventDevice.getName());

                onDeviceFound(eventDevice);

                // check if device is already known, if so connect right away
                if (AvaCarDatabase.getInstance().getDongleDao().findByVin(eventDevice.getAddress()) != null) {
                    AppLogger.debug(TAG, "Bluetooth discovery aborted as found device is known dongle");
                    connect();
                }
                break;

            case 3: // BluetoothAdapter.ACTION_STATE_CHANGED:
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // Any state except STATE_ON, including the turning-on and turning-off states or a
                // missing extra (-1), goes to onBluetoothDisabled.
                if (state == BluetoothAdapter.STATE_ON) {
                    AppLogger.debug(TAG, "BluetoothAdapter.ACTION_STATE_CHANGED turned on ");
                    onBluetoothEnabled();
                } else {
                    AppLogger.debug(TAG, "BluetoothAdapter.ACTION_STATE_CHANGED turned off ");
                    onBluetoothDisabled();
                }
                break;

            case 4: // BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                AppLogger.debug(TAG, "BluetoothAdapter.ACTION_BOND_STATE_CHANGED");
                if (!BluetoothHelper.isBluetoothEnabled()) {
                    return;
                }

                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // BOND_BONDING is only logged; the sets change only for the final states bonded
                // and none.
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        AppLogger.debug(TAG, device.getName() + " is pairing");
                        break;

                    case BluetoothDevice.BOND_BONDED:
                        AppLogger.debug(TAG, device.getName() + " bonded!");
                        bondedDevices.add(device);
                        break;

                    case BluetoothDevice.BOND_NONE:
                        AppLogger.debug(TAG, device.getName() + " bond canceled, remove from the list");
                        unbondedDevices.add(device);
                        break;

                }
                // Called for every bond state after the sets are updated, so allDevicesProcessed
                // already reflects this event.
                onBondStateChanged(device);
        }

    }
}
