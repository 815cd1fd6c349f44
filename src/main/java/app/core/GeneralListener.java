/*
 * Shows two prompts for the activity it is built with: a one-time question on whether exploration
 * GPS may be recorded, and a hint that opens the system location settings while location is off.
 * showDialogs drives both, running the exploration check first and then the location hint. Answers
 * go to AppSettings flags, which decide whether either prompt appears again. The dialog fields
 * hold the open dialogs and are cleared by their button handlers, so showDialogs can tell whether
 * a dialog still needs building.
 */
package app.core;

import app.core.AppLogger;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.weconnect.ui.VwBaseActivity;

import java.util.concurrent.TimeUnit;

public final class GeneralListener {
    private Dialog gpsDialog;
    private Dialog exploDialog;
    /**
     * Settings key set by every exit from the exploration dialog, so that dialog is offered only
     * until the user answers or cancels it once.
     */
    private final String IS_GPS_POPUP_SHOWN;
    private final String TAG;
    private final VwBaseActivity activity;

    /**
     * Accept, decline and cancel all mark the prompt as shown, and only accept stores true for
     * exploration GPS; each path clears exploDialog.
     */
    private final void showExplorationGpsDialog() {
        FancyDialogBuilder dialog = new FancyDialogBuilder(activity);
        dialog.setTitle(R.string.settings_exploration_gps_popup_title);
        dialog.setImage(R.drawable.mychallenges_gps);
        dialog.setMessage(R.string.settings_exploration_gps_popup_description);
        dialog.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int whichButton) {
                AppSettings.INSTANCE.setFlag("settings_settings_is_exploration_gps_allowed", true);
                AppSettings.INSTANCE.setFlag(IS_GPS_POPUP_SHOWN, true);
                dialog.dismiss();
                exploDialog = null;
            }
        });
        dialog.setNegativeButton(R.string.decline, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int whichButton) {
                AppSettings.INSTANCE.setFlag("settings_settings_is_exploration_gps_allowed", false);
                AppSettings.INSTANCE.setFlag(IS_GPS_POPUP_SHOWN, true);
                dialog.dismiss();
                exploDialog = null;
            }
        });
        // Cancelling already closes the dialog, so this handler only updates the flags and the
        // field.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialog) {
                AppSettings.INSTANCE.setFlag("settings_settings_is_exploration_gps_allowed", false);
                AppSettings.INSTANCE.setFlag(IS_GPS_POPUP_SHOWN, true);
                exploDialog = null;
            }
        });
        this.exploDialog = dialog.show();
    }

    private final void showGpsDialog() {
        // The hint appears only while system location is off and the user has not picked the "do
        // not show anymore" button.
        boolean isLocationInfoHidden = AppSettings.INSTANCE.getBoolean("location_services_show_no_more", false);
        if (!LocationUtils.isLocationEnabled(activity) && !isLocationInfoHidden) {
            ConfirmDialog builder = new ConfirmDialog(activity);
            builder.setTitle(R.string.location_services_info_title);
            builder.setMessage(R.string.location_services_info_description);
            builder.setCancelable(true);
            // Stores the opt-out so later calls skip the hint, and clears gpsDialog so showDialogs
            // does not reshow this one.
            builder.setNegativeButton(R.string.location_services_info_do_not_show_anymore, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    AppSettings.INSTANCE.setFlag("location_services_show_no_more", true);
                    gpsDialog = null;
                }
            });
            builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // If no activity handles the location settings intent, the error is logged and
                    // the dialog still closes.
                    try {
                        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        getActivity().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AppLogger.e(getTAG(), "ActivityNotFoundException: Location");
                    }
                    dialog.dismiss();
                    gpsDialog = null;
                }
            });
            this.gpsDialog = builder.show();
        }
    }

    private final void checkIfGPSIsEnabledAndShowInfo() {
        long timeStamp = System.currentTimeMillis();
        // A missing onboarding time reads as 0, which counts as finished long ago, and a missing
        // update time is never recent. For example, onboarding stored 25 hours ago gives 25h >=
        // 24h, so the prompt is allowed.
        long finishOnBoardTimeStamp = AppSettings.INSTANCE.getLong("finish_onBoard_TimeStamp", 0);
        long dayTimeStamp = TimeUnit.DAYS.toMillis(1);
        long lastUpdateDifference = timeStamp - AppSettings.INSTANCE.getLong("last_update_timestamp", 0);
        boolean isLastUpdateRecently = lastUpdateDifference < dayTimeStamp;
        boolean hasOnBoardBeenCompletedLongAgo = timeStamp - finishOnBoardTimeStamp >= dayTimeStamp;
        boolean isGPSEnabledInSettings = AppSettings.INSTANCE.getBoolean("settings_record_gps_during_trip", true);
        // Ask once, at least a day after onboarding or within a day of the last update
        if (isGPSEnabledInSettings && (hasOnBoardBeenCompletedLongAgo || isLastUpdateRecently)) {
            boolean isAlreadyExplorationGPSPopupShown = AppSettings.INSTANCE.isEnabled(IS_GPS_POPUP_SHOWN);
            boolean isExplorationGPSActive = AppSettings.INSTANCE.isEnabled("settings_settings_is_exploration_gps_allowed");
            // A stored true for exploration GPS also suppresses the prompt, even if it was never
            // shown.
            if (!isAlreadyExplorationGPSPopupShown && !isExplorationGPSActive) {
                showExplorationGpsDialog();
            }
        }
    }

    public final String getTAG() {
        return this.TAG;
    }

    /**
     * An exploration dialog that is still showing blocks a second check, so no duplicate is
     * stacked. A hint dialog still held in gpsDialog is shown again rather than rebuilt, and
     * showGpsDialog runs only when the field is null.
     */
    public final void showDialogs() {
        Dialog dialog = this.exploDialog;
        if (dialog != null) {
            if (!dialog.isShowing()) {
                checkIfGPSIsEnabledAndShowInfo();
            }
        } else {
            checkIfGPSIsEnabledAndShowInfo();
        }
        Dialog gpsDialog = this.gpsDialog;
        if (gpsDialog == null) {
            showGpsDialog();
            return;
        }
        gpsDialog.show();
    }

    public final VwBaseActivity getActivity() {
        return this.activity;
    }

    public GeneralListener(VwBaseActivity activity) {
        this.activity = activity;
        // The class name becomes the log tag used when the location settings screen cannot be
        // opened.
        String simpleName = GeneralListener.class.getSimpleName();
        this.TAG = simpleName;
        this.IS_GPS_POPUP_SHOWN = "is_gps_popup_shown";
    }
}
