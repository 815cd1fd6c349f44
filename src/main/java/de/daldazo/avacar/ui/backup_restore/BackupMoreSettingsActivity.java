/*
 * Shows extra backup options in a fragment: a switch that stores the automatic-backup flag in app
 * settings, and a delete row that asks for confirmation and then has the session manager cancel
 * and erase data. The activity only hosts the fragment. The fragment builds its rows in
 * onCreateView and re-enables the delete row in each onResume from the stored last-backup time.
 * During an erase, the session callbacks update or close a loading dialog, and each UI change is
 * posted to the UI thread.
 */
package de.daldazo.avacar.ui.backup_restore;

import app.core.ConfirmDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewSettingsRow;

import app.core.SessionManager;
import app.core.BaseFragment;
import app.core.DialogHelper;
import app.core.AppLogger;
import app.core.ParamSetters;

public class BackupMoreSettingsActivity extends BaseVehicleActivity {
    private static final String TAG = BackupMoreSettingsActivity.class.getSimpleName();

    public static class MoreSettingsFragment extends BaseFragment {

        LayoutViewSettingsRow autoBackupRow;
        LayoutViewSettingsRow deleteRow;
        /**
         * Created again for each erase by showProgressDialog; the success and failure callbacks
         * check it for null before dismissing it.
         */
        ConfirmDialog progressDialog;

        /**
         * The loading dialog is shown before the erase request is sent, so the progress and result
         * callbacks always have a dialog to update.
         */
        private void eraseAllData() {
            AppLogger.info(TAG, "start Erase All");
            showProgressDialog();
            SessionManager.getInstance().cancelAndErase(new SessionManager.BackUpCallback() {
                @Override
                public void onStarted() {

                }

                @Override
                public void onProgress2(float progress) {
                    AppLogger.info(TAG, "onProgress" + progress);
                    // A callback can arrive after the fragment has been detached or while its
                    // activity is closing; getActivity() is then null or finishing, and the update
                    // is dropped.
                    if (getActivity() == null || getActivity().isFinishing())
                        return;               
                    // The float progress is cut to an int, so 42.9 shows as 42.
                    getActivity().runOnUiThread(() -> progressDialog.setProgress((int) progress));

                }

                @Override
                public void onBackUpSuccess(int percent) {
                    AppLogger.info(TAG, "onBackupSuccess");
                    if (getActivity() == null || getActivity().isFinishing() || progressDialog == null)
                        return;

                    // The delete row is set from the stored last-backup time again before the
                    // dialog closes, so its enabled state follows whatever the erase left behind.
                    getActivity().runOnUiThread(() -> {
                        updateDeleteRowState();
                        progressDialog.dismiss();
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
                public void onFailed(int error) {
                    AppLogger.info(TAG, "onFailure");
                    if (getActivity() == null || getActivity().isFinishing() || progressDialog == null)
                        return;
                    // Same cleanup as on success, plus a dialog telling the user the operation
                    // failed.
                    getActivity().runOnUiThread(() -> {
                        updateDeleteRowState();
                        progressDialog.dismiss();
                        showBackupFailedDialog();
                    });
                }

                @Override
                public void onRunningChanged(boolean running) {

                }
            });
        }

        private void showDeleteConfirmDialog() {
            // Positive and negative are swapped compared with the usual order: only the negative
            // button starts eraseAllData, and the positive one simply closes the dialog.
            ConfirmDialog builder = new ConfirmDialog(getActivity());
            builder.setMessage(R.string.databackup_delete_confirm_message)
                    .setPositiveButton(R.string.cancel, null)
                    .setNegativeButton(R.string.menu_delete_data, (dialog, which) -> {
                        eraseAllData();
                    })
                    .setTitle(R.string.settings_backup_title)
                    .setCancelable(true)
                    .show();
        }

        private void showProgressDialog() {
            AppLogger.debug(TAG, "showProgressDialog");
            progressDialog = DialogHelper.createLoadingDialog(
                    getActivity(),
                    R.string.settings_backup_title,
                    R.string.databackup_delete_data_progress_message,
                    true
            );
            progressDialog.show();
        }

        private void showBackupFailedDialog() {
            ConfirmDialog builder = new ConfirmDialog(getActivity());
            builder.setMessage(R.string.backup_failed_message_internet)
                    .setPositiveButton(R.string.OK, null)
                    .setTitle(R.string.settings_backup_title)
                    .setCancelable(true)
                    .show();
        }

        private void updateDeleteRowState() {
            // -1 means no backup has been made yet
            if (-1L == AppSettings.INSTANCE.getLong("last_backup_time", -1L)) {
                deleteRow.setEnabled(false);
            } else {
                deleteRow.setEnabled(true);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflating with no parent means the root view's layout parameters are not applied
            // against the container.
            View view = inflater.inflate(R.layout.activity_more_backup_settings, null);
            // Auto backup reads as off until the user turns it on, and each toggle is written
            // straight back under the same key.
            boolean isBackup = AppSettings.INSTANCE.getBoolean("settings_auto_backUp", false);
            autoBackupRow = (LayoutViewSettingsRow) view.findViewById(R.id.setting_data_backup_automatic);
            autoBackupRow.setChecked(isBackup);
            autoBackupRow.setOnCheckedChangedListener((checked) -> {
                AppSettings.INSTANCE.setFlag("settings_auto_backUp", checked);
            });

            deleteRow = (LayoutViewSettingsRow) view.findViewById(R.id.setting_data_backup_delete);
            deleteRow.setOnClickListener((view1 -> showDeleteConfirmDialog()));
            deleteRow.setSeparatorVisibility(View.GONE);
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Checked again on every resume, because the last-backup time can change while this
            // screen is hidden.
            updateDeleteRowState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_more);
        Toolbar toolbar = ((LinearLayout) findViewById(R.id.tool_bar_layout)).findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the existing fragment, so a
        // new one is added only when the container is still empty.
        if (fragmentManager.findFragmentById(R.id.container) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, new BackupMoreSettingsActivity.MoreSettingsFragment());
            transaction.commit();
        }
    }
}
