/*
 * Keeps a single process-wide Bluetooth link to a dongle and runs the LE scans that find it.
 * connect and connectToAddress resolve a bonded device, open an RFCOMM socket on a worker thread
 * with up to three fallbacks, expose its streams and then hand over to DongleManager. disconnect
 * tears all of that down and resets update state. startScan and stopScan drive a callback-based LE
 * scan, and on Android 8 and later a parallel PendingIntent scan delivers its matches to
 * PassiveBeaconReceiver. As a BroadcastReceiver, the same object reacts to adapter state
 * broadcasts by restarting scans and notifying listeners.
 */
package de.daldazo.avacar.connectivity.bluetooth;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelUuid;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.BluetoothConnectionReceiver;
import de.daldazo.avacar.connectivity.ConnectionGuard;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.model.car.CarPreferences;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core.ForcedUpdateConfig;
import app.core.DongleDao;
import app.core.DongleManager;
import app.core.AppLogger;

/**
 * Caller threads and the connect worker share these fields. disconnect and the worker both lock on
 * this object, so a disconnect waits until a running connect attempt has left its synchronized
 * block.
 */
public class BluetoothDongleManager extends BroadcastReceiver
{
    private static final String             TAG               = BluetoothDongleManager.class.getSimpleName();
    /**
     * Service record UUID used by both UUID-based socket attempts in tryConnect; the reflective
     * fallback passes no UUID.
     */
    private static final UUID               sppUuid           = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Created when the class loads, so the constructor runs exactly once and needs AvaCarApp and
     * the database to be ready by then.
     */
    private static final BluetoothDongleManager INSTANCE          = new BluetoothDongleManager();

    /**
     * Set by the connect worker thread and cleared by disconnect; isConnected and
     * getConnectedAddress read it first.
     */
    private BluetoothSocket                              bluetoothSocket;
    private BluetoothLeScanner                           bluetoothLeScanner;
    /**
     * This field holds SCAN_MODE_LOW_LATENCY settings; startScan picks it when its flag is true.
     */
    private ScanSettings                                 verySlowScanSettings;
    private ScanSettings                                 slowScanSettings;

    private List<ConnectionProblemListener> connectionProblemListeners;

    private List<AdapterStateListener>                   adapterStateListeners;

    /**
     * Target of connectToLastDevice: loaded from the newest stored car at construction and
     * replaced by each successful connect; stays null if that car is not bonded.
     */
    private BluetoothDevice                              lastDevice;

    private BluetoothDevice                              connectedDevice   = null;

    private InputStream                                  inputStream       = null;
    private OutputStream                                 outputStream      = null;

    /**
     * Tracks only the callback-based scan, not the PendingIntent beacon scan.
     */
    private boolean                                      scanning          = false;

    /**
     * Counts consecutive failed socket attempts; reset to zero only when tryConnect succeeds.
     */
    private int                                          failedConnectAttempts = 0;

    private BluetoothAdapter                             bluetoothAdapter;
    /**
     * Built only in the constructor, so cars stored after that are not covered for this instance's
     * lifetime.
     */
    private List<ScanFilter>                             scanFilters;

