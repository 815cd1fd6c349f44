/*
 * Compares this device's Android ID case-insensitively with the primary device ID loaded through
 * CarDataLoader. The class is a lazily created singleton. checkPrimaryDeviceAsync runs
 * verifyPrimaryDevice on a new thread, but only when the user is logged in, the check is enabled,
 * the network is available and at least a minute has passed since the last recorded check. On a
 * mismatch, verifyPrimaryDevice sets a failure flag in AppSettings and starts a full restore
 * through SessionManager.
 */
package app.core;

import android.content.Context;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.settings.KeyValueItem;

public class PrimaryDeviceChecker {
    private static PrimaryDeviceChecker instance;
    private static final String TAG;

    static {
        // Tag for the debug log lines below.
        TAG = "XPwXVblmXM";
    }

    public static String getDeviceId(Context context) {
        return AppInfoUtils.getAndroidId(context);
    }

    // At most one check per minute
    private boolean isCheckDue() {
        // For example, a check recorded at t becomes due again only after t + 60000 ms; with no
        // record the default 0 makes it due.
        return System.currentTimeMillis() > AppSettings.INSTANCE.getLong("primary_device_check_time", 0L) + 60000L;
    }

    private static boolean isCheckEnabled() {
        // An unset setting counts as enabled.
        return AppSettings.INSTANCE.getBoolean2("enable_primary_device_check", true);
    }

    private PrimaryDeviceChecker() {
    }

    public static PrimaryDeviceChecker getInstance() {
        if (instance == null) {
            instance = new PrimaryDeviceChecker();
        }
        return instance;
    }

    public static boolean isPrimaryDeviceId(String deviceId) {
        // Passes deviceId to CarDataLoader.saveSettings under the key primary_device_id and
        // returns its result.
        return CarDataLoader.saveSettings("primary_device_id", deviceId);
    }

    /**
     * Returns true without comparing when the user is logged out, the check is disabled, or no
     * primary ID is stored. It returns false only after a mismatch has been flagged and a restore
     * started.
     */
    public boolean verifyPrimaryDevice(Context context) {
        if (!AvaCarApp.getInstance().getUserSession().isLoggedIn() || !isCheckEnabled()) {
            return true;
        }
        KeyValueItem primaryDeviceItem = CarDataLoader.loadSettings("primary_device_id");
        if (primaryDeviceItem == null || primaryDeviceItem.getValue() == null) {
            return true;
        }
        // The time is recorded before comparing, so the one-minute throttle applies after a match
        // as well as after a mismatch.
        AppSettings.INSTANCE.setLong("primary_device_check_time", System.currentTimeMillis());
        if (AppInfoUtils.getAndroidId(context).equalsIgnoreCase(primaryDeviceItem.getValue())) {
            AppLogger.debug(TAG, "equal primary id's -> local: " + AppInfoUtils.getAndroidId(context) + " / remote: " + primaryDeviceItem);
            return true;
        }
        AppLogger.debug(TAG, "different primary id's -> local: " + AppInfoUtils.getAndroidId(context) + " / remote: " + primaryDeviceItem);
        AppSettings.INSTANCE.setFlag("primary_device_check_fail_status", true);
        SessionManager.getInstance().startFullRestore(null);
        return false;
    }

    /**
     * Unlike verifyPrimaryDevice, this ignores login state, writes nothing, and returns false when
     * no primary ID is stored.
     */
    boolean isPrimaryDeviceMatch(Context context) {
        if (!isCheckEnabled()) {
            return true;
        }
        KeyValueItem primaryDeviceItem = CarDataLoader.loadSettings("primary_device_id");
        if (primaryDeviceItem != null && primaryDeviceItem.getValue() != null) {
            if (AppInfoUtils.getAndroidId(context).equalsIgnoreCase(primaryDeviceItem.getValue())) {
                AppLogger.debug(TAG, "equal primary id's -> local: " + AppInfoUtils.getAndroidId(context) + " / remote: " + primaryDeviceItem);
                return true;
            }
            AppLogger.debug(TAG, "different primary id's -> local: " + AppInfoUtils.getAndroidId(context) + " / remote: " + primaryDeviceItem);
        }
        return false;
    }

    public void checkPrimaryDeviceAsync(Context context) {
        // Conditions short-circuit left to right, and each call that passes all of them starts its
        // own thread with no handle kept.
        if (AvaCarApp.getInstance().getUserSession().isLoggedIn() && isCheckEnabled() && NetworkUtils.isNetworkAvailable(AvaCarApp.getInstance().getApplicationContext()) && isCheckDue()) {
            new Thread(() -> {
                verifyPrimaryDevice(context);
            }).start();
        }
    }

    public boolean isLocalPrimaryDevice(Context context) {
        // Passes this device's own Android ID to isPrimaryDeviceId and returns its result.
        return isPrimaryDeviceId(AppInfoUtils.getAndroidId(context));
    }
}
