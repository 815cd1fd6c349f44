/*
 * Backup overview screen: it shows the last backup time, a summary of pending item counts, and a
 * button that starts a backup through the session manager. updateBackupStatus redraws the whole
 * status area, and it runs on every resume and after each backup result. runBackupTask registers
 * callbacks that drive the progress dialog and then show either a success message or a failure
 * dialog. Other controls on the screen choose the connection type, open the extra-settings screen,
 * and open the privacy page. A reminder dialog is shown at creation when the session manager
 * reports that a reminder is due. The reminder can turn automatic backup on.
 */
package de.daldazo.avacar.ui.backup_restore;

import app.core.ConfirmDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.language.Language;
import de.daldazo.avacar.ui.lawfull.LawfulActivity;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.weconnect.ui.MainActivityProvider;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import app.core.SessionManager;
import app.core.BackUpType;
import app.core.DialogHelper;
import app.core.LegalText;
import app.core.AppLogger;
import app.core.ParamSetters;
import app.core.SpinnerUtils;

/**
 * Activity that shows the number of saved tires and calculations in an overview and enables
 * the user to backup them.
 */
public class BackupSettingsActivity extends BaseVehicleActivity {
    private static final String TAG = BackupSettingsActivity.class.getSimpleName();
    /**
     * Replaced by each startBackup call; the callbacks assume it has been created before any of
     * them arrive.
     */
    ConfirmDialog progressDialog2;
    private void showTransferFailedDialog(final int errorNumber) {

        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(getString(R.string.data_transfer_failed));
        dialog.setCancelable(false);
        // Error 3 leads to a login prompt. Any other error passed here gets a retry prompt, whose
        // positive button runs startBackup again.
        if (errorNumber == 3) {
            dialog.setMessage(getString(R.string.vw_lawfull_login_required))
                    .setPositiveButton(getString(R.string.vw_id_register), (dialog1, which) -> {
                        dialog.dismiss();
                        Intent backIntent = new Intent(
                                BackupSettingsActivity.this, MainActivityProvider.getActivityClass());
                        // Together these flags clear the current task, so the main activity starts
                        // fresh, and finish() then closes this screen.
                        backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        backIntent.putExtra("START_VW_PROFILE_MASK", false);
                        backIntent.putExtra("START_CONNECT_WITH_LOGIN", true);
                        startActivity(backIntent);
                        finish();
                    })
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show();
        } else {
            dialog.setMessage(getString(R.string.all_data_transferred_failed))
                    .setPositiveButton(getString(R.string.repeat), (dialog1, which) -> {
                        dialog.dismiss();
                        startBackup();
                    })
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show();
        }
    }
    /**
     * Rebuilds every view in the status area each time it runs. If showInformations is true, the
     * "data to back up" state is drawn even when hasBackupData returns false; the spinner uses
     * this when the connection type changes.
     */
    private void updateBackupStatus(boolean showInformations) {
        final ImageView vBackupStatus = (ImageView) findViewById(R.id.backup_status);
        final TextView vBackupMessage = (TextView) findViewById(R.id.todo_message);
        final TextView vBackupDetails = (TextView) findViewById(R.id.todo_details);
        final Button vBackupStart = (Button) findViewById(R.id.backup_start);
        final TextView vBackupLast = (TextView) findViewById(R.id.last_backup_val);

        final ImageView vBackupDetSwitch = (ImageView) findViewById(R.id.details_switch);
        final View vDetailswitchContainer = findViewById(R.id.details_switch_container);
        final View vBackupDetTodo = findViewById(R.id.something_to_do);

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy | HH:mm ", Locale.getDefault());
        long lastBackupLast = SessionManager.getLastBackUpTime();
        // Any time of 0 or less counts as no backup yet and leaves the field empty; the pattern
        // gives day.month.year, then a bar, then hours and minutes.
        String backupLastString = lastBackupLast > 0 ? sdf.format(new Date(lastBackupLast)) : "";
        // The time unit string is appended only for German, and only when a time was actually
        // shown.
        if (lastBackupLast > 0 && AvaCarApp.getChosenLanguage() == Language.German) {
            backupLastString += getString(R.string.pdf_trip_time_unit);
        }
        vBackupLast.setText(backupLastString);

        if (showInformations || hasBackupData()) {
            // there is something to back up
            vBackupStatus.setImageResource(R.drawable.backup_yes);
            vBackupMessage.setText(R.string.settings_backup_info);
            vBackupMessage.setVisibility(View.VISIBLE);
            vBackupDetails.setVisibility(View.VISIBLE);
            vBackupDetails.setText(buildBackupSummary());
            vBackupDetSwitch.setImageResource(R.drawable.miniicons_moreinfos);
            // Toggles the details block between GONE and VISIBLE and swaps the more/less icon to
            // match; a new listener replaces the old one on each update.
            vDetailswitchContainer.setOnClickListener(v -> {
                if (vBackupDetTodo.getVisibility() == View.GONE) {
                    vBackupDetTodo.setVisibility(View.VISIBLE);
                    vBackupDetSwitch.setImageResource(R.drawable.miniicons_lessinfos);
                } else {
                    vBackupDetTodo.setVisibility(View.GONE);
                    vBackupDetSwitch.setImageResource(R.drawable.miniicons_moreinfos);
                }
            });
            // Every refresh collapses the details again, whatever state the toggle was in before.
            vBackupDetTodo.setVisibility(View.GONE);
            vBackupDetSwitch.setVisibility(View.VISIBLE);

            // The start button and its layout appear only when consent is enabled, so without it
            // the summary is shown but no backup can be started from here.
            boolean vwIdSet = SessionManager.isConsentEnabled();
            findViewById(R.id.bckup_buttonlayout).setVisibility(vwIdSet ? View.VISIBLE : View.GONE);
            vBackupStart.setVisibility(vwIdSet ? View.VISIBLE : View.GONE);
        } else {
            // nothing to backup
            vBackupStatus.setImageResource(R.drawable.backup_no);
            vBackupDetails.setVisibility(View.GONE);
            vBackupStart.setVisibility(View.GONE);
            vBackupDetSwitch.setVisibility(View.INVISIBLE);
            vBackupMessage.setVisibility(View.GONE);
            findViewById(R.id.bckup_buttonlayout).setVisibility(View.GONE);
            vBackupDetTodo.setVisibility(View.GONE);
        }
    }

