/*
 * Copies a bundled mapping-table update blob from the app's assets into the cache directory, hands
 * it to DongleManager, and tracks the update's progress as an UpdateState that it reports to
 * registered listeners. init registers for connection changes, finds the asset folder and compares
 * the version number in its name with the stored dongle database version. doUpdate,
 * doUpdateOnConnection or markNewVersionAvailable start a BlobCopyTask that copies the .sig and
 * .dat files and passes streams over them to performUpdate, with this object receiving the
 * progress callbacks. After success the state waits in CONNECTION_INPROGRESS until a
 * BLUETOOTH_OK_DONGLE_OK or NOT_STARTED connection report rechecks the version and ends in
 * UP_TO_DATE or UPDATE_FAILED.
 */
package app.core;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivanix.datlib.IUpdateProgressListener;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionProgress.ConnectionState;
import de.daldazo.avacar.connectivity.ConnectionProgress.StateListener;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.settings.AppSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

public class MappingUpdateManager implements StateListener, IUpdateProgressListener {
    private static final String TAG = "AqhvCq7aqP";

    private static MappingUpdateManager instance;

    /**
     * Asset-relative folder set by findAssetPath, for example
     * "mappingtable/app/SOP-Model_V6_Release"; while it is null or empty, getNewerMappingVersion
     * returns 0.
     */
    private String assetPath;
    /**
     * Cache directory the blob files were copied to; cleanUp deletes the copies from here.
     */
    private String basePath;
    /**
     * Both streams are opened in doInBackground and kept as fields so that cleanUp, run from the
     * failure and success paths, can close them.
     */
    private FileInputStream datInputStream;
    private FileInputStream sigInputStream;
    /**
     * Set by checkForUpdate when the asset version is newer than the last version stored as shown,
     * and cleared by setFirstDialogShown.
     */
    private boolean firstDialogShown;

    public enum UpdateState {
        UP_TO_DATE, NEW_AVAILABLE, UPDATE_INPROGRESS, CONNECTION_INPROGRESS, UPDATE_FAILED
    }

    /**
     * Null until init or another entry point runs checkForUpdate; a null state matches no branch
     * in notifyListeners, so listeners get no callback but still count as alive.
     */
    private UpdateState state;

    private List<UpdateProgressListener> listeners = new LinkedList<>();

    /**
     * Listener interface for update progress notifications
     */
    public interface UpdateProgressListener {
        void onProgress(float progress);

        void onUpToDate();

        void onConnectionInProgress();

        /**
         * Receives the forceShowDialog argument of notifyListeners, which notifyStateListeners
         * always passes as false.
         */
        void onNewVersionAvailable(boolean isFirstDialog);

        void onUpdateFailedState();
    }

    private MappingUpdateManager() {
    }

    /**
     * Get singleton instance of MappingUpdateManager.
     *
     * @return MappingUpdateManager
     */
    public static MappingUpdateManager getInstance() {
        // Created on the first call and reused afterwards, so every caller shares one state and
        // one listener list.
        if (instance == null) {
            instance = new MappingUpdateManager();
        }
        return instance;
    }

    /**
     * Get path to application specific cache directory.
     *
     * @return instance of File to cache directory
     */
    private File getCacheDir2() {
        return AvaCarApp.getInstance().getApplicationContext().getCacheDir();
    }

    /**
     * Runs only in NEW_AVAILABLE. Listeners are told about UPDATE_INPROGRESS (as onProgress(0))
     * before the task is launched, and an earlier task is cancelled with cancel(false), so a
     * doInBackground that is already running is not interrupted.
     */
    private void startUpdate(final boolean isBackgroundSimpleUpdate) {
        AppLogger.log(TAG, "startUpdate" + state);
        if (state != UpdateState.NEW_AVAILABLE) return;
        state = UpdateState.UPDATE_INPROGRESS;
        notifyStateListeners();
        if (updateTask != null && !updateTask.isCancelled())
            updateTask.cancel(false);
        updateTask = new BlobCopyTask(isBackgroundSimpleUpdate);
        updateTask.executeOnExecutor(AvaCarApp.getInstance().getExecutor());
    }

