/*
 * Tracks Bluetooth ACL connects and disconnects and phone call state from system broadcasts, and
 * drives ConnectionGuard from them. A device that is not a dongle and connects while the dongle
 * profile is connected gets a ConnectionRecord holding its connect and disconnect times. When a
 * trip pauses, or a recorded device disconnects, a record whose times lie within three minutes of
 * the trip's start and end marks that device as the car's partner, and its address is saved as the
 * selected car's vin. During a call, with hands-free compatibility on and the partner connected,
 * the guard is suspended and the dongle dropped; when the call ends it is resumed.
 */
package de.daldazo.avacar.connectivity;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.telephony.TelephonyManager;

import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;

import java.util.HashMap;
import java.util.Map;

import app.core.CarProfileManager;
import app.core.DongleManager;
import app.core.AppLogger;
import app.core.VehicleTripTracker;

public class BluetoothConnectionReceiver extends BroadcastReceiver {

    public static final String logTag = BluetoothConnectionReceiver.class.getName();

    /**
     * Single shared instance; with the constructor private, getInstance is the only way in, so the
     * registration and the records map are shared by all callers.
     */
    private static BluetoothConnectionReceiver instance = new BluetoothConnectionReceiver();

    /**
     * Records keyed by device address; isDeviceActive and the writes synchronize on this map
     * object.
     */
    private Map<String, ConnectionRecord> connectionRecords = new HashMap<>();

    /**
     * Only the pause callback is overridden: each paused trip is checked against the records to
     * find the partner device.
     */
    private VehicleTripTracker.EmptyTripListener tripListener = new VehicleTripTracker.EmptyTripListener() {
        @Override
        public void onTripPaused(Trip trip) {
            registerPartnerDevice(trip);
        }
    };

    public interface DeviceDisconnectListener {

        public void onDeviceDisconnected(BluetoothDevice device);
    }

    /**
     * Optional single callback, replaced by setDisconnectListener and told about each ACL
     * disconnect after the guard handling.
     */
    private DeviceDisconnectListener listener;

    private BluetoothConnectionReceiver() {
    }

    /**
     * Unlocking is activate(false): the guard is unsuspended and the BLE scan listener reattached,
     * without refreshing the foreground notification.
     */
    private void unlockConnectionGuard() {
        AppLogger.debug(logTag, "unlock ConnectionGuard");
        // unblock ConnectionGuard
        ConnectionGuard.instance.activate(false);
    }

    /**
     * suspendAndStop(false) sets the suspended flag but does not stop the service, so the periodic
     * guard task keeps running and returns early; the dongle is then dropped if it is connected.
     */
    private void lockConnectionGuard() {
        AppLogger.debug(logTag, "lock ConnectionGuard");
        ConnectionGuard.instance.suspendAndStop(false);
        if (BluetoothDongleManager.getInstance().isConnected()) {
            AppLogger.debug(logTag, "disconnect from data plug");
            BluetoothDongleManager.getInstance().disconnect();
        }
    }

    /**
     * Handle phone state based on PHONE_STATE intents
     */
    private void handlePhoneState(final Intent intent) {
        String phoneState = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);

        // Phone idle: unlock connection guard
        if (phoneState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            handleCallIdle();
        }