    private boolean hasBackupData() {
        return SessionManager.getInstance().isBackUpRequired();
    }

    private void startBackup() {
        showBackupProgressDialog();
        runBackupTask();
    }

    /**
     * The dialog is created with the hide and cancel buttons wired to the session manager; it is
     * shown before runBackupTask sends the request.
     */
    private void showBackupProgressDialog() {
        progressDialog2 = DialogHelper.createLoadingDialog(
                BackupSettingsActivity.this,
                R.string.settings_backup_title,// Title
                R.string.backed_data_transfer,// Message body
                true
        );
        progressDialog2.setPositiveButton(getResources().getString(R.string.hide),
                (dialog, which) -> SessionManager.getInstance().cancelRequest());
        progressDialog2.setNegativeButton(getResources().getString(R.string.cancel),
                ((dialog, which) -> SessionManager.getInstance().forceBackUp()));
        progressDialog2.show();
    }

    private void openPrivacyPolicy() {
        Intent intentForLawfull = new Intent(this, LawfulActivity.class);
        intentForLawfull.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentForLawfull.putExtra("EnsightenPath", "DataPrivacyScreen");
        intentForLawfull.putExtra("URL_PARAMETER", LegalText.PRIVACY.getUrlParameter());
        startActivity(intentForLawfull);
    }

    private void showBackupSuccessMessage() {
        DialogHelper.showTextDialog(this,
                getString(R.string.all_data_transferred_success),
                getString(R.string.data_transfer)
        );
    }

    private void refreshBackupStatus() {
        // Plain refresh: whether the screen shows pending data then depends only on hasBackupData.
        updateBackupStatus(false);
    }

