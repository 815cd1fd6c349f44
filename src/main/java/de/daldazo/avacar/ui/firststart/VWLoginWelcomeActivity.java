/*
 * Shows a welcome screen before sign-in and provides static helpers that route the user onward.
 * startServicePartnerFlow picks one of three targets: service partner selection when the selected
 * car has empty notes, service lead settings when shouldShowServiceLeadOnboarding holds, or the
 * main activity otherwise. The main button launches sign-in and the secondary button enters that
 * flow directly. onResume skips the screen for a logged-in freemium user.
 */
package de.daldazo.avacar.ui.firststart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.service_partners.ServicePartnerActivity;
import de.daldazo.avacar.ui.settings.AutomaticServiceLeadSettingsActivity;
import de.daldazo.weconnect.ui.MainActivityProvider;

import app.core.BaseActivity;
import app.core.CarProfileManager;
import app.core.DongleDao;
import app.core.ImageDisplayUtils;
import app.core.PhoneUtils;
import app.core.RegistrationPopupManager;

public class VWLoginWelcomeActivity extends BaseActivity {

    /**
     * The selected car's notes being non-empty counts as having a service partner;
     * TextUtils.isEmpty also treats null as empty.
     */
    private static boolean hasServicePartner() {
        return !TextUtils.isEmpty(CarProfileManager.getInstance().getSelectedCar().getNotes());
    }

    public static void startServicePartnerFlow(final Activity activity, boolean hasNetworkError) {
        if (hasServicePartner()) {
            // Once a partner exists, the forced partner selection flag is cleared.
            AppSettings.INSTANCE.setFlag("force_choose_service_partner", false);
            if (shouldShowServiceLeadOnboarding()) {
                startServiceLeadSettingsDefault(activity);
                // Only this branch finishes the activity here; startWeConnectActivity finishes it
                // itself.
                activity.finish();
            } else {

                startWeConnectActivity(activity, hasNetworkError);
            }
        } else {
            // Without a service partner, open the mask to select one
            Intent intent = new Intent(activity, ServicePartnerActivity.class);
            // NEW_TASK with CLEAR_TASK starts the activity in a fresh task and removes the
            // existing back stack, so back cannot return to onboarding.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("START_SERVICE_PARTNER_MASK", true);
            intent.putExtra("spHideServiceAppointment", true);
            intent.putExtra("REDUCED_INITIAL_BOTTOM_SHEET_HEIGHT", true);
            intent.putExtra("MODE_SELECT_SP", true);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public static void startServiceLeadSettings(Context context,
                                                boolean fromReminder) {
        Intent intent = createServiceLeadIntent(context, fromReminder);
        context.startActivity(intent);
    }

    public static Intent createServiceLeadIntent(Context context, boolean fromReminder) {
        Intent intent = new Intent(context, AutomaticServiceLeadSettingsActivity.class);
        // from_onboarding is always true for this intent; only from_reminder varies.
        intent.putExtra("from_onboarding", true);
        intent.putExtra("from_reminder", fromReminder);
        return intent;
    }

    private static void startWeConnectActivity(Activity activity, boolean hasNetworkError) {
        Intent intent = new Intent(activity, MainActivityProvider.getActivityClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The network error state is passed under CHANGE_PROFILE_KEY.
        intent.putExtra("CHANGE_PROFILE_KEY", hasNetworkError);
        intent.putExtra("START_SERVICE_PARTNER_MASK", false);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void startServiceLeadSettingsDefault(Context context) {
        startServiceLeadSettings(context, false);
    }

    /**
     * Every condition must hold, evaluated left to right with short-circuiting; car is assigned in
     * the model-name clause before hasNotes and the state checks use it. For example, a logged-out
     * user gets false at the third clause. The last clause is true when the car is not ready, not
     * running or not enabled.
     */
    public static boolean shouldShowServiceLeadOnboarding() {
        final boolean show;
        CarData car;
        show = AvaCarApp.isStandardBuild() &&
                AppSettings.INSTANCE.getBoolean("show_onboarding_service_lead", false)
                && AvaCarApp.getInstance().getUserSession().isLoggedIn()
                && !TextUtils.isEmpty((car = CarProfileManager.getInstance().getSelectedCar()).getModelName())
                && DongleDao.getInstance().size() > 0
                && car.hasNotes()
                && (!car.isReady() || !car.isRunning() || !car.isEnabled());
        // A false result also clears the setting, so later calls return false unless the flag is
        // set true again.
        if (!show) {
            AppSettings.INSTANCE.setFlag("show_onboarding_service_lead", false);
        }
        return show;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vwlogin_welcome);
        // The status bar colour is changed only outside standard builds.
        if (!AvaCarApp.isStandardBuild()) {
            ImageDisplayUtils.setStatusBarColor(this, R.color.vwBackground);
        }
        Button nextBtn = findViewById(R.id.vwlogin_welcome_main_button);
        Button skipBtn = findViewById(R.id.vwlogin_welcome_sec_button);

        // Legacy builds hide the background splash image.
        if (AvaCarApp.isLegacyBuild()) {
            ImageView bgSplash = findViewById(R.id.vwid_bg_splash);
            bgSplash.setVisibility(View.GONE);
        }

        // The main button starts the sign-in. The secondary button skips straight into the service
        // partner flow without a network error.
        nextBtn.setOnClickListener(v -> PhoneUtils.launchTokenActivity(VWLoginWelcomeActivity.this));
        skipBtn.setOnClickListener(v -> VWLoginWelcomeActivity.startServicePartnerFlow(VWLoginWelcomeActivity.this, false));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A logged-in freemium user skips the welcome screen straight into the service partner
        // flow.
        if (AvaCarApp.getInstance().getUserSession().isLoggedIn()
                && RegistrationPopupManager.getInstance().isFreemium()) {
            VWLoginWelcomeActivity.startServicePartnerFlow(this, false);
            finish();
        }
    }
}
