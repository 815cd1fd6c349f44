/*
 * Queues local records for backup, decides when a backup runs, and drives restore on login and
 * cleanup on logout, all as messages handled on one Looper. Callers post numbered messages, and
 * handleMessage sends each one to a private step. Changes are turned into backup-table rows by
 * addOrUpdateBackUpEntry, which is gated by needsBackUp. checkAndScheduleBackUp then chooses
 * between an immediate backup, a delayed message and a JobScheduler job. Progress, state and
 * callbacks flow through the shared SessionManager, and timing is kept in AppSettings keys such as
 * last_backup_time, suggested_backup_time and restore_started.
 */
package app.core;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.backend_integration.backup_restore.services.BackUpAndRestoreJobService;
import de.daldazo.avacar.backend_integration.backup_restore.services.BackUpService;
import de.daldazo.avacar.backend_integration.backup_restore.services.RestoreService;
import de.daldazo.avacar.connectivity.BluetoothConnectionReceiver;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.model.car.Attachment;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.DriveMeasurement;
import de.daldazo.avacar.model.car.ProValue;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.settings.KeyValueItem;

import java.util.List;

/**
 * Handles SessionManager messages to perform different tasks
 */
public class BackUpRestoreHandler extends Handler {

    /**
     * Tag passed to every AppLogger call in this handler.
     */
    private static final String logTag = BackUpRestoreHandler.class.getSimpleName();

    /**
     * Shared session object: it receives progress and finish notifications, holds the
     * pending-restore flag and the two listeners, and posts delayed messages back to this handler.
     */
    private SessionManager syncManager;
    /**
     * Package-private, unlike restoreService, so other classes in app.core can reach the backup
     * service directly.
     */
    BackUpService backUpService;
    private RestoreService restoreService;
    /**
     * Resolved once, when the handler is constructed, from the application singleton; used for
     * network checks and primary-device calls.
     */
    private Context appContext = AvaCarApp.getInstance().getApplicationContext();


    /**
     * The order matters here: both services must exist before any message is handled, a backup job
     * is always queued at startup, and a restore that was left unfinished triggers
     * deauthentication before any new work starts.
     */
    BackUpRestoreHandler(Looper looper, SessionManager syncManager) {
        super(looper);
        this.syncManager = syncManager;
        this.backUpService = new BackUpService(this.syncManager);
        this.restoreService = new RestoreService(this.syncManager);
        this.scheduleBackUpJob();
        deauthenticateIfRestoreStarted();
    }

    /**
     * Handles LogOut
     */
    private void handleLogOut() {

        // Logout work only makes sense once the session is already logged out; a logged-in state
        // here is only logged and ignored.
        if (SessionManager.isLoggedIn()) {
            AppLogger.warn(logTag, "LOGIN state true: Should not happen");
            return;
        }

        // Logged out scenario
        if (SessionManager.getInstance().isBackUpStarted()) {
            // This runs only after a backup was started, and it finishes that cycle: full backup,
            // re-queue of every record, clearing the restore flags, then telling listeners that
            // the backup completed successfully.
            AppLogger.debug(logTag, "Start handleLogOut");
            this.syncManager.runFullBackUp();
            // Starting from 0, this reports progress values 5, 10, 20, 25 and 30.
            queueAllForBackUp(0);
            AppSettings.INSTANCE.setFlag("restore_started", false);
            // Marks the trips restore as completed, so no partial trip restore stays pending after
            // logout.
            AppSettings.INSTANCE.setInt("restore_Trips", RestoreService.RESTORE_COMPLETED);
            this.syncManager.notifyBackUpFinished(true);
            SessionManager.getInstance().setBackUpStarted(false);
            // Inform all interested
            CarEventBroadcaster.broadcastChange();
        }
    }