    private void showBackupReminderDialog() {
        new ConfirmDialog(this, true, true)
                .setMessage(R.string.databackup_reminder_dialog_message)
                .setPositiveButton(R.string.databackup_action_backup, (dialog, which) -> {
                    // Enables automatic backup and stores the reminder state, then redraws so the
                    // status reflects the new setting.
                    SessionManager.getInstance().setAutoBackUpEnabled(true);
                    SessionManager.getInstance().saveReminderState();
                    refreshBackupStatus();
                })
                .setNegativeButton(R.string.vw_lawfull_datenschutzbedingung, (dialog, which) -> {
                    Intent intentForLawfull = new Intent(BackupSettingsActivity.this, LawfulActivity.class);
                    intentForLawfull.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentForLawfull.putExtra("EnsightenPath", "DataPrivacyScreen");
                    intentForLawfull.putExtra("URL_PARAMETER", LegalText.PRIVACY.getUrlParameter());
                    startActivity(intentForLawfull);
                })
                .setNeutralButton(R.string.cancel, null)
                .setCancelable(false)
                .setTitle(R.string.databackup_reminder_dialog_title)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_backup_settings);
        Toolbar toolbar = ((LinearLayout) findViewById(R.id.tool_bar_layout)).findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final ImageView vBackupStatus = (ImageView) findViewById(R.id.backup_status);
        final ImageView vBackupInfo = (ImageView)findViewById(R.id.backUp_info);

        vBackupStatus.setOnClickListener(view -> refreshBackupStatus());
        vBackupInfo.setOnClickListener(view -> DialogHelper.showTextDialog(
                this,
                getString(R.string.data_transfer_info),
                getString(R.string.settings_information_headline))
        );

        View backTypeLayout = findViewById(R.id.backup_connection_type);
        backTypeLayout.findViewById(R.id.layoutAdditionalDataSeparator).setVisibility(View.GONE);
        // Labels are indexed by position, and the listener below maps a position back to
        // ConnectionType.values(), so the label order must match the enum order.
        Spinner spinner = SpinnerUtils.bindSpinner(
                this,
                backTypeLayout,
                R.drawable.backup_dropdown,
                getString(R.string.type_of_backup),
                Arrays.asList(SessionManager.ConnectionType.getLabels())
        );

