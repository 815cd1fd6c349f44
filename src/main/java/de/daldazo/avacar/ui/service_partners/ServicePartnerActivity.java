/*
 * Hosts ServicePartnersFragment for choosing or viewing a service partner, with all behaviour set
 * by intent extras read once in onCreate. In mask mode (INITIAL_MASK) it shows the cookie banner.
 * If the user is logged in, online and has a location, it also loads nearby partners on a
 * background thread, stores the new ones in the local database and asks the fragment to reload.
 * While the selected car has no notes, back is blocked. showEyecatcher may overlay an
 * EyecatcherDialog; focusing the search dismisses it, and unfocusing reopens it while it is still
 * pending.
 */
package de.daldazo.avacar.ui.service_partners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.MainActivity;
import de.daldazo.avacar.ui.views.EyecatcherDialog;
import de.daldazo.avacar.ui.views.OnboardingToolbar;

import app.core.CarProfileManager;
import app.core.NetworkUtils;
import app.core.LocationUtils;
import app.core.ServicePartnerLoader;
import app.core.PartnerLimits;

public class ServicePartnerActivity extends BaseVehicleActivity implements ServicePartnersFragment.SearchStateListener {

    /**
     * Intent extra; when true, onBackPressed swallows every back press.
     */
    public static final String INVALID_SERVICE_PARTNER = "INVALID_SERVICE_PARTNER";

    /**
     * Intent extra marking the selection mask; onBackPressed writes false into it once the
     * selected car's notes are non-empty.
     */
    public static final String INITIAL_MASK = "START_SERVICE_PARTNER_MASK";

    /**
     * When true, showEyecatcher hides toolBarLayout and shows the onboarding toolbar instead.
     */
    public static final String SHOW_LITE_TOOLBAR = "SHOW_LITE_TOOLBAR";

    /**
     * Picks the data-plug eyecatcher, which wins over the selection eyecatcher when both apply.
     */
    public static final String MODE_BUY_DATA_PLUG = "MODE_BUY_DATA_PLUG";

    public static final String MODE_SELECT_SP = "MODE_SELECT_SP";

    /**
     * Returned by getToolbarView and hidden in lite-toolbar mode.
     */
    LinearLayout toolBarLayout;

    private boolean isServicePartnerMask = false;

    private boolean isInvalidServicePartner = false;

    private boolean isContactActive = false;

    private EyecatcherDialog eyecatcherDialog;

    /**
     * Set when a dialog is shown and cleared only by its onDismiss callback; onSearchUnfocused
     * reshows only while this is set and the field is null.
     */
    private boolean isEyecatcherPending = false;

    /**
     * Intent for the selection mask: mask mode, appointments hidden, reduced initial sheet height,
     * lite toolbar and select mode, with FLAG_ACTIVITY_CLEAR_TOP closing activities above an
     * existing instance.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ServicePartnerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(INITIAL_MASK, true);
        intent.putExtra("spHideServiceAppointment", true);
        intent.putExtra("REDUCED_INITIAL_BOTTOM_SHEET_HEIGHT", true);
        intent.putExtra(SHOW_LITE_TOOLBAR, true);
        intent.putExtra(MODE_SELECT_SP, true);
        return intent;
    }

    private void showEyecatcher() {
        final boolean isPartnerDataPlugOnly = this.getIntent().getBooleanExtra(MODE_BUY_DATA_PLUG, false);
        // True in select mode, or whenever the selected car has no notes. With neither flag set
        // and notes present, no dialog is built.
        final boolean isPartnerSelectOnly = getIntent().getBooleanExtra(MODE_SELECT_SP, false) ||
                !CarProfileManager.getInstance().getSelectedCar().hasNotes();
        if (getIntent().getBooleanExtra(SHOW_LITE_TOOLBAR, false)) {
            toolBarLayout.setVisibility(View.GONE);
            View toolBar = findViewById(R.id.onboarding_toolbar_container);
            OnboardingToolbar onboardingBackToolbar = findViewById(R.id.onboarding_toolbar);
            toolBar.setVisibility(View.VISIBLE);
            if (isPartnerDataPlugOnly) {
                onboardingBackToolbar.setBackButtonListener(view -> this.finish());
                onboardingBackToolbar.setBackButtonVisibility(View.VISIBLE);
            } else {
                onboardingBackToolbar.setBackButtonVisibility(View.GONE);
            }
        }
        // Local variable shadowing the field; the field is only assigned when a dialog is actually
        // shown.
        EyecatcherDialog eyecatcherDialog = null;
        if (isPartnerDataPlugOnly) {
            eyecatcherDialog = EyecatcherDialog.newInstance(EyecatcherDialog.EyecatcherType.ServicePartner, R.drawable.eyecatcher_servicepartner_nodataplug,
                    R.string.dataplug_buy_title, R.string.dataplug_buy_message, -1);
        } else if (isPartnerSelectOnly) {
            eyecatcherDialog = EyecatcherDialog.newInstance(EyecatcherDialog.EyecatcherType.ServicePartner, R.drawable.eyecatcher_servicepartner_noservicepartner,
                    R.string.eyecatcher_select_servicepartner_title, R.string.eyecatcher_select_servicepartner_message, -1);
            // Written into this activity's own intent, so later getIntent() reads see the same
            // values createIntent would set.
            this.getIntent().putExtra("spHideServiceAppointment", true);
            this.getIntent().putExtra("REDUCED_INITIAL_BOTTOM_SHEET_HEIGHT", true);
        }

        if (eyecatcherDialog != null) {
            eyecatcherDialog.show(getSupportFragmentManager(), EyecatcherDialog.TAG);
            isEyecatcherPending = true;
            // Kept so onSearchFocused can dismiss it.
            this.eyecatcherDialog = eyecatcherDialog;
            eyecatcherDialog.addListener(new EyecatcherDialog.EyecatcherListener() {
                @Override
                public void onDismiss() {
                    isEyecatcherPending = false;
                }

                @Override
                public void onPositiveClick() {

                }

                @Override
                public void onNegativeClick() {

                }
            });
        }
    }

    /**
     * Returns null when no fragment with that id is attached; every caller checks for null.
     */
    private ServicePartnersFragment findServicePartnersFragment() {
        return ((ServicePartnersFragment) getSupportFragmentManager().findFragmentById(R.id.fragment));
    }

