/*
 * Drives one shared dongle connection from a Bluetooth address to an authorized data stream, and
 * relays its events to registered listeners. A connect call publishes a state and runs ConnectTask
 * to open the Bluetooth link. connectToDongle, called separately, hands the link's streams to the
 * library connection, and onConnectionSuccessful then starts AuthenticateTask with a PIN or a
 * token. Authorization callbacks lead through onAuthorization and onDeviceStatus or onData into
 * finishConnectionOnce. That step reads the VIN, stores the dongle and car profile, publishes
 * BLUETOOTH_OK_DONGLE_OK and subscribes the stored signals. The state, dongleReady, the VIN and
 * the PIN fields are shared by callers, background tasks and library callbacks, and failure or
 * close callbacks end in resetConnection, which returns the state to NOT_STARTED.
 */
package app.core;

import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;

import com.mivanix.datlib.Connection;
import com.mivanix.datlib.ConnectionFactory;
import com.mivanix.datlib.CymlibException;
import com.mivanix.datlib.DataObject;
import com.mivanix.datlib.DiagnosticStatus;
import com.mivanix.datlib.IConnectionListener;
import com.mivanix.datlib.IDataListener;
import com.mivanix.datlib.IDongleStatus;
import com.mivanix.datlib.IUpdateProgressListener;
import com.mivanix.datlib.PDUResponse;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.backend_integration.anonymousdata.AnonymousDataJobService;
import de.daldazo.avacar.connectivity.BluetoothConnectionReceiver;
import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarPreferences;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One instance, reached through getInstance, owns the library connection and acts as its data and
 * connection listener.
 */
public class DongleManager implements IConnectionListener, IDataListener, ConnectionProgress, ConnectionProvider {

    public static final String TAG = "hMlm15Td"; //$NON-NLS-1$
    private static DongleManager instance;
    /**
     * Built once by ConnectionFactory in the constructor and never reassigned in this class, so
     * the listeners registered there stay attached.
     */
    private Connection connection;

