/*
 * Hosts the profile screen. onCreate puts either a read-only ProfileSettingsFragment or an
 * editable ProfileSettingsEditableFragment into the overlay container, or sends a logged-out user
 * to TokenActivity. While the activity is resumed it is registered with the profile store, and
 * refreshOverlay asks the store for the profile. onGetProfileReady keeps the body and its JSON in
 * fields, then either shows an error dialog that closes the screen or hands the profile to the
 * fragment through applyProfile. When a car is active but the profile has no mobile phone, every
 * car and its service leads are switched off and the user is offered the service lead settings.
 */
package de.daldazo.avacar.ui.profile;

import retrofit2.Response;
import okhttp3.ResponseBody;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.backend_integration.ConnectivitySettingsReceiver;
import de.daldazo.avacar.model.car.AutomaticServiceLead;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AutoServiceLeadPrompt;
import de.daldazo.avacar.ui.ConnectionToolbarActivity;
import de.daldazo.avacar.ui.MainActivity;
import de.daldazo.avacar.ui.firststart.VWLoginWelcomeActivity;
import de.daldazo.avacar.ui.settings.AutomaticServiceLeadSettingsActivity;

import app.core.BaseFragment;
import app.core.CarProfileManager;
import app.core.LogSettings;
import app.core.ConfirmDialog;
import app.core.LifecycleListener;
import app.core.AppLogger;
import app.core.ProfileStatus;
import app.core.RegistrationPopupManager;
import app.core.VwProfile;

/**
 * Shows forms for gathering profile data from the user or show known data.
 */
public class VWProfileActivity extends ConnectionToolbarActivity implements LifecycleListener {
    private static final String TAG = VWProfileActivity.class.getSimpleName();
    /**
     * Read from the FIRST_START extra, and true when that extra is absent. It picks the editable
     * fragment in onCreate, and in applyProfile it decides whether a valid profile leads on to
     * service lead settings or just closes the screen.
     */
    private boolean firstStart;
    /**
     * Set together with profile in onGetProfileReady and read later in applyProfile. It is the
     * empty string when the response had no body.
     */
    private String profileJson;
    private VwProfile profile;

