package de.daldazo.weconnect.ui.dialogues;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.TimeUnit;

import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.settings.AppSettings;

import app.core.FancyDialogBuilder;

/**
 * The dialogs of the bottom-navigation main screen: the prompt that asks whether GPS may be
 * recorded during trips (the same rule as the drawer main screen), and, through its
 * DialogTypeHandler, the dialog type the screen was started with.
 */
public final class GpsDialogHandler {

    private final FragmentActivity activity;
    private final DialogTypeHandler dialogTypeHandler;
    private AlertDialog gpsDialog;

    public GpsDialogHandler(FragmentActivity activity, Intent intent) {
        this.activity = activity;
        this.dialogTypeHandler = new DialogTypeHandler(activity, intent);
    }

    public DialogTypeHandler getDialogTypeHandler() {
        return dialogTypeHandler;
    }

    public void onResume() {
        if (gpsDialog == null || !gpsDialog.isShowing()) {
            maybeShowGpsPrompt();
        }
    }

    /**
     * The prompt is closed while the screen is not in front; onResume offers it again as long as
     * no answer was given.
     */
    public void onPause() {
        if (gpsDialog != null && gpsDialog.isShowing()) {
            gpsDialog.dismiss();
        }
        gpsDialog = null;
    }

    /**
     * Offered to a user who finished onboarding more than a day ago, or within a day of an
     * update, while GPS recording is on and the prompt was neither answered nor shown before.
     */
    private void maybeShowGpsPrompt() {
        long curTime = System.currentTimeMillis();
        long lastStartTime = AppSettings.INSTANCE.getLong("finish_onBoard_TimeStamp", 0L);
        long newUserCheckDuration = TimeUnit.DAYS.toMillis(1);

        long lastUpdateTimeStamp = curTime - AppSettings.INSTANCE.getLong("last_update_timestamp", 0L);
        boolean isNewSWUpdateDetected = lastUpdateTimeStamp < newUserCheckDuration;
        boolean isNewUser = (curTime - lastStartTime) >= newUserCheckDuration;

        boolean isGpsEnabled = AppSettings.INSTANCE.getBoolean("settings_record_gps_during_trip", true);
        boolean isGpsPromptShown = AppSettings.INSTANCE.isEnabled("is_gps_popup_shown");
        boolean isGpsSettingChecked = AppSettings.INSTANCE.isEnabled("settings_settings_is_exploration_gps_allowed");

        if (isGpsEnabled && (isNewSWUpdateDetected || isNewUser) && !isGpsPromptShown && !isGpsSettingChecked) {
            showGpsPermissionDialog();
        }
    }

    private void showGpsPermissionDialog() {
        FancyDialogBuilder dlg = new FancyDialogBuilder(activity);
        dlg.setTitle(R.string.settings_exploration_gps_popup_title);
        dlg.setImage(R.drawable.mychallenges_gps);
        dlg.setMessage(R.string.settings_exploration_gps_popup_description);
        dlg.setPositiveButton(R.string.accept, (dialog, which) -> {
            AppSettings.INSTANCE.setFlag("settings_settings_is_exploration_gps_allowed", true);
            AppSettings.INSTANCE.setFlag("is_gps_popup_shown", true);
            dialog.dismiss();
        });
        dlg.setNegativeButton(R.string.decline, (dialog, which) -> {
            AppSettings.INSTANCE.setFlag("settings_settings_is_exploration_gps_allowed", false);
            AppSettings.INSTANCE.setFlag("is_gps_popup_shown", true);
            dialog.dismiss();
        });
        dlg.setOnCancelListener(dialog -> {
            AppSettings.INSTANCE.setFlag("settings_settings_is_exploration_gps_allowed", false);
            AppSettings.INSTANCE.setFlag("is_gps_popup_shown", true);
        });
        gpsDialog = dlg.show();
    }
}
