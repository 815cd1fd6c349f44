/*
 * STAND-IN (not app code): the diagnostic dongle. The real com.mivanix.datlib.ConnectionImpl needs
 * native libraries that do not exist here; ConnectionFactory uses this class in its place when it
 * is on the class path, and DongleManager recognises it by name. It is a plain device: it
 * connects, checks the PIN (default "12345678", see setPin), remembers a paired app so that token
 * authentication works afterwards, answers VIN, serial, versions and status, keeps subscriptions,
 * and pushes the car values given to it (push / setValue, or lines of a script, see play) to the
 * data listeners. close() ends the connection from the car's side; subscriptions end with the
 * connection.
 * Like a real device's reader thread, one callback thread per connection object hands all data
 * (values, subscription answers, asynchronous answers, device status) and the news of an opened
 * or closed connection to the listeners, one after another in the order they came; push and
 * setValue only queue the delivery and return at once. Requests answered at once (getDataObject,
 * getDiagConfigReport, ...) and the authentication calls with their listener answers stay on the
 * caller's thread.
 */
package de.daldazo.avacar.test.mock;

import com.mivanix.datlib.ActivationStatus;
import com.mivanix.datlib.Connection;
import com.mivanix.datlib.CymlibException;
import com.mivanix.datlib.DataElement;
import com.mivanix.datlib.DataObject;
import com.mivanix.datlib.DiagConfigReport;
import com.mivanix.datlib.DiagnosticStatus;
import com.mivanix.datlib.IChunkListener;
import com.mivanix.datlib.IConnectionListener;
import com.mivanix.datlib.IDataListener;
import com.mivanix.datlib.IDataObjectListener;
import com.mivanix.datlib.IDongleStatus;
import com.mivanix.datlib.IFWStatus;
import com.mivanix.datlib.IPDUListener;
import com.mivanix.datlib.IUpdateProgressListener;
import com.mivanix.datlib.PDUProtocol;
import com.mivanix.datlib.TPDUCommunicationParameter;
import com.mivanix.datlib.TPDURequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MockConnectionImpl implements Connection {

    private static volatile MockConnectionImpl lastInstance;

    private final List<IDataListener> dataListeners = new CopyOnWriteArrayList<>();
    private final List<IConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, List<IDataObjectListener>> objectListeners = new HashMap<>();
    private final Map<Integer, DataObject> values = new HashMap<>();
    private final Set<Integer> subscriptions = new LinkedHashSet<>();

    private volatile boolean connected;
    private volatile boolean authenticatedByPIN;
    private volatile boolean authenticatedByToken;
    private volatile boolean paired;
    private String pin = "12345678";
    private String serialNumber = "4711000001";
    private String hwRevision = "2.1";
    private String firmwareVersion = "2.1.0";
    private DiagnosticStatus diagStatus = DiagnosticStatus.CONFIGUREDANDCONNECTED;
    private final List<Integer> availableParameters = new ArrayList<>();
    private int updates;
    private int dbVersion = 5;

    /** The device's one callback thread: every delivery to listeners runs here, in order. */
    private final ExecutorService callbackThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "dongle-callback");
        thread.setDaemon(true);
        return thread;
    });

    public MockConnectionImpl() {
        lastInstance = this;
    }

    /** The device the app made last (ConnectionFactory makes one per DongleManager). */
    public static MockConnectionImpl getInstance() {
        return lastInstance;
    }

    // ---- what a user sets on the device ----

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setDiagStatus(DiagnosticStatus diagStatus) {
        this.diagStatus = diagStatus;
    }

    public void setAvailableParameters(List<Integer> parameters) {
        availableParameters.clear();
        availableParameters.addAll(parameters);
    }

    public void setVin(String vin) {
        setValue("VehicleIdentificationNumber", "VehicleIdentificationNumber", vin);
    }

    /** The version of the device's mapping table (5 unless set; each update adds one). */
    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }

    /** Number of mapping updates the device received. */
    public int getUpdateCount() {
        return updates;
    }

    public Set<Integer> getSubscriptions() {
        synchronized (subscriptions) {
            return new LinkedHashSet<>(subscriptions);
        }
    }

    /**
     * Sets one value (Number, Boolean or text) of a signal object, named as in the URL
     * translation database, and pushes the object to the listeners.
     */
    public void setValue(String object, String attribute, Object value) {
        int url = lookUp("getUrlId", object);
        int attributeId = lookUp("getAttributeId", attribute);
        DataObject dataObject;
        synchronized (values) {
            DataObject old = values.get(url);
            dataObject = new DataObject(url);
            if (old != null) {
                for (int i = 0; i < old.size(); i++) {
                    if (old.getElement(i).getUrl() != attributeId) {
                        dataObject.addElement(old.getElement(i));
                    }
                }
            }
            dataObject.addElement(new DataElement(attributeId, 0, value, typeOf(value), DataElement.STATE_OK, ""));
            values.put(url, dataObject);
        }
        push(dataObject);
    }

    /** Ids by name from the app's URL translation table (app.core.DataIdRegistry). */
    private static int lookUp(String method, String name) {
        try {
            Class<?> registry = Class.forName("app.core.DataIdRegistry");
            Object instance = registry.getMethod("getInstance").invoke(null);
            return (Integer) registry.getMethod(method, String.class).invoke(instance, name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no URL translation table", e);
        }
    }

    private static int typeOf(Object value) {
        if (value instanceof Boolean) {
            return DataElement.ACTIVITY;
        }
        if (value instanceof Number) {
            return DataElement.ABSOLUTE;
        }
        return DataElement.TEXT;
    }

    /**
     * Queues the object for the data listeners and the listeners of its url, while connected; the
     * callback thread hands it over.
     */
    public void push(DataObject dataObject) {
        synchronized (values) {
            values.put(dataObject.getUrl(), dataObject);
        }
        if (!connected) {
            return;
        }
        callbackThread.execute(() -> deliver(dataObject));
    }

    private void deliver(DataObject dataObject) {
        for (IDataListener listener : dataListeners) {
            listener.onData(new DataObject(dataObject));
        }
        List<IDataObjectListener> listeners;
        synchronized (objectListeners) {
            List<IDataObjectListener> own = objectListeners.get(dataObject.getUrl());
            listeners = own == null ? new ArrayList<>() : new ArrayList<>(own);
        }
        for (IDataObjectListener listener : listeners) {
            listener.onData(new DataObject(dataObject));
        }
    }

    /**
     * The car side ends the connection (ignition off, dongle unplugged). Returns once the
     * listeners have heard of it, after the data sent before.
     */
    public void close() {
        if (!connected) {
            return;
        }
        connected = false;
        authenticatedByPIN = false;
        authenticatedByToken = false;
        synchronized (subscriptions) {
            subscriptions.clear();
        }
        Future<?> told = callbackThread.submit(() -> {
            for (IConnectionListener listener : connectionListeners) {
                listener.onConnectionClosed(false);
            }
        });
        if (Thread.currentThread().getName().equals("dongle-callback")) {
            return;
        }
        try {
            told.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    /**
     * Plays a script, one command a line; '#' starts a comment:
     * <pre>
     * vin WVWZZZ1JZ3W386752          the car's VIN
     * pin 12345678                   the device PIN
     * value FuelLevel FuelLiters 42.5  a value: object, attribute, number / true / false / text
     * wait 1000                      milliseconds
     * close                          the car ends the connection
     * </pre>
     */
    public void play(Reader script) throws IOException, InterruptedException {
        BufferedReader reader = new BufferedReader(script);
        String line;
        while ((line = reader.readLine()) != null) {
            int comment = line.indexOf('#');
            if (comment >= 0) {
                line = line.substring(0, comment);
            }
            String[] parts = line.trim().split("\\s+", 4);
            if (parts[0].isEmpty()) {
                continue;
            }
            switch (parts[0]) {
                case "vin":
                    setVin(parts[1]);
                    break;
                case "pin":
                    setPin(parts[1]);
                    break;
                case "value":
                    setValue(parts[1], parts[2], parse(parts[3]));
                    break;
                case "wait":
                    Thread.sleep(Long.parseLong(parts[1]));
                    break;
                case "close":
                    close();
                    break;
                default:
                    throw new IOException("unknown command: " + line);
            }
        }
    }

    private static Object parse(String text) {
        if ("true".equals(text) || "false".equals(text)) {
            return Boolean.valueOf(text);
        }
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return text;
        }
    }

    // ---- Connection ----

    /**
     * Connects at once; the listeners hear of it on the callback thread. With the system property
     * dongle.script naming a file, that script is played on its own thread once the app is
     * authenticated.
     */
    @Override
    public void connect(InputStream in, OutputStream out, String pinSecret) throws IOException, CymlibException {
        connected = true;
        callbackThread.execute(() -> {
            for (IConnectionListener listener : connectionListeners) {
                listener.onConnectionSuccessful();
            }
        });
        final String script = System.getProperty("dongle.script");
        if (script != null && !script.isEmpty()) {
            new Thread(() -> {
                try {
                    for (int i = 0; i < 600 && !(authenticatedByPIN || authenticatedByToken); i++) {
                        Thread.sleep(100);
                    }
                    try (Reader reader = new FileReader(script)) {
                        play(reader);
                    }
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                }
            }, "dongle-script").start();
        }
    }

    @Override
    public void disconnect() throws IOException, CymlibException {
        connected = false;
        authenticatedByPIN = false;
        authenticatedByToken = false;
        synchronized (subscriptions) {
            subscriptions.clear();
        }
        callbackThread.execute(() -> {
            for (IConnectionListener listener : connectionListeners) {
                listener.onConnectionClosed(true);
            }
        });
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public int sendPDU(int cpiServiceID, PDUProtocol pduProtocol, int msgFlags, TPDUCommunicationParameter[] comParam, TPDURequest[] pdu, boolean expectResponse) throws IOException, CymlibException {
        throw new CymlibException("PDU requests are not supported by this device");
    }

    @Override
    public int sendPDU(int cpiServiceID, PDUProtocol pduProtocol, int msgFlags, TPDUCommunicationParameter[] comParam, TPDURequest[] pdu, boolean expectResponse, IPDUListener listener) throws IOException, CymlibException {
        throw new CymlibException("PDU requests are not supported by this device");
    }

    /** Succeeds when this app was paired by PIN before. */
    @Override
    public void authenticateByToken() throws IOException, CymlibException {
        checkConnected();
        authenticatedByToken = paired;
        for (IConnectionListener listener : connectionListeners) {
            listener.onAuthenticateByToken(paired);
        }
    }

    @Override
    public void resetToken() throws IOException, CymlibException {
        paired = false;
        authenticatedByToken = false;
    }

    @Override
    public boolean isAuthenticatedByToken() {
        return authenticatedByToken;
    }

    @Override
    public void authenticateByPIN(String pin, String pinSecret) throws IOException, CymlibException {
        authenticateByPIN(pin);
    }

    @Override
    public void authenticateByPIN(String pin) throws IOException, CymlibException {
        checkConnected();
        boolean valid = this.pin.equals(pin);
        authenticatedByPIN = valid;
        if (valid) {
            paired = true;
        }
        for (IConnectionListener listener : connectionListeners) {
            listener.onAuthenticateByPIN(valid);
        }
    }

    @Override
    public boolean isAuthenticatedByPIN() {
        return authenticatedByPIN;
    }

    private void checkConnected() throws CymlibException {
        if (!connected) {
            throw new CymlibException("not connected");
        }
    }

    private void checkAuthenticated() throws CymlibException {
        checkConnected();
        if (!authenticatedByPIN && !authenticatedByToken) {
            throw new CymlibException("not authenticated");
        }
    }

    @Override
    public IFWStatus getFirmwareStatus() throws IOException, CymlibException {
        checkConnected();
        return new IFWStatus() {
            @Override
            public AppMode getCurrentAppMode() {
                return AppMode.USER_APP;
            }

            @Override
            public String getDbVersion() {
                return String.valueOf(dbVersion);
            }

            @Override
            public String getServiceAppVersion() {
                return firmwareVersion;
            }

            @Override
            public String getUserAppVersion() {
                return firmwareVersion;
            }

            @Override
            public String getuLoaderVersion() {
                return firmwareVersion;
            }

            @Override
            public boolean isUpdateInProgress() {
                return false;
            }
        };
    }

    @Override
    public ActivationStatus getActivationStatus() throws IOException, CymlibException {
        checkConnected();
        return new ActivationStatus("", "");
    }

    @Override
    public String getLibraryVersion() throws IOException, CymlibException {
        return "mock";
    }

    @Override
    public String getFirmwareLibraryVersion() throws CymlibException {
        checkConnected();
        return firmwareVersion;
    }

    @Override
    public String getDongleHWRevision() throws IOException, CymlibException {
        checkConnected();
        return hwRevision;
    }

    @Override
    public String getDongleSerialNumber() throws IOException, CymlibException {
        checkConnected();
        return serialNumber;
    }

    @Override
    public DiagConfigReport getDiagConfigReport() throws IOException, CymlibException {
        checkAuthenticated();
        DiagConfigReport report = new DiagConfigReport();
        DataObject vin;
        synchronized (values) {
            vin = values.get(lookUp("getUrlId", "VehicleIdentificationNumber"));
        }
        report.setVin(vin == null || vin.size() == 0 ? "" : String.valueOf(vin.getElement(0).getValue()));
        return report;
    }

    @Override
    public DataObject getDataObject(int selectedURL) throws IOException, CymlibException {
        checkAuthenticated();
        synchronized (values) {
            DataObject dataObject = values.get(selectedURL);
            return dataObject == null ? new DataObject(selectedURL) : new DataObject(dataObject);
        }
    }

    @Override
    public DataObject getDataObject(int selectedURL, boolean forceReload) throws IOException, CymlibException {
        return getDataObject(selectedURL);
    }

    @Override
    public void getDataObjectAsync(int selectedURL, boolean immediately, IDataObjectListener listener) throws IOException, CymlibException {
        DataObject dataObject = getDataObject(selectedURL);
        if (listener != null) {
            callbackThread.execute(() -> listener.onData(dataObject));
        }
    }

    /** The current value, if there is one, is pushed at once from the device's side (the callback thread), as a device answers. */
    @Override
    public void subscribeObject(int selectedURL, int updateInterval, boolean immediately) throws IOException, CymlibException {
        checkAuthenticated();
        synchronized (subscriptions) {
            subscriptions.add(selectedURL);
        }
        DataObject current;
        synchronized (values) {
            current = values.get(selectedURL);
        }
        if (current != null) {
            push(current);
        }
    }

    @Override
    public void unsubscribeObject(int url) throws IOException, CymlibException {
        synchronized (subscriptions) {
            subscriptions.remove(url);
        }
    }

    @Override
    public void switchToServiceMode() throws IOException, CymlibException {
    }

    @Override
    public List<Integer> getSupportedDiagParameters() throws IOException, CymlibException {
        return getSupportedDiagParameters(null);
    }

    @Override
    public List<Integer> getSupportedDiagParameters(List<Integer> allowedURLBlocks) throws IOException, CymlibException {
        checkAuthenticated();
        return new ArrayList<>(availableParameters);
    }

    @Override
    public List<Integer> getAvailableDiagParameters() throws IOException, CymlibException {
        return getAvailableDiagParameters(null);
    }

    @Override
    public List<Integer> getAvailableDiagParameters(List<Integer> selectedBlocks) throws IOException, CymlibException {
        checkAuthenticated();
        if (selectedBlocks != null) {
            selectedBlocks.addAll(availableParameters);
        }
        return new ArrayList<>(availableParameters);
    }

    @Override
    public DiagnosticStatus getDiagStatus() throws IOException, CymlibException {
        checkConnected();
        return diagStatus;
    }

    @Override
    public void setLevelLogger(int eLevel) {
    }

    @Override
    public void addDataListener(IDataListener listener) {
        if (!dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    @Override
    public void removeDataListener(IDataListener listener) {
        dataListeners.remove(listener);
    }

    @Override
    public void clearAllDataListeners() {
        dataListeners.clear();
    }

    @Override
    public void setChunkListener(IChunkListener listener) {
    }

    @Override
    public void addDataObjectListener(IDataObjectListener listener, int URL) {
        synchronized (objectListeners) {
            List<IDataObjectListener> listeners = objectListeners.get(URL);
            if (listeners == null) {
                listeners = new ArrayList<>();
                objectListeners.put(URL, listeners);
            }
            listeners.add(listener);
        }
    }

    @Override
    public void removeDataObjectListener(IDataObjectListener listener) {
        synchronized (objectListeners) {
            for (List<IDataObjectListener> listeners : objectListeners.values()) {
                listeners.remove(listener);
            }
        }
    }

    @Override
    public void addConnectionListener(IConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    @Override
    public void removeConnectionListener(IConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    @Override
    public void clearConnectionListener() {
        connectionListeners.clear();
    }

    @Override
    public void readMemoryAsync(int startAddress, int chunkCount, File outputFileForRawData) throws IOException, CymlibException {
        throw new CymlibException("memory reads are not supported by this device");
    }

    @Override
    public void flashChunk() {
    }

    /**
     * Takes a mapping update: both streams are read to their end, the listener hears start,
     * progress and success, and the database version goes up by one.
     */
    @Override
    public void performUpdateAsync(FileInputStream fw, FileInputStream db, IUpdateProgressListener listener) throws IOException, CymlibException {
        checkAuthenticated();
        byte[] buffer = new byte[4096];
        long total = 0;
        listener.onUpdateStarted();
        for (FileInputStream in : new FileInputStream[]{fw, db}) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                total += n;
            }
            listener.onProgressChanged(in == fw ? 50f : 100f);
        }
        if (total == 0) {
            listener.onUpdateFailed(new IOException("empty update"));
            return;
        }
        updates++;
        dbVersion++;
        listener.onUpdateSuccess();
        callbackThread.execute(() -> {
          for (IDataListener dataListener : dataListeners) {
            dataListener.onDeviceStatus(new IDongleStatus() {
                @Override
                public DiagnosticStatus getDiagnosticStatus() {
                    return diagStatus;
                }

                @Override
                public boolean isAuthenticatedByToken() {
                    return authenticatedByToken;
                }

                @Override
                public boolean isAuthenticatedByPIN() {
                    return authenticatedByPIN;
                }
            });
          }
        });
    }

    @Override
    public void performUpdateAsync(File flashingTool, File dbData, IUpdateProgressListener listener) throws IOException, CymlibException {
        try (FileInputStream fw = new FileInputStream(flashingTool); FileInputStream db = new FileInputStream(dbData)) {
            performUpdateAsync(fw, db, listener);
        }
    }
}