    @Override
    public void onSearchFocused() {
        // Nulling the field lets onSearchUnfocused tell that the search dismissed the dialog.
        if (eyecatcherDialog != null) {
            eyecatcherDialog.dismiss();
            eyecatcherDialog = null;
        }
    }

    @Override
    public View getToolbarView() {
        return toolBarLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With a warning reminder pending, RESULT_OK clears the flag and finishes without setting
        // a result. Otherwise RESULT_OK is forwarded as this activity's result before finishing.
        // Any other result code keeps the activity open in both branches.
        if (MainActivity.warningReminderPending) {
            if (resultCode != Activity.RESULT_OK)
                return;

            MainActivity.warningReminderPending = false;
        } else if (resultCode != Activity.RESULT_OK)
            return;
        else
            setResult(Activity.RESULT_OK);

        finish();
    }

    @Override
    public void onBackPressed() {

        // Back is disabled while the service partner is invalid
        if (isInvalidServicePartner) {
            return;
        }

        // In mask mode the fragment gets first chance at back, then back stays blocked until the
        // selected car has notes.
        if (isServicePartnerMask) {
            ServicePartnersFragment servicePartnersFragment = findServicePartnersFragment();
            if (servicePartnersFragment != null && servicePartnersFragment.onBackPressed()) {
                // The fragment took back (closed its sheet or cleared the search), so the activity stays open
                return;
            }

            // Back is disabled until a service partner is set
            String servicePartnerId = CarProfileManager.getInstance().getSelectedCar().getNotes();
            if (TextUtils.isEmpty(servicePartnerId)) {
                return;
            } else {
                // Clears the mask flag before default back handling closes the activity.
                getIntent().putExtra(INITIAL_MASK, false);
            }
        } else if (isContactActive) {
            // Show the service partner reminder warning
            Warning warning = (Warning) getIntent().getSerializableExtra("warningSpReminder");
            // Shows the reminder warning, then falls through to the default back handling.
            PartnerLimits.showWarningDialog(this, warning, null, -1);
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_partner);
        toolBarLayout = (LinearLayout) findViewById(R.id.tool_bar_layout);

        Toolbar toolBar = toolBarLayout.findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);

        // The three flags are read once here and fixed for the activity's lifetime.
        isServicePartnerMask = this.getIntent().getBooleanExtra(INITIAL_MASK, false);

        isInvalidServicePartner = getIntent().getBooleanExtra(INVALID_SERVICE_PARTNER, false);

        isContactActive = getIntent().getBooleanExtra("spContactActive", false);

        // Up navigation is offered only outside the mask, where back is not restricted.
        if (!isServicePartnerMask) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            super.showCookieBanner();

            // prefetch service partners asynchronously
            if (AvaCarApp.getInstance().getUserSession().isLoggedIn() && NetworkUtils.isNetworkAvailable(this)) {
                // Prefetching needs a login, a network and a known location; if any is missing,
                // the fragment loads without it.
                Location location = LocationUtils.getBestLocation(AvaCarApp.getInstance());
                if (location != null) {
                    // Network and database work run on a plain thread, off the main thread; the
                    // fragment lookup and reload also run on this thread.
                    new Thread(() -> {
                        // insert only new entries
                        for (ServicePartner servicePartner : ServicePartnerLoader.parsePartnerList(
                                AvaCarApp.getInstance().getProfileStore().getServicePartnerWithLocation(location.getLatitude(), location.getLongitude()))) {
                            // A partner not found by its key is not stored yet, so entries already
                            // present are not inserted twice.
                            if (AvaCarDatabase.getInstance().getServicePartnerDao().findByUniqueKey(servicePartner.getUniqueKey()) == null) {
                                AvaCarDatabase.getInstance().getServicePartnerDao().insertPartner(servicePartner);
                            }
                        }
                        // Reload after inserting so the fragment reads the newly stored partners.
                        ServicePartnersFragment servicePartnersFragment = findServicePartnersFragment();
                        if (servicePartnersFragment != null) {
                            servicePartnersFragment.loadPartners();
                        }
                    }).start();
                }
            }
        }

        // Called after toolBarLayout is assigned, because showEyecatcher may hide it in
        // lite-toolbar mode.
        showEyecatcher();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean retValue = super.onCreateOptionsMenu(menu);

        // The mask drops the score and imprint menu items that the base activity may add.
        if (isServicePartnerMask) {
            menu.removeItem(R.id.action_score);
            menu.removeItem(R.id.action_imprint);
        }
        return retValue;
    }

    @Override
    public void onSearchUnfocused() {
        // Restores the eyecatcher that onSearchFocused dismissed, as long as its own onDismiss has
        // not cleared the pending flag.
        if (isEyecatcherPending && eyecatcherDialog == null) {
            showEyecatcher();
        }
    }
}
