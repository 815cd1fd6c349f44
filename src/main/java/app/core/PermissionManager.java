/*
 * A process-wide singleton, backed by the application context, that runs runtime permission
 * requests for activities and routes each result back to an ActionCallback. requestWithRationale
 * either reports a grant at once or records a PendingRequest, optionally shows a title dialog, and
 * then asks the system. The activity must forward its onRequestPermissionsResult here, where the
 * matching pending request is removed and resolved. A denial that carries a rationale message
 * shows that message before onDenied fires. showSettingsDialog sends the user to the app's system
 * settings when the system will no longer show the prompt.
 */
package app.core;

import app.core.ConfirmDialog;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager extends ContextWrapper {

    /**
     * Built when the class loads, using AvaCarApp.getInstance() as the base context, so the
     * application object must already exist by then.
     */
    private static final PermissionManager INSTANCE = new PermissionManager();
    /**
     * Requests still waiting for a system result. An entry leaves only when
     * onRequestPermissionsResult finds its match, so a request whose result never arrives stays
     * listed.
     */
    private List<PendingRequest> pendingRequests = new ArrayList<>();

    private PermissionManager() {
        super(AvaCarApp.getInstance());
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The request is stored before the system call so the later result can be matched against it.
     */
    private void requestPermission(PendingRequest request) {
        pendingRequests.add(request);
        ActivityCompat.requestPermissions(request.activity, new String[] { request.permission }, request.requestCode);
    }

    private void notifyDenied(PendingRequest request) {
        if (request.callback != null) {
            request.callback.onDenied();
        }
    }

    private void notifyGranted(PendingRequest request) {
        if (request.callback != null) {
            request.callback.onGranted();
        }
    }

    /**
     * Resolution order: a grant calls onGranted; a denial with an empty rationale message calls
     * onDenied; a denial with a message shows it first, and onDenied fires when that dialog's
     * button is pressed.
     */
    private void onResult(PendingRequest request, boolean granted) {
        if (request != null) {
            if (granted) {
                notifyGranted(request);
            } else if (TextUtils.isEmpty(request.rationaleMessage)) {
                notifyDenied(request);
            } else {
                showRationaleDialog(request);
            }
            // Stores the fine-location outcome, grant or denial, as the record-GPS-during-trip
            // setting.
            if (request.permission.equals("android.permission.ACCESS_FINE_LOCATION")) {
                AppSettings.INSTANCE.setFlag("settings_record_gps_during_trip", granted);
            }
        }
    }

    private void showRationaleDialog(PendingRequest request) {
        DialogHelper.showTextDialogWithListener(request.activity,
                                                 request.rationaleMessage,
                                                 "",
                                                 (dialog, which) -> notifyDenied(request));
    }

    /**
     * The rationale title is shown as the dialog text, and the real system request starts only
     * from this dialog's button.
     */
    private void showRequestRationale(PendingRequest request) {
        DialogHelper.showTextDialogWithListener(request.activity,
                                                 request.rationaleTitle,
                                                 "",
                                                 (dialog, which) -> requestPermission(request));
    }

    public synchronized void onRequestPermissionsResult(
            Activity activity,
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        // Empty arrays end the call early, and the matching request then stays pending.
        if (permissions.length < 1 || grantResults.length < 1) {
            return;
        }

        // A request matches on activity, request code and the first permission; only the first
        // permission and result are used.
        for (PendingRequest request : pendingRequests) {
            if (request.activity.equals(activity)
                    && request.requestCode == requestCode
                    && request.permission.equals(permissions[0])) {
                // Removing inside the for-each loop is safe only because break follows at once, so
                // the iterator never advances past the change.
                pendingRequests.remove(request);
                onResult(request, grantResults[0] == PackageManager.PERMISSION_GRANTED);
                break;
            }
        }
    }

    protected void requestWithRationale(
            final Activity activity,
            String permission,
            int requestCode,
            CharSequence title,
            CharSequence message,
            ActionCallback callback) {
        // For an already granted permission, onGranted is posted to the activity's decor view, so
        // it runs later on the UI thread rather than inside this call.
        if (isGranted(permission)) {
            activity.getWindow().getDecorView().post(() -> {
                if (callback != null) {
                    callback.onGranted();
                }
            });
        } else {
            PendingRequest request =
                    new PendingRequest(activity, permission, requestCode, title, message,
                                       callback);
            // A title with text triggers the pre-request dialog; otherwise the system prompt is
            // shown directly.
            if (StringUtils.hasText(title)) {
                showRequestRationale(request);
            } else {
                requestPermission(request);
            }
        }
    }

    protected void showSettingsDialog(final Activity activity,
                                      final PermissionChecker.PermissionType permissionType,
                                      final String title,
                                      final String message,
                                      final boolean cancelable) {
        PermissionChecker.requestPermission(activity, permissionType, new ActionCallback() {
            @Override
            public void onDenied() {
                // This dialog appears only when Android reports that no rationale should be shown,
                // as it does after the user blocks further prompts.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionType.getPermission())) {
                    ConfirmDialog builder = new ConfirmDialog(activity);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setCancelable(cancelable);
                    builder.setCancelButton(R.string.cancel);
                    builder.setPositiveButton(R.string.OK, (dialog, which) -> {
                        Intent intent =
                                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // startActivity here runs on the application context, which is not an
                        // activity, so FLAG_ACTIVITY_NEW_TASK is needed.
                        final Uri uri = Uri.parse("package:cz.skodaauto.connectlite");
                        intent.setData(uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    });
                    builder.show();
                }
            }

            @Override
            public void onGranted() {
                // On a grant, location updates start whatever permissionType was requested.
                VehicleLocationReader.obtainInstance().startLocationUpdates();
            }
        });
    }

    /**
     * The check runs against the application context, so it reflects the app-wide grant state.
     */
    protected boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An immutable record of one request's parameters, kept until its result is matched.
     */
    private static class PendingRequest {

        final Activity activity;
        final ActionCallback callback;
        final CharSequence rationaleMessage;
        final CharSequence rationaleTitle;
        final String permission;
        final int requestCode;

        PendingRequest(
                Activity activity,
                String permission,
                int requestCode,
                CharSequence rationaleTitle,
                CharSequence rationaleMessage,
                ActionCallback callback) {
            this.activity = activity;
            this.permission = permission;
            this.requestCode = requestCode;
            this.rationaleTitle = rationaleTitle;
            this.rationaleMessage = rationaleMessage;
            this.callback = callback;
        }
    }
}
