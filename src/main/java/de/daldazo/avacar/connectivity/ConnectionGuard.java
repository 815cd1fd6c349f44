/*
 * Runs as an Android service that keeps trying to reach the data plug dongle: a single-thread
 * executor runs guardTask every five seconds, which reconnects to the last dongle when the car's
 * partner device is connected and otherwise starts discovery. Two static flags gate the task:
 * suspended, set by suspendAndStop and cleared by activate, and stopRequested, set by requestStop
 * and cleared by clearStopRequest. An inner discovery receiver, registered in onCreate and handed
 * to the BLE scan callback, turns discovery and bond events into connection attempts. All state is
 * static, so the instance built at class load and any instance the system creates share it.
 */
package de.daldazo.avacar.connectivity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.bluetooth.BleScanCallback;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDiscoveryReceiver;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.settings.AppSettings;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.DialogHelper;
import app.core.DongleManager;
import app.core.AppLogger;

public class ConnectionGuard extends Service {

    private static final String logTag = ConnectionGuard.class.getSimpleName();

    /**
     * Replaced on each scheduleGuardTask and shared by all instances.
     */
    private static ScheduledThreadPoolExecutor guardExecutor;

    private static ScheduledFuture guardFuture;
    private static BluetoothDiscoveryReceiver discoveryReceiver;

    /**
     * When either flag is true, guardTask returns without acting; the flags are read on the
     * executor thread and written from other callers, hence atomic.
     */
    private static AtomicBoolean stopRequested = new AtomicBoolean(false);
    private static AtomicBoolean suspended = new AtomicBoolean(false);
    /**
     * Once set, onCreate stops trying to register the discovery receiver for the rest of the
     * process.
     */
    private static boolean receiverRegistrationFailed = false;

    public static ConnectionGuard instance = new ConnectionGuard();

    /**
     * Each construction, including the one for the static field and the one the system makes to
     * run the service, points instance to itself and replaces the shared discovery receiver. The
     * receiver registered in onCreate and given to the scan callback is therefore the latest one.
     */
    public ConnectionGuard() {
        instance = this;
        discoveryReceiver = new BluetoothEventReceiver();
    }

    /**
     * Narrows the base discovery receiver to dongle devices and turns its events into connection
     * attempts or state updates.
     */
    private class BluetoothEventReceiver extends BluetoothDiscoveryReceiver {
        @Override
        protected void connect() {
            if (BluetoothDongleManager.getInstance().isConnected()) {
                return;
            }
            AppLogger.info(logTag, "onDiscoveryFinished");
            startConnection((String) null);
        }

        @Override
        protected void onBondStateChanged(BluetoothDevice device) {
            if (DongleDeviceManager.isDongleDevice(device)) {
                startConnection((String) null);
                AppLogger.info(logTag, "onBondedStateChaged");
            }
        }

        @Override
        public void onCandidateDevice(BluetoothDevice device) {
            // Shows the unsupported-plug toast at most once per 600000 ms (10 minutes), using the
            // timestamp kept in AppSettings; a candidate 5 minutes after the last toast is silent,
            // while one 11 minutes after shows it again.
            if (System.currentTimeMillis() - AppSettings.INSTANCE.getLong("unsupported_dataplug_message_shown_timestamp")
                    > 10 * 60 * 1000) {
                AppSettings.INSTANCE.setLong("unsupported_dataplug_message_shown_timestamp", System.currentTimeMillis());
                DialogHelper.showToast(R.string.dongle_connection_problem_message_dp_1_0);
            }
        }

        @Override
        protected void onDeviceFound(BluetoothDevice device) {
            // Devices that are not dongles are dropped here, so the base class only sees dongles.
            if (DongleDeviceManager.isDongleDevice(device)) {
                super.onDeviceFound(device);
            }
        }

        @Override
        protected void onDiscoveryStarted() {
            AppLogger.info(logTag, "onDiscoveryStarted");
        }

