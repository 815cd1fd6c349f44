/*
 * Shows the data plug mapping-table update status from MappingUpdateManager and lets the user
 * start an update. While the screen is resumed, it is registered as a listener, and each progress,
 * up-to-date, connection, new-version or failure callback redraws the status on the UI thread
 * through updateDongleStatus. The redraw reads the dongle's serial number, software version and
 * database version from AppSettings. It then switches between an up-to-date view and a view with
 * update steps and a start button. Views are bound in onCreate, so they already exist when
 * onResume draws for the first time.
 */
package de.daldazo.avacar.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import app.core.ConfirmDialog;
import app.core.MappingUpdateManager;

public class DongleUpdateActivity extends BaseVehicleActivity {

    Button startButton;
    View updateStepsView;
    ImageView statusImage;
    VWTypeFaceTextView summaryText;

    VWTypeFaceTextView serialNumberText;
    VWTypeFaceTextView swVersionText;
    VWTypeFaceTextView dongleVersionText;


    /**
     * Listener callbacks can arrive off the main thread, so the redraw is posted to the UI thread
     * instead of touching views directly.
     */
    private void updateViewOnUiThread() {
        runOnUiThread(this::updateDongleStatus);
    }

    private void showUpdateLaterDialog() {
        new ConfirmDialog(this)
                .setMessage(R.string.mapping_table_update_later_text)
                .setTitle(R.string.mapping_table_update_info_title)
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    private void bindViews() {
        statusImage = findViewById(R.id.update_dongle_status);
        serialNumberText = findViewById(R.id.serial_number_val);
        swVersionText = findViewById(R.id.sw_number_val);
        dongleVersionText = findViewById(R.id.dongle_version_val);
        startButton = findViewById(R.id.update_dongle_start);
        summaryText = findViewById(R.id.update_dongle_summary);
        updateStepsView = findViewById(R.id.update_dongle_updateSteps);
    }

    /**
     * Reads the update state once per call and derives every view change from that single value;
     * settings that are not set show as empty text.
     */
    private void updateDongleStatus() {
        MappingUpdateManager.UpdateState state = MappingUpdateManager.getInstance().getState();

        final AppSettings settings = AppSettings.INSTANCE;
        dongleVersionText.setText(settings.getStringOrEmpty("settings_dongle_db"));
        serialNumberText.setText(settings.getStringOrEmpty("settings_dongle_serial"));
        swVersionText.setText(settings.getStringOrEmpty("settings_dongle_sw_version"));


        // Any state other than UP_TO_DATE shows the update views. The start button is enabled only
        // for UPDATE_FAILED or NEW_AVAILABLE, so in every other such state it is visible but
        // disabled.
        if (state == MappingUpdateManager.UpdateState.UP_TO_DATE) {
            statusImage.setImageResource(R.drawable.dataplug_update_yes);
            summaryText.setText(R.string.mapping_table_update_manuel_not_needed);
            startButton.setVisibility(View.GONE);
            updateStepsView.setVisibility(View.GONE);
            findViewById(R.id.dummy).setVisibility(View.GONE);
        } else {
            statusImage.setImageResource(R.drawable.dataplug_update_no);
            summaryText.setText(R.string.mapping_table_update_manuel_needed);
            startButton.setVisibility(View.VISIBLE);
            updateStepsView.setVisibility(View.VISIBLE);
            findViewById(R.id.dummy).setVisibility(View.VISIBLE);
            startButton.setEnabled(state == MappingUpdateManager.UpdateState.UPDATE_FAILED || state == MappingUpdateManager.UpdateState.NEW_AVAILABLE);

            // The click listener is set again on each redraw and replaces the previous one. If
            // doUpdate() returns true, the view is redrawn at once to show the new state; if it
            // returns false, a dialog asks the user to update later.
            startButton.setOnClickListener((v) -> {
                if (MappingUpdateManager.getInstance().doUpdate()) {
                   updateDongleStatus();
                } else {
                    showUpdateLaterDialog();
                }
            });
        }
    }

    @Override
    public void onProgress(float progress) {
        super.onProgress(progress);
        updateViewOnUiThread();
    }

    @Override
    public void onUpToDate() {
        super.onUpToDate();
        updateViewOnUiThread();
    }

    @Override
    public void onConnectionInProgress() {
        super.onConnectionInProgress();
        updateViewOnUiThread();
    }

    @Override
    public void onNewVersionAvailable(boolean newVersion) {
        super.onNewVersionAvailable(newVersion);
        updateViewOnUiThread();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dongle_update);
        final LinearLayout toolBarLayout = findViewById(R.id.tool_bar_layout);
        final Toolbar toolbar = toolBarLayout.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindViews();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with addListener in onResume, so status callbacks stop while
        // the screen is not in the foreground.
        MappingUpdateManager.getInstance().removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is drawn from the current state before registering, so it is correct even if no
        // callback ever arrives.
        updateDongleStatus();
        MappingUpdateManager.getInstance().addListener(this);
    }

    @Override
    public void onUpdateFailedState() {
        super.onUpdateFailedState();
        updateViewOnUiThread();
    }
}