    private BluetoothDongleManager()
    {
        BluetoothManager bluetoothManager = (BluetoothManager) AvaCarApp.getInstance()
                .getApplicationContext()
                .getSystemService(
                        Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        scanFilters = createScanFilters();

        // One builder yields both settings: it is built after low power is set, then switched to
        // low latency and built again. The report delay of 0 carries into both, so results arrive
        // one at a time.
        ScanSettings.Builder scanSettingsBuilder = new ScanSettings.Builder();
        // Set scan mode
        scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
        // Set report delay
        scanSettingsBuilder.setReportDelay(0);
        slowScanSettings = scanSettingsBuilder.build();

        scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        verySlowScanSettings = scanSettingsBuilder.build();

        // The stored display name is used as a device address and matched against bonded devices.
        CarPreferences latest = AvaCarDatabase.getInstance().getDongleDao().getLatest();
        if(latest != null)
        {
            lastDevice = findBondedDevice(latest.getDisplayName());
        }

        connectionProblemListeners = new LinkedList<>();
        adapterStateListeners = new ArrayList<>();
    }

    public static BluetoothDongleManager getInstance()
    {
        return INSTANCE;
    }

    public boolean isAdapterAvailable()
    {
        return bluetoothAdapter != null;
    }

    public BluetoothDevice getConnectedDevice()
    {
        return connectedDevice;
    }

    public boolean isScanning()
    {
        return scanning;
    }

    public BluetoothAdapter getBluetoothAdapter()
    {
        return bluetoothAdapter;
    }

    public OutputStream getOutputStream()
    {
        return outputStream;
    }

    public InputStream getInputStream()
    {
        return inputStream;
    }

    /**
     * True if the A2DP or headset profile is connected to any device; this says nothing about the
     * RFCOMM socket.
     */
    public boolean isProfileConnected()
    {
        return bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile
                .STATE_CONNECTED ||
                bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile
                        .STATE_CONNECTED;
    }


    /**
     * Linear search with a case-insensitive address match. Returns null when there is no adapter
     * or no match, which makes connect return false.
     */
    private BluetoothDevice findBondedDevice(String address)
    {
        BluetoothDevice result = null;

        if(bluetoothAdapter != null)
        {
            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();

            for(BluetoothDevice bondedDevice : bondedDevices)
            {
                if(bondedDevice.getAddress().equalsIgnoreCase(address))
                {
                    result = bondedDevice;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * With lastDevice null this only runs the pre-Android 8 disconnect inside connect; any result
     * is discarded.
     */
    public void connectToLastDevice()
    {
        connect(lastDevice);
    }


    /**
     * contains uses equals, so adding the same listener twice keeps one entry.
     */
    public void addConnectionProblemListener(ConnectionProblemListener listener)
    {
        if(!connectionProblemListeners.contains(listener))
        {
            connectionProblemListeners.add(listener);
        }
    }

    public void removeConnectionProblemListener(ConnectionProblemListener listener)
    {
        connectionProblemListeners.remove(listener);
    }


    /**
     * Returns true only if tryConnect opened both the socket and its streams. Before Android 8 any
     * earlier link is torn down first; from 8 on, an existing socket stays until tryConnect
     * replaces bluetoothSocket.
     */
    public boolean connect(BluetoothDevice deviceToConnect)
    {
        // So we get rid of earlier connections.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            disconnect();
        }
        /*
         * IF we pass null or a device where we cannot establish a connection, it
         * doesnt matter here
         */
        boolean isConnected = false;
        if(deviceToConnect != null)
        {
            isConnected = tryConnect(deviceToConnect);
            if(isConnected)
            {
                // tryConnect has already set connectedDevice. lastDevice is updated so that
                // connectToLastDevice targets this device next time.
                connectedDevice = deviceToConnect;
                lastDevice = deviceToConnect;

                // Only the flag is cleared here; stopScan is not called.
                scanning = false;
                AppLogger.debug(TAG, "Successfully connected to: " + deviceToConnect
                        .getName()
                        + "\t\tstart handling connection");
                // Runs after tryConnect has stored the streams, so they are available by then.
                DongleManager.getInstance().connectToDongle();
            }
            else
            {
                AppLogger.debug(TAG, "could not tryToConnect to: " + deviceToConnect.getName());
                // Closes any half-open socket and streams, and also runs DongleManager.disconnect2
                // and resetDataProcessing.
                disconnect();
            }
        }

        return isConnected;
    }

    /**
     * The comparison is case-sensitive, unlike findBondedDevice. For example, a connected address
     * 00:11:22:33:44:AA and a stored 00:11:22:33:44:aa give false here, though findBondedDevice
     * would match them.
     */
    public boolean isConnectedTo(CarPreferences carPreferences)
    {
        return connectedDevice != null
                &&
                carPreferences != null
                &&
                connectedDevice.getAddress().equals(carPreferences.getDisplayName());
    }



    public boolean connectToAddress(String address)
    {
        BluetoothDevice deviceToConnect = findBondedDevice(address);

        return connect(deviceToConnect);
    }

    /**
     * Prefers the socket's remote device and falls back to connectedDevice; returns an empty
     * string, not null, when neither is set.
     */
    public String getConnectedAddress()
    {
        String result = "";

        if(bluetoothSocket != null)
        {
            result = bluetoothSocket.getRemoteDevice().getAddress();
        }
        else if(connectedDevice != null)
        {
            result = connectedDevice.getAddress();
        }
        return result;
    }

    /**
     * Runs the blocking connect on a new thread and waits at most 3 seconds on the latch; the
     * result is whatever connected[0] holds when the wait ends. Three ways are tried in order:
     * insecure RFCOMM by UUID, secure RFCOMM by UUID, then createRfcommSocket with argument 2. If
     * the adapter is off at the first attempt, nothing counts down, so the caller waits the full 3
     * seconds and gets false.
     */
    private boolean tryConnect(final BluetoothDevice device)
    {
        boolean isConnected = true;

        if(!isBluetoothEnabled())
        {
            isConnected = false;
            AppLogger.debug(TAG, "BluetoothAdapter State is not ON");
        }
        else
        {
            if(device != null)
            {
                // A one-element array lets the lambda report success, since captured locals must
                // be effectively final.
                final CountDownLatch latch = new CountDownLatch(1);
                final boolean[] connected = new boolean[1];
                new Thread(() -> {
                    // Locks the same monitor as disconnect, so a concurrent disconnect cannot
                    // close the socket mid-connect. The disconnect call inside this worker
                    // reenters the lock.
                    synchronized(BluetoothDongleManager.this)
                    {
                        try
                        {
                            AppLogger.debug(TAG, "trying to tryToConnect with bluetooth..... create socket....");
                            if(isBluetoothEnabled())
                            {
                                bluetoothSocket = device
                                        .createInsecureRfcommSocketToServiceRecord(
                                                sppUuid);
                                // connect blocks until it succeeds or throws; an exception moves
                                // on to the secure attempt in the catch.
                                bluetoothSocket.connect();
                                connected[0] = true;
                                latch.countDown();
                            }
                            else
                            {
                                AppLogger.debug(TAG, "BluetoothAdapter State is not ON");
                            }

                        }
                        catch(Exception e)
                        {
                            // Closes the failed socket before its field is replaced.
                            closeSocketQuietly();
                            try
                            {
                                if(isBluetoothEnabled())
                                {
                                    bluetoothSocket = device
                                            .createRfcommSocketToServiceRecord(sppUuid);
                                    bluetoothSocket.connect();
                                    connected[0] = true;
                                    latch.countDown();
                                }
                                else
                                {
                                    AppLogger.debug(TAG, "BluetoothAdapter State is not ON");
                                }
                            }
                            catch(Exception e1)
                            {
                                try
                                {
                                    closeSocketQuietly();
                                    // Cleared before the reflective call, so a failure there
                                    // leaves no socket reference for disconnect.
                                    bluetoothSocket = null;
                                    Class<?> clazz = device.getClass();
                                    Class<?>[] paramTypes = new Class<?>[]{Integer.TYPE};

                                    // getMethod finds only public methods and setAccessible then
                                    // permits the invoke; the single int argument passed is 2.
                                    Method m = clazz
                                            .getMethod("createRfcommSocket", paramTypes);
                                    m.setAccessible(true);
                                    Object[] params = new Object[]{2};

                                    bluetoothSocket = (BluetoothSocket) m
                                            .invoke(device, params);

                                    if(isBluetoothEnabled())
                                    {
                                        bluetoothSocket.connect();
                                        connected[0] = true;
                                        latch.countDown();
                                    }
                                    else
                                    {
                                        AppLogger.debug(TAG, "BluetoothAdapter State is not ON");
                                    }
                                }
                                catch(Exception reflectionError)
                                {
                                    String logString = String.format(
                                            "Attempt establishing bluetooth connection to %S failed with exception %S",
                                            device.getAddress(), reflectionError.toString());

                                    AppLogger.error(TAG, logString);
                                    // Runs under the reentrant lock, closing streams and socket
                                    // and calling DongleManager.disconnect2.
                                    disconnect();
                                }
                                finally
                                {
                                    // Runs on every exit of the last path, success or failure, so
                                    // a complete failure releases the caller before the 3-second
                                    // timeout. A further countDown on a latch already at zero has
                                    // no effect.
                                    latch.countDown();
                                }
                            }
                        }
                    }
                }).start();
                try
                {
                    // The boolean from await is not checked. A timeout falls through to read
                    // connected[0], and the worker thread is not stopped.
                    latch.await(3, TimeUnit.SECONDS);
                }
                catch(InterruptedException e)
                {
                    AppLogger.logException(e);
                    // Restores the interrupt flag so callers further up can see it.
                    Thread.currentThread().interrupt();
                }

                isConnected = connected[0];

                if(isConnected)
                {
                    failedConnectAttempts = 0;

                    try
                    {
                        // The streams come from the socket the worker stored. If opening them
                        // fails, the whole link is torn down and false is returned.
                        inputStream = bluetoothSocket.getInputStream();
                        outputStream = bluetoothSocket.getOutputStream();
                        connectedDevice = device;

                    }
                    catch(Exception e)
                    {
                        String logString = String.format("Opening I/O Streams failed with exception %S", e.toString());
                        AppLogger.errorWithException(TAG, logString, e);
                        isConnected = false;
                        disconnect();
                    }
                }
                else
                {
                    // Example: nine failed calls only count. The tenth calls
                    // notifyConnectionProblem, and since the counter is not reset there, the
                    // eleventh and later failures notify again until a connect succeeds.
                    failedConnectAttempts++;
                    if(failedConnectAttempts >= 10)
                    {
                        notifyConnectionProblem();
                    }
                }
            }
            else
            {
                isConnected = false;
                AppLogger.debug(TAG, "No Bluetooth device");
            }
        }

        return isConnected;
    }

    private void notifyConnectionProblem()
    {
        for(ConnectionProblemListener connectionProblemListener : connectionProblemListeners)
        {
            connectionProblemListener.onConnectionProblem();
        }

        // Also records the problem in AppSettings under this key, whether or not any listener is
        // registered.
        AppSettings.INSTANCE.setFlag("connection_problem_notification", true);
    }

    public boolean isBluetoothEnabled()
    {
        // False when there is no adapter, so callers need not null-check bluetoothAdapter first.
        return isAdapterAvailable() && bluetoothAdapter.isEnabled();
    }

    /**
     * Reports the socket state only, not whether streams were opened.
     */
    public boolean isConnected()
    {
        return bluetoothSocket != null && bluetoothSocket.isConnected();
    }

    /**
     * Used between connection attempts; unlike disconnect, it leaves the field set and touches
     * neither the streams nor DongleManager.
     */
    private void closeSocketQuietly()
    {
        if(bluetoothSocket != null)
        {
            try
            {
                bluetoothSocket.close();
            }
            catch(IOException e)
            {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Each close is null-checked, so this may be called when nothing is connected. It always ends
     * by calling DongleManager.disconnect2 and resetDataProcessing.
     */
    public synchronized void disconnect()
    {
        if(isConnected())
        {
            AppLogger.debug(TAG, "disconnectWithDongle called");
        }
        if(outputStream != null)
        {
            try
            {
                outputStream.close();
                outputStream = null;
            }
            catch(IOException e)
            {
                AppLogger.error(TAG, e.toString());
            }
        }
        if(inputStream != null)
        {
            try
            {
                inputStream.close();
                inputStream = null;
            }
            catch(IOException e)
            {
                AppLogger.error(TAG, e.toString());
            }
        }
        if(bluetoothSocket != null)
        {
            try
            {
                bluetoothSocket.close();
                bluetoothSocket = null;
            }
            catch(IOException e)
            {
                AppLogger.logException(e);
            }
        }

        // The streams are nulled again because a failing close skips the assignment inside its
        // try.
        connectedDevice = null;
        inputStream = null;
        outputStream = null;

        // On Android 8 and later, ConnectionGuard is stopped unless BluetoothConnectionReceiver
        // reports the current device as active; on older versions it is left running.
        if(!BluetoothConnectionReceiver.getInstance()
                .isCurrentDeviceActive() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            if(AvaCarApp.getInstance()
                    .isServiceRunning(ConnectionGuard.class))
            {
                Intent serviceIntent = new Intent(AvaCarApp.getInstance(), ConnectionGuard.class);
                AvaCarApp.getInstance()
                        .stopService(serviceIntent);
            }
            // stopService is issued even when isServiceRunning reported false.
            AvaCarApp.getInstance()
                    .stopService(new Intent(AvaCarApp.getInstance(), ConnectionGuard.class));
        }

        DongleManager.getInstance()
                .disconnect2();
        resetDataProcessing();
    }

    /**
     * Resets ForcedUpdateConfig, then shows the forced-update notification if the reset state asks
     * for one.
     */
    private void resetDataProcessing()
    {
        ForcedUpdateConfig.reset();
        if(ForcedUpdateConfig.needsNotification())
        {
            AvaCarNotifier.getInstance()
                    .showForcedUpdateNotification();
        }

    }

    /**
     * On Android 8 and later the beacon PendingIntent scan restarts on every call. The callback
     * scan starts only while the flag is false, so repeated calls don't register BleScanCallback
     * twice. Returns true when Bluetooth is on and the flag is set, including when a scan was
     * already running.
     */
    public boolean startScan(boolean firstInstalation)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            AppLogger.debug(TAG, "as it is android >= 8 device, also start beacon detection");
            restartBeaconScan(AvaCarApp.getInstance()
                    .getApplicationContext());
        }

        if(bluetoothAdapter != null && bluetoothLeScanner == null)
        {
            bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        }

        boolean bluetoothEnabled = isBluetoothEnabled();
        if(bluetoothEnabled)
        {
            if(scanning == false)
            {
                ScanSettings settings = firstInstalation ?
                        verySlowScanSettings :
                        slowScanSettings;

                bluetoothLeScanner.startScan(scanFilters,
                        settings,
                        BleScanCallback.getInstance());

                scanning = true;
                String s = firstInstalation ? "Foreground" : "Background";
                AppLogger.debug(TAG, s + " scan started...");
            }
        }
        else
        {
            // Cleared so that the first call after Bluetooth comes back starts a fresh scan.
            scanning = false;
            AppLogger.debug(TAG, "BT not avilable scan not started");
        }

        return bluetoothEnabled && scanning;
    }

    /**
     * The flag is cleared only when Bluetooth is on; with the adapter off the flag keeps its
     * value, though the log still reports a stop.
     */
    public void stopScan()
    {
        if(isAdapterAvailable())
        {
            if(bluetoothLeScanner == null)
            {
                bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            }
            if(isBluetoothEnabled())
            {
                bluetoothLeScanner.stopScan(BleScanCallback.getInstance());
                scanning = false;
            }
        }
        AppLogger.debug(TAG, "Scan stopped...");
    }


    /**
     * Stops any scan tied to the same PendingIntent before starting again, so repeated calls don't
     * stack scans; a failing stop is logged and ignored. Always uses the low-power settings.
     */
    private void restartBeaconScan(Context context)
    {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isBluetoothEnabled())
        {
            if(bluetoothLeScanner == null)
            {
                bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            }

            PendingIntent pendingIntent = createScanPendingIntent(context);

            try
            {
                bluetoothLeScanner.stopScan(pendingIntent);
            }
            catch(Exception e)
            {
                AppLogger.error(TAG, e.getMessage());
            }

            bluetoothLeScanner.startScan(scanFilters,
                    slowScanSettings,
                    pendingIntent);

            AppLogger.debug(TAG, "start of beacon background scan succeeded");
        }
    }


    /**
     * Uses the same target class, extra and request code on each call, so Android treats the
     * results as one PendingIntent and the stop in restartBeaconScan matches the earlier start.
     * FLAG_UPDATE_CURRENT keeps that intent and takes the latest extras.
     */
    private PendingIntent createScanPendingIntent(Context context)
    {
        Intent scanIntent = new Intent(context, PassiveBeaconReceiver.class);
        scanIntent.putExtra("o-scan", true);
        return PendingIntent.getBroadcast(AvaCarApp.getInstance()
                .getApplicationContext(), 6662, scanIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void addAdapterStateListener(AdapterStateListener adapterStateListener)
    {
        if(!adapterStateListeners.contains(adapterStateListener))
        {
            adapterStateListeners.add(adapterStateListener);
        }
    }

    /**
     * The first filter matches the service UUID alone. Each stored car adds a filter with that
     * UUID, limited to its display name used as an address. Example: two stored cars give a list
     * of size 3. Android reports a result that matches any one of the filters.
     */
    private List<ScanFilter> createScanFilters()
    {
        List<ScanFilter> scanFilters = new ArrayList<>();

        ScanFilter.Builder builder = new ScanFilter.Builder();
        builder.setServiceUuid(new ParcelUuid(UUID.fromString("732DB477-BFD6-4694-9378-86C246F35DEF")));

        ScanFilter beaconScanFilter = builder.build();
        scanFilters.add(beaconScanFilter);

        List<CarPreferences> carPreferencesList = DongleDao.getInstance()
                .getAll();

        for(CarPreferences carPreferencese : carPreferencesList)
        {
            builder = new ScanFilter.Builder();
            builder.setServiceUuid(new ParcelUuid(UUID.fromString("732DB477-BFD6-4694-9378-86C246F35DEF")));
            builder.setDeviceAddress(carPreferencese.getDisplayName());
            ScanFilter scanFilterForSpecialAddress = builder.build();
            scanFilters.add(scanFilterForSpecialAddress);
        }

        AppLogger.debug(TAG, "scan filter created. size: " + scanFilters.size());
        return scanFilters;
    }



    /**
     * Reacts only to adapter state changes. While the adapter is turning on, isEnabled still
     * reports false, so startScan there only clears the flag and the beacon restart does nothing.
     * The STATE_ON case then starts the scans.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(action != null && action.equals(BluetoothAdapter.ACTION_STATE_CHANGED))
        {
            switch(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR))
            {
                case BluetoothAdapter.STATE_TURNING_ON:
                    getInstance().startScan(false);
                    notifyAdapterOn();
                    break;
                case BluetoothAdapter.STATE_ON:
                    getInstance().startScan(false);
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    notifyAdapterOff();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Package-private hook for code in this package to set the flag without starting or stopping a
     * scan.
     */
    void setScanning(boolean scanning)
    {
        this.scanning = scanning;
    }

    /**
     * Listeners are told first. The beacon restart after them does nothing once isEnabled reports
     * false.
     */
    private void notifyAdapterOff()
    {
        // Bluetooth is turning off
        for(AdapterStateListener adapterStateListener : adapterStateListeners)
        {
            adapterStateListener.onAdapterOff();
        }

        restartBeaconScan(AvaCarApp.getInstance()
                .getApplicationContext());
    }

    private void notifyAdapterOn()
    {
        // Bluetooth is turning on
        for(AdapterStateListener adapterStateListener : adapterStateListeners)
        {
            adapterStateListener.onAdapterOn();
        }

        restartBeaconScan(AvaCarApp.getInstance()
                .getApplicationContext());

    }


    /**
     * Fired from tryConnect after ten or more consecutive failures.
     */
    public interface ConnectionProblemListener
    {
        void onConnectionProblem();
    }

    /**
     * Called from onReceive: onAdapterOn while the adapter turns on, onAdapterOff while it turns
     * off.
     */
    public interface AdapterStateListener
    {
        void onAdapterOn();

        void onAdapterOff();
    }
}