    /**
     * Clears the VIN first. With the mock connection class present and no device address to reach
     * over Bluetooth, it connects with null streams and stops. Otherwise it needs a non-empty deviceAddress and a successful Bluetooth connect,
     * else the state returns to NOT_STARTED.
     */
    private class ConnectTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            // Cleared before connecting, so getVin returns empty until handleVin stores a newly
            // read value.
            vin = "";
            AppLogger.d(TAG, "ConnectTask: set vin to empty");
            // Either the library connection or the Bluetooth link already being up means an
            // earlier attempt is running or done, so the task returns without changing the state.
            if (connection.isConnected() || BluetoothDongleManager.getInstance().isConnected()) {
                AppLogger.d(TAG, "Connection process was already started, aborting....");
                return null;
            }
            AppLogger.d(TAG, "connecting texaConnectionState = ConnectionState.CONNECTING");
            try {
                // When the mock class is absent, forName throws and the catch only logs, so the
                // Bluetooth path follows. A failing mock connect also falls through to it, where
                // an empty address then ends in NOT_STARTED.
                if (Class.forName("de.daldazo.avacar.test.mock.MockConnectionImpl").isInstance(connection)
                        && (deviceAddress == null || deviceAddress.isEmpty())) {
                    try {
                        connection.connect(null, null, null);
                        return null;
                    } catch (IOException | CymlibException e) {
                        AppLogger.d(e);
                    }
                }
            } catch (ClassNotFoundException e) {
                AppLogger.d(e);
            }
            // Because of short-circuit evaluation, connectToAddress runs only with a non-empty
            // address.
            if (deviceAddress == null || deviceAddress.isEmpty() || !bluetoothManager.connectToAddress(deviceAddress)) {
                AppLogger.d(TAG, "Bluetooth Connection failed");
                setConnectionState(ConnectionState.NOT_STARTED);
                return null;
            }
            AppLogger.d(TAG, "Bluetooth Connection successful");
            return true;
        }
    }


    /**
     * The token path starts token authentication on its own thread and then waits a fixed 20 s,
     * even if the answer comes sooner. The PIN path polls 90 × 500 ms = 45 s. Every path that does
     * not return early, including exceptions, ends in resetConnection, unless resetConnection ended
     * the task (a disconnect while it waits).
     */
    private class AuthenticateTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            AppLogger.d(TAG, "Authentication started.");
            try {
                // A null or empty pendingPin selects token authentication; onConnectionSuccessful
                // and tryAuthorizeWithPin fill it to select the PIN path.
                if (pendingPin == null || pendingPin.length() <= 0) {
                    // A thrown exception on this thread reports failure through
                    // onAuthorization(false), which publishes AUTHORIZATION_FAILURE.
                    new Thread(() -> {
                        try {
                            connection.authenticateByToken();
                        } catch (Exception e) {
                            onAuthorization(false);
                        }
                    }).start();
                    Thread.sleep(20 * 1000);
                    // On success the connection is kept. Otherwise control leaves the if and
                    // reaches the reset below, so a token that has not authorized within 20 s
                    // drops the link.
                    if (isAuthorized()) {
                        return null;
                    }
                } else {
                    connection.authenticateByPIN(pendingPin);
                    for (int i = 0; i < 90; i++) {
                        if (connection.isAuthenticatedByPIN()) {
                            // Both fields are cleared once the PIN is accepted, so a later
                            // onConnectionSuccessful finds no pin and the next authentication
                            // takes the token path.
                            pendingPin = null;
                            pin = null;
                            return null;
                        }
                        Thread.sleep(500);
                    }
                    // Published before the reset below, so listeners see AUTHORIZATION_FAILURE
                    // followed by NOT_STARTED.
                    setConnectionState(ConnectionState.AUTHORIZATION_FAILURE);
                }
            } catch (Exception e) {
                AppLogger.e(TAG, "texaConnection.authenticate by token failed", e);
            }
            // cancel(true) interrupts the sleep, the catch above logs the InterruptedException,
            // and this check then skips a second reset.
            if (!isCancelled()) {
                resetConnection();
            }
            return null;
        }
    }

    /**
     * Set true only at the end of finishConnection and set false by resetConnection, performUpdate
     * and disconnect2. While it is false, the next authorized data or ready status runs
     * finishConnectionOnce.
     */
    private boolean dongleReady = false;
    /**
     * Changed through setConnectionState, except in onAuthorization, onDeviceStatus and
     * resetState, which assign it directly and skip onStateChanged.
     */
    private ConnectionState connectionState = ConnectionState.NOT_STARTED;
    /**
     * Collections.synchronizedList guards single calls only, so every loop over these lists holds
     * the list's own lock.
     */
    private final List<IDataListener> dataListeners = Collections.synchronizedList(new ArrayList<>());
    /**
     * Kept across disconnects; startSubscriptions subscribes these once the dongle is ready, or at
     * once when the list is replaced while authorized.
     */
    private final List<Subscription> signals = Collections.synchronizedList(new ArrayList<>());
    private final List<StateListener> stateListeners = Collections.synchronizedList(new ArrayList<>());
    private String vin = "";
    /**
     * The constructor takes this from the latest saved profile, where saveConnectedDevice stores
     * the Bluetooth address as the display name.
     */
    private String deviceAddress;
    private BluetoothDongleManager bluetoothManager;

    /**
     * Set by the user; onConnectionSuccessful copies it to pendingPin, which AuthenticateTask and
     * onAuthenticateByToken read.
     */
    private String pin;
    private String pendingPin;
    /**
     * Non-null only while a failed PIN result waits its 3 s before being reported.
     */
    private Timer pinTimer;

    /**
     * Kept so connect2 can tell whether a ConnectTask is still running.
     */
    private ConnectTask connectTask;
    private AuthenticateTask authenticateTask;
    private boolean discovering;

    /**
     * Lazy creation; the first call runs the constructor, which registers this instance for the
     * connection's data and connection events.
     */
    public static DongleManager getInstance() {
        if (instance == null) {
            instance = new DongleManager();
        }
        return instance;
    }

    private DongleManager() {
        bluetoothManager = BluetoothDongleManager.getInstance();
        connection = ConnectionFactory.create();
        connection.addDataListener(this);
        connection.addConnectionListener(this);
        // Preloads the last dongle, so later connect attempts have an address before one is passed
        // in.
        CarPreferences lastCar = DongleDao.getInstance().getLatest();
        if (lastCar != null) {
            deviceAddress = lastCar.getDisplayName();
        }
    }

    /**
     * Returns connect2's result, which is false in every case; the outcome arrives through state
     * listeners.
     */
    public boolean connectAutomatically(String deviceAddress) {
        AppLogger.d(TAG, "connectAutomatically");
        this.deviceAddress = deviceAddress;
        return connect2();
    }

    /**
     * The pin is used only after the library connection is up, when onConnectionSuccessful moves
     * it to pendingPin.
     */
    public boolean connectWithPin(String deviceAddress, String pin) {
        AppLogger.d(TAG, "connectWithPIN");
        this.pin = pin;
        this.deviceAddress = deviceAddress;
        return connect2();
    }


    public boolean performUpdate(FileInputStream hexFileInputStream, FileInputStream signitureFileInputStream, IUpdateProgressListener updateProgressListener) {
        // Both the firmware image and its signature are needed; a missing stream returns false
        // without touching the dongle.
        if ((hexFileInputStream == null) || (signitureFileInputStream == null)) {
            return false;
        }

        try {
            connection.performUpdateAsync(hexFileInputStream, signitureFileInputStream, updateProgressListener);
            // Cleared so the next authorized data object or CONFIGUREDANDCONNECTED status reruns
            // finishConnectionOnce, reading the VIN and subscribing again.
            dongleReady = false;
            AppLogger.d(TAG, "Update in Progress");
            return true;
        } catch (IOException | CymlibException e) {
            AppLogger.d(e);
            return false;
        }
    }

    private void saveDongleData() {
        try {
            // A failure in any getter skips the remaining writes, and the values already written
            // stay.
            AppSettings.INSTANCE.setString("settings_dongle_db", connection.getFirmwareStatus().getDbVersion());
            AppSettings.INSTANCE.setString("settings_dongle_serial", connection.getDongleSerialNumber());
            AppSettings.INSTANCE.setString("settings_dongle_sw_version", connection.getFirmwareStatus().getUserAppVersion());
        } catch (IOException | CymlibException e) {
            AppLogger.e(TAG, "Exception during saveDongleData", e);
        }
    }

    public void resetConnection() {
        // Drops the Bluetooth link and the published state, but leaves the library connection
        // alone; disconnect2 is the path that calls connection.disconnect.
        dongleReady = false;
        bluetoothManager.disconnect();
        setConnectionState(ConnectionState.NOT_STARTED);
        vin = "";
        AppLogger.d(TAG, "set vin to empty");
        AppLogger.d(TAG, "Bluetooth disconnected: remove all listeneders");
        if (authenticateTask != null) {
            // ends a PIN check still waiting, so that the next attempt runs its own
            authenticateTask.cancel(true);
        }
    }

    public boolean startDiscovery(boolean activate) {
        // Returns false without scanning while discovering is set. Otherwise it publishes
        // BLUETOOTH_DISCOVERY_STARTED and returns what startScan reports.
        if (discovering) {
            return false;
        }
        setConnectionState(ConnectionState.BLUETOOTH_DISCOVERY_STARTED);
        return bluetoothManager.startScan(activate);
    }

    private void onAuthorization(boolean isAuthentificated) {
        AppLogger.d(TAG, "onAuthorization");
        AppLogger.d(TAG, "EXLAP onAuthorization(), is authorized: " + isAuthentificated);
        // The flag alone does not decide: the connection must also report itself connected and
        // authenticated, so a true flag with a dropped link takes the failure branch.
        if (isAuthentificated && isAuthorized()) {
            connectionState = ConnectionState.BLUETOOTH_OK_DONGLE_AUTHORIZED;
            notifyStateListeners();
            saveConnectedDevice();
            saveDongleData();

            MappingUpdateManager mappingUpdateManager = MappingUpdateManager.getInstance();
            // When a mapping update starts here, the method returns in the authorized state
            // without finishing the connection, and dongleReady stays false.
            if (mappingUpdateManager.doUpdateOnConnection()) {
                AppLogger.d(TAG, "Software Update In progress");
                return;
            }
            // Feeds a synthetic status into onDeviceStatus, so the normal status path finishes the
            // connection. Its diagnostic status falls back to CONFIGUREDANDCONNECTED when the
            // query throws, which still lets finishConnectionOnce run.
            onDeviceStatus(new IDongleStatus() {

                @Override
                public boolean isAuthenticatedByPIN() {
                    return true;
                }

                @Override
                public boolean isAuthenticatedByToken() {
                    return true;
                }

                @Override
                public DiagnosticStatus getDiagnosticStatus() {
                    try {
                        return connection.getDiagStatus();
                    } catch (Exception e) {
                        AppLogger.d(e);
                    }
                    return DiagnosticStatus.CONFIGUREDANDCONNECTED;
                }
            });
        } else {
            AppLogger.d(TAG, "EXLAP onAuthorization(), authorization failed ");
            setConnectionState(ConnectionState.AUTHORIZATION_FAILURE);
        }
    }

    private void saveConnectedDevice() {
        CarPreferences carPreferences = new CarPreferences();
        if (!isAuthorized()) {
            return;
        }
        BluetoothDevice bluetoothDevice = bluetoothManager.getConnectedDevice();
        if (bluetoothDevice == null) {
            return;
        }
        // The address goes into displayName, the field the constructor reads back as
        // deviceAddress. The device name, or an empty string, goes into theme, and the connect
        // time in epoch milliseconds into refreshInterval.
        carPreferences.setDisplayName(bluetoothDevice.getAddress());
        String deviceName = bluetoothDevice.getName();

        carPreferences.setTheme((deviceName == null || deviceName.isEmpty()) ? "" : deviceName);

        carPreferences.setRefreshInterval(new Date().getTime());
        DongleDao.getInstance().upsert(carPreferences);
    }

    private boolean isAuthorized() {
        // Requires a live connection and either kind of authentication; readVin,
        // saveConnectedDevice and the finish checks rely on it.
        return connection.isConnected() && (connection.isAuthenticatedByPIN() || connection.isAuthenticatedByToken());
    }

    private boolean connect2() {
        // Published before any task starts, so listeners see the attempt even when no new task is
        // launched.
        setConnectionState(ConnectionState.BLUETOOTH_CONNECTION_STARTED);
        bluetoothManager.stopScan();
        AppLogger.d(TAG, "connect()");
        AppLogger.d(TAG, "connect");

        // Starts a task only if none exists or the last one finished, and only while the Bluetooth
        // link is down; otherwise the call only changes the state.
        if ((connectTask == null) || (connectTask.getStatus() == AsyncTask.Status.FINISHED)) {
            if (!BluetoothDongleManager.getInstance().isConnected()) {
                connectTask = new ConnectTask();
                connectTask.execute();
            }
        }
        return false;
    }

    private String readVin() {
        String readVIN = "";
        if (!isAuthorized()) {
            return readVIN;
        }
        // A null object leaves the result empty.
        DataObject vinObj = readSignal("VehicleIdentificationNumber");
        if (vinObj != null) {
            try {
                readVIN = vinObj.getElement(0).getValueAsString();
                // Falls back to the raw value's string form when the element has no string value.
                // An exception here can leave null or empty, and finishConnection retries both.
                if (readVIN == null) {
                    readVIN = vinObj.getElement(0).getValue().toString();
                }
            } catch (Exception e) {
                AppLogger.d(e);
            }
        }

        return readVIN;
    }

    private List<Integer> getAvailableDiagParameters() {
        List<Integer> urlHashcodesObj = new ArrayList<>();
        // The state check only logs; the connection is asked anyway, and an I/O or library failure
        // yields the empty list.
        if (getConnectionState() != ConnectionState.BLUETOOTH_OK_DONGLE_OK) {
            AppLogger.d(TAG, "Error while receiving available Diag Parameters. Cannot getAvailableDiagParameters when not connected! connection state is: " + getConnectionState().name());
        }
        try {
            return connection.getAvailableDiagParameters();
        } catch (IOException e) {
            AppLogger.d(TAG, "IOException while connection.getAvailableDiagParameters(): " + e);
        } catch (CymlibException e) {
            AppLogger.d(TAG, "CymlibException while connection.getAvailableDiagParameters(): " + e);
        }
        return urlHashcodesObj;
    }

    private void recordDataObject(DataObject dataObject) {
        try {
            Class tripRecorderClass = Class.forName("de.daldazo.avacar.test.mock.TripRecorder");
            Method getInstanceMethod = tripRecorderClass.getMethod("getInstance");
            Object instanceTripRecorder = getInstanceMethod.invoke(null);
            Method isRecordingStartedMethod = tripRecorderClass.getMethod("isRecordingStarted");
            if ((boolean) (isRecordingStartedMethod).invoke(instanceTripRecorder)) {
                // The recorder is looked up by name and fed only while it reports recording;
                // without the class, the lookup failure is logged at debug and nothing is
                // recorded.
                Method addDataObjectMethod = tripRecorderClass.getMethod("addDataObject", CarEvent.class);
                addDataObjectMethod.invoke(instanceTripRecorder, dataObject);
            }
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            AppLogger.d(e);
        }
    }

    private void onStateChanged(ConnectionState newState) {
        // Runs before setConnectionState stores the new value, so connectionState is still the old
        // one here. Only a move from another state into NOT_STARTED stops location tracking, and
        // only while the receiver reports the current device inactive.
        if (connectionState != ConnectionState.NOT_STARTED && newState == ConnectionState.NOT_STARTED) {
            if (!BluetoothConnectionReceiver.getInstance().isCurrentDeviceActive()) {
                VehicleLocationReader.obtainInstance().stopTracking();
                AvaCarApp.getInstance().stopLocationTimer();
            }
        }
    }

    private boolean subscribeSignal(int urlHash, int subscriptionInterval) {
        try {
            // A failure is logged and returned as false; startSubscriptions ignores the result, so
            // one failing signal does not stop the rest.
            connection.subscribeObject(urlHash, subscriptionInterval, false);
            AppLogger.d(TAG, "Subscribed signal: " + urlHash);
        } catch (CymlibException | IOException e) {
            AppLogger.e(TAG, "Problem with subscribing of value: " + urlHash);
            AppLogger.e(TAG, e.toString());
            AppLogger.d(TAG, "Problem with subscribing of value: " + urlHash);
            return false;
        }
        return true;
    }

    private void notifyStateListeners() {
        synchronized (stateListeners) {
            for (StateListener oneStateListener : stateListeners) {
                // Each listener receives the field's current value, so it sees whatever state was
                // last stored.
                oneStateListener.onStateChanged2(connectionState);
            }
        }
    }

    public void removeStateListener(StateListener stateListener) {
        synchronized (stateListeners) {
            if (stateListeners.contains(stateListener)) {
                stateListeners.remove(stateListener);
            }
        }
    }


    public void startSubscriptions() {
        AppLogger.d(TAG, "startSubscription");
        synchronized (signals) {
            for (Subscription subscription : signals) {
                subscribeSignal(subscription.getUrlHash(), subscription.getSubscriptionInterval());
            }
        }
    }

    public void resetState() {
        // Assigns directly, so unlike setConnectionState it skips the location-tracking check in
        // onStateChanged.
        connectionState = ConnectionState.NOT_STARTED;
        notifyStateListeners();
    }

    public CarData.VehicleModel getCarPlatform() {
        try {
            // Only a mock connection reads the platform from the parser instance, and any
            // reflection failure falls through to the dongle query below.
            if (Class.forName("de.daldazo.avacar.test.mock.MockConnectionImpl").isInstance(connection)) {
                Class tripParserClass = Class.forName("de.daldazo.avacar.test.mock.TripParser");
                Method getInstanceMethod = tripParserClass.getMethod("getInstance");
                Object instanceTripParser = getInstanceMethod.invoke(null);
                Field carPlatformField = tripParserClass.getField("carPlatform");
                return (CarData.VehicleModel) carPlatformField.get(instanceTripParser);
            }
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException | IllegalAccessException e) {
            // mock classes are only present in test builds
        }

        AppLogger.d(TAG, "Try to figure out Car Platform.");

        List<Integer> urlObjects = getAvailableDiagParameters();

        // Derived from the available diagnostic parameters; with the empty list returned after a
        // read failure the result can be null, which is logged and returned.
        CarData.VehicleModel platform = CarHelper.getVehicleModel(urlObjects);

        AppLogger.d(TAG, "CarPlatform is " + ((platform == null) ? "null" : platform.name()));
        return platform;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothManager.isBluetoothEnabled();
    }

    public DataObject readSignal(String signalName) {
        AppLogger.d(TAG, "readSignal: " + signalName);
        return readDataObject(DataIdRegistry.getInstance().getUrlId(signalName));
    }

    public DataObject readDataObject(int urlHash) {
        AppLogger.d(TAG, "readSignal: " + urlHash);
        DataObject dataObject = null;
        // Reads only when authenticated and connected. Otherwise, or on an exception, the result
        // is null, and null is passed to the recorder too.
        if ((connection.isAuthenticatedByPIN() || connection.isAuthenticatedByToken()) && connection.isConnected()) {
            try {
                dataObject = connection.getDataObject(urlHash);

            } catch (Exception e) {
                AppLogger.e(TAG, "Problem with reading parameter: " + urlHash + " " + e.toString() + " error ");
                AppLogger.e(TAG, "", e);
            }
        }
        recordDataObject(dataObject);
        return dataObject;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void disconnect2() {
        // The state change and the library disconnect run on a new thread, so this returns at once
        // and getConnectionState may still show the old state.
        new Thread(() -> {
            dongleReady = false;
            AppLogger.d(TAG, "disconnect");
            AppLogger.d(TAG, "disconnect() called");
            setConnectionState(ConnectionState.NOT_STARTED);
            try {
                if (connection.isConnected()) {
                    connection.disconnect();
                }
            } catch (CymlibException | IOException e) {
                AppLogger.e(TAG, "Exception in disconnect()", e);
            }
        }).start();
        // Runs on the caller's thread, possibly before the background disconnect; a missing
        // recorder class is logged and ignored.
        try {
            Class tripRecorderClass = Class.forName("de.daldazo.avacar.test.mock.TripRecorder");
            Method getInstanceMethod = tripRecorderClass.getMethod("getInstance");
            Object instanceTripRecorder = getInstanceMethod.invoke(null);
            Method resetRecordingMethod = tripRecorderClass.getMethod("resetRecording");
            resetRecordingMethod.invoke(instanceTripRecorder);
        } catch (IllegalAccessException | InvocationTargetException | ClassNotFoundException
                 | NoSuchMethodException e) {
            AppLogger.d(e);
        }
    }

    public void ensureConnected() {
        // A connection that is present but not connected is torn down through disconnect2 to
        // publish NOT_STARTED; the scan is stopped in both cases.
        if (connection != null && !connection.isConnected()) {
            disconnect2();
        }
        bluetoothManager.stopScan();
    }

    public void setSignalsToSubscribe(Collection<Subscription> items) {
        AppLogger.d(TAG, "setSignalsToSubscribe called");
        AppLogger.d(TAG, "setSignalsToSubscribe called");
        // The list is replaced in both branches. While unauthorized, subscribing waits for
        // finishConnection, which calls startSubscriptions once the dongle is ready.
        if (!isAuthorized()) {
            AppLogger.d(TAG, "Currently not authenticated, will update the list only");
            synchronized (signals) {
                signals.clear();
                signals.addAll(items);
            }
        } else {
            synchronized (signals) {
                signals.clear();
                signals.addAll(items);
            }
            startSubscriptions();
        }
    }

    public void addDataListener(IDataListener dataListener) {
        synchronized (dataListeners) {
            AppLogger.d("Connection", "DATCarCM addDataListener: " + dataListener);
            // Duplicate registrations are ignored, so each listener gets each event once.
            if (!dataListeners.contains(dataListener)) {
                dataListeners.add(dataListener);
            }
        }
    }

    public void addStateListener(StateListener stateListener) {
        synchronized (stateListeners) {
            if (!stateListeners.contains(stateListener)) {
                stateListeners.add(stateListener);
            }
        }
    }

    public String getVin() {
        return vin;
    }

    public void tryAuthorizeWithPin(String pin) {
        // A PIN is taken only by a connected connection with neither kind of authentication; in
        // any other case it is logged and dropped.
        if (connection.isConnected() && !connection.isAuthenticatedByPIN() && !connection.isAuthenticatedByToken()) {
            AppLogger.d(TAG, "tryToAuthorizeWithPin");
            pendingPin = pin;
            // If an AuthenticateTask is still waiting on a token, no new task starts. The PIN is
            // then used by onAuthenticateByToken when the token fails and the PIN has eight
            // characters.
            startAuthentication();
        } else {
            AppLogger.d(TAG, "Cannot authorize due to the current state: " + connectionState);
        }
    }

    private void setConnectionState(ConnectionState connectionState) {
        // Order matters: onStateChanged compares against the old state, then the field is stored
        // and listeners are told.
        onStateChanged(connectionState);
        this.connectionState = connectionState;
        notifyStateListeners();
    }

    @Override
    public void onPDUresponse(PDUResponse pduResponse) {
    }

    @Override
    public void onData(DataObject dataObject) {

        recordDataObject(dataObject);
        // An unsynchronized pre-check; finishConnectionOnce repeats it under the lock, so
        // concurrent callbacks finish the connection once.
        if (!dongleReady && isAuthorized()) {
            finishConnectionOnce();
        }

        // An empty object is still forwarded to the listeners after the warning.
        if (0 >= dataObject.size()) {
            AppLogger.w(TAG, "No data for url: " + dataObject.getUrl());
            AppLogger.d(TAG, "No data for url: " + dataObject.getUrl());
        }

        synchronized (dataListeners) {
            for (IDataListener oneDataListener : dataListeners) {
                oneDataListener.onData(dataObject);
            }
        }
    }

    @Override
    public void onChunk(byte[] rawData) {
    }

    @Override
    public void onConnectionSuccessful() {
        AppLogger.d(TAG, "onConnectionSuccessful");
        AppLogger.d(TAG, "EXLAP onConnectionSuccessful() - authenticate try....");

        // A manual pin selects PIN authentication by filling pendingPin. With no pin, any
        // pendingPin left by tryAuthorizeWithPin stays as it is.
        if ((null != pin) && (0 < pin.length())) {
            AppLogger.d(TAG, "Using manual EXTRA_PIN");
            this.pendingPin = pin;

        }
        // Queued on every successful connection, before authentication has finished.
        AnonymousDataJobService.startSendImmediately(AvaCarApp.getInstance());
        startAuthentication();
    }

    /**
     * Keeps at most one AuthenticateTask running at a time; one ended by resetConnection makes room.
     */
    private void startAuthentication() {
        if ((null == authenticateTask) || authenticateTask.isCancelled() || (authenticateTask.getStatus() == AsyncTask.Status.FINISHED)) {
            authenticateTask = new AuthenticateTask();
            authenticateTask.execute();
        }
    }


    /**
     * A false result arms a single 3 s timer that reports failure, and a true result within that
     * time cancels it. A second false while the timer is armed takes the else branch too. The
     * timer clears itself when it fires.
     * onAuthorization(true) still rechecks isAuthorized, so it only succeeds if the connection
     * reports authentication.
     */
    @Override
    public void onAuthenticateByPIN(boolean authorized) {
        if (!authorized && pinTimer == null) {
            pinTimer = new Timer();
            pinTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    pinTimer = null;
                    onAuthorization(false);
                }
            }, 3 * 1000);
        } else {
            if (pinTimer != null) {
                pinTimer.cancel();
                pinTimer = null;
            }
            // Runs on a new thread, so the VIN retries and storage work that onAuthorization can
            // reach through finishConnection do not block the thread delivering this callback.
            new Thread(() -> onAuthorization(true)).start();
        }
    }

    @Override
    public void onAuthenticateByToken(boolean b) {
        // The result is published first. With an eight-character pendingPin a PIN attempt follows,
        // and its outcome arrives through onAuthenticateByPIN.
        onAuthorization(b);
        if (!b && pendingPin != null && pendingPin.length() == 8) {
            try {
                connection.authenticateByPIN(pendingPin);

            } catch (IOException | CymlibException e) {
                AppLogger.e(TAG, "texaConnection.authenticate failed", e);
                setConnectionState(ConnectionState.AUTHORIZATION_FAILURE);
            }
        }
    }

    @Override
    public void onConnectionFailed(Exception e) {
        // resetConnection sets NOT_STARTED again; the second change finds NOT_STARTED already
        // stored, so location tracking stops at most once, while listeners hear NOT_STARTED twice.
        setConnectionState(ConnectionState.NOT_STARTED);
        AppLogger.d(TAG, "onConnectionFailed");
        resetConnection();
    }

    @Override
    public void onConnectionClosed(boolean closed) {
        setConnectionState(ConnectionState.NOT_STARTED);
        AppLogger.d(TAG, "onConnectionClosed - " + closed);
        resetConnection();
    }

    @Override
    public void onConnectionClosedOnError(Exception e) {
        setConnectionState(ConnectionState.NOT_STARTED);
        AppLogger.d(TAG, "onConnectionClosedOnError");
        resetConnection();
    }

    @Override
    public void onDeviceStatus(IDongleStatus dongleStatus) {
        try {
            Class tripRecorderClass = Class.forName("de.daldazo.avacar.test.mock.TripRecorder");

            Method getInstanceMethod = tripRecorderClass.getMethod("getInstance");
            Object instanceTripRecorder = getInstanceMethod.invoke(null);

            Method isRecordingStartedMethod = tripRecorderClass.getMethod("isRecordingStarted");
            if ((boolean) (isRecordingStartedMethod).invoke(instanceTripRecorder)) {
                Method recordStatusMethod = tripRecorderClass.getMethod("addDeviceStatus", IDongleStatus.class);
                recordStatusMethod.invoke(instanceTripRecorder, dongleStatus);
            }
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            AppLogger.d(e);
        }

        AppLogger.d(TAG, "onDeviceStatus");
        AppLogger.d(TAG, "Dongle status changed: " + dongleStatus.toString());
        // The status checks are separate ifs, so one status can finish the connection and still be
        // forwarded below. With the synthetic status from onAuthorization, each
        // getDiagnosticStatus call asks the connection anew.
        if (!dongleReady && isAuthorized() && dongleStatus.getDiagnosticStatus() == DiagnosticStatus.CONFIGUREDANDCONNECTED) {
            finishConnectionOnce();
        }
        if (dongleStatus.getDiagnosticStatus() == DiagnosticStatus.NOTCONFIGUREDANDEOBDCOMMUNICATION) {
            MappingUpdateManager.getInstance().markNewVersionAvailable();
        }
        if (dongleStatus.getDiagnosticStatus() == DiagnosticStatus.CONNECTIONRESET) {
            // Returns the state to NOT_STARTED and cancels authentication; the status is still
            // forwarded to the listeners afterwards.
            resetConnection();
        }

        if (dongleStatus.getDiagnosticStatus() == DiagnosticStatus.CONFIGURATIONVERIFYINPROGRESS) {
            // Assigned directly, so a verify-in-progress status can replace BLUETOOTH_OK_DONGLE_OK
            // without the onStateChanged check.
            connectionState = ConnectionState.BLUETOOTH_OK_DONGLE_VERIFICATION;
            notifyStateListeners();
        }


        synchronized (dataListeners) {
            for (IDataListener oneDataListener : dataListeners) {
                oneDataListener.onDeviceStatus(dongleStatus);
            }
        }
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }


    public void finishConnection() {
        // One read, then up to 5 retries, each followed by 500 ms: at most 6 reads and 2.5 s of
        // waiting. The pause also follows the retry that finds the VIN.
        int vinTries = 5;
        String vin = readVin();
        while (vinTries > 0 && (vin == null || vin.isEmpty())) {
            vin = readVin();
            vinTries--;
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                AppLogger.d(TAG, "Exception while waiting for vin", e);
                Thread.currentThread().interrupt();
            }
        }
        String vinLog = (vin != null && !vin.isEmpty()) ? "with valid vin: " + vin : "without valid vin";
        AppLogger.d(TAG, "SETTING BLUETOOTH_OK_DONGLE_OK " + vinLog);
        saveDongleData();
        // Published before handleVin runs, so listeners get BLUETOOTH_OK_DONGLE_OK while getVin
        // may still return empty.
        setConnectionState(ConnectionState.BLUETOOTH_OK_DONGLE_OK);
        handleVin(vin);

        CarProfileManager.getInstance().handleCarConnected();

        // Set only after all the steps above, so a caller queued in finishConnectionOnce finds it
        // true and does not repeat them.
        dongleReady = true;
        startSubscriptions();
    }

    private synchronized void finishConnectionOnce() {
        // The method is synchronized on this instance, so onData and onDeviceStatus arriving
        // together run finishConnection once.
        if (!dongleReady && isAuthorized()) {
            finishConnection();
        }
    }

    @Override
    public Connection getConnection() {
        return connection;
    }

    private void handleVin(String vin) {
        this.vin = vin;
        // When no VIN was read, the selected car's model name becomes the key for getVehicleByVin
        // and the value getVin returns.
        if (this.vin == null || this.vin.isEmpty()) {
            this.vin = CarProfileManager.getInstance().getSelectedCar().getModelName();
        }

        CarData selectedCar = AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(this.vin);
        if (selectedCar != null) {
            AppLogger.d(TAG, "Connected with already known profile: " + selectedCar.getDisplayNameOrDefault());
        } else {
            AppLogger.d(TAG, "Detected new car, will insert new profile for the VIN: " + this.vin);
            storeNewCarProfile();
        }


        AppLogger.d(TAG, "CONNECTED vin is: " + this.vin);
    }

    private void storeNewCarProfile() {
        // A profile stored with an empty VIN is reused by writing the VIN into its model name;
        // only when no such profile exists is a default car created.
        CarData emptyCar = AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin("");
        if (emptyCar != null) {
            AppLogger.d(TAG, "Will update the empty profile");
            emptyCar.setModelName(vin);
            AvaCarDatabase.getInstance().getCarDataDao().update(emptyCar);
        } else {
            CarProfileManager.getInstance().createDefaultCar(vin);
        }
    }

    public void connectToDongle() {
        // Location tracking starts even when no device is connected and the method returns early.
        setConnectionState(ConnectionState.BLUETOOTH_OK_DONGLE_STARTET);
        VehicleLocationReader.obtainInstance().startTracking();
        AvaCarApp.getInstance().startLocationTracking();
        try {
            if (BluetoothDongleManager.getInstance().getConnectedDevice() == null) {
                return;
            }
            // The latch lets this thread wait up to 3 s. After connect returns, the worker polls
            // isConnected for up to 60 × 500 ms = 30 s, so the check below can run before the
            // worker ends.
            CountDownLatch done = new CountDownLatch(1);
            // stays true only if the connect call did not return in time
            final boolean[] authFlag = {true};
            new Thread(() -> {
                try {
                    // Missing streams release the latch at once; the connection then reports not
                    // connected and the check below resets.
                    if (bluetoothManager.getInputStream() == null || bluetoothManager.getOutputStream() == null) {
                        done.countDown();
                        return;
                    }
                    connection.connect(bluetoothManager.getInputStream(), bluetoothManager.getOutputStream(), BluetoothDongleManager.getInstance().getConnectedDevice().getAddress());

                    authFlag[0] = false;
                    for (int i = 0; i < 60 && !connection.isConnected(); i++) {
                        Thread.sleep(500);
                    }
                } catch (Exception e) {
                    AppLogger.e(TAG, "Exception in connectTask", e);
                }
                done.countDown();
            }).start();

            done.await(3, TimeUnit.SECONDS);
            // Example: connect returns after 1 s but the connection reports connected only at 4 s.
            // The wait ends at 3 s, isConnected is false, and resetConnection drops the link.
            if (!connection.isConnected()) {
                resetConnection();
            } else {
                // A connection that already reports connected while its connect call is still
                // pending starts authentication from here; once connect has returned, this branch
                // does nothing.
                if (authFlag[0]) {
                    onConnectionSuccessful();
                }
            }
        } catch (InterruptedException e) {
            AppLogger.e(TAG, "Exception in connectTask", e);
            Thread.currentThread().interrupt();
        }
    }

}