    /**
     * Schedule BackUp job
     */
    private void scheduleBackUpJob() {
        // The job's earliest start is one day after the last backup, or the server-suggested time
        // if that is later. For example, with last backup L and a suggestion of L + 2 days, the
        // job waits until L + 2 days; with no stored backup time it waits one day from now.
        long nextAllowedBackTime;
        long serverScheduledTime = AppSettings.INSTANCE.getLong("suggested_backup_time", -1L);
        long lastBackUpTime = AppSettings.INSTANCE.getLong("last_backup_time", -1L);
        // A missing last backup time (-1) counts as "backed up now", so a fresh install waits a
        // full day.
        lastBackUpTime = lastBackUpTime == -1L ? System.currentTimeMillis() : lastBackUpTime;
        // next back up should happen one day from last back up.
        nextAllowedBackTime = lastBackUpTime + 86400000L;
        if (serverScheduledTime > nextAllowedBackTime) {
            nextAllowedBackTime = serverScheduledTime;
        }

        // The fixed job id 1212 is cancelled before scheduling again, so at most one backup job
        // with this id stays queued and each call replaces the previous one.
        JobInfo.Builder builder = new JobInfo.Builder(1212,
                new ComponentName(AvaCarApp.getInstance().getApplicationContext(),
                        BackUpAndRestoreJobService.class));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // The latency is measured from the current time; the job also requires some network
        // connection.
        long minimumLatency = (nextAllowedBackTime - System.currentTimeMillis());
        builder.setMinimumLatency(minimumLatency);

        JobScheduler jobScheduler = (JobScheduler) AvaCarApp.getInstance().getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            jobScheduler.cancel(1212);
            jobScheduler.schedule(builder.build());
        }
        AppLogger.debug(logTag, "Scheduled Periodic backUp");
    }

    /**
     * Returns if a backUp is happening in a different parallel session
     *
     * @return true if backUp is going on otherwise false
     */
    private boolean isBackUpInProgress(){
        // The start timestamp is read from the settings store as a string holding epoch
        // milliseconds.
        KeyValueItem setting = CarDataLoader.loadSettings("backup_start_timestamp");
        // A start time lying in the future is ignored
        if ((setting != null && setting.getValue() != null) && ((Long.parseLong(setting.getValue() ) + 1200000L) - System.currentTimeMillis() > 1200000L)) {
            return false;
        }

        // A backup counts as running for 20 minutes after its start time. For example, a start 5
        // minutes ago gives start + 20 min − now = 15 min > 0, so the result is true; a start 25
        // minutes ago gives false.
        return setting != null && setting.getValue() != null && (Long.parseLong(setting.getValue()) + 1200000L) > System.currentTimeMillis();
    }

    private boolean isNullOrEmpty(String value) {
        // Treats the literal text "null" the same as an empty value, because path segments in
        // change messages can carry that text.
        return TextUtils.isEmpty(value) || "null".equals(value);
    }

    /**
     * Handles Restore login task.
     */
    private void handleLoginRestore() {
        // A restore on login needs an authenticated session; otherwise the caller is told it
        // failed, with progress -1.
        if (!SessionManager.isLoggedIn()) {
            AppLogger.warn(logTag, "LOGIN state false: Should not happen");
            this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_FAILED, -1.0F);
            return;
        }

        // A restore may already be pending
        if (this.syncManager.pending) {
            this.restoreService.resumeRestore();
            return;
        }

        // The last backup time is read from the settings store; when the setting or its value is
        // missing it stays 0, and isCurrentPrimaryDevice then returns false.
        KeyValueItem setting = CarDataLoader.loadSettings("last_backup_time");
        long lastBackUpTime = 0L;
        if (setting != null && setting.getValue() != null) {
            lastBackUpTime = Long.parseLong(setting.getValue());
        }
        // When this device made the latest backup itself, local data is already current: the start
        // timestamp is reset to "0", success is reported, and normal scheduling resumes without
        // any restore.
        if (isCurrentPrimaryDevice(lastBackUpTime)) {
            AppLogger.info(logTag, "Acme Logout case: No Restore required");
            BackUpService.writeSetting("backup_start_timestamp", "0");
            this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_RESTORE_SUCCESS, 4.0F);
            checkAndScheduleBackUp();
        } else {
            if (setting != null) {

                // A setting with no value means the account has never been backed up, so there is
                // nothing to restore and the device only needs to claim the primary role.
                if (setting.getValue() == null) {
                    AppLogger.info(logTag, "Fresh Account: Not required to Restore");
                    //Make the Current Device as Primary
                    if (PrimaryDeviceChecker.getInstance().isLocalPrimaryDevice(this.appContext)) {
                        // The auto-backup preference is applied before success is reported, so
                        // checkAndScheduleBackUp sees it.
                        applyAutoBackUpSetting();
                        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_RESTORE_SUCCESS, 4.0F);
                        checkAndScheduleBackUp();
                    } else {
                        AppLogger.warn(logTag, "Set Primary failed");
                        this.restoreService.onRestoreFailed();
                    }
                } else {
                    // Another session started a backup less than 20 minutes ago, so the restore is
                    // refused rather than reading data that may be incomplete.
                    if (isBackUpInProgress()) {
                        AppLogger.warn(logTag, "Parallel Backup in Progress, Please wait 20 minutes");
                        this.restoreService.onRestoreFailed();
                        return;
                    }

                    // The primary role must be claimed before restoring; the last backup time is
                    // then stored locally, so later logins by this device match it in
                    // isCurrentPrimaryDevice.
                    if (PrimaryDeviceChecker.getInstance().isLocalPrimaryDevice(this.appContext)) {
                        AppLogger.info(logTag, "Start Restore");
                        SettingsBackup.INSTANCE.saveLong("last_backup_time", Long.parseLong(setting.getValue()));
                        this.restoreService.startRestore();
                    } else {
                        AppLogger.warn(logTag, "Set Primary failed");
                        this.restoreService.onRestoreFailed();
                    }
                }
            } else {
                // A missing setting row, as opposed to a row with no value, is treated as a failed
                // lookup.
                AppLogger.warn(logTag, "Get LastBackUpTime Failed.");
                this.restoreService.onRestoreFailed();
            }
        }
    }

    /**
     * Checks and triggers a backUp when auto backUp Enabled
     */
    private void onSettingsChanged() {
        //Rerun the pending restores
        this.syncManager.retryRestore();
        // Runs before scheduling, so a pending primary-device claim is retried before any backup
        // is queued.
        setPrimaryDeviceOnVersionUpgrade();
        checkAndScheduleBackUp();
    }

    /**
     * Verifies and makes current device as primary device if needed
     */
    private void setPrimaryDeviceOnVersionUpgrade() {

        // This work runs only while the primary_device_version_upgrade flag is set;
        // queueAllForBackUp sets that flag.
        if (!AppSettings.INSTANCE.getBoolean("primary_device_version_upgrade", false)) {
            return;
        }
        AppLogger.debug(logTag, "setPrimaryDeviceOnVersionUpgrade");
        Context context = AvaCarApp.getInstance().getApplicationContext();
        // done decides whether the flag is cleared or a network job retries later; being offline
        // while logged in leaves it false.
        boolean done = false;
        // Nothing to check when logged out
        if (!SessionManager.isLoggedIn()) {
            done = true;
        } else if (NetworkUtils.isNetworkAvailable(context)) {
            // When verifyPrimaryDevice returns false, the claim is treated as finished and not
            // retried.
            if (!PrimaryDeviceChecker.getInstance().verifyPrimaryDevice(context)) {
                done = true;
            } else {
                // The claim is tried at most twice in one pass; if both attempts fail, the flag
                // stays set.
                done = PrimaryDeviceChecker.getInstance().isLocalPrimaryDevice(context);
                if (!done) {
                    // Try once again
                    done = PrimaryDeviceChecker.getInstance().isLocalPrimaryDevice(context);
                }
            }
        }
        if (done) {
            // Clearing the flag stops later calls from repeating the claim.
            AppSettings.INSTANCE.removeAll(new String[]{"primary_device_version_upgrade"});
        } else {
            //We should rerun this
            this.syncManager.scheduleNetworkJob();
        }
    }

    /**
     * Queues all backups available in the Database
     */
    private void queueAllForBackUp(int progress) {

        // Every list is loaded before any entry is queued, so progress can be reported as fixed
        // steps on top of the given base value.
        List<CarData> vehicles = AvaCarDatabase.getInstance().getCarDataDao().getVehicleList();
        List<Challenge> goalList = AvaCarDatabase.getInstance().getCacheHolder().getAll();
        List<TripUsage> scoreList = AvaCarDatabase.getInstance().getScoreDao().getAllByTimestamp();
        List<CarLocation> parking = AvaCarDatabase.getInstance().getParkingDao().getParkings();
        List<Tire> tires = AvaCarDatabase.getInstance().getTireDao().getAllTires();
        List<Trip> tripList = AvaCarDatabase.getInstance().getTripDao().getAllTrips();
        List<AutowrittenItem> refuelingList = AvaCarDatabase.getInstance().getRefuelStopDao().getAll();
        List<ServiceAppointment> appointmentList = AvaCarDatabase.getInstance().getServiceAppointmentDao().getUnsyncedAppointments();
        List<Attachment> attachmentList = AvaCarDatabase.getInstance().getAdditionalUrlDao().getAll();
        List<CarportRecord> consentsList = AvaCarDatabase.getInstance().getConsentDao().getUnsynced();
        List<ContractInsurance> contractList = AvaCarDatabase.getInstance().getContractInsuranceDao().getAll();
        List<ProValue> proValueList = AvaCarDatabase.getInstance().getProValuesDao().getAll();
        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, progress + 5.0F);

        // Each vehicle gets a row, and an extra image row and partner row only when it has image
        // bytes or notes.
        for (CarData carData : vehicles) {
            addOrUpdateBackUpEntry("vehicle", carData.getId(), 0L, null, null);
            if (carData.getImageBytes() != null) {
                addOrUpdateBackUpEntry("vehicleimage", carData.getId(), 0L, null, null);
            }
            // Back up Vehicle notes
            if (carData.getNotes() != null) {
                addOrUpdateBackUpEntry("vehicleservice_partner", carData.getId(), 0L, null, null);
            }
        }
        for (Challenge goal : goalList) {
            // Challenges that were never started are dropped later by needsBackUp, so not every
            // challenge here becomes a row.
            addOrUpdateBackUpEntry("challenge", goal.getId(), 0, null, null);
        }
        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, progress + 10.0F);

        for (TripUsage score : scoreList) {
            addOrUpdateBackUpEntry("score", score.getId(), 0, null, null);
        }
        for (Tire tire : tires) {
            addOrUpdateBackUpEntry("tires", tire.getId(), 0, null, null);
        }
        for (ServiceAppointment appointment : appointmentList) {
            addOrUpdateBackUpEntry("service_appointment", appointment.getId(), 0, null, null);
            // Queue the attachments of this appointment
            for (Attachment attachment : attachmentList) {
                if (attachment.getCategory() == Attachment.Category.SERVICE_AND_DATE && (attachment.getDate() == appointment.getId())) {
                    String fileType = AdditionalUrlDao.getInstance().getExtraForBackup(attachment);
                    addOrUpdateBackUpEntry("additional_url", attachment.getId(), 0, null, fileType);
                }
            }
        }
        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, progress + 20.0F);

        for (CarLocation location : parking) {
            addOrUpdateBackUpEntry("parking", location.getId(), 0, null, null);
        }
        for (Trip trip : tripList) {
            addOrUpdateBackUpEntry("trip", trip.getId(), 0, null, null);
       }

        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, progress + 25.0F);
        for (AutowrittenItem refuel : refuelingList) {
            addOrUpdateBackUpEntry("refuel_stop", refuel.getId(), 0, null, null);
        }

        // back up consents
        for (CarportRecord consent : consentsList) {
            addOrUpdateBackUpEntry("consent", consent.getId(), 0, null, null);
        }

        for (ProValue proValue : proValueList) {
            // A pro value is queued only if its vehicle still exists, and the entry is tagged with
            // that vehicle's model name instead of the selected car's.
            CarData carData = AvaCarDatabase.getInstance().getCarDataDao().getById(proValue.getVehicleId());
            if (carData != null) {
                addOrUpdateBackUpEntry("pro_values", proValue.getId(), 0, carData.getModelName(), null);
            }
        }

        // Store the dongle count
        AppSettings.INSTANCE.setLong("dongle_count", AvaCarDatabase.getInstance().getDongleDao().getCount());

        // Shared preferences
        for (String[] settings : UserSettingsKeys.settingDefinitions) {
            // Every defined settings key except current_vin is queued as its own row, with id and
            // date both -1.
            if ("current_vin".equals(settings[0])) {
                continue;
            }
            addOrUpdateBackUpEntry(settings[0], -1L, -1L, null, null);
        }
        for (ContractInsurance contract : contractList) {
            addOrUpdateBackUpEntry("contract_insurance", contract.getId(), 0, null, null);
        }
        // Give the database inserts time to complete
        try {
            // The sleep blocks this handler's Looper thread for 2 seconds, so no other message is
            // handled in that time.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            AppLogger.debug(e);
            Thread.currentThread().interrupt();
        }
        // Setting the flag and then calling setPrimaryDeviceOnVersionUpgrade makes the device
        // claim the primary role after each full queueing pass, and the claim is retried later if
        // it does not finish now.
        AppSettings.INSTANCE.setFlag("primary_device_version_upgrade", true);
        setPrimaryDeviceOnVersionUpgrade();

        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, progress + 30.0F);

    }

    /**
     * Queue specific entity for backUp
     *
     * @param tableName tableName to be updated
     */
    private void handleContentChange(String tableName) {
        // msg.obj for message 0 may be null; that case is ignored.
        if (tableName == null) {
            return;
        }

        AppLogger.debug(logTag, "handleContentChange" + tableName);

        String value;
        long id = 0;
        long date = 0;
        String carModel = null;
        String script = null;
        String[] values;
        String[] ids;
        // The expected format is table/ids/dates[/carModel[/script]], with lists separated by ",
        // ". For example, "trip/4, 7/1000, 2000" queues (trip, 4, 1000) and (trip, 7, 2000).
        // String.split drops trailing empty segments, so "trip/4/" has only two parts and is
        // rejected, while "trip/4/null" queues (trip, 4, 0).
        String[] parts = tableName.split("/");

        if (parts.length < 3 || isNullOrEmpty(parts[0]) || isNullOrEmpty(parts[1])) {
            AppLogger.debug(logTag, tableName + "not right");
            return;
        }

        value = parts[0];
        ids = parts[1].split(", ");

        // We can have dates and in some cases car model along with script to be updated
        if (!isNullOrEmpty(parts[2])) {
            values = parts[2].split(", ");
        } else {
            values = null;
        }
        // With four parts only the car model is set; the script is read only when there are
        // exactly five parts.
        if (parts.length >= 4) {
            carModel = parts[3];
        }
        if (parts.length == 5) {
            script = parts[4];
        }

        int i = 0;
        // Each id is paired with the date at the same position, so the date list must have at
        // least as many entries as the id list. Both must parse as long values.
        for (String entryId : ids) {

            if (values == null) {
                date = 0;
            } else {
                date = Long.parseLong(values[i]);
            }
            id = Long.parseLong(entryId);
            i++;

            addOrUpdateBackUpEntry(value, id, date, carModel, script);
        }
    }

    /**
     * Adds or updates a backup entry when ever there is a change for that entry
     *
     * @param tableName table name
     * @param id        entry id
     * @param date      entry date
     * @param carModel  carModel Name, this is for setting the right Name while back up
     * @param script    script stored with the entry
     */
    private void addOrUpdateBackUpEntry(String tableName, long id, long date, String carModel, String script) {
        // Challenges that were never started are skipped here; every other table passes this
        // check.
        if (!needsBackUp(tableName, id)) {
            return;
        }

        // Dongles have no backup entity, only their count is stored
        if ("dongle".equals(tableName)) {
            AppSettings.INSTANCE.setLong("dongle_count", AvaCarDatabase.getInstance().getDongleDao().getCount());
            return;
        }

        // An existing row for the same table and id is updated instead of inserting a second one.
        BackUpEntity entity = AvaCarDatabase.getInstance().getBackUpDao().findByKeyAndTime(tableName, id);
        // Rows other than vehicle rows without a model name take the currently selected car's
        // model name; vehicle rows keep whatever was passed, even null.
        if (TextUtils.isEmpty(carModel) && !"vehicle".equals(tableName)) {
            carModel = CarProfileManager.getInstance().getSelectedCar().getModelName();
        }
        if (TextUtils.isEmpty(script)) {
            script = "";
        }

        if (entity == null) {
            AppLogger.debug(logTag, "Adding to BackUp TBL" + tableName + "/" + id);
            //Add the newly added or replaced item
            entity = new BackUpEntity();
            entity.setRefId(id);
            entity.setTableName(tableName);
            entity.setVin(carModel);
            entity.setTime(date);
            entity.setExtra(script);
            // Every new row gets the mobile flag except vehicle-image rows, which get false.
            entity.setMobileFlag(!"vehicleimage".equals(tableName));
            AvaCarDatabase.getInstance().getBackUpDao().insert(entity);
        } else {
            AppLogger.debug(logTag, "Updating to BackUp TBL " + tableName + "/" + id);
            // Updates stamp the current time, not the date passed in, and replace the model name
            // and script.
            entity.setTime(System.currentTimeMillis());
            entity.setVin(carModel);
            entity.setExtra(script);
            AvaCarDatabase.getInstance().getBackUpDao().update(entity);
        }
    }

    /**
     * Schedule a backUp if  Network available
     *
     * @param isWifi             true if wifi is available or any network may be used
     * @param isConnected        true in case of network connected
     * @param networkRequirement this could be BOTH or only wifi
     */
    private void scheduleBackUpByNetwork(boolean isWifi, boolean isConnected, SessionManager.ConnectionType networkRequirement) {
        // A backup goes ahead when connected and either any network is allowed or Wi-Fi is up. A
        // connection that requires only WLAN with Wi-Fi down does nothing and waits for the next
        // trigger.
        if (isConnected && (networkRequirement != SessionManager.ConnectionType.ONLY_WLAN || isWifi)) {
            long serverScheduledTime = AppSettings.INSTANCE.getLong("suggested_backup_time", -1L);
            // A server-suggested time still in the future takes priority: the job is rescheduled
            // for it instead of running soon.
            if (-1 != serverScheduledTime && (serverScheduledTime > System.currentTimeMillis())) {
                AppLogger.warn(logTag, "Waiting for Server Suggested Time");
                scheduleBackUpJob();
            } else {
                // Otherwise the backup is scheduled 10 seconds from now through the session
                // manager.
                this.syncManager.scheduleBackUp(10000L);
            }
        } else if (!isConnected) {
            this.syncManager.scheduleNetworkJob();
        }
    }

    /**
     * Returns whether this device is the primary device that did the given last backUp.
     *
     * @param lastBackUptime last backUp time
     * @return true if this device did the last back up
     */
    private boolean isCurrentPrimaryDevice(long lastBackUptime) {
        // Three things must hold for a match: the device matches the primary device, and the
        // passed lastBackUptime and SessionManager's lastBackUpTime are both positive and equal. A
        // value of 0 or -1 in either one means the device is not treated as current.
        boolean isPrimaryDevice = PrimaryDeviceChecker.getInstance().isPrimaryDeviceMatch(this.appContext);
        long lastBackUpTime = SessionManager.getLastBackUpTime();

        return isPrimaryDevice && lastBackUpTime > 0 && lastBackUptime > 0 && lastBackUpTime == lastBackUptime;
    }

    /**
     * Returns whether a back up is needed for the given entry
     *
     * @param tableName   table name of the entry
     * @param challengeId entry id
     * @return true if backUp needed, otherwise false
     */
    private boolean needsBackUp(String tableName, long challengeId) {
        // Only challenge rows are filtered; every other table name goes straight to true.
        switch (tableName) {
            case "challenge":
                Challenge challenge = ChallengeManager.getInstance().getChallengeById(challengeId);
                // Challenge does not exist
                if (challenge == null) {
                    return false;
                }
                // A challenge with no start, end or activation time, no positive progress and not
                // finished has never been used, so it is not backed up.
                if (challenge.getStartTime() <= 0L && challenge.getEndTime() <= 0L && !(challenge.getProgressValue() > 0d)
                        && challenge.getActiveSince() <= 0L && !challenge.isFinished()) {
                    return false;
                }
                break;
            default:
                return true;
        }
        return true;
    }

    /**
     * starts a background back up
     *
     * @param isManualBackUP to recognise a manual back up which has been triggered
     */
    private boolean startBackUp(boolean isManualBackUP) {
        AppLogger.debug(logTag, "startBackup:begin");
        // The checks run in a fixed order, and each failure reports a different code as progress:
        // 3 for logged out, -1 for no model name, 2 for no network, -1 for nothing pending, and 1
        // for a restore pending.
        if (!SessionManager.isLoggedIn()) {
            this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_FAILED, 3.0F);
            return false;
        }

        if (TextUtils.isEmpty(CarProfileManager.getInstance().getSelectedCar().getModelName())) {
            AppLogger.debug(logTag, "No back Up till there is a valid Vin");
            this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_FAILED, -1.0F);
            return false;
        }

        // Going offline also queues a network job, so the backup is tried again when a connection
        // returns.
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            this.syncManager.scheduleNetworkJob();
            this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_FAILED, 2.0F);
            return false;
        }

        if (!CarDataLoader.hasPendingSync()) {
            // With nothing pending, a retry is suggested one minute ahead and message 1 is posted
            // with that same delay of about 60000 ms, so checkAndScheduleBackUp runs again then.
            long suggestedTime = System.currentTimeMillis() + 60000L;
            AppSettings.INSTANCE.setLong("suggested_backup_time", suggestedTime);
            this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_FAILED, -1.0F);
            this.syncManager.postMessage(1, suggestedTime - System.currentTimeMillis());
            return false;
        }

        // A backup never runs while a restore is pending.
        if (this.syncManager.pending) {
            this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_FAILED, 1.0F);
            return false;
        }
        setPrimaryDeviceOnVersionUpgrade();

        // Mark the backup as running
        SessionManager.getInstance().setBackUpRunning(true);
        boolean value = backUpService.runBackUp(isManualBackUP);
        SessionManager.getInstance().setBackUpRunning(false);

        // Any job that started this backup is stopped, and the next daily job is scheduled from
        // the updated last backup time.
        BackUpAndRestoreJobService jobService = BackUpAndRestoreJobService.getInstance();
        if (jobService != null) {
            jobService.stopCurrentJob();
        }
        scheduleBackUpJob();
        return value;
    }

    /**
     * Deletes all backup entries  before a complete back up.
     */
    private void performFullBackUp() {
        // STATE_STARTED is reported before any check, so a rejected request still moves from
        // started to failed.
        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_STARTED, -1.0F);
        // check whether we are still logged in and reject backUp if not
        if (!SessionManager.isLoggedIn()) {
            this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_FAILED, 3.0F);
            return;
        }
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, 10.0F);
        } else {
            this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_FAILED, 2.0F);
            return;
        }

        // A second check beyond plain network availability must also pass before local data is
        // touched.
        if (CarDataLoader.isConnected()) {
            this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, 35.0F);
        } else {
            this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_FAILED, 2.0F);
            return;
        }

        // Both listeners ignore changes while local tables are emptied and re-queued, and they are
        // turned back on only at the end, after queueAllForBackUp.
        this.syncManager.settingsListener.setIgnoring(true);
        this.syncManager.preferenceListener.setIgnoring(true);
        // Local data is deleted table by table, with progress rising from 40 to 72; the backup
        // table itself is cleared last, before re-queueing.
        AvaCarDatabase.getInstance().getTripDao().deleteAllTrips();
        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, 40.0F);
        AvaCarDatabase.getInstance().getCarDataDao().deleteAll();
        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, 45.0F);
        AvaCarDatabase.getInstance().getTireDao().refresh();
        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, 48.0F);
        AvaCarDatabase.getInstance().getContractInsuranceDao().deleteAll();
        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, 50.0F);
        ChallengeManager.getInstance().resetAllProgress();
        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, 55.0F);
        AvaCarDatabase.getInstance().getScoreDao().deleteAll();
        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, 58.0F);
        AvaCarDatabase.getInstance().getParkingDao().clearAll();
        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, 60.0F);
        AvaCarDatabase.getInstance().getRefuelStopDao().deleteAll();
        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, 66.0F);
        SettingsBackup.INSTANCE.clearBackupPreferences();
        // Auto backup is turned off together with the backup preferences.
        SessionManager.getInstance().setAutoBackUpEnabled(false);
        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, 67.0F);

        AvaCarDatabase.getInstance().getServiceAppointmentDao().deleteAll();
        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, 68.0F);

        // Clear appointment/attachment records
        AvaCarDatabase.getInstance().getAdditionalUrlDao().clearAll();
        AvaCarDatabase.getInstance().getConsentDao().deleteAll();
        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, 69.0F);
        AvaCarDatabase.getInstance().getWarningDao().clearAll();
        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, 70.0F);
        AvaCarDatabase.getInstance().getProValuesDao().deleteAll();
        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, 72.0F);
        AvaCarDatabase.getInstance().getBackUpDao().deleteAll();
        //Rebuild the Profile list again.
        CarProfileManager.getInstance().refreshSelectedCar();
        // The challenge version is reset to 0 before the challenges are reloaded.
        AppSettings.INSTANCE.setInt("challenge_version", 0);
        ChallengeManager.getInstance().reloadAsync(false,true);

        // Starting from base 70, queueAllForBackUp reports 75, 80, 90, 95 and 100, and success is
        // then reported at 100.
        queueAllForBackUp(70);
        // last_backup_time is set to -1, which makes scheduling treat the account as never backed
        // up.
        AppSettings.INSTANCE.setLong("last_backup_time", -1L);

        /* Enable listener back */
        this.syncManager.settingsListener.setIgnoring(false);
        this.syncManager.preferenceListener.setIgnoring(false);
        this.syncManager.notifyProgress(SessionManager.BackUpState.STATE_BACKUP_SUCCESS, 100.0F);
    }

    /**
     * Applies auto back Up after a restore if present,
     */
    private void applyAutoBackUpSetting() {
        KeyValueItem setting = CarDataLoader.loadSettings("auto_backUp");
        // Applied only when the auto_backUp setting exists with a value; otherwise only a debug
        // message is logged.
        if (setting != null && setting.getValue() != null) {
            SettingsBackup.INSTANCE.saveLong(setting.getName(), setting.getId());
        } else {
            AppLogger.debug(logTag, "Discard above autoBackup Not found error log");
        }
    }


    /**
     * Initiate the deauthentication process if the restore started flag is set.
     */
    private void deauthenticateIfRestoreStarted() {

        // restore_started is cleared by handleLogOut and logOut; if it is still set when the
        // handler is built, the user session is deauthenticated.
        boolean restoreStarted = AppSettings.INSTANCE.getBoolean("restore_started", false);
        if (restoreStarted) {
            AppLogger.debug(logTag, "RESTORE_STARTED flag is set - start deauthentication!");
            AvaCarApp.getInstance().getUserSession().deauthenticate();
        }
    }

    /**
     * Checks For a Network and Schedules a Back up if necessary for the user
     */
    private void checkAndScheduleBackUp() {
        // Nothing is scheduled while logged out; with auto backup off, the backup service's
        // auto-backup state is reset instead.
        if (!SessionManager.isLoggedIn()) {
            return;
        }
        if (!SessionManager.isAutoBackUpEnabled()) {
            AppLogger.debug(logTag, " BackUp Settings is OFF");
            this.backUpService.resetAutoBackUp();
            return;
        }
        boolean isWlan = NetworkUtils.isWifiConnected(this.appContext);
        boolean isConnected = NetworkUtils.isNetworkAvailable(this.appContext);
        long startTime = AppSettings.INSTANCE.getLong("last_backup_time", -1L);
        SessionManager.ConnectionType requirement = SessionManager.getConnectionType();
        // Wifi is available or any network may be used
        boolean anyNetworkAllowed = isWlan || requirement == SessionManager.ConnectionType.BOTH;
        BackUpEntryDao backupDao = AvaCarDatabase.getInstance().getBackUpDao();
        long items;
        if (anyNetworkAllowed) {
            items = backupDao.getCount();
        } else {
            items = backupDao.getTotalSize();
        }
        if (items == 0) {
            AppLogger.warn(logTag, "No Events to BackUp");
        } else if (items < 5L && ((startTime + 86400000L) > System.currentTimeMillis())) {
            long schedule = ((startTime + 86400000L) - System.currentTimeMillis());
            this.syncManager.postMessage(1, schedule);
            scheduleBackUpJob();
        } else if ((startTime + 60000L) < System.currentTimeMillis()) {
            this.scheduleBackUpByNetwork(anyNetworkAllowed, isConnected, requirement);
        } else {
            // A backup less than a minute ago is retried when that minute ends.
            long schedule = ((startTime + 60000L) - System.currentTimeMillis());
            this.syncManager.postMessage(1, schedule);
            scheduleBackUpJob();
        }
    }

    /**
     * Returns the pending-backup counts as reported by the backup service.
     */
    int[] getBackUpProgress() {
        return this.backUpService.countPendingBackUps();
    }

    boolean isRestoreInProgress() {
        return this.restoreService.isInProgress();
    }

    void logOut() {
        // An active dongle connection is torn down and trip state reset before deauthentication,
        // and the thread then blocks 2 seconds.
        if (BluetoothDongleManager.getInstance().isConnected() || BluetoothConnectionReceiver.getInstance().isCurrentDeviceActive()) {
            BluetoothDongleManager.getInstance().disconnect();
            VehicleTripTracker.getInstance().resetTripState();
            AvaCarApp.getInstance().stopLocationTimer();
            ProValuesMonitor.getInstance().subscribeToProValues();
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                AppLogger.debug(logTag, "Exception while logging Out", e);
                Thread.currentThread().interrupt();
            }
        }

        //Try to logout max 3 times
        for (int i = 0 ; i < 3 ; ++i) {
            AvaCarApp.getInstance().getUserSession().deauthenticate();
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                AppLogger.debug(logTag, "Exception while logging Out", e);
                Thread.currentThread().interrupt();
            }
            if (!SessionManager.isLoggedIn()) {
                break;
            }
        }
        // If logout failed, the backup cycle is ended as unsuccessful; if it succeeded, the
        // restore flag is cleared so the next construction does not deauthenticate again.
        if (SessionManager.isLoggedIn()) {
            this.syncManager.setBackUpStarted(false);
            this.syncManager.notifyBackUpFinished(false);
        } else {
            AppSettings.INSTANCE.setFlag("restore_started", false);
        }
    }

    /**
     * Hands a single trip to the restore service and returns its result.
     */
    boolean restoreTrip(Trip trip) {
        return this.restoreService.restoreTrip(trip);
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes: 0 change path, 1 schedule check, 2 automatic backup, 3 queue all, 4 login
        // restore, 5 logout cleanup, 6 single settings key, 7 manual backup, 8 manual restore, 9
        // settings changed, 10 logout, 11 full backup, 12 restore. Codes 4, 7, 10, 11 and 12 first
        // store msg.obj as the session callback.
        if (msg == null) return;
        AppLogger.debug(logTag, "handleMessage " + SessionManager.messageName(msg.what));
        switch (msg.what) {
            case 0:
                handleContentChange((String) msg.obj);
                // After a change is queued, the reminder state is refreshed and scheduling is
                // checked again.
                this.syncManager.updateReminderState();
                checkAndScheduleBackUp();
                break;
            case 1:
                checkAndScheduleBackUp();
                break;
            case 2:
                startBackUp(false);
                break;
            case 3:
                queueAllForBackUp(0);
                break;
            case 4:
                SessionManager.getInstance().setCallback(msg.obj);
                handleLoginRestore();
                break;
            case 5:
                handleLogOut();
                break;
            case 6:
                // msg.obj is a single table or settings key, queued with id and date -1, the same
                // form queueAllForBackUp uses for settings.
                addOrUpdateBackUpEntry((String) msg.obj, -1L, -1L, null, null);
                checkAndScheduleBackUp();
                break;
            case 7:
                SessionManager.getInstance().setCallback(msg.obj);
                startBackUp(true);
                break;
            case 8:
                // Restores in cases 8 and 12 run on a new thread instead of this Looper, so they
                // do not block other messages; every other case runs inline.
                new Thread(() -> this.restoreService.runManualRestore()).start();
                break;
            case 9:
                onSettingsChanged();
                break;
            case 10:
                SessionManager.getInstance().setCallback(msg.obj);
                logOut();
                break;
            case 11:
                SessionManager.getInstance().setCallback(msg.obj);
                performFullBackUp();
                break;
            case 12:
                SessionManager.getInstance().setCallback(msg.obj);
                new Thread(() -> this.restoreService.runRestore()).start();
                break;
            default:
                break;
        }

    }

    /**
     * Reports whether the restore service says its restore is done.
     */
    boolean isRestoreDone() {
        return this.restoreService.isDone();
    }
}