        // The current type is selected before the listener is attached; an onItemSelected call
        // that reports this same position is caught by the check below.
        spinner.setSelection(SessionManager.getConnectionType().ordinal());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only a real change forces the data-to-back-up view; selecting the type that is
                // already stored just stores it again.
                if (position != SessionManager.getConnectionType().ordinal()) {
                    updateBackupStatus(true);
                }
                SessionManager.getInstance().setConnectionType(SessionManager.ConnectionType.values()[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        final Button vBackupStart = (Button) findViewById(R.id.backup_start);
        vBackupStart.setOnClickListener(v -> startBackup());

        View vmoreOptions = findViewById(R.id.more_settings_overview);
        final VWTypeFaceTextView vMoreSwitch = (VWTypeFaceTextView) vmoreOptions.findViewById(R.id.preference_textView);
        vMoreSwitch.setText(R.string.menu_more_options);
        vmoreOptions.setOnClickListener(v -> {
            Intent moreIntent = new Intent(BackupSettingsActivity.this, BackupMoreSettingsActivity.class);
            moreIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(moreIntent);
        });

        View privacyPolicyView = findViewById(R.id.privacy_policy);
        final VWTypeFaceTextView vPrivacyPolicySwitch =
                (VWTypeFaceTextView) privacyPolicyView.findViewById(R.id.preference_textView);
        vPrivacyPolicySwitch.setText(R.string.vw_lawfull_datenschutzbedingung);
        privacyPolicyView.setOnClickListener(v -> openPrivacyPolicy());

        // The double negation means the reminder dialog is shown exactly when isReminderDue
        // returns true.
        boolean it = !SessionManager.getInstance().isReminderDue();
        if (!it) {
            // show dialog of information about the backup
            showBackupReminderDialog();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on each resume so that results reached while the screen was hidden show up.
        refreshBackupStatus();
    }

    /**
     * Always returns null; the result of the backup reaches the screen only through the callbacks.
     */
    protected Void runBackupTask() {
        SessionManager.getInstance().requestBackUp(new SessionManager.BackUpCallback() {
            @Override
            public void onStarted() {
                // The early return is the whole body, so onStarted has no effect either way.
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void onProgress2(float progress) {
                // Each callback checks isFinishing() first and then posts its UI work to the UI
                // thread, so views and the dialog are only touched there.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(() -> {
                    // The float is truncated, so 99.7 shows as 99.
                    int dProg = (int) progress;
                    AppLogger.debug(TAG, "Progress : " + dProg);
                    progressDialog2.setProgress(dProg);
                });
            }

            @Override
            public void onBackUpSuccess(final int errorNumber) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(() -> {
                    // Closes the dialog, shows the success message, and then refreshes, so the
                    // last-backup time and pending counts on screen are current.
                    progressDialog2.dismiss();
                    showBackupSuccessMessage();
                    refreshBackupStatus();
                });
            }

            @Override
            public void onLastBackUp(long date) {
            }

            @Override
            public void onRestoreSuccess(int percent) {
                ParamSetters.setCount(this, percent);
            }

            @Override
            public void onFailed(final int errorNumber) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(() -> {
                    progressDialog2.dismiss();
                    // Error 1 closes the dialog and refreshes without showing a failure dialog;
                    // every other code goes to showTransferFailedDialog.
                    if (errorNumber != 1) {
                        showTransferFailedDialog(errorNumber);
                    }
                    refreshBackupStatus();
                });
            }

            @Override
            public void onRunningChanged(boolean running) {
            }
        });
        return null;
    }

    /**
     * Builds one line per nonzero group, each in the form label: count, and returns an empty
     * string when every count is zero. Counts are read from getCounts() by BackUpType ordinal.
     */
    public String buildBackupSummary() {
        final int[] numbers = SessionManager.getInstance().getCounts();
        String summary = "";
        // When TIRE is above zero, the tires label shows TIRE plus NEW_TIRE: 2 and 3 give 5. When
        // TIRE is zero, only NEW_TIRE is shown under the new-tires label: 0 and 3 give 3.
        if ((numbers[BackUpType.TIRE.ordinal()] + numbers[BackUpType.NEW_TIRE.ordinal()]) != 0) {
            if (numbers[BackUpType.TIRE.ordinal()] > 0)
                summary += "" + getString(R.string.title_tires) + ": " + (numbers[BackUpType.TIRE.ordinal()] + numbers[BackUpType.NEW_TIRE.ordinal()]) + " \n";
            else
                summary += "" + getString(R.string.title_new_tires) + ": " + numbers[BackUpType.NEW_TIRE.ordinal()] + " \n";
        }

        // Vehicle details take the largest of the VEHICLE, VEHICLE_IMG and SERVICE_PARTNER counts
        // rather than their sum: 1, 3 and 2 give 3.
        int vehicleOrImageCount = Math.max(numbers[BackUpType.VEHICLE.ordinal()], numbers[BackUpType.VEHICLE_IMG.ordinal()]);
        int vehicleDetailsCount = Math.max(vehicleOrImageCount, numbers[BackUpType.SERVICE_PARTNER.ordinal()]);
        if (vehicleDetailsCount != 0)
            summary += getString(R.string.carport_vehicle_details) + ": " + vehicleDetailsCount + " \n";

        BackUpType[] backUpType = BackUpType.values();
        // Adds every type that has a nonzero name resource and a nonzero count. Types with name id
        // 0 appear only through the grouped lines above.
        for (BackUpType type : backUpType) {
            int nameId = type.getNameResId();
            if (nameId != 0 && numbers[type.ordinal()] != 0) {
                summary += getString(nameId) + ": " + numbers[type.ordinal()] + " \n";
            }
        }

        // PRO_VALUE gets its own line after the loop; if that type also has a nonzero name
        // resource, its count is listed twice.
        if (numbers[BackUpType.PRO_VALUE.ordinal()] != 0)
            summary += getString(R.string.provalues_backup_name) + ": " + numbers[BackUpType.PRO_VALUE.ordinal()] + " \n";

        return summary;
    }
}
