/*
 * Shows the selected car's identification and fingerprint status and the related legal and consent
 * rows, rebuilding them from current state. refreshSettings reads each status by the car's model
 * name, sets the image, button label and row state, and reattaches every click handler. It runs on
 * each onResume, after each button tap, and whenever FingerprintManager reports a state change.
 */
package de.daldazo.avacar.ui.settings;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.ui.lawfull.LawfulActivity;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewSettingsRowItem;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.pdu.persistence.PduDatabase;

import app.core.CarProfileManager;
import app.core.PDUManager;
import app.core.LegalText;
import app.core.ProfileHelper;
import app.core.PduConsentNavigator;
import app.core.FingerprintManager;

public class PDUSettingsActivity extends BaseVehicleActivity {
    private boolean consentDialogShown = false;

    @Override
    public void onFingerprintStateChanged(FingerprintManager.State newStatus) {
        // The callback may arrive off the main thread, and refreshSettings touches views, so the
        // refresh is posted to the UI thread.
        runOnUiThread(() -> PDUSettingsActivity.this.refreshSettings());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdu_settings);
        setupToolbar(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The consent screen opens on every resume unless auth for "warning_lights" was cancelled
        // or consentDialogShown is set.
        if (!ProfileHelper.isAuthCancelled("warning_lights") && !this.consentDialogShown) {
            PduConsentNavigator.showConsent(this);
        }
        refreshSettings();
    }

    private void refreshSettings() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        boolean carSupported = PDUManager.instance.isTingelTourFinished(car.getModelName());
        ((ImageView) findViewById(R.id.pdu_settings_identification)).setImageResource(carSupported ? R.drawable.pdu_settings_identification_yes : R.drawable.pdu_settings_identification_no);
        boolean fingerprintCreated = FingerprintManager.INSTANCE.isOnboardingFinished(car.getModelName());
        Button refreshButton = (Button) findViewById(R.id.pdu_settings_refresh_fingerprint_btn);
        // The listener is replaced on each refresh and captures the car read at that time.
        // NOT_STARTED opens warning lights only when auth was cancelled and resets nothing.
        // ONBOARDING_FINISHED opens warning lights and then resets. Any other state only resets.
        refreshButton.setOnClickListener((v) -> {
            FingerprintManager.State state = FingerprintManager.INSTANCE.getState(car.getModelName());
            if (state == FingerprintManager.State.NOT_STARTED) {
                if (ProfileHelper.isAuthCancelled("warning_lights")) {
                    PduConsentNavigator.openWarningLights(this, false);
                }
            } else {
                if (state == FingerprintManager.State.ONBOARDING_FINISHED) {
                    PduConsentNavigator.openWarningLights(this, false);
                }
                PDUManager.instance.resetVehicle(car.getModelName());
            }
            this.refreshSettings();
        });
        // Example: the label reads "refresh" when onboarding has finished or has not started; in
        // any other state it reads "cancel", and a tap then resets the vehicle.
        refreshButton.setText(fingerprintCreated || FingerprintManager.INSTANCE.getState(car.getModelName()) == FingerprintManager.State.NOT_STARTED ? R.string.pdu_refresh_fingerprint : R.string.pdu_cancel_fingerprint);
        LayoutViewSettingsRowItem privacy = (LayoutViewSettingsRowItem) findViewById(R.id.pdu_settings_privacy_statement_layout);
        privacy.setOnRowClickListener((v) -> {
            LawfulActivity.launch(this, LegalText.PRIVACY);
        });
        LayoutViewSettingsRowItem legalDocuments = (LayoutViewSettingsRowItem) findViewById(R.id.pdu_settings_warning_lights_layout);
        legalDocuments.setOnRowClickListener((v) -> {
            // The second argument is true when the warning-lights table has at least one row, read
            // fresh on each tap; the row is enabled only once fingerprint onboarding has finished.
            PduConsentNavigator.openWarningLights(this, !PduDatabase.Companion.getInstance().warningLightsDao().getAll().isEmpty());
        });
        legalDocuments.setEnabled(fingerprintCreated);
        LayoutViewSettingsRowItem consent = (LayoutViewSettingsRowItem) findViewById(R.id.pdu_settings_consent_layout);
        consent.setOnRowClickListener((v) -> {
            // Uses the same "warning_lights" key that onResume checks before showing consent.
            ProfileHelper.handleAuthError(this, "warning_lights");
        });
    }
}