    private void checkForUpdate() {
        AppLogger.log(TAG, "checkForUpdate");
        // A stored value of -1, the default when nothing is stored, means the dongle version is
        // unknown, and then no update is offered.
        int currentVersion = Integer.parseInt(AppSettings.INSTANCE.getString("settings_dongle_db", "-1"));
        // Records the current version as the version already reported as updated.
        AppSettings.INSTANCE.setInt("mapping_table_version_updated_notification", currentVersion);
        int newVersion = getNewerMappingVersion();
        // Example: stored "5" and asset folder "SOP-Model_V6_Release" give 5 < 6, so
        // NEW_AVAILABLE; listeners are only called if the stored shown version is below 6,
        // otherwise the state changes silently.
        if (currentVersion != -1 && currentVersion < newVersion) {
            AppSettings.INSTANCE.setFlag("mapping_table_version_update_fail_status", false);
            state = UpdateState.NEW_AVAILABLE;

            final int lastVersionShownOnUI = AppSettings.INSTANCE.getInt("mapping_table_new_version_available", 0);
            if (lastVersionShownOnUI < newVersion) {
                firstDialogShown = true;
                notifyStateListeners();
            }
        } else {
            state = UpdateState.UP_TO_DATE;
        }
    }

    /**
     * Example: "mappingtable/app/SOP-Model_V6_Release" cuts after "SOP-Model_V" up to "_Release"
     * and gives 6. A missing path, a missing marker or text that is not an integer gives 0, which
     * makes checkForUpdate treat any current version of 0 or more as up to date.
     */
    private int getNewerMappingVersion() {
        if (TextUtils.isEmpty(assetPath)) {
            return 0;
        }
        int beginIndex = assetPath.indexOf("SOP-Model_V");
        if (beginIndex == -1) {
            return 0;
        }

        // End markers are tried in order: "_Release", then "(Test)", then a trailing "/1.txt",
        // else the end of the string.
        int endIndex = assetPath.indexOf("_Release");
        if (endIndex == -1) {
            endIndex = assetPath.indexOf("(Test)");
        }
        if (endIndex == -1) {
            if (assetPath.endsWith("/1.txt")) {
                endIndex = assetPath.indexOf("/1.txt");
            } else {
                endIndex = assetPath.length();
            }
        }

        // Whitespace and encoded "%20" spaces are stripped, so "SOP-Model_V 7 (Test)" yields "7".
        String versionString = assetPath.substring(beginIndex + "SOP-Model_V".length(), endIndex).trim().replaceAll("\\s", "").replaceAll("%20", "");
        AppLogger.log(TAG, "getNewerMappingVersion" + versionString);
        int versionInt = 0;
        try {
            versionInt = Integer.parseInt(versionString);
        } catch (NumberFormatException e) {
            AppLogger.log(e);
        }

        return versionInt;
    }

    /**
     * Posts the system notification at most once per asset version, tracked in
     * "mapping_table_new_version_notification".
     */
    private void notifyNewerVersion() {
        if (state == UpdateState.NEW_AVAILABLE) {
            final int newVersion = getNewerMappingVersion();
            final int version = AppSettings.INSTANCE.getInt("mapping_table_new_version_notification", 0);
            if (version < newVersion) {
                AvaCarNotifier.getInstance().showMappingTableUpdateAvailable();
                AppSettings.INSTANCE.setInt("mapping_table_new_version_notification", newVersion);
            }
        }
    }

    private void notifyProgress(float progress) {
        AppLogger.log(TAG, "notifyProgress");
        for (UpdateProgressListener listener : listeners) {
            // The state is checked for each listener, so progress is only forwarded while the
            // update is in progress.
            if (state == UpdateState.UPDATE_INPROGRESS)
                listener.onProgress(progress);
        }
    }

    private void deleteBlobFiles(String basePath) {
        String cachePath = getCacheDir2().toString();
        // The prefix check limits deletion to files inside the app cache directory; a null, empty
        // or outside path deletes nothing.
        if (!TextUtils.isEmpty(cachePath) && !TextUtils.isEmpty(basePath) && basePath.startsWith(cachePath)) {
            new File(basePath, "configuration_update_blob.sig").delete();
            new File(basePath, "configuration_update_blob.dat").delete();
        }
    }