    /**
     * Runs on the UI thread because it touches fragments and shows a dialog. The dialog cannot be
     * cancelled, so OK is the only way out, and OK closes this screen.
     */
    private void showLoadError(Response<VwProfile> response) {
        runOnUiThread(() -> {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.vwProfileWhiteOverlay);
                    if (fragment instanceof ProfileSettingsFragment) {
                        ((ProfileSettingsFragment) fragment).hideProgress();
                    }

                    ConfirmDialog alertDialog = new ConfirmDialog(VWProfileActivity.this);
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle(getString(R.string.profile_loading_failed_title));

                    String okText = null;
                    DialogInterface.OnClickListener listener = null;
                    // Only the token-not-accepted status gets its own message, and only that path
                    // sets the shared MainActivity.tokenExpired flag. Any other failed response
                    // gets the generic text.
                    if(response.code() == ProfileStatus.VWProfileTokenNotAccepted.getCode()){
                        alertDialog.setMessage(getString(R.string.token_expired_text_401));
                        okText = getResources().getString(R.string.OK);
                        listener = (dialog, which) -> {
                            MainActivity.tokenExpired = true;
                            finish();
                        };
                    } else {
                        alertDialog.setMessage(getString(R.string.profile_loading_failed_text));
                        okText = getResources().getString(R.string.OK);
                        listener = (dialog, which) -> finish();
                    }
                    alertDialog.setPositiveButton(okText, listener);
                    alertDialog.show();
                }
        );
    }

    private void refreshOverlay() {
        // Does nothing for a logged-out user, which matches onCreate adding no fragment in that
        // case.
        if (!AvaCarApp.getInstance().getUserSession().isLoggedIn())
            return;

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.vwProfileWhiteOverlay);

        if (fragment instanceof ProfileSettingsFragment) {
            ProfileSettingsFragment settingsFragment = (ProfileSettingsFragment) fragment;
            // The read-only fragment reloads only when it reports that its data can change, while
            // the editable one below always reloads. For the read-only fragment the spinner is
            // hidden again in showLoadError or applyProfile.
            if (settingsFragment.canChangeData()) {
                AvaCarApp.getInstance().getProfileStore().getProfileAsync();
                settingsFragment.showProgress();
            }
        }
        if (fragment instanceof ProfileSettingsEditableFragment) {
            ProfileSettingsEditableFragment editableFragment = (ProfileSettingsEditableFragment) fragment;
            AvaCarApp.getInstance().getProfileStore().getProfileAsync();
            editableFragment.showProgress();
        }
    }

    private void showServiceLeadDialog() {
        ConfirmDialog alertDialog = new ConfirmDialog(this);
        alertDialog.setTitle(R.string.settings_automatic_service_lead_title);
        alertDialog.setMessage(R.string.automatic_service_lead_delete_activation_criteria);
        // Both buttons finish this activity; the positive one first opens the service lead
        // settings with CLEAR_TOP.
        alertDialog.setPositiveButton(R.string.settings_title, (dialog, which) -> {
            Intent intent = new Intent(AvaCarApp.getInstance(), AutomaticServiceLeadSettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        alertDialog.setNegativeButton(R.string.no_thanks, (dialog, which) -> finish());

        // Deactivate every car and push the switched-off service lead states to the backend
        for (CarData car : AvaCarDatabase.getInstance().getCarDataDao().getAllVehicles()) {
            car.setActive(false);
            AutoServiceLeadPrompt.resetCarTimers(car);
            AvaCarDatabase.getInstance().getCarDataDao().update(car);
            CarProfileManager.getInstance().refreshSelectedCar();

            // Only the leads named Service and OilService are switched off. A vehicle may have
            // neither, hence the null checks below.
            AutomaticServiceLead serviceLead = AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().getLeadByVehicleAndName(car, "Service");
            AutomaticServiceLead oilServiceLead = AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().getLeadByVehicleAndName(car, "OilService");

            if (serviceLead != null) {
                serviceLead.setActivated(false);
                AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().update(serviceLead);
            }
            if (oilServiceLead != null) {
                oilServiceLead.setActivated(false);
                AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().update(oilServiceLead);
            }


            // Reads back every lead of the vehicle, not just the two changed above. Each lead's
            // current state, including leads left untouched, is therefore sent to the backend as
            // the string true or false.
            for (AutomaticServiceLead warningState : AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().getLeadsForVehicle(car)) {
                String type = warningState.getName();
                String activated = warningState.isActivated() ? "true" : "false";
                LogSettings setting = new LogSettings();
                setting.setName(type);
                setting.setValue(activated);
                setting.setVehicleId(car.getId());
                ConnectivitySettingsReceiver.getInstance().saveSetting(setting);
            }
        }
        // Shown only after the loop, so cars and leads are already deactivated whichever button
        // the user then picks.
        alertDialog.show();
    }

    private void applyProfile() {
        // The fragment is looked up on the calling thread and captured by the lambda, which then
        // runs on the UI thread.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.vwProfileWhiteOverlay);
        runOnUiThread(() -> {
                    if (fragment instanceof ProfileSettingsFragment) {
                        ((ProfileSettingsFragment) fragment).hideProgress();
                        ((ProfileSettingsFragment) fragment).showProfile(profile, profileJson);
                    }
                    if (fragment instanceof ProfileSettingsEditableFragment) {
                        ((ProfileSettingsEditableFragment) fragment).fillForm(profile, profileJson);
                    }

                    // A valid editable form ends this step: on first start the flow continues to
                    // the service lead settings, otherwise the screen closes.
                    if (fragment instanceof ProfileSettingsEditableFragment && ((ProfileSettingsEditableFragment) fragment).isProfileValid()) {
                        if (firstStart) {
                            VWLoginWelcomeActivity.startServiceLeadSettings(this, false);
                        } else {
                            finish();
                        }
                    }
                    // An active car together with a null or empty mobile phone opens the dialog in
                    // showServiceLeadDialog, which deactivates all cars.
                    if (hasActiveCar() && (profile.getMobilePhone() == null || profile.getMobilePhone().isEmpty())) {
                        showServiceLeadDialog();
                    }
                }
        );
    }

    private boolean hasActiveCar() {
        boolean result = false;
        for (CarData car : AvaCarDatabase.getInstance().getCarDataDao().getAllVehicles()) {
            // ORs isActive over all stored vehicles. An empty list yields false, and cars with the
            // states false, true, false yield true.
            result |= car.isActive();
        }
        return result;
    }


    @Override
    public void onGetProfileReady(Response<VwProfile> response) {
        this.profile = response.body();
        // A null body gives an empty JSON string and leads to showLoadError below.
        this.profileJson = response.body() != null ? response.body().toJsonString() : "";
        AppLogger.debug(TAG, "VWProfile: " + this.profile);
        AppLogger.debug(TAG, "JSON: " + this.profileJson);

        if (profile == null) {
            showLoadError(response);
        } else {
            applyProfile();
        }
    }

    /**
     * Left empty; of the store callbacks, this screen acts only on profile loads and profile
     * changes.
     */
    @Override
    public void onRestRequestReady(Response<ResponseBody> response) {
    }

    /**
     * Left empty; a rejected token on a profile load is recognised from the response code in
     * showLoadError.
     */
    @Override
    public void onTokenNotAccepted(Response response) {
    }

    @Override
    public void onProfileChangeReady(Response<ResponseBody> response) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.vwProfileWhiteOverlay);
        // Profile change results go only to the editable fragment, so they are dropped while the
        // read-only one is shown.
        if (fragment instanceof ProfileSettingsEditableFragment) {
            ((ProfileSettingsEditableFragment) fragment).onProfileChangeReady(response);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first three request codes are passed on only when the read-only fragment is shown.
        // Code 43 with RESULT_OK tells the profile store that the profile cannot be retrieved and
        // closes the screen; any other result for it is ignored.
        switch (requestCode) {
            case 6745:
            case 7133:
            case 62583:
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.vwProfileWhiteOverlay);
                if (fragment instanceof ProfileSettingsFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 43:
                if (resultCode == RESULT_OK) {
                    AvaCarApp.getInstance().getProfileStore().notifyCannotRetrieveProfile();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.vwProfileWhiteOverlay);
        // Back is swallowed while the editable form is shown, so the user has to complete it. The
        // toolbar home button routes here and is blocked the same way.
        if (!(fragment instanceof ProfileSettingsEditableFragment))
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vwprofile_authentifikation);
        LinearLayout linearLayout = findViewById(R.id.tool_bar_layout);
        Toolbar toolbar = linearLayout.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        firstStart = getIntent().getBooleanExtra("FIRST_START", true);
        getIntent().getBooleanExtra("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER", false);
        if (AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            BaseFragment fragment;
            // Because && binds tighter than ||, this reads firstStart || (!freemium && !testMode).
            // A first start always gets the editable form; on a later visit only a non-freemium
            // user outside test mode gets it, so a freemium user then sees the read-only fragment.
            // The editable form also hides the up arrow.
            if (firstStart || !RegistrationPopupManager.getInstance().isFreemium() && !AvaCarApp.isTestMode()) {
                fragment = ProfileSettingsEditableFragment.newInstance(firstStart, false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            } else {
                fragment = ProfileSettingsFragment.newInstance(firstStart, false);
            }
            transaction.add(R.id.vwProfileWhiteOverlay, fragment);
            transaction.commit();
        } else {
            // Logged-out users go to TokenActivity marked as a first start, and no fragment is
            // added, so the overlay stays empty.
            Intent intent = new Intent(AvaCarApp.getInstance(), TokenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("FIRST_START", true);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so profile callbacks reach this activity only
        // while it is in the foreground.
        AvaCarApp.getInstance().getProfileStore().unregisterVWProfileOperationsListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens before refreshOverlay starts a new profile request, so the listener
        // is in place for its result.
        AvaCarApp.getInstance().getProfileStore().registerVWProfileOperationsListener(this);
        trackScreen("VWProfileAuthenticationScreen");
        refreshOverlay();
    }

    @Override
    public void onCarportReady(Response<ResponseBody> response) {
    }
}
