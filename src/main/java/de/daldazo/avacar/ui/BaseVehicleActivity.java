/*
 * Base screen for vehicle-related activities. While resumed, it registers itself with many
 * app-wide managers (trip tracker, refuel detector, challenges, mapping updates, car profiles,
 * consent and session managers) and answers their callbacks mostly by showing dialogs, posted with
 * runOnUiThread. onPause removes most of those registrations again, and both lifecycle methods
 * skip all of this when the intent carries from_onboarding. The activity keeps several dialog
 * references that different callbacks share. It also saves the selected VIN in onPause, and
 * onResume compares it to the current one to decide whether to restart with the new vehicle
 * profile.
 */
package de.daldazo.avacar.ui;

import retrofit2.Response;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.job.JobScheduler;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cz.skodaauto.connectlite.R;

import de.evnodex.wecommercesdk.LegalTextVersion;
import de.evnodex.wecommercesdk.OnChangeConsentListener;
import de.evnodex.wecommercesdk.OnChangeConsentVersionListener;
import de.evnodex.wecommercesdk.TermsType;
import de.evnodex.wecommercesdk.WeCommerceStatus;
import de.evnodex.wecommercesdk.WeCommerceManager;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.backend_integration.anonymousdata.AnonymousDataManager;
import de.daldazo.avacar.connectivity.BluetoothConnectionReceiver;
import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.ensighten_integration.EnsightenTaggingUtil;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import app.core.AutowrittenItem;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.settings.AutoServiceLeadPrompt;
import de.daldazo.avacar.ui.challenges.ChallengeSimpleDialog;
import de.daldazo.avacar.ui.challenges.gameprofile.ScoreTrophyActivity;
import de.daldazo.avacar.ui.home.HomeScreenFragment;
import de.daldazo.avacar.ui.home.adapter.impl.RefreshCountDownTimer;
import de.daldazo.avacar.ui.lawfull.LawfulActivity;
import de.daldazo.avacar.ui.lawfull.LawfulOverviewActivity;
import de.daldazo.avacar.ui.navigation_drawer.DrawerItem;
import de.daldazo.avacar.ui.refuelling_stops.RefuelDetailActivity;
import de.daldazo.avacar.ui.service_partners.ServicePartnersFragment;
import de.daldazo.avacar.ui.settings.PDUSettingsActivity;
import de.daldazo.avacar.ui.views.EyecatcherDialog;
import de.daldazo.avacar.ui.views.VWTypeFaceSearchView;
import de.daldazo.pdu.util.IPDUOnboardingListener;
import de.daldazo.weconnect.ui.MainActivityProvider;
import de.daldazo.weconnect.ui.Navigator;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.openid.appauth.AuthorizationException;

import app.core.AppLogger;
import app.core.RateAppPrompt;
import app.core.AuthStateActions;
import app.core.StateListener;
import app.core.AppLog;
import app.core.CallDialogs;
import app.core.Challenge;
import app.core.ChallengeListener;
import app.core.ChallengeManager;
import app.core.DongleManager;
import app.core.ScoreListener;
import app.core.ScoreManager;
import app.core.DateUtils;
import app.core.DialogHelper;
import app.core.FingerprintManager;
import app.core.ForcedUpdateConfig;
import app.core.FuelBuffer;
import app.core.LegalText;
import app.core.ChallengeLevel;
import app.core.VehicleLocationReader;
import app.core.MappingUpdateManager;
import app.core.WarningLight;
import app.core.PduConsentNavigator;
import app.core.PDUManager;
import app.core.ActionCallback;
import app.core.PermissionChecker;
import app.core.PrimaryDeviceChecker;
import app.core.ProfileCallback;
import app.core.LifecycleListener;
import okhttp3.ResponseBody;
import app.core.EventHooks;
import app.core.ProfileRestartPolicy;
import app.core.CardDataHolder;
import app.core.RefuelDetector;
import app.core.PhoneUtils;
import app.core.RegistrationPopupManager;
import app.core.LegalDialogManager;
import app.core.WeCommerceUtil;
import app.core.AppSessionManager;
import app.core.LevelUpNotifier;
import app.core.ConfirmDialog;
import app.core.ReminderType;
import app.core.TripListener;
import app.core.VehicleTripTracker;
import app.core.VwProfile;
import app.core.CarProfileManager;

/**
 * Subclass of {@link ConnectionToolbarActivity}. Provides common functionality of vehicle statuses.
 */