    private void cleanUp() {
        // Deleting the copies and closing the streams both run on the failure and the success
        // path.
        deleteBlobFiles(basePath);
        StreamUtils.closeQuietly(datInputStream);
        StreamUtils.closeQuietly(sigInputStream);
    }

    private void findAssetPath() {
        try {
            final String assetsDir = "mappingtable/app";
            final String[] directories = AvaCarApp.getInstance().getAssets()
                    .list(assetsDir);
            if (directories != null && directories.length != 0) {
                // Only the first listed entry under the asset directory is used.
                // An asset listing without directory entries names the files below the folder
                // ("SOP-Model_V6_Release/configuration_update_blob.dat"); the folder is the first part.
                assetPath = assetsDir + File.separator + directories[0].split("/")[0];
            }
        } catch (Exception e) {
            AppLogger.log(e);
        }
    }

    /**
     * Clears the first-dialog flag and stores the asset version as shown, so later checks for the
     * same version leave the flag false.
     */
    public void setFirstDialogShown() {
        AppLogger.log(TAG, "setFirstDialogShown" + firstDialogShown);
        firstDialogShown = false;
        AppSettings.INSTANCE.setInt("mapping_table_new_version_available", getNewerMappingVersion());
    }

    public boolean isShowFirstDialog() {
        AppLogger.log(TAG, "isShowFirstDialog" + firstDialogShown);
        return firstDialogShown;
    }

    public void removeListener(UpdateProgressListener listener) {
        if (listeners.contains(listener))
            listeners.remove(listener);
    }

    /**
     * Most recent copy task, kept so startUpdate can cancel it before starting another.
     */
    BlobCopyTask updateTask;

    /**
     * Returns true while an update runs or once one has been started, false while waiting for the
     * reconnect after success or when no newer version is found. The dongle connection state is
     * not checked here.
     */
    public boolean doUpdateOnConnection() {
        AppLogger.log(TAG, "doUpdateOnConnection" + state);
        if (state == UpdateState.UPDATE_INPROGRESS) {
            return true;
        }
        if (state == UpdateState.CONNECTION_INPROGRESS) {
            return false;
        }

        checkForUpdate();
        startUpdate(true);
        return state == UpdateState.UPDATE_INPROGRESS;
    }

    /**
     * Forces NEW_AVAILABLE without comparing versions so that startUpdate proceeds, unless a copy
     * or a post-update reconnect is already pending.
     */
    public void markNewVersionAvailable() {
        if (state != UpdateState.UPDATE_INPROGRESS && state != UpdateState.CONNECTION_INPROGRESS) {
            state = UpdateState.NEW_AVAILABLE;
            startUpdate(false);
        }
    }

    @Override
    public void onStateChanged2(ConnectionState connectionState) {

        // Only acts while waiting after a successful update. If checkForUpdate finds the stored
        // version still below the asset version, it may first send onNewVersionAvailable before
        // the state is overwritten to UPDATE_FAILED.
        if (connectionState == ConnectionState.BLUETOOTH_OK_DONGLE_OK || connectionState == ConnectionState.NOT_STARTED) {
            AppLogger.log(TAG, "onConnectionStatusChanged");
            if (state == UpdateState.CONNECTION_INPROGRESS) {

                checkForUpdate();
                if (state == UpdateState.UP_TO_DATE) {
                    setFirstDialogShown();
                    boolean isAnyListenerAlive = notifyStateListeners();
                    // With no registered listener, the completed update is reported through a
                    // system notification instead.
                    if (!isAnyListenerAlive) {
                        AvaCarNotifier.getInstance().showMappingTableUpdated();
                    }
                } else {
                    state = UpdateState.UPDATE_FAILED;
                    AppSettings.INSTANCE.setFlag("mapping_table_version_update_fail_status", true);
                    AppLogger.log(TAG, "Update fail");
                    notifyStateListeners();
                }


            }
        }
    }

