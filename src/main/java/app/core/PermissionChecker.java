/*
 * Lists each runtime permission the app asks for with its manifest permission and its own request
 * code. Checks and requests are forwarded to the PermissionManager singleton. The overloads differ
 * only in whether a callback or a rationale title and message go along with the request.
 */
package app.core;

import android.Manifest;
import android.app.Activity;

/**
 * The runtime permissions the app asks for, checked and requested through the PermissionManager.
 */
public final class PermissionChecker {

    public enum PermissionType {
        /**
         * The request codes 101 to 108 are distinct, one per permission, so a code passed with a
         * request names exactly one entry; a new entry needs a code not yet used.
         */
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, 101),
        LOCATION_BACKGROUND(Manifest.permission.ACCESS_BACKGROUND_LOCATION, 102),
        CAMERA(Manifest.permission.CAMERA, 103),
        WRITE_EXTERNAL(Manifest.permission.WRITE_EXTERNAL_STORAGE, 104),
        LOCATION_COARSE(Manifest.permission.ACCESS_COARSE_LOCATION, 105),
        READ_CALENDAR(Manifest.permission.READ_CALENDAR, 106),
        WRITE_CALENDAR(Manifest.permission.WRITE_CALENDAR, 107),
        READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE, 108);

        private final String permission;
        private final int requestCode;

        PermissionType(String permission, int requestCode) {
            this.permission = permission;
            this.requestCode = requestCode;
        }

        public String getPermission() {
            return permission;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }

    private PermissionChecker() {
    }

    public static boolean hasPermission(PermissionType type) {
        return PermissionManager.getInstance().isGranted(type.getPermission());
    }

    public static boolean isGranted(PermissionType type) {
        return hasPermission(type);
    }

    public static void request(Activity activity, PermissionType type) {
        requestPermission(activity, type, null);
    }

    public static void request(Activity activity, PermissionType type, ActionCallback callback) {
        requestPermission(activity, type, callback);
    }

    /** Asks the user for the permission; the callback hears the answer (may be null). */
    public static void requestPermission(Activity activity, PermissionType type, ActionCallback callback) {
        // Title and message are null here, so the request carries no rationale text, and only the
        // callback goes along.
        PermissionManager.getInstance().requestWithRationale(activity, type.getPermission(), type.getRequestCode(),
                null, null, callback);
    }

    /** Asks the user for the permission, first showing the given rationale when showRationale is set. */
    public static void requestPermission(Activity activity, PermissionType type, CharSequence title, CharSequence message, boolean showRationale) {
        // When showRationale is false, title and message are replaced by null, so the request
        // looks like one without rationale; no callback is passed in either case.
        PermissionManager.getInstance().requestWithRationale(activity, type.getPermission(), type.getRequestCode(),
                showRationale ? title : null, showRationale ? message : null, null);
    }
}
