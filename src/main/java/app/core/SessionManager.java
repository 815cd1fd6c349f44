/*
 * Coordinates background backup and restore of the app's stored data through one message handler
 * on its own thread. startService must run first. It creates that thread and handler, registers
 * observers on the database DAOs, the default shared preferences and the user session, and queues
 * the first trigger messages. Data changes, login events and public requests all become
 * integer-coded messages on the handler. Posting through postMessageWithPayload or either listener
 * drops any queued trigger (1) or start (2) message, so backup timing restarts. Results come back
 * through notifyProgress and the other notify methods, which reach a one-shot callback and a list
 * of registered callbacks.
 */
package app.core;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.backend_integration.backup_restore.services.BackUpAndRestoreJobService;
import de.daldazo.avacar.backend_integration.backup_restore.services.RestoreService;
import de.daldazo.avacar.connectivity.ConnectionGuard;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.model.car.Attachment;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private static final String TAG = "ziTGwCQlsD";
    private BackUpRestoreHandler handler;
    /**
     * Set true by forceBackUp, startFullRestore and cancelAndErase. Cleared by handleLogin,
     * requestBackUp, cancelRequest and any terminal state in notifyProgress.
     */
    boolean pending;
    /**
     * Mirrors setBackUpRunning. While true, requestBackUp attaches its callback to the running job
     * instead of posting a new message.
     */
    private boolean backUpRunning;
    private boolean backUpStarted;
    /**
     * One-shot callback for the current request. notifyProgress clears it on a terminal state, and
     * notifyBackUpFinished clears it after reporting.
     */
    protected BackUpCallback callback;
    /**
     * Long-lived listeners that receive every progress, running and last-backup event until
     * removed. addCallback skips duplicates.
     */
    private List<BackUpCallback> callbacks = new ArrayList<>();

    private static SessionManager instance;
    /**
     * Cached result of updateReminderState, reset to false by saveReminderState.
     */
    private boolean reminderDue = false;

    /**
     * Does no setup; startService wires up the handler and the listeners.
     */
    private SessionManager() {

    }

    public static boolean isAutoBackUpEnabled() {
        return AppSettings.INSTANCE.getBoolean("settings_auto_backUp", false);
    }

    PreferenceChangeListener preferenceListener;
    public PreferenceChangeListener getPreferenceListener() {
        return preferenceListener;
    }

    SettingsChangeListener settingsListener;
    public SettingsChangeListener getSettingsListener() {
        return settingsListener;
    }

    /**
     * Every DAO here shares one SettingsChangeListener, so a change in any of these tables queues
     * a content-change message (code 0). startService calls this after creating the handler,
     * because the listeners post to it.
     */
    private void registerListeners() {
        settingsListener = new SettingsChangeListener();

        AvaCarDatabase.getInstance().getCarDataDao().registerObserver(settingsListener);
        AvaCarDatabase.getInstance().getCacheHolder().registerObserver(settingsListener);

        AvaCarDatabase.getInstance().getProValuesDao().registerObserver(settingsListener);

        AvaCarDatabase.getInstance().getParkingDao().registerObserver(settingsListener);
        AvaCarDatabase.getInstance().getTripDao().registerObserver(settingsListener);

        AvaCarDatabase.getInstance().getTireDao().registerObserver(settingsListener);

        AvaCarDatabase.getInstance().getRefuelStopDao().registerObserver(settingsListener);
        AvaCarDatabase.getInstance().getDongleDao().registerObserver(settingsListener);

        AvaCarDatabase.getInstance().getServiceAppointmentDao().registerObserver(settingsListener);
        AvaCarDatabase.getInstance().getAdditionalUrlDao().registerObserver(settingsListener);
        AvaCarDatabase.getInstance().getConsentDao().registerObserver(settingsListener);
        AvaCarDatabase.getInstance().getWarningDao().registerObserver(settingsListener);
        AvaCarDatabase.getInstance().getScoreDao().registerObserver(settingsListener);
        AvaCarDatabase.getInstance().getContractInsuranceDao().registerObserver(settingsListener);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AvaCarApp.getInstance());

        preferenceListener = new PreferenceChangeListener();
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener);

        registerStateListener();
    }

    public static long getLastBackUpTime() {
        return AppSettings.INSTANCE.getLong("last_backup_time", 0L);
    }

    private void registerStateListener() {
        // Reminder state depends on login, so the reset and select events recompute it. Select
        // also queues code 5, logged as HANDLE_LOGOUT, one second later.
        AvaCarApp.getInstance().getUserSession().registerStateListener(new StateListener() {
            @Override
            public void onReset() {
                if (isLoggedIn()) {
                    updateReminderState();
                }
            }

            @Override
            public void onRefresh() {
                AuthStateActions.logout(this);
            }

            @Override
            public void onResult(net.openid.appauth.AuthorizationException state) {
                AuthStateActions.updateState(this, state);
            }

            @Override
            public void onStart2() {
                AuthStateActions.persistState(this);
            }

            @Override
            public void onClose() {
                AuthStateActions.invalidateState(this);
            }

            @Override
            public void onOpen() {
                AuthStateActions.clearSession(this);
            }

            @Override
            public void onCancel() {
                AuthStateActions.refreshToken(this);
            }

            @Override
            public void onSelect() {
                postMessage(5, 1000);
                updateReminderState();
            }
        });
    }

    public static boolean getShowRestoreDongles() {
        return AppSettings.INSTANCE.getBoolean("show_restore_dongles");
    }

    /**
     * The setting stores the enum ordinal (STANDARD 0, BOTH 1, ONLY_WLAN 2), so reordering the
     * ConnectionType constants changes what stored values mean. A stored -1 is rewritten to
     * STANDARD, and STANDARD is returned.
     */
    public static ConnectionType getConnectionType() {
        int ordinal = AppSettings.INSTANCE.getInt("connection_type", ConnectionType.STANDARD.ordinal());

        if (ordinal == -1) {
            AppSettings.INSTANCE.setInt("connection_type", ConnectionType.STANDARD.ordinal());
            return ConnectionType.STANDARD;
        }
        return ConnectionType.values()[ordinal];
    }

    public static boolean isLoggedIn() {
        AuthenticationManager userSession = AvaCarApp.getInstance().getUserSession();
        return userSession.isLoggedIn();
    }

    /**
     * The handler runs on this dedicated looper, so queued messages are processed off the caller's
     * thread, in order of their due times.
     */
    private void startHandlerThread() {
        HandlerThread handlerThread = new HandlerThread("HandlerThread");
        handlerThread.start(); // Start the thread
        handler = new BackUpRestoreHandler(handlerThread.getLooper(), this);

    }

    public static void clearShowRestoreDongles() {
        AppSettings.INSTANCE.setFlag("show_restore_dongles", false);
    }

    /**
     * Created lazily on the first call.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Used only for log text. Any code outside 0 to 11 logs as INVALID.
     */
    static String messageName(int what) {
        switch (what) {
            case 0:
                return "CONTENT_CHANGE";
            case 1:
                return "TRIGGER_BACKUP";
            case 2:
                return "START_BACKUP";
            case 3:
                return "LOAD_UNMAPPED";
            case 4:
                return "HANDLE_LOGIN";
            case 5:
                return "HANDLE_LOGOUT";
            case 6:
                return "PREFERENCE_CHANGE";
            case 7:
                return "MANUAL_BACKUP";
            case 8:
                return "RESTORE_TRIP_DATA";
            case 9:
                return "NETWORK_ON";
            case 10:
                return "DO_FORCE_LOGOUT";
            case 11:
                return "ERASE_ALL";
        }
        return "INVALID";
    }

    /**
     * For the failed and success states, the float progress carries an integer code that the cast
     * truncates; for example, 3.0f reaches onFailed as 3. A null callback is skipped.
     */
    private void notifyCallback(BackUpCallback callback, BackUpState state,
                                float progress) {
        if (callback == null) {
            return;
        }
        switch (state) {
            case STATE_STARTED:
                callback.onStarted();
                break;
            case STATE_PROGRESS:
                AppLogger.v(TAG, "Progress:" + progress);
                callback.onProgress2(progress);
                break;
            case STATE_FAILED:
                callback.onFailed((int) progress);
                break;
            case STATE_BACKUP_SUCCESS:
                callback.onBackUpSuccess((int) progress);
                break;
            case STATE_RESTORE_SUCCESS:
                callback.onRestoreSuccess((int) progress);
                break;
        }

    }

    public static boolean isConsentEnabled() {
        return AppSettings.INSTANCE.getBoolean("consent_backUp_enabled", false);
    }

    /**
     * A non-empty model name on the selected car counts as having a vehicle identifier here.
     */
    public static boolean hasVin() {
        CarProfileManager carProfileManager = CarProfileManager.getInstance();
        CarData selectedCar = carProfileManager.getSelectedCar();
        return !TextUtils.isEmpty(selectedCar.getModelName());
    }

    /**
     * Returns false while the selected car has no model name. Otherwise it returns true when a
     * content (0) or preference (6) change is still queued on the handler, or when the backup
     * table holds rows.
     */
    public boolean isBackUpRequired() {
        boolean isVehiclePresent = TextUtils.isEmpty(CarProfileManager.getInstance().getSelectedCar()
                .getModelName()); // No BackUp till Vin is not assigned
        if (isVehiclePresent) {
            AppLogger.d(TAG, "No back Up till there is a valid Vin");
            return false;
        }

        boolean isDbChanged = handler.hasMessages(0) || handler.hasMessages(6);
        boolean result = isDbChanged || AvaCarDatabase.getInstance().getBackUpDao().getCount() > 0L;
        AppLogger.d(TAG, "isBackUpRequired" + result);
        return result;
    }

    public void scheduleNetworkBackUp() {
        // Returns early if startService has not yet created the handler; otherwise it queues code
        // 9 ten seconds out.
        if (handler == null) {
            return;
        }
        postMessage(9, 10000);
    }

    /**
     * Clears pending and queues the login message (code 4) at once, with the callback as payload.
     */
    public void handleLogin(BackUpCallback callback) {
        pending = false;
        postMessageWithPayload(4, 0, callback);
    }

    public int[] getCounts() {
        return handler.getBackUpProgress();
    }

    public boolean isReminderDue() {
        return reminderDue;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isDatabaseEmpty() {
        // Counts only dongle rows.
        return AvaCarDatabase.getInstance().getDongleDao().count() == 0;
    }

    public void runFullBackUp() {
        // Both listeners are muted first, so the bulk deletes below queue no change messages; they
        // are unmuted at the end.
        settingsListener.setIgnoring(true);
        preferenceListener.setIgnoring(true);

        //  Disconnect dongles
        DongleManager.getInstance().disconnect2();
        BluetoothDongleManager.getInstance().disconnect();

        AvaCarDatabase.getInstance().getBackUpDao().deleteAll();
        SettingsBackup.INSTANCE.registerFlaggedSettings();

        // The notes are read before the vehicle store is cleared. That lets a blank car with an
        // empty model name be recreated carrying them and then selected.
        String carNotes = CarProfileManager.getInstance().getSelectedCar().getNotes(); //Cache Notes
        VehicleDao vehicleDao = VehicleDao.getVehicleDao();
        vehicleDao.clear();

        CarData carData = new CarData();
        carData.setModelName("");
        carData.setNotes(carNotes);

        if (!VehicleDao.getVehicleDao().isEmpty()) {
            VehicleDao.getVehicleDao().clear();
        }

        long id = AvaCarDatabase.getInstance().getCarDataDao().insertVehicle(carData);
        carData.setId(id);

        CarProfileManager.getInstance().selectCar(carData);

        AvaCarDatabase.getInstance().getBackUpDao().deleteAll();
        AvaCarDatabase.getInstance().getContractMaintenanceDao().deleteAll();
        AvaCarDatabase.getInstance().getContractInsuranceDao().deleteAll();
        AvaCarDatabase.getInstance().getLogSettingsDao().deleteAll();
        AvaCarDatabase.getInstance().getConsentDao().deleteAll();
        AvaCarDatabase.getInstance().getWarningDao().clearAll();
        AvaCarDatabase.getInstance().getParkingDao().clearAll();
        AvaCarDatabase.getInstance().getTireDao().refresh();
        AvaCarDatabase.getInstance().getServiceAppointmentDao().deleteAll();
        AvaCarDatabase.getInstance().getAdditionalUrlDao().deleteByType(Attachment.Category.SERVICE_AND_DATE);

        SettingsBackup.INSTANCE.clearBackupPreferences();
        AvaCarDatabase.getInstance().getRefuelStopDao().deleteAll();
        AvaCarDatabase.getInstance().getCarDataDao().deleteAll();

        ScoreManager.getInstance().initialize();
        AvaCarDatabase.getInstance().getCacheHolder().deleteAll();

        AppSettings.INSTANCE.setInt("challenge_version", 0);
        ChallengeManager.getInstance().reloadAsync(false, true);

        // Writing -1 marks that no backup time is stored. On the next startService, if the backup
        // table is empty, this makes code 3 get queued.
        AppSettings.INSTANCE.setLong("last_backup_time", -1);
        ConnectionGuard.instance.activate(false);

        settingsListener.setIgnoring(false);
        preferenceListener.setIgnoring(false);
    }

    /**
     * Replaces any pending start (code 2), so repeated calls debounce and only the last delay
     * takes effect. Unlike postMessageWithPayload, it leaves a pending trigger (code 1) in the
     * queue.
     */
    void scheduleBackUp(long delay) {
        AppLogger.d(TAG, "Start Back Up after time" + delay);
        handler.removeMessages(2);
        Message message = new Message();
        message.what = 2;
        handler.sendMessageDelayed(message, delay);
    }

    public void addCallback(BackUpCallback callback) {
        if (!callbacks.contains(callback)) {
            this.callbacks.add(callback);
        }
    }

    /**
     * Auto backup and backup consent are always written together here.
     */
    public void setAutoBackUpEnabled(boolean turnOn) {
        AppSettings.INSTANCE.setFlag("settings_auto_backUp", turnOn);
        AppSettings.INSTANCE.setFlag("consent_backUp_enabled", turnOn);
    }

    boolean isBackUpStarted() {
        return backUpStarted;
    }

    public void scheduleNetworkJob() {
        // Job id 1212 is cancelled before scheduling, so at most one job with this id is pending.
        // The job needs any network and waits at least 60 seconds.
        JobInfo.Builder builder = new JobInfo.Builder(1212,
                new ComponentName(AvaCarApp.getInstance().getApplicationContext(), BackUpAndRestoreJobService.class));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setMinimumLatency(60000);
        JobScheduler jobScheduler = (JobScheduler) AvaCarApp.getInstance().getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(1212);
        jobScheduler.schedule(builder.build());

        AppLogger.d(TAG, "registerForNetworkChange");
    }

    public boolean hasPendingMessages() {
        return handler.isRestoreInProgress();
    }

    public boolean isBackUpAllowed() {
        // True only for a logged-in user who has a vehicle and has auto backup off.
        return isLoggedIn() && !isAutoBackUpEnabled() && hasVin();
    }

    /**
     * Thresholds are trip counts. The first threshold above the count stored by saveReminderState
     * becomes the target, and the reminder is due once trips reach it. Example: a stored -1 gives
     * target 1; after saving at 12 trips, the target is 50. From a stored count of 100 or more
     * there is no target, and the reminder stays off. The test flag switches the thresholds to 1,
     * 5 and 10.
     */
    public void updateReminderState() {
        long result = -1;
        int[] criterias = new int[]{1, 10, 50, 100};
        if (AppSettings.INSTANCE.getBoolean("test_backup_triggerCount")) {
            criterias = new int[]{1, 5, 10};
        }

        long onboardFinishTimestamp = AppSettings.INSTANCE.getLong("finish_onBoard_TimeStamp", -1);
        boolean isVehiclePresent = hasVin();
        // Onboarding must have finished more than 24 hours ago. The -1 default makes a missing
        // timestamp count as long past.
        boolean isOnBoardEnds24h = System.currentTimeMillis() - onboardFinishTimestamp > 24 * 3600 * 1000;
        boolean showReminder = isLoggedIn() && !isConsentEnabled() && isVehiclePresent
                && AvaCarDatabase.getInstance().getBackUpDao().getCount() > 0L && isOnBoardEnds24h;

        if (showReminder) {
            long reminderCount = AppSettings.INSTANCE.getLong("backup_reminder", -1);
            long showReminderCount = AvaCarDatabase.getInstance().getTripDao().getTripCount();
            for (int criteria : criterias) {
                if (reminderCount < criteria) {
                    result = criteria;
                    break;
                }
            }

            if (result != -1 && showReminderCount >= result) {
                reminderDue = true;
            } else {
                reminderDue = false;
            }

        } else {
            reminderDue = false;
        }
    }

    public void retryRestore() {
        // Does nothing unless a trip restore is recorded. Each call with a stored retry count
        // under 10 raises the count by one and queues code 8 after 10 seconds. At 10 or more it
        // only logs.
        int trips = AppSettings.INSTANCE.getInt("restore_Trips", RestoreService.NO_RESTORE);
        if (trips == RestoreService.NO_RESTORE) {
            AppLogger.d(TAG, "No trips to Restore");
            return;
        }
        int count = AppSettings.INSTANCE.getInt("restore_Trips_retry", RestoreService.NO_RESTORE);
        if (count < 10) {
            AppSettings.INSTANCE.setInt("restore_Trips_retry", ++count);
            postMessage(8, 10000);
        } else {
            AppLogger.d(TAG, "No more retries left for restore");
        }
    }

    public void startBackUpWorker() {
        // Marks the backup as started before handing control to the handler's logOut.
        backUpStarted = true;
        handler.logOut();
    }

    public void startRestore(BackUpCallback callback) {
        // Drops queued trip restores (code 8), then queues code 12 at once, with the callback as
        // payload.
        handler.removeMessages(8);
        postMessageWithPayload(12, 0, callback);
    }

    /**
     * Callbacks in the list are kept. The one-shot callback is told once and then cleared.
     */
    void notifyBackUpFinished(boolean trigger) {
        for (BackUpCallback backCallback : callbacks) {
            backCallback.onRunningChanged(trigger);
        }
        if (callback != null) {
            callback.onRunningChanged(trigger);
            callback = null;
        }

    }

    public void forceBackUp() {
        setPending(true);
    }

    void postMessage(int type, long delay) {
        postMessageWithPayload(type, delay, null);
    }

    void postMessageWithPayload(int type, long delay, Object callback) {
        // Every post clears queued trigger (1) and start (2) messages, so any new event restarts
        // backup scheduling. The payload object is later cast back to BackUpCallback by
        // setCallback.
        AppLogger.d(TAG, "Post " + messageName(type) + " after time " + delay);
        handler.removeMessages(1);
        handler.removeMessages(2);

        Message message = new Message();
        message.what = type;
        message.obj = callback;
        handler.sendMessageDelayed(message, delay);
    }

    public void notifyLastBackUp(long time) {
        for (BackUpCallback backUpCallback : callbacks) {
            backUpCallback.onLastBackUp(time);
        }
    }

    void setCallback(Object callback) {
        this.callback = (BackUpCallback) callback;
    }

    public void setConnectionType(ConnectionType type) {
        AppSettings.INSTANCE.setInt("connection_type", type.ordinal());
    }

    public void startFullRestore(BackUpCallback callback) {
        // Sets started and pending before queuing code 10, logged as DO_FORCE_LOGOUT, at once with
        // the callback.
        backUpStarted = true;
        forceBackUp();
        postMessageWithPayload(10, 0L, callback);
    }

    public void notifyProgress(BackUpState state, float progress) {
        // The one-shot callback is notified before the list. A failed or either success state ends
        // the request, clearing pending and the one-shot callback.
        AppLogger.v(TAG, "notifyBackUpRestoreProgress:" + state);
        notifyCallback(callback, state, progress);
        for (BackUpCallback backUpCallback : callbacks) {
            notifyCallback(backUpCallback, state, progress);
        }

        if (state == BackUpState.STATE_FAILED || state == BackUpState.STATE_BACKUP_SUCCESS || state == BackUpState.STATE_RESTORE_SUCCESS) {
            pending = false;
            callback = null;
        }
    }

    public void setPending(boolean newPending) {
        pending = newPending;
    }

    public boolean queueTrip(Trip trip) {
        // Delegates to the handler and returns its boolean unchanged.
        return handler.restoreTrip(trip);
    }

    public enum BackUpState {
        STATE_STARTED,
        STATE_PROGRESS,
        STATE_BACKUP_SUCCESS,
        STATE_RESTORE_SUCCESS,
        STATE_FAILED
    }

    public void removeCallback(BackUpCallback backUpCallback) {
        if (callbacks.contains(backUpCallback)) {
            this.callbacks.remove(backUpCallback);
        }
    }

    public void saveReminderState() {
        // Stores the current trip count as the baseline that updateReminderState compares its
        // thresholds against.
        long count = AvaCarDatabase.getInstance().getTripDao().getTripCount();
        AppSettings.INSTANCE.setLong("backup_reminder", count);
        reminderDue = false;
    }

    public boolean hasMessages() {
        return handler.isRestoreDone();
    }

    public Context getContext() {
        return AvaCarApp.getInstance().getApplicationContext();
    }

    public void cancelAndErase(BackUpCallback callback) {
        // Removes queued codes 0 to 3 and 6 to 9, keeping login, logout and forced-logout
        // messages. It then marks pending and queues the erase (code 11) at once.
        handler.removeMessages(0);
        handler.removeMessages(6);
        handler.removeMessages(2);
        handler.removeMessages(1);
        handler.removeMessages(3);
        handler.removeMessages(7);
        handler.removeMessages(9);
        handler.removeMessages(8);
        pending = true;
        postMessageWithPayload(11, 0, callback);
    }

    void setBackUpRunning(boolean trigger) {
        AppLogger.d(TAG, "Backup " + (trigger ? "started" : "ended"));
        backUpRunning = trigger;
    }

    public void cancelRequest() {
        // Detaches the one-shot callback only while a backup runs; the running job itself keeps
        // going.
        pending = false;
        if (backUpRunning) {
            getInstance().setCallback(null);
        }
    }

    public void requestBackUp(BackUpCallback callback) {
        pending = false;
        // While a backup runs, the callback joins that run instead of queuing a second manual
        // backup (code 7).
        if (backUpRunning) {
            getInstance().setCallback(callback);
        } else {
            postMessageWithPayload(7, 0, callback);
        }
    }

    void setBackUpStarted(boolean running) {
        backUpStarted = running;
    }

    /**
     * onFailed, onBackUpSuccess and onRestoreSuccess receive the integer code that notifyCallback
     * casts from the float progress.
     */
    public interface BackUpCallback {
        void onStarted();

        void onFailed(int msg_id);

        void onRestoreSuccess(int backUpStatus);

        void onProgress2(float progress);

        void onBackUpSuccess(int backUpStatus);

        void onLastBackUp(long timeStamp);

        void onRunningChanged(boolean running);


    }


    public void startService() {
        // Order matters: the handler must exist before the listeners are registered, because they
        // post to it. Code 3 is queued after 3 seconds only when no backup time is stored and the
        // backup table is empty. The trigger (code 1) always follows at 4 seconds, and posting it
        // does not remove code 3.
        startHandlerThread();
        registerListeners();
        if (AppSettings.INSTANCE.getLong("last_backup_time", -1) == -1 && AvaCarDatabase.getInstance().getBackUpDao().getCount() == 0L) {
            postMessage(3, 3000);
        }
        postMessage(1, 4000);
        retryRestore();
        updateReminderState();
    }

    /**
     * Tracked keys suppress any change whose prefix up to the second slash matches theirs. For
     * example, tracking trip/5/a discards trip/5/b.
     */
    public class SettingsChangeListener implements BaseDao.ContentObserver {
        List<String> changedKeys = new ArrayList<>();
        private boolean ignoring = false;

        public void setKeyTracked(String key, boolean enabled) {
            // Adds or removes a key without creating duplicates.
            if (enabled && !changedKeys.contains(key)) {
                changedKeys.add(key);
            } else if (!enabled && changedKeys.contains(key)) {
                changedKeys.remove(key);
            }
        }

        // Compares the key prefix up to its second '/' with the tracked keys
        private boolean isDuplicateChange(String key) {
            int firsSlashIdx = key.indexOf('/');
            String n1, n2;
            // The prefix ends before the second slash: trip/5/x gives trip/5, while a key with one
            // slash, trip/5, gives trip.
            n1 = key.substring(0, firsSlashIdx + key.substring(firsSlashIdx + 1).indexOf('/') + 1);
            for (String k : changedKeys) {
                firsSlashIdx = k.indexOf('/');
                n2 = k.substring(0, firsSlashIdx + k.substring(firsSlashIdx + 1).indexOf('/') + 1);
                if (n2.equals(n1)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onChange(String key) {
            // Muted or duplicate changes are dropped. Any other change cancels queued trigger and
            // start messages and queues code 0 with the key at once.
            if (ignoring || isDuplicateChange(key)) {
                AppLogger.d(TAG, "onChange Discarded " + key);
            } else {
                handler.removeMessages(1);
                handler.removeMessages(2);
                Message message = new Message();
                message.what = 0;
                message.obj = key;
                handler.sendMessage(message);
            }
        }

        public void setIgnoring(boolean ignore)
        {
            ignoring = ignore;
        }

    }

    public class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        private boolean ignoring = false;

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (ignoring) {
                return;
            }
            handlePreferenceChange(key);
        }

        private void handlePreferenceChange(String key) {
            // Turning auto backup on also turns consent on, and either way the reminder is
            // recomputed. Any key that SettingsBackup knows then queues code 6 at once.
            if (key.equals("settings_auto_backUp")) {
                if (isAutoBackUpEnabled()) {
                    enableConsent();
                }
                updateReminderState();
            }

            if (SettingsBackup.findSettingIndex(key) != -1) {
                handler.removeMessages(1);
                handler.removeMessages(2);
                Message message = new Message();
                message.what = 6;
                message.obj = key;
                handler.sendMessage(message);
            }
        }

        private void enableConsent() {
            AppSettings.INSTANCE.setFlag("consent_backUp_enabled", true);
        }

        public void setIgnoring(boolean ignore) {
            ignoring = ignore;
        }
    }

    public enum ConnectionType {
        /**
         * Each constant holds the string resource for its label.
         */
        STANDARD(R.string.data_transfer_standard),
        BOTH(R.string.data_transfer_both_data),
        ONLY_WLAN(R.string.data_transfer_wlan);

        int resId;

        ConnectionType(int id) {
            resId = id;
        }

        public static String[] getLabels() {
            // Labels are placed by ordinal, so index i matches values()[i] and the ordinal stored
            // under connection_type.
            String[] labels = new String[values().length];
            for (ConnectionType ch : values()) {
                labels[ch.ordinal()] = AvaCarApp.getInstance().getString(ch.resId);
            }

            return labels;
        }
    }


}