    public void addListener(UpdateProgressListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * Without a dongle connection it clears the failure flag and returns false. In every other
     * case it returns true, even when checkForUpdate finds nothing newer and startUpdate does
     * nothing.
     */
    public boolean doUpdate() {
        AppLogger.log(TAG, "doUpdate" + state);
        if (DongleManager.getInstance().getConnectionState() != ConnectionState.BLUETOOTH_OK_DONGLE_OK) {
            AppSettings.INSTANCE.setFlag("mapping_table_version_update_fail_status", false);
            return false;
        }
        if (state == UpdateState.UPDATE_INPROGRESS) {
            return true;
        }
        if (state == UpdateState.CONNECTION_INPROGRESS) {
            return true;
        }

        checkForUpdate();
        startUpdate(false);
        return true;
    }

    /**
     * @return true if any listeners are alive
     */
    public boolean notifyStateListeners() {
        return (notifyListeners(false));
    }

    /**
     * @return true if any listeners are alive
     */
    public boolean notifyListeners(boolean forceShowDialog) {
        AppLogger.log(TAG, "notifyListeners");
        boolean isAnyListenerAlive = false;
        // Each listener gets exactly one callback that matches the current state; the result is
        // true whenever the list is not empty.
        for (UpdateProgressListener listener : listeners) {
            if (state == UpdateState.UP_TO_DATE) {
                listener.onUpToDate();
                final int newVersion = getNewerMappingVersion();
                // Stores the same asset version once for each listener.
                AppSettings.INSTANCE.setInt("mapping_table_version_updated_notification", newVersion);
            } else if (state == UpdateState.NEW_AVAILABLE) {
                listener.onNewVersionAvailable(forceShowDialog);
            } else if (state == UpdateState.UPDATE_INPROGRESS) {
                listener.onProgress(0);
            } else if (state == UpdateState.CONNECTION_INPROGRESS) {
                listener.onConnectionInProgress();
            } else if (state == UpdateState.UPDATE_FAILED) {
                listener.onUpdateFailedState();
            }

            isAnyListenerAlive = true;
        }
        return isAnyListenerAlive;
    }

    /**
     * @return true if the newer mapping version has not been reported as updated yet
     */
    public boolean shouldNotifyNewVersion() {
        // True only in UP_TO_DATE with a known dongle version and a stored reported version below
        // the asset version; that version is then stored, so a repeated call returns false.
        boolean shouldNotify = false;
        if (state == UpdateState.UP_TO_DATE) {
            int newVersion = getNewerMappingVersion();
            int oldVersion = AppSettings.INSTANCE.getInt("mapping_table_version_updated_notification", 0);
            int currentVersion = Integer.parseInt(AppSettings.INSTANCE.getString("settings_dongle_db", "-1"));
            if (currentVersion != -1 && oldVersion < newVersion) {
                AppSettings.INSTANCE.setInt("mapping_table_version_updated_notification", newVersion);
                shouldNotify = true;
            }
        }
        return shouldNotify;
    }

    public UpdateState getState() {
        return state;
    }

    @Override
    public void onProgressChanged(Float progress) {
        AppLogger.log(TAG, "onProgressChanged" + progress);
        // The state is set before forwarding so that notifyProgress's check passes.
        state = UpdateState.UPDATE_INPROGRESS;
        notifyProgress(progress);
    }

    @Override
    public void onUpdateFailed(Exception e) {
        AppLogger.log(TAG, "onUpdateFailed");
        state = UpdateState.UPDATE_FAILED;
        // Listeners are notified before the blob copies are deleted and the streams closed.
        notifyStateListeners();
        cleanUp();
    }

    @Override
    public void onUpdateStarted() {
        AppLogger.log(TAG, "onUpdateStarted");
        state = UpdateState.UPDATE_INPROGRESS;
        notifyStateListeners();
    }

    @Override
    public void onUpdateSuccess() {
        AppLogger.log(TAG, "onUpdateSuccess");
        // The update is not treated as finished yet: onStateChanged2 decides, after the next
        // matching connection report, whether the stored version caught up.
        state = UpdateState.CONNECTION_INPROGRESS;
        AppSettings.INSTANCE.setInt("mapping_table_version_updated_notification", Integer.parseInt(AppSettings.INSTANCE.getString("settings_dongle_db", "-1")));
        notifyStateListeners();
        cleanUp();

    }

    public void init() {
        AppLogger.log(TAG, "init");
        // The order matters: the asset path must be known before the version check, and
        // notifyNewerVersion only acts after checkForUpdate has set NEW_AVAILABLE.
        DongleManager.getInstance().addStateListener(this);
        findAssetPath();
        checkForUpdate();
        notifyNewerVersion();
    }

    /**
     * doInBackground returns Boolean.FALSE for a failed copy or a false performUpdate result and
     * null otherwise; onPostExecute handles only FALSE.
     */
    private class BlobCopyTask extends AsyncTask {

        public BlobCopyTask(boolean isBackgroundSimpleUpdate) {

        }

        /**
         * Both assets are opened before anything is written, so a missing asset ends in the catch
         * and returns "" with no copies made; on success the cache directory path is returned.
         */
        private String copyBlobFromAssets(String assetDir) {
            String targetDirectory = "";
            Context context = AvaCarApp.getInstance().getApplicationContext();
            try (InputStream sigIn = context.getAssets().open(assetDir + "/configuration_update_blob.sig");
                 InputStream datIn = context.getAssets().open(assetDir + "/configuration_update_blob.dat")) {
                deleteBlobFiles(assetDir);
                targetDirectory = getCacheDir2().toString();

                final File sigFileTarget = new File(targetDirectory, "configuration_update_blob.sig");
                createFileIfMissing(sigFileTarget);
                try (FileOutputStream outSigFile = new FileOutputStream(sigFileTarget)) {
                    copyStream(sigIn, outSigFile);
                }

                final File datFileTarget = new File(targetDirectory, "configuration_update_blob.dat");
                createFileIfMissing(datFileTarget);
                try (FileOutputStream outDatFile = new FileOutputStream(datFileTarget)) {
                    copyStream(datIn, outDatFile);
                }
            } catch (IOException e) {
                AppLogger.log(e);
                return "";
            }
            return targetDirectory;
        }

        private void createFileIfMissing(File sigFileTarget) {
            if (!sigFileTarget.exists()) {
                try {
                    // A failure here is only logged; the FileOutputStream that follows then throws
                    // its own IOException, which the caller's catch handles.
                    sigFileTarget.createNewFile();
                } catch (IOException e) {
                    AppLogger.log(e);
                }
            }
        }

        private void copyStream(InputStream in, OutputStream out) throws IOException
        {
            byte[] buffer = new byte[2048];
            int read;
            // read returns -1 at end of stream, which ends the loop; each chunk is at most 2048
            // bytes.
            while((read = in.read(buffer)) > 0){
                out.write(buffer, 0, read);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            AppLogger.log(TAG, "MappingUpdateAsyncTask" + String.valueOf(state));
            String assetDir = assetPath;
            assetDir = copyBlobFromAssets(assetDir);

            String datfileName = assetDir
                    + File.separator + "configuration_update_blob.dat";
            String sigfileName = assetDir
                    + File.separator + "configuration_update_blob.sig";

            AppLogger.log(TAG, "sigfileName " + sigfileName);
            AppLogger.log(TAG, "datfileName " + datfileName);
            AppLogger.log(TAG, "basepath " + assetDir);
            // An empty directory means copyBlobFromAssets failed, and onPostExecute turns the
            // FALSE into UPDATE_FAILED.
            if (assetDir.isEmpty()) return Boolean.FALSE;
            try {
                // Recorded so that a later cleanUp deletes the copies in the cache directory.
                basePath = assetDir;
                sigInputStream = new FileInputStream(sigfileName);
                datInputStream = new FileInputStream(datfileName);
                boolean result = DongleManager.getInstance().performUpdate(
                        datInputStream, sigInputStream, MappingUpdateManager.this);
                // A false return is handled in onPostExecute; the other outcomes arrive through
                // this class's IUpdateProgressListener callbacks.
                if (!result) {
                    return Boolean.FALSE;
                }
            } catch (IOException e) {
                AppLogger.log(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Boolean.FALSE.equals also accepts the null result, which is left alone because the
            // callbacks report success or failure in that case.
            if (Boolean.FALSE.equals(o)) {
                state = UpdateState.UPDATE_FAILED;
                AppSettings.INSTANCE.setFlag("mapping_table_version_update_fail_status", true);
                AppLogger.log(TAG, "Update fail");
                notifyStateListeners();
                cleanUp();
            }
        }
    }
}