public abstract class BaseVehicleActivity extends ConnectionToolbarActivity
        implements StateListener, AppSessionManager.AppSessionListener, CarProfileManager.ActivationListener,
        RefuelDetector.RefuelStopListener, RegistrationPopupManager.FreemiumListener, ScoreListener, ChallengeListener, TripListener,
        LifecycleListener, AutoServiceLeadPrompt.PendingCheck, MappingUpdateManager.UpdateProgressListener,
        BluetoothDongleManager.ConnectionProblemListener, CarProfileManager.CarChangeListener,
        IPDUOnboardingListener, ProfileCallback, OnChangeConsentListener,
        OnChangeConsentVersionListener {

    private static final String logTag = BaseVehicleActivity.class.getSimpleName();
    public static boolean enabled = true;

    /**
     * If the current session (VIN-Car combination) changes, this flag will be set.
     */
    boolean hasVinChanged;

    /**
     * Menu handed to onCreateOptionsMenu. It stays null until initToolbarMenu runs, and
     * getOptionsMenu returns it as is.
     */
    private Menu optionsMenu;

    private boolean isDestroyedFlag = false;

    /**
     * The paused trip dialog.
     */
    private AlertDialog tripDialog;
    /**
     * Latest dialog from showRefuelStopDialog or showDialogAutoDismiss. Each new dialog overwrites
     * the reference, so dismissAlertDialogs can close only the most recent one.
     */
    private AlertDialog alertDialog;
    /**
     * Checked by showRegistrationPopup so that a second popup is not stacked on one that is still
     * showing.
     */
    private AlertDialog registrationDialog;
    /**
     * Set to true just before the banner is shown and reset by both of its buttons. Because the
     * banner is not cancelable, only those buttons end it, and repeated calls meanwhile do
     * nothing.
     */
    private boolean cookieBannerShowing;

    /**
     * Non-null while the mapping-table info dialog from showMappingTableInfo is up, and cleared by
     * its OK button. The progress callbacks and showMappingTableSuccess return early while it
     * shows, and showMappingTableInfo will not open a second one.
     */
    AlertDialog mappingInfoDialog = null;
    /**
     * Set by restartWithNewProfile and restartForLanguageChange while a delayed restart is
     * pending. scheduleChallengeDialog returns at once while it is non-null. The profile restart
     * task sets it back to null after starting the new activity.
     */
    Timer restartTimer;
    /**
     * One progress dialog shared by onProgress and onConnectionInProgress. showProgressDialog
     * reuses it while it is showing, so later messages update the same window. Success, failure
     * and checkPendingDialogs dismiss it and set it to null.
     */
    ProgressDialog progressDialog = null;
    /**
     * Time in epoch milliseconds of the last location permission request made by onResume. A new
     * request is made only after more than 60000 ms have passed.
     */
    long lastRequestTime = 0;

    /**
     * These menu item fields are filled by initToolbarMenu. Before the options menu is created
     * they are null, and so are the values their getters return.
     */
    private MenuItem editMenuItem;
    private MenuItem shareMenuItem;
    private MenuItem exportMenuItem;
    private MenuItem bluetoothMenuItem;
    private MenuItem imprintMenuItem;
    private MenuItem scoreMenuItem;

    private MenuItem searchMenuItem;

    private MenuItem deleteMenuItem;
    /**
     * Called with the menu at the end of initToolbarMenu. A helper set after the menu exists is
     * consulted only when the menu is built again.
     */
    private IOnMenuPreparedListener toolbarHelper;
    /**
     * True from onPause until the next onResume. The UI step of scheduleChallengeDialog checks it
     * so that no challenge dialog is shown in the background.
     */
    boolean isPaused;

    /**
     * Closes only tripDialog and alertDialog; the progress, mapping and registration dialogs are
     * left alone. The references are not cleared, and the isShowing checks make repeated calls do
     * nothing once the dialogs are gone.
     */
    private void dismissAlertDialogs() {
        AppLogger.log(logTag, "close previous alert dialogs");
        // Dismiss Dialog if is being shown
        if (tripDialog != null && tripDialog.isShowing()) {
            tripDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Builds the dialog inside runOnUiThread, so it may be called from any thread. The positive
     * button opens the refuel detail screen in edit mode for this item; the negative button just
     * closes the dialog.
     */
    private void showRefuelStopDialog(final AutowrittenItem w) {
        runOnUiThread(() -> {
            ConfirmDialog dialog = new ConfirmDialog(BaseVehicleActivity.this);
            dialog.setTitle(R.string.refuel_stop_cardview_headline);

            // set apropriate title based on carSettings
            if (CarProfileManager.getInstance().isOnlineCapable()) {
                // This second setTitle replaces the refuel headline set just above, so
                // online-capable cars get the charging wording.
                dialog.setTitle(R.string.egolf_charging_stop_cardview_headline);
            }

            dialog.setMessage(getString(R.string.refuel_stop_cardview_subtitle));
            dialog.setPositiveButton(getResources().getString(R.string.refuel_stop_cardview_save), (dialogInterface, which) -> {
                Intent intent = new Intent(AvaCarApp.getInstance(), RefuelDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("REFUEL_STATION_ID", w.getId());
                intent.putExtra("IS_REFUELINGSTOP_DETECTED", true);
                intent.putExtra("REFUEL_STATION_IS_EDIT_MODE", true);
                intent.putExtra("REFUEL_STOP_NEWLY_CREATED", true);
                startActivity(intent);
            });
            dialog.setNegativeButton(getResources().getString(R.string.cancel), null);

            // Mark refuel as shown
            w.setHasBeenShown(true);
            // The item is marked as shown and saved before the dialog appears. findLatestNotShown
            // therefore skips it on the next resume, even if the user cancels this dialog.
            AvaCarDatabase.getInstance().getRefuelStopDao().update(w);

            // Kept so that dismissAlertDialogs can close this dialog when a trip event arrives.
            alertDialog = dialog.show();
        });
    }

    /**
     * Sets the display state of every ReminderType constant to true. It runs from both onPause and
     * onStop.
     */
    private void resetAllTrackers() {
        ReminderType[] trackers = ReminderType.values();
        for (ReminderType tracker : trackers) {
            tracker.setDisplayState(true);
        }
    }

    /**
     * Handles the onboarding result flags that come with the intent. Both extras are removed
     * before they are acted on, so a later onResume with the same intent does not repeat the
     * popup. If both flags are true, both handlers run. Requires a selected car, because its model
     * name is read directly.
     */
    private void handlePduOnboardingExtras() {
        final Intent intent = getIntent();
        boolean showOnboardingResultSuccess = intent.getBooleanExtra("PDU_ONBOARDING_SUCCESS_POPUP", false);
        boolean showOnboardingResultFail = intent.getBooleanExtra("PDU_ONBOARDING_ERROR_POPUP", false);
        intent.removeExtra("PDU_ONBOARDING_SUCCESS_POPUP");
        intent.removeExtra("PDU_ONBOARDING_ERROR_POPUP");
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        if (showOnboardingResultSuccess) {
            // Warning lights available for the car's model are passed on to the consent screen
            // through onOnboardingFinished.
            final List<WarningLight> errors = PDUManager.INSTANCE
                    .getAvailableWarningLights(car.getModelName());

            onOnboardingFinished(car.getModelName(), errors);
        }
        if (showOnboardingResultFail) {
            String errorCode = intent.getStringExtra("PDU_ONBOARDING_POPUP_ERRORCODE");
            onPduOnboardingResult(car.getModelName(), errorCode);
        }
    }

    /**
     * Shows the mapping update success message. It gives way to a showing info dialog, closes the
     * progress dialog that tracked the update, and cancels the pending mapping-update notification
     * before showing the message.
     */
    private void showMappingTableSuccess() {
        if (mappingInfoDialog != null && mappingInfoDialog.isShowing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        final AlertDialog.Builder builder = new ConfirmDialog(this)
                .setMessage(R.string.mapping_table_update_success_text)
                .setTitle(R.string.mapping_table_update_info_title)
                .setPositiveButton(R.string.OK, null);
        AvaCarNotifier.getInstance().cancelMappingTableUpdate();
        builder.show();
    }

    /**
     * Returns true only when it has started a restart. The VIN written by onPause is compared with
     * the selected car's VIN. On a mismatch, an intent without either restart extra triggers
     * restartWithNewProfile. An intent that already carries START_VW_PROFILE_MASK or
     * START_SERVICE_PARTNER_MASK gets the reactivation dialog instead, so a mismatch in the
     * restarted activity does not restart it again.
     */
    private boolean checkVinChanged() {
        String lastCheckedVin = AppSettings.INSTANCE
                .getStringOrEmpty("last_vin");
        // Requires a selected car; getSelectedCar is dereferenced without a null check here and in
        // onCreate and onPause.
        String currentVin = CarProfileManager.getInstance().getSelectedCar()
                .getVin();

        AppLogger.log(logTag, "last used VIN: " + lastCheckedVin +
                " current VIN: " + currentVin);

        // onPause stores a missing VIN as no value, which reads back as "".
        if (!lastCheckedVin.equals(currentVin == null ? "" : currentVin)) {
            AppLogger.log(logTag, "VIN has changed");

            boolean isRestarted = getIntent().getBooleanExtra("START_VW_PROFILE_MASK", false);
            AppLogger.log(logTag, "is App restarted: " + isRestarted);
            boolean isAppRestartedWithServicePartner = getIntent().getBooleanExtra("START_SERVICE_PARTNER_MASK", false);
            if (!isRestarted && !isAppRestartedWithServicePartner) {
                AppLogger.log(logTag, "VIN changed but app is not restarted with new profile," +
                        " force the profile change");
                restartWithNewProfile();
                return true;
            } else {
                AppLogger.log(logTag, "VIN changed, app is already restarted, continue...");
                CarProfileManager.getInstance().showReactivationDialog(this, CarProfileManager.getInstance()
                        .getSelectedCar(), null);
            }
        } else {
            AppLogger.log(logTag, "VIN is the same as onPause");
        }
        return false;
    }

    /**
     * Runs on every onResume, so the dialog returns each time the activity resumes for as long as
     * the update is forced. The update button first tries a market: URI. If no activity handles
     * it, the ActivityNotFoundException is caught and the store's https page is opened instead.
     * The contact button opens a call dialog.
     */
    private void checkForcedUpdate() {
        if (ForcedUpdateConfig.isUpdateForced()) {
            final ConfirmDialog dialog = new ConfirmDialog(this, false);
            dialog.setTitle(R.string.forced_update_title);
            dialog.setMessage(ForcedUpdateConfig.getMessage());
            dialog.setPositiveButton(R.string.forced_update_update,
                    (dlg, which) -> {
                        try {
                            BaseVehicleActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=" + AvaCarApp.getInstance().getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            BaseVehicleActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id="
                                            + AvaCarApp.getInstance().getPackageName())));
                        }
                    });
            dialog.setCancelable(true);
            dialog.setNegativeButton(R.string.forced_update_contact,
                    (dlg, which) -> CallDialogs.showCallDialog(BaseVehicleActivity.this,
                            BaseVehicleActivity.this.getString(R.string.forced_update_contact)));
            dialog.show();
        }
    }

    /**
     * Shows at most one of four mapping dialogs. The info dialog wins. Otherwise a pending
     * new-version notice or dialog_type 2 gives the success dialog, and the manager state picks
     * the progress dialog at 0% or the connection message. Afterwards, a progress dialog left over
     * from an earlier state is closed unless an update or connection is still running.
     */
    private void checkPendingDialogs() {
        if (!showMappingTableInfo()) {
            if (MappingUpdateManager.getInstance().shouldNotifyNewVersion()
                    || getIntent().getIntExtra("dialog_type", -1) == 2) {
                // The extra is removed so that the same intent does not show the success dialog
                // again on the next resume.
                getIntent().removeExtra("dialog_type");
                showMappingTableSuccess();
            } else if (MappingUpdateManager.getInstance().getState()
                    == MappingUpdateManager.UpdateState.UPDATE_INPROGRESS) {
                // On the UI thread, runOnUiThread runs the lambda at once, so the dialog shows 0%
                // before the check below runs.
                onProgress(0);
            } else if (MappingUpdateManager.getInstance().getState()
                    == MappingUpdateManager.UpdateState.CONNECTION_INPROGRESS) {
                onConnectionInProgress();
            }
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            if (MappingUpdateManager.getInstance().getState()
                    != MappingUpdateManager.UpdateState.CONNECTION_INPROGRESS
                    && MappingUpdateManager.getInstance().getState()
                    != MappingUpdateManager.UpdateState.UPDATE_INPROGRESS) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Inflates the toolbar menu, hides the export group, caches the item references and installs
     * the score and imprint click handlers. Finally it lets toolbarHelper adjust the menu. The
     * export item is dereferenced without a check, so the inflated menu must contain it.
     */
    private void initToolbarMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_main_menu, menu);

        optionsMenu = menu;
        optionsMenu.setGroupVisible(R.id.export_group, false);

        scoreMenuItem = menu.findItem(R.id.action_score);
        searchMenuItem = menu.findItem(R.id.action_search);
        // enable VW specific typeface display
        searchMenuItem.setActionView(new VWTypeFaceSearchView(this));

        deleteMenuItem = menu.findItem(R.id.action_delete);
        editMenuItem = menu.findItem(R.id.action_edit);
        imprintMenuItem = menu.findItem(R.id.action_imprint);
        exportMenuItem = menu.findItem(R.id.action_export);
        bluetoothMenuItem = menu.findItem(R.id.action_notes);
        shareMenuItem = menu.findItem(R.id.action_share);

        exportMenuItem.getIcon().setVisible(false, true);

        if (scoreMenuItem != null) {
            scoreMenuItem.setOnMenuItemClickListener(item -> {
                Intent intent = new Intent(this, ScoreTrophyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The score screen is started for a result; onActivityResult forwards every result
                // to the attached fragments.
                startActivityForResult(intent, 796);
                return true;
            });
        }

        if (imprintMenuItem != null) {
            imprintMenuItem.setOnMenuItemClickListener(item -> {
                // Check if HomeScreen is visible
                Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.container);
                // The class is compared exactly, so a subclass of HomeScreenFragment takes the
                // else branch and opens the legal overview activity.
                if (fragment != null && fragment.getClass() == HomeScreenFragment.class) {
                    Navigator.navigateTo(BaseVehicleActivity.this, DrawerItem.LEGALS);
                } else {
                    final Intent intent = new Intent(BaseVehicleActivity.this, LawfulOverviewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return true;
            });
        }
        if (toolbarHelper != null) {
            toolbarHelper.onPrepareMenu(menu);
        }
    }

    /**
     * Called from onResume. It first finishes all tracked trips. The last trip of the car is then
     * offered only when the dongle is not fully connected, the current Bluetooth device is
     * inactive and a trip exists. It asks only when the stored timestamp is older than the trip
     * end: stored 1000 and trip end 2000 asks, and once any answer stores 2000 the same trip is
     * not offered again.
     */
    private void checkPausedTrip(CarData car) {
        VehicleTripTracker.getInstance().finishAllTrips();
        if (car != null) {
            Trip trip = AvaCarDatabase.getInstance().getTripDao()
                    .getLastTrip(car);
            if (DongleManager.getInstance().getConnectionState()
                    != ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK &&
                    !BluetoothConnectionReceiver.getInstance().isCurrentDeviceActive() && trip != null) {
                // In case bluetooth is disconnected
                AppLogger.log(logTag, "Check if should ask about paused trip");
                // The trip is handed to recoverTripOnDisconnect before the question is asked,
                // whether or not the question is then shown.
                VehicleTripTracker.getInstance().recoverTripOnDisconnect(trip);

                if (AppSettings.INSTANCE.getLong("last_paused_trip_timestamp") < trip.getEndTime()) {
                    dismissAlertDialogs();
                    askAboutPausedTrip(trip, false);
                } else {
                    AppLogger.log(logTag, "Already asked for the trip: " + trip.getId());
                }
            }
        }
    }

    /**
     * Show a dialog that closes automatically after a period of time.
     */
    private void showDialogAutoDismiss(final String message, final String title, boolean cancelable, final long period) {
        // A period of 0 or less leaves the dialog open until the user closes it. onTripStarted
        // passes 5000, so its dialog closes by itself after five seconds.
        runOnUiThread(() -> {
            ConfirmDialog dialog = new ConfirmDialog(BaseVehicleActivity.this);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setPositiveButton(getResources().getString(R.string.OK), null);
            dialog.setCancelable(cancelable);
            final AlertDialog shownDialog = dialog.show();
            alertDialog = shownDialog;
            if (period > 0) {
                // The Handler is created inside the UI-thread lambda and so posts back to the main
                // thread. It checks isDestroyed and isShowing first, so a dialog the user already
                // closed, or one whose activity is gone, is left alone.
                new Handler().postDelayed(() -> {
                    AppLogger.log(logTag, "Dialog " + title + " automatically dismissed.");
                    if (!isDestroyed() && shownDialog.isShowing()) {
                        shownDialog.dismiss();
                    }
                }, period);
            }
        });
    }

    /**
     * A new dialog is created only when none is showing, so the message setters in the callbacks
     * always find a non-null progressDialog. It cannot be cancelled by the user.
     */
    private void showProgressDialog() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminateDrawable(getDrawable(R.drawable.load_animation));
            progressDialog.setIndeterminate(true);
            progressDialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.progress_background));
            progressDialog.show();
        }
    }

    /**
     * Shows a non-cancelable dialog that does not close by itself, going through showDialog with
     * period 0.
     */
    private void showInfoDialog(String message, String title) {
        showDialog(message, title, false);
    }

    /**
     * Returns true when it opens the info dialog, which makes checkPendingDialogs skip the other
     * mapping dialogs. It opens when the manager reports the first dialog is due or the intent has
     * dialog_type 1, provided no info dialog exists and this instance is a MainActivity. The first
     * dialog counts as seen only when OK is pressed; dialog_type is removed only when the dialog
     * actually opens.
     */
    private boolean showMappingTableInfo() {
        final boolean firstDialog = MappingUpdateManager.getInstance().isShowFirstDialog();
        final boolean afterMappingUpdate = getIntent().getIntExtra("dialog_type", -1) == 1;
        if ((firstDialog || afterMappingUpdate) && mappingInfoDialog == null
                && this instanceof MainActivity) {
            getIntent().removeExtra("dialog_type");
            mappingInfoDialog = new ConfirmDialog(BaseVehicleActivity.this)
                    .setMessage(R.string.mapping_table_update_info_text)
                    .setTitle(R.string.mapping_table_update_info_title)
                    .setPositiveButton(R.string.OK, (dialog, which) -> {
                        mappingInfoDialog = null;
                        MappingUpdateManager.getInstance().setFirstDialogShown();
                    })
                    .show();
            return true;
        }
        return false;
    }

    /**
     * Two one-time warnings, each tied to a manufacturer check and a stored flag that only the OK
     * button sets. Until OK is pressed, the warning returns on every onCreate that reaches this
     * method. onCreate calls it only when the selected car's notes are non-empty.
     */
    private void checkDeviceWarnings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Build.MANUFACTURER.equalsIgnoreCase("Samsung")
                && !AppSettings.INSTANCE.getBoolean2("SAMSUNG_OREO_WARNING", false)) {
            ConfirmDialog dialog = new ConfirmDialog(BaseVehicleActivity.this);
            dialog.setTitle(R.string.information);
            dialog.setMessage(R.string.samsung_bluetooth_warning);
            dialog.setCancelable(false);
            dialog.setPositiveButton(R.string.OK, (dlg, which) -> AppSettings.INSTANCE
                    .setFlag("SAMSUNG_OREO_WARNING", true));
            dialog.show();
        }

        if (Build.MANUFACTURER.equalsIgnoreCase("Huawei")
                && !AppSettings.INSTANCE.getBoolean2("HUAWEI_PROTECTED_WARNING", false)) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitle(R.string.information);
            String message = BaseVehicleActivity.this.getString(R.string.huawei_device_warning);
            dialog.setTitle(R.string.information).setMessage(message)
                    .setPositiveButton(R.string.OK, (dlg, which) -> {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                        // If no activity resolves the settings action, the action is cleared and
                        // an explicit vendor component is targeted instead.
                        ComponentName componentName = intent.resolveActivity(getPackageManager());
                        if (componentName != null) {
                            AppLogger.log(logTag, "Activity for " + intent.getAction() + ": " + componentName.toString());
                        } else {
                            AppLogger.log(logTag, "No Activity for " + intent.getAction() + ": Trying com.huawei.systemmanager.optimize.process.ProtectActivity instead...");
                            intent.setAction(null);
                            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                                    "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                        }
                        startActivity(intent);
                        AppSettings.INSTANCE.setFlag("HUAWEI_PROTECTED_WARNING", true);
                    });
            dialog.show();
        }
    }

    /**
     * Forwards to showDialogAutoDismiss with period 0, so the dialog stays until the user closes
     * it.
     */
    private void showDialog(String message, String title, boolean cancelable) {
        showDialogAutoDismiss(message, title, cancelable, 0);
    }

    /**
     * Shows a non-cancelable progress dialog and, 3000 ms later, starts the main activity on a
     * cleared task with START_VW_PROFILE_MASK set, which makes checkVinChanged take its
     * reactivation branch. If the activity is already destroyed or finishing, it returns before
     * the dialog shows or the timer is set.
     */
    private void restartWithNewProfile() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    AppLogger.log(logTag, "Restart activity with the new profile");
                    final ProgressDialog dialog = new ProgressDialog(BaseVehicleActivity.this);
                    dialog.setIndeterminateDrawable(getDrawable(R.drawable.load_animation));
                    dialog.setCancelable(false);
                    dialog.setMessage(getString(R.string.profile_change_message));
                    dialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.progress_background));
                    if (!BaseVehicleActivity.this.isDestroyed() && !BaseVehicleActivity.this.isFinishing()) {
                        dialog.show();
                    } else {
                        return;
                    }

                    // While this timer is non-null, scheduleChallengeDialog will not start; the
                    // task sets it back to null when it finishes.
                    restartTimer = new Timer();

                    restartTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {

                            Intent intent = new Intent(BaseVehicleActivity.this, MainActivityProvider.getActivityClass());
                            intent.putExtra("START_VW_PROFILE_MASK", true);

                            // Do not replicate the other activities.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            dialog.dismiss();

                            // The old activity is finished before the new one starts. Its onPause
                            // then saves the current VIN, which the new instance compares against.
                            finish();
                            startActivity(intent);
                            restartTimer = null;
                        }
                    }, 3000);
                }
            }
        });
    }

    /**
     * Returns the shared refresh countdown timer. It may be null, which every lifecycle caller
     * checks for before calling cancel.
     */
    private RefreshCountDownTimer getCountdownTimer() {
        return (RefreshCountDownTimer) CardDataHolder.INSTANCE.getRefreshTimer();
    }

    /**
     * Shows a dialog for the last refuel stop of the given car, if there is one.
     */
    private void showRefuelStopForVehicle(final CarData car) {
        // Only items not yet marked as shown are returned, so each detected stop is offered once.
        AutowrittenItem refuelStation = AvaCarDatabase.getInstance().getRefuelStopDao().findLatestNotShown(car);
        if (refuelStation != null) {
            showRefuelStopDialog(refuelStation);
        }
    }

    /**
     * Hands level-up handling to LevelUpNotifier unless isDestroyedFlag is set. It is reached from
     * onRankChanged.
     */
    private void showUpdateRequired() {
        if (!isDestroyedFlag) {
            LevelUpNotifier.Companion.handleLevelUp(this);
        }
    }

    @Override
    public void onReset() {
        // onReset, onSelect, onOpen, onClose, onStart2, onRefresh and onCancel each delegate to
        // one AuthStateActions method, passing this activity.
        AuthStateActions.validateState(this);
    }

    /**
     * Hands the session start to AppSessionManager. Called from onResume on the first session
     * start and from onParkingSaved while the app is in the foreground.
     */
    protected void registerBluetoothListener() {
        AppSessionManager.getInstance().handleSessionStart(this);
    }

    @Override
    public void onSelect() {
        AuthStateActions.restoreState(this);
    }

    @Override
    public void onFailed(int code) {
        // Shows the challenge dialog with id -1, display mode 3 and the failure code, unless
        // isDestroyedFlag is set.
        if (!isDestroyedFlag) {
            ChallengeSimpleDialog.newInstanceWithDisplayMode(-1L, 3, code).show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onActivationChanged(boolean isActive) {
        AppLogger.log(logTag, "onVehicleProfileChanged, will deregister current listeners as the app will be restarted");
        // Runs on the UI thread. Nothing happens unless the vehicle profile is active; then the
        // trip and alert dialogs close, and a restart follows only when the new state is active.
        runOnUiThread(() -> {
            if (isVehicleProfileActive()) {
                dismissAlertDialogs();
                if (isActive) {
                    restartWithNewProfile();
                }
            }
        });
    }

    /**
     * Shows the cookie banner until its seen flag is stored. OK stores the flag and the accepted
     * date, enables tracking and initializes tagging. More info opens the cookie legal page
     * without storing the flag, so the banner appears again on the next call.
     */
    protected void showCookieBanner() {
        if (!AppSettings.INSTANCE.getBoolean("settings_cookie_banner_seen") && !cookieBannerShowing) {
            ConfirmDialog builder = new ConfirmDialog(this);
            builder.setMessage(getString(R.string.msg_cookie_banner));
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.OK,
                    (dialog, which) -> {
                        AppSettings.INSTANCE.setFlag("settings_cookie_banner_seen", true);
                        LegalText.COOKIE.saveAcceptedDate();
                        AppSettings.INSTANCE.setFlag("settings_allow_ensighten_tracking", true);
                        EnsightenTaggingUtil.initialize(getApplicationContext());
                        cookieBannerShowing = false;
                        dialog.dismiss();
                    });

            builder.setNegativeButton(R.string.more_info,
                    (dialog, which) -> {
                        Intent intent = new Intent(getApplicationContext(), LawfulActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("URL_PARAMETER", LegalText.COOKIE.getUrlParameter());
                        startActivity(intent);
                        cookieBannerShowing = false;
                        dialog.dismiss();
                    });
            cookieBannerShowing = true;
            builder.show();
        }
    }

    @Override
    public boolean hasPending() {
        // Always shows the pending service-partner dialog and always reports true.
        AutoServiceLeadPrompt.getInstance().showContactSPPendingDialog(this);
        return true;
    }

    public MenuItem getBluetoothMenuItem() {
        return bluetoothMenuItem;
    }

    /**
     * Does nothing before the menu exists, because imprintMenuItem is still null.
     */
    public void hideImprintMenuItem() {
        if (imprintMenuItem != null) {
            imprintMenuItem.setVisible(false);
        }
    }

    /**
     * Clears the helper, set by setToolbarHelper.
     */
    public void clearToolbarHelper() {
        this.toolbarHelper = null;
    }

    public MenuItem getScoreMenuItem() {
        return scoreMenuItem;
    }

    /**
     * Clears the forced service-partner choice and, 2000 ms later, restarts the main activity on a
     * cleared task. START_VW_PROFILE_MASK is copied from the current intent, and
     * INVALID_SERVICE_PARTNER records whether the call came from a dialog. Unlike
     * restartWithNewProfile, it does not set restartTimer.
     */
    public void restartAfterServicePartnerSelection(final boolean isFromDialog) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {

                    AppSettings.INSTANCE.setFlag("force_choose_service_partner", false);
                    AppLogger.log(logTag, "Restart activity after selecting favourite SP");

                    AlertDialog.Builder builder = DialogHelper
                            .createProgressDialogFromIds(BaseVehicleActivity.this,
                                    -1, R.string.configuration_process_ready, -1);
                    final AlertDialog dialog = builder.create();
                    dialog.show();

                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {

                            Intent intent = new Intent(BaseVehicleActivity.this, MainActivityProvider.getActivityClass());
                            boolean isRestarted = getIntent().getBooleanExtra("START_VW_PROFILE_MASK", false);
                            AppLogger.log(logTag, "Will restart with VW Profile opened: " + isRestarted);
                            intent.putExtra("START_VW_PROFILE_MASK", isRestarted);
                            intent.putExtra("INVALID_SERVICE_PARTNER", isFromDialog);

                            // Leave whatever is opened now and open the new activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            dialog.dismiss();
                            finish();
                            startActivity(intent);
                        }
                    }, 2000);
                }
            }
        });
    }

    @Override
    public void onProgress(final float value) {
        // The value is a fraction turned into a whole percent by truncation: 0.375 becomes 37. The
        // update is skipped while the info dialog shows.
        runOnUiThread(() -> {
            if (mappingInfoDialog != null && mappingInfoDialog.isShowing()) {
                return;
            }
            showProgressDialog();
            progressDialog.setMessage(getString(R.string.mapping_table_update_text) + "\n" +
                    (int) (value * 100) + getString(R.string.unit_percent));
        });
    }

    @Override
    public void onTripResumed(Trip trip) {
        dismissAlertDialogs();

        // This flag is set only by askAboutPausedTrip, so the resume notice appears only after the
        // paused-trip question was shown. Clearing it keeps the notice to once per question.
        if (AppSettings.INSTANCE.getBoolean("trip_end_question_dialog_shown")) {
            final String title = String.format(getString(R.string.automatic_trip_resume_notification_title),
                    DateUtils.formatDateLong(trip.getStartTime()));
            showInfoDialog(getString(R.string.automatic_trip_resume_notification_msg),
                    title);
            AppSettings.INSTANCE
                    .setFlag("trip_end_question_dialog_shown", false);
        }
    }

    /**
     * This and the other empty callbacks take no action here; subclasses may override them.
     */
    @Override
    public void onRefuelDeleted(AutowrittenItem refuelStation) {
    }

    public void onPduOnboardingResult(final String vin, final String errorCode) {
        // Cancels the onboarding notification, then opens the onboarding error screen on the UI
        // thread.
        AvaCarNotifier.getInstance().cancelNotificationType(AvaCarNotifier.NotificationType.PDU_ONBOARDING);
        runOnUiThread(() -> PduConsentNavigator.navigateToError(this));
    }

    @Override
    public void onChallengesAdded(List<Challenge> challenges) {
    }

    @Override
    public void onChallengeCompleted(Challenge challenge) {
        // Stores the larger of the saved time and the challenge end, so the value never goes back:
        // saved 5000 and end 3000 keeps 5000.
        AppSettings.INSTANCE.setLong("last_score_notification_shown",
                Math.max(challenge.getEndTime(), AppSettings.INSTANCE
                        .getLong("last_score_notification_shown")));
        scheduleChallengeDialog(challenge.getId());
    }

    @Override
    public void onGetProfileReady(final Response<VwProfile> error) {
        // This and the other response callbacks each pass the response and this activity to one
        // EventHooks method.
        EventHooks.onStart(this, error);
    }

    public MenuItem getEditMenuItem() {
        return this.editMenuItem;
    }

    public MenuItem getShareMenuItem() {
        return this.shareMenuItem;
    }

    public MenuItem getImprintMenuItem() {
        return this.imprintMenuItem;
    }

    /**
     * Shows a language-change progress dialog and runs StartSettingsTask with that dialog after
     * 3000 ms. Setting restartTimer here also blocks scheduleChallengeDialog while the task is
     * pending.
     */
    public void restartForLanguageChange() {
        runOnUiThread(() -> {
            AppLogger.log(logTag, "Restart activity with new language.");
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setIndeterminateDrawable(getDrawable(R.drawable.load_animation));
            dialog.setCancelable(false);
            dialog.setMessage(getString(R.string.language_change_message));
            dialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.progress_background));
            dialog.show();
            restartTimer = new Timer();
            restartTimer.schedule(new StartSettingsTask(BaseVehicleActivity.this, dialog), 3000);
        });
    }

    public Menu getOptionsMenu() {
        return this.optionsMenu;
    }

    @Override
    public void onUpToDate() {
        // Shows the success dialog on the UI thread, which also closes any mapping progress
        // dialog.
        runOnUiThread(this::showMappingTableSuccess);
    }

    public boolean isVehicleProfileRestart(boolean answerWhenItDoesntExist) {
        // The policy answers for this activity; the argument is the answer to use when no stored
        // value exists.
        return ProfileRestartPolicy.isAllowed(this, answerWhenItDoesntExist);
    }

    public MenuItem getExportMenuItem() {
        return exportMenuItem;
    }

    /**
     * getToolbarView returns null in this class, so this and raiseToolbarElevation do nothing
     * unless a subclass supplies the toolbar view.
     */
    public void resetToolbarElevation() {
        if (getToolbarView() == null) {
            return;
        }
        getToolbarView().setElevation(0f);
    }

    @Override
    public void onParkingStateChanged() {
        // Posts the session-start handling to the UI thread.
        runOnUiThread(() -> AppSessionManager.getInstance().handleSessionStart(this));
    }

    public boolean isVehicleProfileActive() {
        // Passes true as the fallback, so the profile counts as active when the policy has no
        // stored value.
        return isVehicleProfileRestart(true);
    }

    @Override
    public void onConnectionInProgress() {
        // Same rules as onProgress, but with the coupling text instead of a percentage.
        runOnUiThread(() -> {
            if (mappingInfoDialog != null && mappingInfoDialog.isShowing()) {
                return;
            }
            showProgressDialog();
            progressDialog.setMessage(getString(R.string.mapping_table_coupling_text));
        });
    }

    public MenuItem getDeleteMenuItem() {
        return this.deleteMenuItem;
    }

    public void showImprintMenuItem() {
        // Does nothing before the menu exists.
        if (imprintMenuItem != null) {
            imprintMenuItem.setVisible(true);
        }
    }

    public void raiseToolbarElevation() {
        if (getToolbarView() == null) {
            return;
        }
        // Converts 4 dp to pixels with the screen density: a density of 2.0 gives 8 px.
        float px = 4 * getResources().getDisplayMetrics().density;
        getToolbarView().setElevation(px);
    }

    @Override
    public void onOpen() {
        AuthStateActions.clearSession(this);
    }

    /**
     * Waits 2000 ms on a background thread, then looks the challenge up again, since it may have
     * been removed or skipped during the wait. The dialog is shown on the UI thread only if the
     * activity is not paused, not finishing and its fragment state is not saved; showing a
     * DialogFragment after state is saved throws IllegalStateException. Nothing is scheduled while
     * a restart timer is pending.
     */
    protected void scheduleChallengeDialog(final long challengeId) {
        if (restartTimer != null) {
            return;
        }
        if (!isDestroyedFlag) {
            new Thread(() -> {
                // wait some time before showing the dialog
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    AppLogger.logException(e);
                    // The interrupt flag is restored, and the method goes on with the lookup at
                    // once instead of waiting out the rest of the delay.
                    Thread.currentThread().interrupt();
                }
                Challenge challenge = ChallengeManager.getInstance().findChallenge(challengeId);
                if (challenge != null && !challenge.isSkipped()) {
                    AppLogger.log(logTag, "Showing challenge #" + challengeId);

                    if (BaseVehicleActivity.this.isFinishing()) {
                        return;
                    }
                    // as we may have been waiting, the app may have been turned to background
                    // in the meanwhile, do not show in this case
                    runOnUiThread(() -> {
                        if (!isPaused && !isFinishing() && !getSupportFragmentManager().isStateSaved()) {
                            ChallengeSimpleDialog.newInstanceWithMode(challengeId, 2)
                                    .show(getSupportFragmentManager(), "ChallengeDialog");
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Closes earlier trip dialogs, then shows a cancelable start notice with the trip's date in
     * the title and its time in the message. The notice closes itself after 5000 ms. Clearing the
     * question flag stops onTripResumed from showing its notice for this new trip.
     */
    @Override
    public void onTripStarted(final Trip trip) {
        dismissAlertDialogs();
        String startTime = DateUtils.formatDateLong(trip.getStartTime());
        final String title = String.format(getString(R.string.automatic_trip_start_notification_title), startTime);
        String hourMin = DateUtils.formatHourMinuteLong(trip.getStartTime());
        String message = String.format(getString(R.string.automatic_trip_start_notification_msg),
                hourMin);
        showDialogAutoDismiss(message, title, true, 5000);
        AppSettings.INSTANCE
                .setFlag("trip_end_question_dialog_shown", false);
    }

    @Override
    public void onRefuelModified(final AutowrittenItem refuelStation) {
    }

    @Override
    public void onChallengeUpdated(Challenge challenge) {
    }

    @Override
    public void onProfileChangeReady(Response<ResponseBody> error) {
        EventHooks.onStop(this, error);
    }

    @Override
    public void onNewVersionAvailable(boolean isUpdate) {
        // Shows the mapping info dialog on the UI thread, subject to the same conditions as in
        // onResume.
        runOnUiThread(this::showMappingTableInfo);
    }

    @Override
    public void changed(LegalTextVersion version, TermsType type) {
        AppLogger.log("WeC", "LegalTextVersion changed: " + type.name() + " - " + version);
        // Passes the new legal text version and its terms type to the manager so that it can be
        // displayed.
        WeCommerceManager.getInstance().displayNewConsentVersion(version, type);
    }

    @Override
    public void changed(boolean consent) {
        AppLogger.log("WeC", "Consent Listener changed: " + consent);
        if (consent) {
            WeCommerceManager.getInstance().setConsentStatus(this, WeCommerceStatus.ENABLED);
            // start route monitoring and set according job
            WeCommerceUtil.startRouteDataService(getApplicationContext());
            WeCommerceUtil.registerTripListener();
        } else {
            WeCommerceManager.getInstance().setConsentStatus(this, WeCommerceStatus.DISABLED);
            WeCommerceUtil.stopRouteDataService(getApplicationContext());
            if (WeCommerceUtil.isJobScheduled(AvaCarApp.getInstance().getApplicationContext(), 873)) {
                JobScheduler scheduler = (JobScheduler) AvaCarApp.getInstance().getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                scheduler.cancel(873);
            }
            WeCommerceUtil.unregisterTripListener();
        }
        // The check uses the app's running activity, which need not be this instance, but the
        // fragment lookup uses this activity's fragment manager.
        if (AvaCarApp.getInstance().getRunningActivity() instanceof MainActivity) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof HomeScreenFragment) {
                // recreate the home screen
                fragment = new HomeScreenFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        }

    }

    @Override
    public void onCarCleared() {
    }

    @Override
    public void onCarChanged(CarData car) {
        // The identification dialog appears only while PDU mode is active.
        if (PDUManager.INSTANCE.isPDUModeActivated()) {
            showPduIdentificationDialog();
        }
    }

    @Override
    public void onTripSaved(Trip trip) {
    }

    @Override
    public void onParkingSaved(Trip trip, CarLocation location) {
        // The session start is handled only while the app is in the foreground.
        if (AvaCarApp.getInstance().isInForeground()) {
            registerBluetoothListener();
        }
    }

    /**
     * Ask the user to confirm/deny the paused trip.
     */
    public synchronized void askAboutPausedTrip(final Trip trip, boolean forceDialog) {
        AppLogger.log(logTag, "askAboutPausedTrip");

        if (!forceDialog && AppSettings.INSTANCE.getLong("last_paused_trip_timestamp") >= trip.getEndTime()) {
            return;
        }
        runOnUiThread(() -> {
            AppSettings.INSTANCE
                    .setFlag("trip_end_question_dialog_shown", true);
            final ConfirmDialog dialog = new ConfirmDialog(BaseVehicleActivity.this);
            dialog.setCloseable(false);
            dialog.setTitle(R.string.automatic_trip_end_notification_title);
            dialog.setMessage(DateUtils.formatDateTimeSecondsLocal(trip
                    .getEndTime()));
            dialog.setPositiveButton(getResources().getString(R.string.yes),
                    (dialogInterface, which) -> {
                        AppSettings.INSTANCE
                                .setLong("last_paused_trip_timestamp",
                                        trip.getEndTime());

                        AppLogger.log(logTag, "User decided to finish the trip");
                        AppLogger.log(logTag, "Trip Start time: " +
                                DateUtils.formatHourMinuteLong(trip
                                .getStartTime()));
                        AppLogger.log(logTag, "Trip End time: " +
                                DateUtils.formatHourMinuteLong(trip
                                .getEndTime()));

                        VehicleTripTracker.getInstance().setAsFinished(trip);
                    });
            dialog.setNegativeButton(getResources().getString(R.string.no),
                    (dialogInterface, which) -> {
                        AppSettings.INSTANCE
                                .setLong("last_paused_trip_timestamp",
                                        trip.getEndTime());
                        AppLogger.log(logTag, "User decided to pause the trip");

                    });
            dialog.setOnCancelListener(dialogInterface -> {
                AppSettings.INSTANCE
                        .setLong("last_paused_trip_timestamp",
                                trip.getEndTime());
                AppLogger.log(logTag, "User cancelled the dialog");
            });
            // Kept in tripDialog so that dismissAlertDialogs can close the question when another
            // trip event arrives.
            tripDialog = dialog.show();
        });
    }

    @Override
    public void onRefuelCreated(AutowrittenItem refuelStation) {
    }

    @Override
    public void onScoreChanged(TripUsage event) {
    }

    public void setToolbarHelper(IOnMenuPreparedListener listener) {
        // Only initToolbarMenu calls the listener, so it has to be set before the menu is built to
        // take effect.
        this.toolbarHelper = listener;
    }

    @Override
    public void onOnboardingFinished(final String vin, final List<WarningLight>
            errors) {
        // Opens the consent screen on the UI thread with the given warning lights.
        runOnUiThread(() -> PduConsentNavigator
                .navigateToConsent(this, errors));
    }

    @Override
    public void onChallengesChanged(List<Challenge> challenges) {
    }

    @Override
    public void onResult(final AuthorizationException error) {
        // Shows the exception's errorDescription under the logout title. The error must not be
        // null, since its field is read directly.
        runOnUiThread(() -> {
            final ConfirmDialog dialog = new ConfirmDialog(BaseVehicleActivity.this);
            dialog.setMessage(error.errorDescription);
            dialog.setTitle(R.string.title_section_logout);
            dialog.setPositiveButton(R.string.OK,
                    (dialogInterface, which) -> dialogInterface.dismiss());
            dialog.show();
        });
    }

    @Override
    public void onRankChanged(ChallengeLevel old, ChallengeLevel now) {
        // Only a rise to a level above 0 reaches the level-up handling: 2 to 3 does, 3 to 2 does
        // not.
        if (old.getLevel() < now.getLevel() && now.getLevel() > 0) {
            showUpdateRequired();
        } else {
            old.getLevel();
            now.getLevel();
        }
    }

    @Override
    public void onChallengeStarted(Challenge challenge) {
    }

    @Override
    public void onOnboardingStateChanged(FingerprintManager.State newState) {
        // Forwards to onFingerprintStateChanged, which is empty here and meant to be overridden.
        onFingerprintStateChanged(newState);
    }

    public void onFingerprintStateChanged(FingerprintManager.State newState) {
    }

    @Override
    public void onTokenNotAccepted(Response<?> response) {
        EventHooks.onPause(this, response);
    }

    /**
     * Returns null here. Subclasses that return their toolbar view make the elevation methods take
     * effect.
     */
    public View getToolbarView() {
        return null;
    }

    @Override
    public void onStart2() {
        AuthStateActions.persistState(this);
    }

    @Override
    public void onFreemiumChanged(boolean isRunning) {
    }

    /**
     * Returns early if the activity is finishing. Otherwise it shows a non-cancelable
     * missing-connection dialog whose OK clears connection_problem_notification, the same flag
     * that makes onCreate show this dialog.
     */
    @Override
    public void onConnectionProblem() {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            ConfirmDialog builder = new ConfirmDialog(BaseVehicleActivity.this);
            builder.setTitle(R.string.missing_connection);
            builder.setMessage(R.string.no_connection_dataplug);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.OK, (dialog, which) -> AppSettings.INSTANCE
                    .setFlag("connection_problem_notification", false));
            builder.show();
        });
    }

    @Override
    public void onClose() {
        AuthStateActions.invalidateState(this);
    }

    @Override
    public void onOnboardingNewECU(int countChallenges) {
    }

    @Override
    public void onTripFinished(Trip trip) {
        // A null trip is ignored. A trip whose vehicle id differs from the selected car's is
        // ignored too; otherwise the open trip and alert dialogs close.
        if (trip == null) {
            return;
        }
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        if (trip.getVehicleId() != car.getId()) {
            AppLogger.log(logTag, "finished trip comes from different profile, do not react on event");
            return;
        }
        dismissAlertDialogs();
    }

    @Override
    public void onRefuelDetected(final AutowrittenItem refuel) {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        // Refuels from a vehicle other than the selected car are ignored before any dialog is
        // built.
        if (refuel.getVehicleId() != car.getId()) {
            AppLogger.log(logTag, "Received info about refuel from other vehicle, ignore");
            return;
        }
        AppLogger.log(logTag, "onRefuelDetected");
        showRefuelStopDialog(refuel);
    }

    @Override
    public void onChallengeFinished(Challenge challenge) {
    }

    @Override
    public void onRestRequestReady(Response<ResponseBody> response) {
        EventHooks.onResume(this, response);
    }

    protected void showPduIdentificationDialog() {
        // Cancels the fingerprint notification first. Only the positive button acts, by opening
        // the PDU settings screen; the negative and dismiss callbacks do nothing.
        AvaCarNotifier.getInstance().cancelNotificationType(AvaCarNotifier.NotificationType.PDU_FINGERPRINT);
        EyecatcherDialog eyecatcherDialog = EyecatcherDialog.newInstance(EyecatcherDialog.EyecatcherType.PDU,
                R.drawable.eyecatcher_homescreen_pduidentification,
                R.string.pdu_identify_ecus,
                R.string.pdu_tingeltour_dialog_text,
                R.string.onboarding_lets_go);
        eyecatcherDialog.addListener(new EyecatcherDialog.EyecatcherListener() {
            @Override
            public void onPositiveClick() {
                Intent intent = new Intent(BaseVehicleActivity.this, PDUSettingsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onDismiss() {
            }
        });
        eyecatcherDialog.show(getSupportFragmentManager(), EyecatcherDialog.TAG);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Every result goes to every attached fragment, whatever its request code, so fragments
        // have to filter by code themselves. Results with code 7656 are then also passed to
        // RateAppPrompt.
        super.onActivityResult(requestCode, resultCode, data);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

        if (7656 == requestCode) {
            RateAppPrompt.getInstance().onRateResult(resultCode, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A SWITCH_TO_VEHICLE_PROFILE extra selects that car before anything else runs. The
        // default -1 and ids missing from the database leave the selection unchanged.
        super.onCreate(savedInstanceState);

        // Switch profile if this was given
        long profileId = getIntent().getLongExtra("SWITCH_TO_VEHICLE_PROFILE", -1L);
        if (profileId != -1) {
            CarData carData = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(profileId);
            if (carData != null) {
                CarProfileManager.getInstance().selectCar(carData);
            }
        }

        PrimaryDeviceChecker.getInstance().checkPrimaryDeviceAsync(this);

        // If the flag was left set, the missing-connection dialog is shown at creation; its OK
        // clears the flag, as in onConnectionProblem.
        if (AppSettings.INSTANCE
                .getBoolean2("connection_problem_notification", false)) {
            ConfirmDialog dialog = new ConfirmDialog(BaseVehicleActivity.this);
            dialog.setTitle(R.string.missing_connection);
            dialog.setMessage(R.string.no_connection_dataplug);
            dialog.setCancelable(false);
            dialog.setPositiveButton(R.string.OK, (dialog1, which) -> AppSettings.INSTANCE
                    .setFlag("connection_problem_notification", false));
            dialog.show();
        }

        AvaCarNotifier.getInstance().cancelIfDisconnected();

        // The device warnings run only when the selected car has non-empty notes.
        if (!TextUtils.isEmpty(CarProfileManager.getInstance().getSelectedCar().getNotes())) {
            checkDeviceWarnings();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The superclass result is kept and returned after this class has set up its own items.
        boolean ret = super.onCreateOptionsMenu(menu);

        initToolbarMenu(menu);

        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before the early return so that a challenge dialog still waiting on its delay is
        // suppressed even for onboarding screens.
        isPaused = true;

        // Mirrors the early return in onResume: with from_onboarding nothing was registered, so
        // nothing is removed.
        if (getIntent().getBooleanExtra("from_onboarding", false)) {
            return;
        }

        RegistrationPopupManager.getInstance().removeListener(this);
        AvaCarApp.getInstance().getUserSession().unregisterStateListener(this);
        CountDownTimer timer = getCountdownTimer();
        if (timer != null) {
            timer.cancel();
        }

        resetAllTrackers();
        String vin = CarProfileManager.getInstance().getSelectedCar().getVin();
        AppLogger.log(logTag, "onPause, set the last used VIN: " + vin);

        AppLogger.log(logTag, "onPause, set the last used VIN: " + vin);
        // Read back by checkVinChanged on the next onResume. A null VIN is stored as no value.
        AppSettings.INSTANCE
                .setString("last_vin", vin);

        VehicleTripTracker.getInstance().removeListener(this);

        RefuelDetector.getInstance().removeRefuelStopListener(this);

        ScoreManager.getInstance().removeListener(this);

        ChallengeManager.getInstance().removeListener(this);

        AvaCarApp.getInstance().getProfileStore().unregisterVWProfileOperationsListener(this);

        AutoServiceLeadPrompt.getInstance().removePendingCheck(this);

        PDUManager.INSTANCE.unregisterOnboardingListener(this);

        MappingUpdateManager.getInstance().removeListener(this);

        dismissAlertDialogs();

        BluetoothDongleManager.getInstance().removeConnectionProblemListener(this);

        AvaCarNotifier.getInstance().cancelIfDisconnected();

        CarProfileManager.getInstance().removeActivationListener(this);
        CarProfileManager.getInstance().removeCarChangeListener(this);
        AppSessionManager.getInstance().removeListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwards the result only to ServicePartnersFragment instances; other fragments are not
        // told.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // forward this permission result to the service partner screens
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ServicePartnersFragment) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the from_onboarding return, so challenge dialogs can show on onboarding
        // screens too.
        isPaused = false;
        if (getIntent().getBooleanExtra("from_onboarding", false)) {
            return;
        }

        RegistrationPopupManager.getInstance().addListener(this);
        AvaCarApp.getInstance().getUserSession().registerStateListener(this);
        CountDownTimer timer = getCountdownTimer();
        if (timer != null) {
            timer.cancel();
        }

        // Runs on every resume, so a forced update keeps coming back.
        checkForcedUpdate();

        // Asks for location permission at most once per 60000 ms. With a request at 0, a resume at
        // 30000 does not ask again, but one at 61000 does. When permission is granted, location
        // updates start.
        if (!PermissionChecker.hasPermission(PermissionChecker.PermissionType.LOCATION)
                && System.currentTimeMillis() - lastRequestTime > 60000) {
            lastRequestTime = System.currentTimeMillis();
            PermissionChecker.requestPermission(BaseVehicleActivity.this,
                    PermissionChecker.PermissionType.LOCATION, new ActionCallback() {
                        @Override
                        public void onGranted() {
                            VehicleLocationReader.obtainInstance().startLocationUpdates();
                        }

                        @Override
                        public void onDenied() {
                        }
                    });
        }

        // Compared before any listener is added. Even when a restart has been scheduled, the rest
        // of onResume still runs.
        hasVinChanged = checkVinChanged();

        CarProfileManager.getInstance().addActivationListener(this);
        CarProfileManager.getInstance().addCarChangeListener(this);
        VehicleTripTracker.getInstance().addListener(this);
        AvaCarApp.getInstance().getProfileStore().registerVWProfileOperationsListener(this);
        RefuelDetector.getInstance().addRefuelStopListener(this);
        ScoreManager.getInstance().addListener(this);
        ChallengeManager.getInstance().addListener(this);
        AutoServiceLeadPrompt.getInstance().addPendingCheck(this);
        PDUManager.INSTANCE.registerOnboardingListener(this);

        // The response is discarded; the lambda only returns kotlin.Unit, as the Kotlin function
        // type requires.
        AvaCarApp.getInstance().getProfileStore().getProfileAsync(response -> kotlin.Unit.INSTANCE);
        CarData car = CarProfileManager.getInstance().getSelectedCar();

        // These checks rely on the listeners registered above and on the selected car read just
        // before.
        checkPausedTrip(car);

        showRefuelStopForVehicle(car);

        AutoServiceLeadPrompt.getInstance().showContactSPPendingDialog(this);

        // request app review dialog
        RateAppPrompt.getInstance().maybeShowRateDialog(this);

        checkPendingDialogs();

        // Added after checkPendingDialogs, so the pending dialogs are based on the state read
        // there and not on callbacks.
        MappingUpdateManager.getInstance().addListener(this);

        AnonymousDataManager.getInstance().markAppActive();

        BluetoothDongleManager.getInstance().addConnectionProblemListener(this);

        ChallengeManager.getInstance().processChallengesFor(null);

        // The legal dialogs are required only once a service partner has been chosen.
        if (AvaCarApp.isServicePartnerChosen()) {
            LegalDialogManager.getInstance().showRequiredDialogs(this);
        }

        // The popup opens if either the stored setting or the intent extra asks for it; its
        // buttons clear only the intent extra.
        if (AppSettings.INSTANCE.getBoolean("SHOW_REGISTRATION_POPUP", false)
                || getIntent().getBooleanExtra("SHOW_REGISTRATION_POPUP", false)) {
            showRegistrationPopup();
        }

        // The casts pick the overload for each listener type, since this class implements both
        // interfaces.
        WeCommerceManager.getInstance().addConsentListener((OnChangeConsentListener) this);
        WeCommerceManager.getInstance().addConsentVersionListener((OnChangeConsentVersionListener) this);

        // Run late in onResume, after the PDU onboarding listener has been registered.
        handlePduOnboardingExtras();

        // The first screen of a session handles the session start before this activity starts
        // listening for parkings.
        if (AppSessionManager.getInstance().isFirstSessionStart()) {
            registerBluetoothListener();
        }
        AppSessionManager.getInstance().addListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The stored average is loaded into FuelBuffer here, and onStop writes FuelBuffer's
        // average back. The value therefore carries over from one stop to the next start.
        float val = AppSettings.INSTANCE.getFloat("AVERAGE_FUEL_VALUE");
        FuelBuffer.instance.addValue(val);
        CountDownTimer timer = getCountdownTimer();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        double avgValue = FuelBuffer.instance.getAverage();
        AppSettings.INSTANCE.setFloat2("AVERAGE_FUEL_VALUE", (float) avgValue);
        CountDownTimer timer = getCountdownTimer();
        if (timer != null) {
            timer.cancel();
        }

        // Runs on every stop as well as every pause.
        resetAllTrackers();
    }

    /**
     * Returns true when the popup is set up. That requires a chosen service partner, the popup not
     * being deactivated and no popup already showing. The message is a heading plus six bullet
     * lines built from string resources. Both buttons update the popup counters, clear the intent
     * extra and cancel the registration notification; only the login button opens the token
     * screen. The dialog is not cancelable.
     */
    public boolean showRegistrationPopup() {
        boolean isRegistrationPopupDeactivated = AppSettings.INSTANCE.isEnabled("DEACTIVATE_REGISTRATION_POPUP");
        boolean isSpChosen = AvaCarApp.isServicePartnerChosen();
        if (isSpChosen && !isRegistrationPopupDeactivated
                && (registrationDialog == null || !registrationDialog.isShowing())) {

            int[] listStringIds = new int[] {R.string.settings_backup_title, R.string.carport_vehicle_details, R.string.registration_reminder_popup_list_fuel, R.string.last_parking, R.string.registration_reminder_popup_list_statistics, R.string.registration_reminder_popup_list_more};
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<b> ")
                    .append(getString(R.string.registration_reminder_popup_list_title))
                    .append(" </b>");
            for (int listStringId : listStringIds) {
                stringBuilder.append(Html.fromHtml("<br/>&#8226;  "))
                        .append(getString(listStringId));
            }
            String popupDescription = stringBuilder.toString();

            runOnUiThread(() -> {
                registrationDialog = new ConfirmDialog(BaseVehicleActivity.this, true)
                        .setTitle(R.string.registration_reminder_popup_title)
                        .setMessage(getString(R.string.registration_reminder_popup_description) + "\n\n" + popupDescription
                        )
                        .setPositiveButton(R.string.registration_reminder_login_now, (dialog, which) -> {
                                    RegistrationPopupManager.getInstance().updatePopupCounters();
                                    getIntent().putExtra("SHOW_REGISTRATION_POPUP", false);
                                    AvaCarNotifier.getInstance().cancelNotificationType(AvaCarNotifier.NotificationType.REGISTRATION);
                                    PhoneUtils.launchTokenActivity(this);
                                }
                        )
                        .setNegativeButton(R.string.action_later, (dialog, which) -> {
                                    RegistrationPopupManager.getInstance().updatePopupCounters();
                                    getIntent().putExtra("SHOW_REGISTRATION_POPUP", false);
                                    AvaCarNotifier.getInstance().cancelNotificationType(AvaCarNotifier.NotificationType.REGISTRATION);
                                }
                        )
                        .setCancelable(false)
                        .show();
            });

            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        AuthStateActions.logout(this);
    }

    @Override
    public void onTripPaused(final Trip trip) {
        // Closes earlier dialogs, then asks about the trip only when the trip-finish minutes
        // setting is not 0.
        AppLogger.log(logTag, "onTripPaused");
        dismissAlertDialogs();
        if (AppSettings.INSTANCE.getTripFinishMinutes() != 0) {
            askAboutPausedTrip(trip, false);
        }
    }

    @Override
    public void onCarportReady(Response<ResponseBody> response) {
        EventHooks.onCreate(this, response);
    }

    @Override
    public void onUpdateFailedState() {
        // Closes any mapping progress dialog, then shows the failure message on the UI thread.
        runOnUiThread(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            new ConfirmDialog(this)
                    .setMessage(R.string.mapping_table_update_fail_text)
                    .setTitle(R.string.mapping_table_update_info_title)
                    .setPositiveButton(R.string.OK, null)
                    .show();
        });
    }

    @Override
    public void onCancel() {
        AuthStateActions.refreshToken(this);
    }
}