        @Override
        protected void onBluetoothDisabled() {
            // stopForeground belongs to the outer service; on Android O and later the foreground
            // notification is removed before the dongle links and the scan are torn down.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            }
            DongleManager.getInstance().disconnect2();
            BluetoothDongleManager.getInstance().stopScan();
            BluetoothDongleManager.getInstance().disconnect();
            AppLogger.info(logTag, "onBluetoothTurnedOff");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // On Android O and later, every broadcast first reports BLUETOOTH_CONNECTION_STARTED
            // to the notifier, before the base class handles it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AvaCarNotifier.getInstance().onStateChanged2(ConnectionProgress.ConnectionState.BLUETOOTH_CONNECTION_STARTED);
            }
            super.onReceive(context, intent);
        }

        @Override
        protected void onBluetoothEnabled() {
            AppLogger.info(logTag, "onBluetoothTurnedOn");
        }
    }

    /**
     * Runs every 5 s on the guard executor. It exits early when Bluetooth is off, the guard is
     * suspended or a stop is requested. Otherwise it reconnects to the last dongle if the car's
     * partner device is active, then starts discovery if the dongle is still unconnected, the
     * state is not BLUETOOTH_CONNECTION_STARTED and no replay runs.
     */
    public static final Runnable guardTask = new Runnable() {
        @Override
        public void run() {
            // Locks the runnable object itself, so concurrent runs of this shared task execute one
            // at a time.
            synchronized (this) {
                if (!DongleManager.getInstance().isBluetoothEnabled()) {
                    return;
                }

                if (suspended.get()) {
                    return;
                }

                if (stopRequested.get()) {
                    return;
                }

                if (!BluetoothDongleManager.getInstance().isConnected()
                    && BluetoothConnectionReceiver.getInstance().isCurrentDeviceActive()) {
                    BluetoothDongleManager.getInstance().connectToLastDevice();
                }

                // No discovery while a test trip replay is running
                boolean replay = false;
                // The replay check uses reflection; when the class or its methods are absent, the
                // error is logged and replay stays false, so discovery proceeds.
                try {
                    final Class<?> cls = Class.forName("de.daldazo.avacar.test.mock.TripParser");
                    final Object instance = cls.getMethod("getInstance").invoke(null);
                    replay = (boolean) cls.getMethod("isReplayRunning").invoke(instance);
                } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                    AppLogger.error(e);
                }


                // isConnected is read again, so a successful reconnect above skips discovery.
                if (!BluetoothDongleManager.getInstance().isConnected()
                    && DongleManager.getInstance().getConnectionState() != ConnectionProgress.ConnectionState.BLUETOOTH_CONNECTION_STARTED
                    && !replay) {
                    DongleManager.getInstance().startDiscovery(false);
                }
            }
        }
    };

    /**
     * Replaces any running schedule: the old future is cancelled and its executor shut down, with
     * up to 1 s to finish; an interrupt during the wait is logged and the flag restored. The new
     * task starts at once and repeats every 5000 ms; under scheduleAtFixedRate, an exception
     * escaping a run cancels all later runs.
     */
    private static void scheduleGuardTask() {
        if (guardExecutor != null && guardFuture != null) {
            try {
                guardFuture.cancel(true);
                guardExecutor.shutdown();
                guardExecutor.awaitTermination(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                AppLogger.error(e);
                Thread.currentThread().interrupt();
            }
        }
        guardExecutor = new ScheduledThreadPoolExecutor(1);
        try {
            guardFuture = guardExecutor.scheduleAtFixedRate(guardTask, 0, 5000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * shutdown also ends the periodic task, because ScheduledThreadPoolExecutor by default does
     * not continue periodic tasks after shutdown.
     */
    private void stopGuardExecutor() {
        if (guardExecutor != null) {
            guardExecutor.shutdown();
        }
    }

    public void initialize() {
        AppLogger.info(logTag, "Initialize connection guard");
        scheduleGuardTask();
    }

    public void resumeGuard() {
        activate(true);
    }

    /**
     * Reattaches the discovery receiver to the BLE scan callback and clears suspended; when
     * foreground is true on Android O and later, the notifier is refreshed with the current state.
     */
    public void activate(boolean foreground) {
        BleScanCallback.getInstance().setListener(discoveryReceiver);
        suspended.set(false);
        if (foreground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AvaCarNotifier.getInstance().onStateChanged2(DongleManager.getInstance().getConnectionState());
        }
    }

    public void suspendGuard() {
        suspendAndStop(true);
    }

    public BluetoothDiscoveryReceiver getDiscoveryReceiver() {
        return discoveryReceiver;
    }


    /**
     * With foreground false only the flag is set and the service keeps running; with foreground
     * true on Android O and later, the service also stops itself.
     */
    public void suspendAndStop(boolean foreground) {
        suspended.set(true);
        if (foreground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopSelf();
        }
    }

    /**
     * Any two ConnectionGuard objects compare equal; other types use the inherited comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ConnectionGuard) {
            return true;
        }
        return super.equals(o);
    }

    /**
     * Keeps guardTask idle until clearStopRequest; on Android O and later the service also stops
     * itself.
     */
    public void requestStop() {
        stopRequested.set(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // All five filters are registered on the same receiver. If the receiver is missing, the
        // flag is set and every later onCreate skips registration.
        if (!receiverRegistrationFailed && discoveryReceiver != null) {
            registerReceiver(discoveryReceiver, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
            registerReceiver(discoveryReceiver, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
            registerReceiver(discoveryReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            registerReceiver(discoveryReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            registerReceiver(discoveryReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        } else {
            receiverRegistrationFailed = true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AvaCarNotifier.getInstance().onStateChanged2(DongleManager.getInstance().getConnectionState());
        }
    }

    @Override
    public void onDestroy() {
        stopGuardExecutor();
        if (discoveryReceiver != null) {
            unregisterReceiver(discoveryReceiver);
        }
        super.onDestroy();
    }

    /**
     * Each start reschedules the guard task through initialize. On Android O and later, an intent
     * carrying a device is replayed to the discovery receiver as ACTION_FOUND, and a notification
     * in the NOTIFCIATION extra is used for startForeground with id 41213 and posted again through
     * the notification manager. START_NOT_STICKY means the system does not restart the service
     * after a kill, whereas earlier versions reattach the scan listener and ask to be restarted.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initialize();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (intent.hasExtra(BluetoothDevice.EXTRA_DEVICE)) {
                intent.setAction(BluetoothDevice.ACTION_FOUND);
                discoveryReceiver.onReceive(this, intent);
            }
            AppLogger.info(logTag, "Started as ForegroundService. HasExtra(NOTIFCIATION): " + intent.hasExtra("NOTIFCIATION"));
            if (intent.hasExtra("NOTIFCIATION")) {
                final NotificationManager nMgr = (NotificationManager) AvaCarApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = intent.getParcelableExtra("NOTIFCIATION");
                AppLogger.info(logTag, "Calling startForeground with: " + notification);
                startForeground(41213, notification);
                if (nMgr != null)
                    nMgr.notify(41213, notification);
                else
                    AppLogger.warn(logTag, "notification manager is null");
            }
            return START_NOT_STICKY;
        } else {
            BleScanCallback.getInstance().setListener(discoveryReceiver);
            return START_STICKY;
        }
    }

    /**
     * Reattaches the scan listener, lets guardTask act again and, on Android O and later,
     * refreshes the notifier.
     */
    public void clearStopRequest() {
        BleScanCallback.getInstance().setListener(discoveryReceiver);
        stopRequested.set(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AvaCarNotifier.getInstance().onStateChanged2(DongleManager.getInstance().getConnectionState());
        }
    }

    /**
     * On Android O and later, stops the foreground state first, then shuts down the executor
     * before delegating to the inherited stopService.
     */
    @Override
    public boolean stopService(Intent intent) {
        AppLogger.info(logTag, "stop service");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppLogger.info(logTag, "stop foreground");
            stopForeground(true);
        }
        stopGuardExecutor();
        return super.stopService(intent);
    }
}
