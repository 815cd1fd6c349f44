/*
 * Base activity that loads the user's profile before a service-partner flow and sends the user to
 * the profile screen when required data is missing. startWarningFlow stores the warning, shows a
 * progress overlay plus a blocking dialog, registers with the profile store and starts an async
 * load. onGetProfileReady hides the progress, shows an error or a prompt, and unregisters. onPause
 * also unregisters and dismisses the dialog, while the other three listener callbacks are left
 * empty here.
 */
package de.daldazo.avacar.ui;

import retrofit2.Response;
import okhttp3.ResponseBody;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.ui.profile.VWProfileActivity;

import app.core.PhoneUtils;
import app.core.NetworkUtils;
import app.core.ConfirmDialog;
import app.core.LifecycleListener;
import app.core.VwProfile;
import app.core.DialogHelper;

/**
 * Handling of Workshop/Service partner data.
 */
public abstract class ServicePartnerDataActivity extends BaseVehicleActivity implements LifecycleListener {

    /**
     * Warning passed to startWarningFlow and forwarded to the profile screen as the
     * warningSpReminder extra.
     */
    protected Warning warning;

    /**
     * Created on the first showProgress and reused afterwards; dismissed by hideProgress and
     * onPause.
     */
    private Dialog progressDialog3;

    private void openProfileScreen() {
        // Sets FIRST_START and FORCE_PROFILE to false and FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER to
        // true; CLEAR_TOP removes activities above an existing profile screen, and the result
        // returns with request code 789.
        Intent intent = new Intent(AvaCarApp.getInstance(), VWProfileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("FIRST_START", false);
        intent.putExtra("FORCE_PROFILE", false);
        intent.putExtra("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER", true);
        intent.putExtra("warningSpReminder", warning);
        startActivityForResult(intent, 789);
    }

    @Override
    public void onGetProfileReady(Response<VwProfile> response) {
        // Progress is hidden before the result is checked, so it goes away for every outcome.
        hideProgress();
        // The runnable is only posted; the unregister after it runs right away, not after the
        // dialogs are shown.
        runOnUiThread(() -> {
            VwProfile profileData = response.body();
            // A null body means the load failed: when offline the internet problem text is shown,
            // otherwise the message is derived from the response.
            if (profileData == null) {
                String message;
                String title;
                if (!NetworkUtils.isOnline(AvaCarApp.getInstance())) {
                    message = getString(R.string.sp_data_sent_internet_problem);
                    title = getString(R.string.no_internet_connection);
                }
                else {
                    message = getString(PhoneUtils.getErrorMessageRes(response));
                    title = getString(R.string.sp_data_sent_problem_sorry_title);
                }
                DialogHelper.showTextDialog(this, message, title);
                return;
            }
            else if (!PhoneUtils.hasProfileData(profileData)) {
                // The profile arrived but lacks required data; the dialog cannot be cancelled, so
                // OK, which opens the profile screen, is the only way out. With complete data
                // nothing is shown here.
                ServicePartnerDataActivity instance = ServicePartnerDataActivity.this;
                ConfirmDialog confirmDialog = new ConfirmDialog(instance);
                confirmDialog.setMessage(R.string.not_all_fields_filled_for_sp_contact);
                confirmDialog.setTitle(R.string.not_all_fields_filled_for_sp_contact_title);
                confirmDialog.setPositiveButton(R.string.OK, (dialog, which) -> openProfileScreen());
                confirmDialog.setCancelable(false);
                confirmDialog.show();
            }
        });

        // unregister from profile store listener, not needed anymore
        AvaCarApp.getInstance().getProfileStore().unregisterVWProfileOperationsListener(this);
    }

    /**
     * Only the profile load is used by this activity; this and the next two store callbacks do
     * nothing.
     */
    @Override
    public void onProfileChangeReady(Response<ResponseBody> response) {
    }

    @Override
    public void onRestRequestReady(Response<ResponseBody> response) {
    }

    @Override
    public void onCarportReady(Response<ResponseBody> response) {
    }

    @Override
    protected void onPause()
    {
        // After unregistering, a load still running when paused is not delivered; the dialog is
        // dismissed, while the overlay views keep their visibility.
        super.onPause();

        // unregister from profile store listener
        AvaCarApp.getInstance().getProfileStore().unregisterVWProfileOperationsListener(this);

        // remove any pending dialogs
        if (progressDialog3 != null) {
            progressDialog3.dismiss();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Shows progress, then loads the profile. The result arrives in onGetProfileReady, which unregisters.
     * onPause also unregisters, so a load that finishes after pausing is not delivered here.
     */
    public void startWarningFlow(Warning warning)
    {
        // The warning is stored before the load starts so openProfileScreen has it when the result
        // arrives.
        showProgress();
        this.warning = warning;
        // Registering before getProfileAsync puts the listener in place before any result can be
        // delivered.
        AvaCarApp.getInstance().getProfileStore().registerVWProfileOperationsListener(this);
        AvaCarApp.getInstance().getProfileStore().getProfileAsync();
    }

    public void hideProgress()
    {
        // Posted to the UI thread so hideProgress may be called from any thread.
        runOnUiThread(() -> {
            findViewById(R.id.progressBarLayout).setVisibility(View.GONE);
            findViewById(R.id.progressBar).setVisibility(View.GONE);

            if (progressDialog3 != null) {
                progressDialog3.dismiss();
            }
        });
    }

    public void showProgress()
    {
        runOnUiThread(() -> {
            findViewById(R.id.progressBarLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            // Show a blocking dialog while the data is loaded
            if (progressDialog3 == null) {
                ServicePartnerDataActivity instance = ServicePartnerDataActivity.this;
                progressDialog3 = new Dialog(instance, android.R.style.Theme_Panel);
            }
            // Made non-cancelable so back cannot close it; it stays until hideProgress or onPause
            // dismisses it.
            progressDialog3.setCancelable(false);
            progressDialog3.show();
        });
    }
}