        // Incoming or ongoing call: lock connection guard if hands-free compatibility applies
        if (phoneState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK) || phoneState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            handleCallActive();
        }
    }

    public static BluetoothConnectionReceiver getInstance() {
        return instance;
    }

    /**
     * Does nothing if no record matches the trip's times; otherwise it writes the matched address
     * into the selected car's vin, persists the car and reloads it, so later reads such as
     * isCurrentDeviceActive see the new address.
     */
    private void registerPartnerDevice(Trip trip) {
        if (hasMatchingDevice(trip)) {
            CarData car = CarProfileManager.getInstance().getSelectedCar();
            BluetoothDevice matchingDevice = findMatchingDevice(trip);
            String address = matchingDevice.getAddress();
            AppLogger.info(logTag, "registered to partner device - " + address);
            car.setVin(address);
            AvaCarDatabase.getInstance().getCarDataDao().update(car);
            CarProfileManager.getInstance().refreshSelectedCar();
        }
    }

    /**
     * Locks only when both the hands-free compatibility setting is on and the car's partner device
     * is connected; every other case unlocks.
     */
    private void handleCallActive() {
        if (!AppSettings.INSTANCE.getBoolean("settings_hands_free_compatiblity", false)) {
            unlockConnectionGuard();
            return;
        }

        if (!isCurrentDeviceActive()) {
            unlockConnectionGuard();
            return;
        }

        lockConnectionGuard();

    }

    private void handleCallIdle() {
        unlockConnectionGuard();
    }

    /**
     * Order matters: the dongle manager is told first if the dongle itself dropped, then the guard
     * is unlocked if the car's partner left, then the listener runs. Only after that is the record
     * closed, so the last trip is matched against a complete connect and disconnect pair.
     */
    public void handleDeviceDisconnected(BluetoothDevice device) {
        String deviceAddress = device.getAddress();
        String connectedAddress = BluetoothDongleManager.getInstance().getConnectedAddress();

        if (connectedAddress.equals(deviceAddress)) {
            DongleManager.getInstance().onConnectionClosed(false);
        }
        // Unlock the connection guard when the car's Bluetooth device disconnects
        String carBT = CarProfileManager.getInstance().getSelectedCar().getVin();

        // The stored address is compared case-insensitively; a car with no stored address never
        // unlocks here.
        if (carBT != null && carBT.equalsIgnoreCase(deviceAddress)) {
            unlockConnectionGuard();
        }

        if (listener != null) {
            listener.onDeviceDisconnected(device);
        }

        // Only devices recorded on connect are updated; dongles and devices that connected while
        // the dongle profile was down are not in the map.
        if (connectionRecords.containsKey(deviceAddress)) {
            synchronized (connectionRecords) {
                ConnectionRecord connectionRecord = connectionRecords.get(deviceAddress);
                connectionRecord.setDisconnectTime(System.currentTimeMillis());
                connectionRecords.put(deviceAddress, connectionRecord);
            }

            Trip lastTrip = AvaCarDatabase.getInstance().getTripDao().getLastTrip(CarProfileManager.getInstance().getSelectedCar());

            if (lastTrip != null) {
                registerPartnerDevice(lastTrip);
            }

        }

    }

    /**
     * Both scans go through the records in map order and stop at the first match, so
     * findMatchingDevice returns the record that hasMatchingDevice found.
     */
    public boolean hasMatchingDevice(Trip trip) {
        for (ConnectionRecord record : connectionRecords.values()) {
            if (isTripMatching(trip, record)) {
                return true;
            }
        }
        return false;
    }

    public BluetoothDevice findMatchingDevice(Trip trip) {
        for (ConnectionRecord record : connectionRecords.values()) {
            if (isTripMatching(trip, record)) {
                return record.getDevice();
            }
        }
        return null;
    }

    /**
     * A known address reuses its record, resetting its connect time to now and its disconnect time
     * to -1, so isDeviceActive reports it as connected. A new record is stored only when the
     * dongle profile is connected and the device is not a dongle. An existing record changes
     * either way, because it is the same object the map holds.
     */
    public void handleDeviceConnected(BluetoothDevice device) {
        ConnectionRecord connectionRecord = new ConnectionRecord(device);
        if (connectionRecords.containsKey(device.getAddress())) {
            connectionRecord = connectionRecords.get(device.getAddress());
        }

        synchronized (connectionRecords) {
            connectionRecord.setConnectTime(System.currentTimeMillis());

            connectionRecord.setDisconnectTime(-1);
        }
        if (BluetoothDongleManager.getInstance().isProfileConnected()) {
            // Dongle connections are not recorded
            if (!DongleDeviceManager.isDongleDevice(device)) {
                synchronized (connectionRecords) {
                    connectionRecords.put(device.getAddress(), connectionRecord);
                }
            }
        }
    }

    /**
     * Registers this one instance on the application context for three broadcasts, each with its
     * own filter, and subscribes to trip events; onReceive routes by action.
     */
    public void registerReceivers(Context context) {
        context.getApplicationContext().registerReceiver(this, new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED));
        context.getApplicationContext().registerReceiver(this, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        context.getApplicationContext().registerReceiver(this, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));

        VehicleTripTracker.getInstance().addListener(tripListener);
    }

    public void setDisconnectListener(DeviceDisconnectListener listener) {
        this.listener = listener;
    }

    /**
     * True when the address saved as the selected car's vin has an open record.
     */
    public boolean isCurrentDeviceActive() {
        return isDeviceActive(CarProfileManager.getInstance().getSelectedCar().getVin());

    }

    /**
     * Matches when the connect time is within 180000 ms (3 minutes) of the trip start and the
     * disconnect time is within 180000 ms of the trip end. Example: a trip from 1000000 to 5000000
     * and a record from 1100000 to 4900000 differ by 100000 at each end, so they match. A record
     * still open keeps a disconnect time of -1, so its end difference is the trip end plus one.
     */
    public boolean isTripMatching(Trip trip, ConnectionRecord connectionRecord) {
        final long startTimeDiff = Math.abs(trip.getStartTime() - connectionRecord.getConnectTime());

        final long endTimeDiff = Math.abs(trip.getEndTime() - connectionRecord.getDisconnectTime());

        if (startTimeDiff <= 3 * 60 * 1000 && endTimeDiff <= 3 * 60 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * Connected means a record exists, its disconnect time is negative (reset to -1 on connect)
     * and its connect time is positive.
     */
    public boolean isDeviceActive(String address) {
        synchronized (connectionRecords) {
            return connectionRecords.containsKey(address) &&

                    connectionRecords.get(address).getDisconnectTime() < 0 && connectionRecords.get(address).getConnectTime() > 0;
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        AppLogger.debug(logTag, "broadcast received: " + intent.getAction());

        switch (intent.getAction()) {
            case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                handlePhoneState(intent);
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                final BluetoothDevice dc_device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                handleDeviceDisconnected(dc_device);
                break;
            case BluetoothDevice.ACTION_ACL_CONNECTED:

                // The connect is handled 3000 ms after the broadcast, through a Handler on the
                // receiving thread's looper, so the dongle profile check in handleDeviceConnected
                // sees the state three seconds later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BluetoothDevice c_device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        handleDeviceConnected(c_device);
                    }
                }, 3000);
        }

    }
}
