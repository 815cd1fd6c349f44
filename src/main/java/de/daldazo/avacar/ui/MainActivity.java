/*
 * Runs the app's main screen: a navigation drawer chooses which fragment fills the container, and
 * this class routes launch extras, activity results and connection or login callbacks to the right
 * screen or dialog. Each onResume works through a fixed sequence of prompts, including service
 * lead offers, backup reminders, location, battery and GPS prompts and rating. Listeners for the
 * dongle, the user session and the profile store are registered in onResume and removed in
 * onPause. Public static flags are shared with other screens and consumed in onResume,
 * onActivityResult and onBackPressed. Backup and restore go through SessionManager, and
 * BackupCallback moves each result onto the UI thread.
 */
package de.daldazo.avacar.ui;

import retrofit2.Response;
import okhttp3.ResponseBody;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionGuard;
import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothHelper;
import de.daldazo.avacar.model.car.AutomaticServiceLead;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.settings.AutoServiceLeadPrompt;
import de.daldazo.avacar.ui.challenges.ChallengeSimpleDialog;
import de.daldazo.avacar.ui.firststart.ConnectActivity;
import de.daldazo.avacar.ui.firststart.VWLoginWelcomeActivity;
import de.daldazo.avacar.ui.home.HomeScreenFragment;
import de.daldazo.avacar.ui.lawfull.LawfulActivity;
import de.daldazo.avacar.ui.navigation_drawer.DrawerItem;
import de.daldazo.avacar.ui.navigation_drawer.NavigationDrawerFragment;
import de.daldazo.avacar.ui.profile.TokenActivity;
import de.daldazo.avacar.ui.profile.VWProfileActivity;
import de.daldazo.avacar.ui.service_partners.ServicePartnerActivity;
import de.daldazo.avacar.ui.service_partners.ServicePartnersFragment;
import de.daldazo.avacar.ui.settings.AutomaticServiceLeadSettingsActivity;
import de.daldazo.avacar.ui.settings.SettingsFragment;
import de.daldazo.avacar.ui.trips.TripDetailActivity;
import de.daldazo.avacar.ui.trips.provalues.TripValue;
import de.daldazo.avacar.ui.views.EyecatcherDialog;
import de.daldazo.weconnect.ui.Navigator;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import net.openid.appauth.AuthorizationException;

import app.core.AnalyticsConsentDialogHandler;
import app.core.AppInfoUtils;
import app.core.AppStartup;
import app.core.AuthenticationListener;
import app.core.ParamSetters;
import app.core.BuildStage;
import app.core.CarEventBroadcaster;
import app.core.CarHelper;
import app.core.CarProfileManager;
import app.core.CardDataHolder;
import app.core.Challenge;
import app.core.ChallengeManager;
import app.core.ConfirmDialog;
import app.core.ConnectLauncher;
import app.core.ConnectivityUtils;
import app.core.DialogHelper;
import app.core.DongleCareDialog;
import app.core.DongleManager;
import app.core.FancyDialogBuilder;
import app.core.IOnBackPressed;
import app.core.FeatureToggle;
import android.support.customtabs.CustomTabsIntent;
import app.core.LegalText;
import app.core.LevelUpNotifier;
import app.core.LifecycleListener;
import app.core.LocationUtils;
import app.core.AppLogger;
import app.core.MEVUtil;
import app.core.PartnerLimits;
import app.core.PduConsentNavigator;
import app.core.PermissionChecker;
import app.core.PhoneUtils;
import app.core.ProValueShowReelFragment;
import app.core.ProValueTutorialDialog;
import app.core.ProfileStatus;
import app.core.RateAppPrompt;
import app.core.RegistrationPopupManager;
import app.core.ScoreManager;
import app.core.SessionManager;
import app.core.StringUtils;
import app.core.TripProcessor;
import app.core.AddressDao;
import app.core.TutorialDialogFragment;
import app.core.TutorialFeature;
import app.core.VehicleDao;
import app.core.VwProfile;
import app.core.WeCommerceUtil;

public class MainActivity extends BaseVehicleActivity implements NavigationDrawerFragment.NavigationListener, ConnectionProgress.StateListener, AuthenticationListener, LifecycleListener, CarProfileManager.CarChangeListener, DrawerActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Read and cleared in onActivityResult for request codes 789, 793 and 794. While it is set, a
     * successful result for 789 or 794 shows the service partner warning reminder instead of the
     * default handling.
     */
    public static boolean warningReminderPending = false;
    /**
     * When set, the next activity result that is OK or CANCELED clears it, marks the current
     * intent with OPEN_OUTSIDE_DRAWER and reselects the drawer item stored in savedPosition.
     */
    public static boolean openOutsideDrawer = false;

    /**
     * Looked up from the layout in onCreate. Several methods use it without a null check, so they
     * depend on onCreate having run first.
     */
    private NavigationDrawerFragment navigationDrawer;

    public LinearLayout toolBarLayout;

    protected TextView titleView;

    /**
     * Starts true. onSelect clears it; the next onResume while logged in sets it again and runs
     * the analytics consent login handling once. A logged-out resume clears it, so the handling
     * runs again after the next login.
     */
    public boolean refreshPending = true;
    /**
     * Set by the OK button of the profile failure dialog. While it is set, onResume requests the
     * profile again. onResult clears it and restarts the login selection in the drawer.
     * refreshProfileIfOnline also clears it before launching the token screen.
     */
    public static boolean tokenExpired = false;
    /**
     * Set by handleIntentExtras when the launch intent carries fromServiceLead. It is consumed
     * either by a back press on the service partners fragment or by an OK result for request 794,
     * which then finishes this activity with RESULT_OK.
     */
    public static boolean fromServiceLead = false;
    /**
     * While set, the next fragment navigation, or a back press on the service partners fragment,
     * is diverted into the service lead dialog and lead deactivation. The flag is cleared before
     * that dialog appears.
     */
    public static boolean serviceLeadDeletePending = false;
    /**
     * Whether a main screen exists (from its onCreate to its onDestroy).
     */
    public static boolean isRunning = false;
    /**
     * Cleared by the service lead screen before it contacts a partner.
     */
    public static boolean suppressRestart = false;

    /**
     * Holds the two-second double-back-to-exit window that onBackPressed opens on the home screen.
     */
    private boolean backPressedOnce;
    /**
     * Supplies the toolbar title in onCreate, onResume and navigateTo. It is updated only when a
     * FRAGMENT or HOME item actually navigates.
     */
    private DrawerItem currentNavItem = DrawerItem.HOMESCREEN;

    /**
     * Pairs a token result with the onTokenNotAccepted call that follows it, so that one failure
     * is not reported twice.
     */
    private boolean profileLoaded = false;
    /**
     * Created lazily by showLoading as a non-cancelable panel-style dialog and reused afterwards.
     * hideLoading dismisses it but keeps the instance.
     */
    private Dialog loadingDialog;
    /**
     * Captured once, when the activity object is constructed. That happens before onCreate calls
     * selectVehicleFromIntent, so a selection made there is not reflected in this field.
     */
    private CarData vehicle = CarProfileManager.getInstance().getSelectedCar();

    /**
     * True until the first onResume completes or a new intent arrives. handleIntentExtras uses it
     * to decide whether the wex dialog is delayed.
     */
    private boolean firstResume = true;
    /**
     * Passed to PartnerLimits.show by showWarningReminder. It is filled from the activity results
     * for request codes 789 and 790.
     */
    private Warning servicePartnerWarning;
    /**
     * onGetProfileReady acts on a profile response only while this is set, and clears it
     * afterwards.
     */
    private boolean awaitingProfile;

    /**
     * Holds the wex dialog currently on screen. Each of its buttons and its cancel listener reset
     * the field, so showWexDialog can detect an open dialog and replace it.
     */
    AlertDialog wexDialog = null;
    /**
     * Non-null while the backup reminder is on screen. showBackupReminderIfNeeded skips while it
     * is set, and every button of the reminder resets it.
     */
    AlertDialog backupReminderDialog = null;
    /**
     * Created by showBackupProgress. BackupCallback updates its progress and dismisses it.
     */
    ConfirmDialog backupProgressDialog;
    /**
     * Holds the location services dialog so onResume does not stack a second one on top of a
     * dialog that is still showing.
     */
    private Dialog locationDialog;
    private LinearLayout chatViewContainer;
    private int savedPosition;


    /**
     * Returns true when the data-removed popup was shown for the given car, which lets
     * checkServiceLeadsForVehicles stop at the first car that needs it. The "no thanks" button
     * does nothing. The settings button opens the automatic service lead settings with CLEAR_TOP.
     */
    private boolean maybeShowServiceLead(CarData carData) {
        if (FeatureToggle.SLI.isEnabled() && AutoServiceLeadPrompt.shouldShowDataRemovedPopup(carData)) {
            showServiceLeadDialog(R.string.settings_automatic_service_lead_title,
                    R.string.automatic_service_lead_delete_activation_criteria, (dialog, which) -> {
                    }, (dialog, which) -> {
                        Intent intent = new Intent(AvaCarApp.getInstance(), AutomaticServiceLeadSettingsActivity.class);
                        intent.putExtra("intent_extra_vin", carData.getModelName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    });

            return true;
        }
        return false;
    }

    /**
     * The dialog is not cancelable. OK restarts the login selection in the drawer and writes
     * START_CONNECT_WITH_LOGIN as false, so a later resume does not run the login step again.
     */
    private void showPrimaryDeviceDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle(R.string.login);
        dialog.setMessage(R.string.not_primary_device);
        dialog.setPositiveButton(getString(R.string.OK), (dialogInterface, which) -> {
            navigationDrawer.reselectLogin();
            getIntent().putExtra("START_CONNECT_WITH_LOGIN", false);
        });

        dialog.show();
    }

    /**
     * Selects the vehicle whose VIN arrives in the XTRA_VEHICLE_VIN extra. A missing intent,
     * missing extras, a blank VIN or a VIN that is not in the database each leave the current
     * selection unchanged.
     */
    private void selectVehicleFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("XTRA_VEHICLE_VIN")) {
                String targetVin = bundle.getString("XTRA_VEHICLE_VIN");
                if (!StringUtils.isBlank(targetVin)) {
                    CarData newVehicle = VehicleDao.getVehicleDao().getVehicleByVin(targetVin);
                    if (newVehicle != null) {
                        CarProfileManager.getInstance().selectCar(newVehicle);
                    }
                }
            }
        }
    }


    /**
     * Shown only while power saving is on and the user has not chosen "do not show anymore". OK
     * opens the system battery saver settings; the negative button stores the opt-out flag.
     */
    private void showEnergySavingDialog() {
        boolean energySavingShowNoMore = AppSettings.INSTANCE.getBoolean("energy_saving_show_no_more", false);

        if (isPowerSaveEnabled() && !energySavingShowNoMore) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitle(R.string.energy_saving_mode_info_title);
            dialog.setMessage(R.string.energy_saving_mode_info_description);
            dialog.setCancelable(true);

            dialog.setNegativeButton(R.string.location_services_info_do_not_show_anymore, (dialogInterface, which) -> {
                AppSettings.INSTANCE.setFlag("energy_saving_show_no_more", true);
            });

            dialog.setPositiveButton(R.string.OK, (dialogInterface, which) -> {
                // Some devices may not offer this settings screen. The resulting
                // ActivityNotFoundException is logged so that the tap does not crash the activity.
                try {
                    startActivity(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    AppLogger.e(TAG, "ActivityNotFoundException Battery");
                }
            });

            dialog.show();
        }
    }

    /**
     * Gated by a session flag. Both buttons clear that flag, so the dialog appears once until
     * something sets the flag again. "Connect now" also starts the connect screen.
     */
    private void showRestoreDongleDialog() {
        if (!SessionManager.getShowRestoreDongles()) {
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(this, true);
        dialog.setMessage(getString(R.string.restore_dongle_message));
        dialog.setTitle(getString(R.string.data_transfer));
        dialog.setCancelable(false);

        dialog.setPositiveButton(getString(R.string.dongle_connect_now), (dialogInterface, which) -> {
            SessionManager.clearShowRestoreDongles();
            ConnectLauncher.startConnectActivity(this);
        });

        dialog.setNegativeButton(getString(R.string.action_later), (dialogInterface, which) -> {
            SessionManager.clearShowRestoreDongles();
        });

        dialog.show();
    }

    /**
     * Resets the car's prompt timers and deactivates the leads named "Service" and "OilService"
     * for the selected vehicle; a lead that does not exist is skipped. Observers are then notified
     * with a key built from the vehicle id, for example id 42 gives
     * "vehicleautomaticServiceLeadOil/42/0".
     */
    private void deactivateServiceLeads() {
        AutoServiceLeadPrompt.resetCarTimers(vehicle);
        AutomaticServiceLead automaticServiceLead = AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().getLeadByVehicleAndName(vehicle, "Service");
        AutomaticServiceLead automaticServiceLeadOil = AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().getLeadByVehicleAndName(vehicle, "OilService");
        if (automaticServiceLead != null) {
            automaticServiceLead.setActivated(false);
            AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().update(automaticServiceLead);
        }
        if (automaticServiceLeadOil != null) {
            automaticServiceLeadOil.setActivated(false);
            AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().update(automaticServiceLeadOil);
        }
        AvaCarDatabase.getInstance().getCarDataDao().notifyObservers("vehicleautomaticServiceLeadOil" + "/" + vehicle.getId() + "/" + 0);
    }

    /**
     * Posts the wex dialog 3000 ms later on the looper of the calling thread. If the activity is
     * finishing by then, nothing is shown.
     */
    private void scheduleWexDialog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                showWexDialog();
            }
        }, 3000);
    }

    /**
     * Clears tokenExpired and opens the token screen only when a connection exists; offline, a
     * toast is shown and the flag keeps its value.
     */
    private void refreshProfileIfOnline() {
        //No use to refresh if we know we don't have internet
        if (ConnectivityUtils.isConnected(this)) {
            tokenExpired = false;
            PhoneUtils.launchTokenActivity(this, false);
        } else {
            DialogHelper.showToast(R.string.no_internet_connection);
        }
    }

    private void showBackupSuccess() {
        DialogHelper.showTextDialog(this, getString(R.string.backup_success_title), getString(R.string.data_transfer));
    }

    /**
     * Posted to the UI thread because it is called from the connection state callback. The PIN
     * comes back through onActivityResult with request code 8532.
     */
    private void requestPinEntry() {
        runOnUiThread(() -> {
            Intent intent = new Intent(this, ConnectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("GET_PIN", true);

            //Wait for the user to give the pin.
            startActivityForResult(intent, 8532);
        });
    }

    /**
     * Posts the drawer's isDongleReady call to the UI thread, so this can be called from any
     * thread, such as from onStatusChanged.
     */
    private void updateNavigationDrawer() {
        runOnUiThread(() -> {
            navigationDrawer.isDongleReady();
        });
    }

    /**
     * "Repeat" dismisses this dialog and calls startBackup, which opens a new progress dialog and
     * sends a new request. "Cancel" only closes the dialog.
     */
    private void showBackupFailedDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);

        dialog.setMessage(getString(R.string.backup_failed_message_internet));
        dialog.setTitle(getString(R.string.backup_failed_title));
        dialog.setCancelable(false);

        dialog.setPositiveButton(getString(R.string.repeat), (dialogInterface, which) -> {
            dialog.dismiss();
            startBackup();
        });

        dialog.setNegativeButton(getString(R.string.cancel), null);

        dialog.show();
    }

    /**
     * Runs on the UI thread because it is reached from profile and token callbacks. OK sets
     * tokenExpired and requests the profile again, so the onResult that follows restarts the login
     * selection.
     */
    private void showProfileLoadingFailed() {
        runOnUiThread(() -> {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setCancelable(false);
            dialog.setTitle(getString(R.string.profile_loading_failed_title));
            dialog.setMessage(getString(R.string.token_expired_text_401));
            dialog.setNegativeButton(getString(R.string.cancel), (dialogInterface, which) -> {
            });
            dialog.setPositiveButton(getResources().getString(R.string.OK), (dialogInterface, which) -> {
                tokenExpired = true;
                AvaCarApp.getInstance().getProfileStore().getProfileAsync();
            });
            dialog.show();
        });
    }

    /**
     * Shown while location is disabled and the user has not opted out. Both buttons reset
     * locationDialog, which lets onResume show the dialog again on a later visit.
     */
    private void showLocationServicesDialog() {
        boolean locationServicesShowNoMore = AppSettings.INSTANCE.getBoolean("location_services_show_no_more",
                false);

        if (!LocationUtils.isLocationEnabled(this) && !locationServicesShowNoMore) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitle(R.string.location_services_info_title);
            dialog.setMessage(R.string.location_services_info_description);
            dialog.setCancelable(true);

            dialog.setNegativeButton(R.string.location_services_info_do_not_show_anymore, (dialogInterface, which) -> {
                AppSettings.INSTANCE.setFlag("location_services_show_no_more", true);
                locationDialog = null;
            });

            dialog.setPositiveButton(R.string.OK, (dialogInterface, which) -> {
                try {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    AppLogger.e(TAG, "ActivityNotFoundException: Location");
                }
                dialogInterface.dismiss();
                locationDialog = null;
            });
            // The Dialog returned by show is kept, so onResume can check whether it is still
            // showing.
            locationDialog = dialog.show();
        }
    }

    /**
     * Enables automatic backup and saves the reminder state, so the reminder is not due again
     * right away. If the home fragment is the current content, its backup card is refreshed to
     * match.
     */
    private void startDataBackup() {
        SessionManager.getInstance().setAutoBackUpEnabled(true);
        SessionManager.getInstance().saveReminderState();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof HomeScreenFragment) {
            ((HomeScreenFragment) fragment).updateDataBackupCard();
        }
    }

    /**
     * Asks for confirmation after the user declines the reminder. Backing up runs startDataBackup;
     * declining again only saves the reminder state.
     */
    private void confirmBackupSkip() {
        new ConfirmDialog(this).setMessage(R.string.databackup_reminder_confirm_message)
                .setTitle(R.string.settings_backup_title)
                .setCancelable(false)
                .setPositiveButton(R.string.databackup_action_backup, (dialog, which) -> {
                    startDataBackup();
                })
                .setNegativeButton(R.string.databackup_action_no_backup, (dialog, which) -> SessionManager.getInstance().saveReminderState())
                .show();
    }

    /**
     * Worked cases: if the stored fail flag is false, it returns false. If the flag is true and
     * triggerLogin is false, it sets START_CONNECT_WITH_LOGIN on the intent and returns false. If
     * the flag is true and triggerLogin is true, it shows the primary device dialog, clears the
     * flag and returns true. onResume relies on the second case: handleIntentExtras later sees the
     * extra and calls this with true.
     */
    private boolean handlePrimaryDeviceCheck(boolean triggerLogin) {

        boolean isPrimaryDeviceCheckFailed = AppSettings.INSTANCE.getBoolean("primary_device_check_fail_status", false);
        if (isPrimaryDeviceCheckFailed) {
            if (triggerLogin) {
                showPrimaryDeviceDialog();
                AppSettings.INSTANCE.setFlag("primary_device_check_fail_status", false);
            } else {
                getIntent().putExtra("START_CONNECT_WITH_LOGIN", true);
            }
            return triggerLogin;
        }
        return false;
    }

    /**
     * The backupReminderDialog check prevents a second reminder while one is open. The
     * enable_backup_reminders setting defaults to true when it has never been stored.
     */
    private void showBackupReminderIfNeeded() {
        if (SessionManager.getInstance().isReminderDue() && backupReminderDialog == null) {
            if (AppSettings.INSTANCE.getBoolean("enable_backup_reminders", true)) {
                showBackupReminder(true);
            }
        }
    }

    /**
     * The selected car is checked first, then every stored vehicle, which can include the selected
     * car again. The loop stops at the first car whose popup is shown, so one call shows at most
     * one of these popups.
     */
    private void checkServiceLeadsForVehicles() {
        // Current user vehicle
        boolean show = maybeShowServiceLead(vehicle);
        if (!show) {
            // Other vehicles in db. Vehicles that are not currently selected
            Iterator<CarData> iterator = AvaCarDatabase.getInstance().getCarDataDao().getAllVehicles().iterator();
            while (iterator.hasNext()) {
                show = maybeShowServiceLead(iterator.next());
                if (show) {
                    break;
                }
            }
        }
    }

    /**
     * With a null okButtonListener, the settings button uses the default action: mark the vehicle
     * inactive, save it, refresh the selected car and open the automatic service lead settings.
     * The negative "no thanks" button always uses the supplied listener.
     */
    private void showServiceLeadDialog(int titleId, int messageId,
                                       DialogInterface.OnClickListener negativeButtonListener, DialogInterface.OnClickListener okButtonListener) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(titleId);
        dialog.setMessage(messageId);
        if (okButtonListener != null) {
            dialog.setPositiveButton(R.string.settings_title, okButtonListener);
        } else {
            dialog.setPositiveButton(R.string.settings_title, (dialogInterface, which) -> {
                vehicle.setActive(false);
                AvaCarDatabase.getInstance().getCarDataDao().update(vehicle);
                CarProfileManager.getInstance().refreshSelectedCar();
                Intent intent = new Intent(AvaCarApp.getInstance(), AutomaticServiceLeadSettingsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            });
        }

        dialog.setCancelable(true);
        dialog.setNegativeButton(R.string.no_thanks, negativeButtonListener);
        dialog.show();
    }

    /**
     * The caller's listener runs only on the logout button. Cancel, or dismissing the dialog,
     * leaves the session unchanged.
     */
    private void showLogoutDialog(DialogInterface.OnClickListener yesButtonListener) {
        new ConfirmDialog(MainActivity.this).setTitle(R.string.information).setCancelable(true)
                .setMessage(R.string.logout_confirm_message)
                .setPositiveButton(R.string.title_section_logout, yesButtonListener)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Returns true when any recognised launch extra was acted on. onResume uses that result to
     * decide whether to rebuild the home fragment. The checks are independent, so one intent can
     * trigger several of them. Several branches write false back into the intent, so the next
     * resume, which reuses the same intent, does not repeat them.
     */
    private boolean handleIntentExtras(Intent intent) {
        boolean handled = false;
        if (intent.getBooleanExtra("START_SERVICE_PARTNER_MASK", false) ||
                intent.getBooleanExtra("fromServiceLead", false)) {

            AppLogger.d(TAG, "activity should start with service partner view automatically chosen");
            handled = true;
            if (intent.getBooleanExtra("fromServiceLead", false)) {
                fromServiceLead = true;
            }
            Intent newIntent = new Intent(MainActivity.this, ServicePartnerActivity.class);
            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newIntent.putExtra("START_SERVICE_PARTNER_MASK", getIntent().getBooleanExtra("START_SERVICE_PARTNER_MASK", false));
            newIntent.putExtra("INVALID_SERVICE_PARTNER", getIntent().getBooleanExtra("INVALID_SERVICE_PARTNER", false));
            startActivity(newIntent);

        }

        if (intent.getBooleanExtra("START_CHALLENGES_MASK", false)) {
            AppLogger.d(TAG, "activity should start with Challenges screen");
            handled = true;
            Navigator.navigateTo(this, DrawerItem.CHALLENGES);
            // Whichever notification opened the challenges screen has its stored timestamp reset
            // to 0 and its extra cleared. At most one of the three is handled per call.
            if (intent.getBooleanExtra("from_notification", false)) {
                AppSettings.INSTANCE.setLong("challenge_unlock_notification", 0L);
                intent.putExtra("from_notification", false);
            } else if (intent.getBooleanExtra("from_explore_notification", false)) {
                AppSettings.INSTANCE.setLong("challenge_exploration_notification", 0L);
                intent.putExtra("from_explore_notification", false);
            } else if (intent.getBooleanExtra("from_foreign_notification", false)) {
                AppSettings.INSTANCE.setLong("challenge_foreign_notification", 0L);
                intent.putExtra("from_foreign_notification", false);
            }
        }

        if (intent.getBooleanExtra("START_VW_PROFILE_MASK", false)) {
            AppLogger.d(TAG, "activity should start with my volkswagen screen");
            handled = true;
            Navigator.navigateTo(this, DrawerItem.MYVOLKSWAGEN);
            intent.putExtra("START_VW_PROFILE_MASK", false);
        }

        if (intent.getBooleanExtra("START_SETTINGS_MASK", false)) {
            AppLogger.d(TAG, "activity should start with settings screen");
            handled = true;
            Navigator.navigateTo(this, DrawerItem.SETTINGS);
            intent.putExtra("START_SETTINGS_MASK", false);
        }

        // If the primary device dialog was shown, the extra stays true and the dialog's OK clears
        // it. Otherwise the login selection is restarted here and the extra is cleared at once.
        if (intent.getBooleanExtra("START_CONNECT_WITH_LOGIN", false)) {
            boolean primaryCheckTriggered = handlePrimaryDeviceCheck(true);
            if (!primaryCheckTriggered) {
                navigationDrawer.reselectLogin();
                intent.putExtra("START_CONNECT_WITH_LOGIN", false);
            }
            handled = true;
        }

        if (intent.getBooleanExtra("START_OPEN_CHALLENGE_DIALOG", false)) {
            // A missing challenge id arrives as -1. Both extras are then reset, so the dialog is
            // not shown again on the next resume.
            ChallengeSimpleDialog dialog = ChallengeSimpleDialog.newInstanceWithMode(getIntent().getLongExtra("START_OPEN_CHALLENGE_DIALOG_CHALLENGE_ID", -1L), 1);
            dialog.show(getSupportFragmentManager(), "");
            intent.putExtra("START_OPEN_CHALLENGE_DIALOG", false);
            intent.putExtra("START_OPEN_CHALLENGE_DIALOG_CHALLENGE_ID", -1);
            handled = true;
        }
        if (intent.getBooleanExtra("START_WEEXPERIENCE_DEEPLINK", false)) {
            intent.putExtra("START_WEEXPERIENCE_DEEPLINK", false);
            handled = true;

            // On the first resume after creation the dialog is delayed by 3 s through
            // scheduleWexDialog; on later resumes, such as after a deep link delivered to
            // onNewIntent, it is shown immediately.
            if (firstResume) {
                scheduleWexDialog();
            } else {
                showWexDialog();
            }
        }

        return handled;
    }

    /**
     * The level-up dialog check runs before and independently of the service lead gate. Continuing
     * disables the automatic popup and opens the settings; "later" schedules the next showing.
     */
    private void showServiceLeadOffer() {
        LevelUpNotifier.Companion.checkAndShowRWPDialog(this, ScoreManager.getInstance().getLevel());
        boolean allowed = AutoServiceLeadPrompt.shouldShowPopup();

        if (!allowed)
            return;

        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(R.string.settings_automatic_service_lead_title);
        dialog.setMessage(R.string.automatic_service_lead_dialog_summary);
        dialog.setCancelable(true);

        dialog.setPositiveButton(R.string.freemium_continue, (dialogInterface, which) -> {
            AutoServiceLeadPrompt.disableAutoPopup();
            openServiceLeadSettings();
        });

        dialog.setNegativeButton(R.string.action_later, (dialogInterface, which) -> {
            AutoServiceLeadPrompt.scheduleNextShow();
        });

        dialog.show();
    }

    private void openProfileEditor() {
        Intent intent = new Intent(AvaCarApp.getInstance(), VWProfileActivity.class);
        intent.putExtra("FIRST_START", false);
        intent.putExtra("FORCE_PROFILE", false);
        intent.putExtra("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER", true);
        startActivityForResult(intent, 789);
    }

    /**
     * The branches are chosen in order: wex not available in the country, user not logged in, wex
     * already enabled, and otherwise the consent flow. An open wex dialog is closed first, so at
     * most one of these dialogs is on screen at a time.
     */
    private void showWexDialog() {
        if (wexDialog != null && wexDialog.isShowing()) {
            // dialog is already showing, let's simply close it.
            wexDialog.dismiss();
            wexDialog = null;
        }

        if (!WeCommerceUtil.isWxpFeatureEnabled()) { // Wx not enabled in country
            FancyDialogBuilder builder = new FancyDialogBuilder(this, R.layout.fancy_wex_country_dialog);
            builder.setTitle("Not quite here yet!");
            builder.setMessage("We are sorry! We Experience is not available in your country. We can inform you when it is available for your country.");
            builder.setPositiveButton(R.string.wxp_consent_conclude, (dialog1, which) -> {
                wexDialog = null;
                dialog1.dismiss();
            });
            builder.setCancelable(true);
            wexDialog = builder.setOnCancelListener(dialog1 -> wexDialog = null).show();
        } else if (!AvaCarApp.getInstance().getUserSession().isLoggedIn()) { // Not logged in
            wexDialog = new ConfirmDialog(this, true, true)
                    .setMessage(R.string.wxp_dialog_logged_out_message)
                    .setTitle(R.string.wxp_wa_label)
                    .setPositiveButton(R.string.login, (dialog1, which) -> {
                        Intent intent = new Intent(MainActivity.this, TokenActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("FIRST_START", false);
                        // The token screen starts through the session's authentication flow with
                        // request code 791, and the dialog is then closed and forgotten.
                        AvaCarApp.getInstance().getUserSession().startAuthentication(
                                MainActivity.this, intent, 791);
                        dialog1.dismiss();
                        wexDialog = null;
                    })
                    .setOnCancelListener(dialog1 -> wexDialog = null).show();
        } else if (WeCommerceUtil.isWxpEnabled()) { // Already activated
            wexDialog = new ConfirmDialog(this, true, true)
                    .setTitle(R.string.wxp_dialog_already_activated_title)
                    .setMessage(R.string.wxp_dialog_already_activated_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.OK, (dialog1, which) -> {
                        dialog1.dismiss();
                        wexDialog = null;
                    })
                    .setOnCancelListener(dialog1 -> wexDialog = null)
                    .show();
        } else {
            // not activated yet, so let's go the consent path
            WeCommerceUtil.giveConsent(this, null);
        }
    }

    /**
     * Standard builds go through the login welcome screen's service lead entry point; other builds
     * open the settings screen directly with CLEAR_TOP.
     */
    private void openServiceLeadSettings() {
        if (AvaCarApp.isStandardBuild()) {
            VWLoginWelcomeActivity.startServiceLeadSettings((Context) this, true);
        } else {
            Intent intent = new Intent(this, AutomaticServiceLeadSettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }

    /**
     * Does nothing while logged in. For FREEMIUM items, an existing tutorial fragment is reused
     * and switched to the item's feature unless it is in preview; otherwise a new one is shown. In
     * both cases the tutorial's drawer is refreshed. Other items close any open tutorial, except
     * PROFILE_CONNECT items, which leave it open.
     */
    private void showFreemiumOffer(DrawerItem drawerItem) {
        if (AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
            return;
        }

        Fragment existingTutorial = getSupportFragmentManager().findFragmentByTag(TutorialDialogFragment.TAG);
        if (drawerItem.getMenuVisualType() == DrawerItem.MenuVisualType.FREEMIUM) {
            TutorialDialogFragment fragement;
            if (existingTutorial instanceof TutorialDialogFragment) {
                TutorialFeature feature = TutorialFeature.Companion.fromTitleId(drawerItem.getTitleResId());
                fragement = (TutorialDialogFragment) existingTutorial;
                if (!fragement.isPreview()) {
                    fragement.setFeature(feature);
                }
            } else {
                fragement = TutorialDialogFragment.newInstanceFor(drawerItem);
                fragement.show(getSupportFragmentManager(), TutorialDialogFragment.TAG);
            }
            fragement.refreshDrawer();
        } else {
            if (drawerItem.getItemType() != DrawerItem.ItemType.PROFILE_CONNECT) {
                // close the tutorial dialog
                if (existingTutorial instanceof DialogFragment) {
                    ((DialogFragment) existingTutorial).dismiss();
                }
            }
        }
    }

    /**
     * The dialog is stored in backupProgressDialog before the backup request is sent, so
     * BackupCallback can update its progress and dismiss it.
     */
    private void showBackupProgress() {
        backupProgressDialog = DialogHelper.createLoadingDialog(this, R.string.settings_backup_title, R.string.backup_progress_message, true);

        backupProgressDialog.setPositiveButton(getResources().getString(R.string.hide), (dialog, which) -> SessionManager.getInstance().cancelRequest());

        backupProgressDialog.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> SessionManager.getInstance().forceBackUp());

        backupProgressDialog.show();
    }

    /**
     * Reports power saving when PowerManager says so, or when the system setting
     * "user_powersaver_enable" is exactly "1". A null or any other value of that setting counts as
     * off. For example, null plus normal mode gives false.
     */
    private boolean isPowerSaveEnabled() {
        String result = android.provider.Settings.System.getString(getContentResolver(), "user_powersaver_enable");
        boolean isEnabled = "1".equals(result);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        return (powerManager.isPowerSaveMode() || isEnabled);
    }

    /**
     * Accept, decline and cancel all set is_gps_popup_shown, which stops maybeShowGpsPrompt from
     * showing the dialog again. Cancelling is stored the same way as declining.
     */
    private void showGpsPermissionDialog() {
        FancyDialogBuilder dlg = new FancyDialogBuilder(this);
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
        dlg.show();
    }

    /**
     * Skipped below API 23 and after the user has opted out. The check for the latest 10 inactive
     * trips of the selected car runs on a new thread because it queries the database; the dialog
     * is then posted back to the UI thread.
     */
    private void checkBatteryOptimization() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;

        boolean optimizationDialog = AppSettings.INSTANCE.getBoolean("energy_exception_show_no_more", false);

        if (!optimizationDialog) {
            Thread thread = new Thread(() -> {
                if (TripProcessor.isEligible(AddressDao.getInstance().getLatestInactiveTrips(CarProfileManager.getInstance().getSelectedCar(), 10))) {
                    PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                    if (powerManager != null) {
                        boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
                        if (!isIgnoring) {
                            showBatteryExemptionDialog();
                        }
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Each timestamp is written only when it is absent, so later launches keep the first recorded
     * value. The first write of the onboarding timestamp also updates the backup reminder state.
     */
    private void initTimestamps() {
        if (-1L == AppSettings.INSTANCE.getLong("app_start_TimeStamp", -1L)) {
            AppSettings.INSTANCE.setLong("app_start_TimeStamp", System.currentTimeMillis());
        }

        if (-1L == AppSettings.INSTANCE.getLong("last_score_notification_shown")) {
            AppSettings.INSTANCE.setLong("last_score_notification_shown", System.currentTimeMillis());
        }

        if (-1L == AppSettings.INSTANCE.getLong("finish_onBoard_TimeStamp", -1L)) {
            long curTime = System.currentTimeMillis();
            AppSettings.INSTANCE.setLong("finish_onBoard_TimeStamp", curTime);
            SessionManager.getInstance().updateReminderState();
        }
    }

    /**
     * The progress dialog is opened before the request is sent, because the callback's progress
     * and result handlers need it to exist.
     */
    private void startBackup() {
        showBackupProgress();
        SessionManager.getInstance().requestBackUp(new BackupCallback());
    }

    /**
     * Can be called from the battery check's worker thread, so the dialog is built on the UI
     * thread. Continue opens the system list of battery optimization settings; the negative button
     * stores the opt-out flag.
     */
    private void showBatteryExemptionDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        runOnUiThread(() -> {
            ConfirmDialog dlg = new ConfirmDialog(this);
            dlg.setTitle(R.string.energy_exception_dialog_title);
            dlg.setMessage(R.string.energy_exception_dialog_text);
            dlg.setCancelable(true);
            dlg.setPositiveButton(R.string.freemium_continue, (dialog, which) -> {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                startActivity(intent);
            });
            dlg.setNegativeButton(R.string.location_services_info_do_not_show_anymore, (dialog, which) -> {
                AppSettings.INSTANCE.setFlag("energy_exception_show_no_more", true);
                locationDialog = null;
            });
            dlg.show();
        });
    }

    /**
     * Applies from API 29 onward, when background location is a separate permission. OK requests
     * the permission and passes the time of the tap to OpenSettingsCallback.
     */
    private void requestBackgroundLocation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        boolean locationBackShowNoMore = AppSettings.INSTANCE.getBoolean("background_location_show_no_more", false);
        if (!PermissionChecker.hasPermission(PermissionChecker.PermissionType.LOCATION_BACKGROUND) && !locationBackShowNoMore) {
            ConfirmDialog dlg = new ConfirmDialog(this);
            dlg.setTitle(R.string.permission_location_background_request_dialog_title);
            dlg.setMessage(R.string.permission_location_background_request_dialog_text);
            dlg.setCancelable(true);
            dlg.setNegativeButton(R.string.location_services_info_do_not_show_anymore, (dialog, which) -> {
                AppSettings.INSTANCE.setFlag("background_location_show_no_more", true);
            });
            dlg.setPositiveButton(R.string.OK, (dialog, which) -> {
                long startTime = System.currentTimeMillis();
                PermissionChecker.requestPermission(this, PermissionChecker.PermissionType.LOCATION_BACKGROUND, new OpenSettingsCallback(this, startTime));
            });
            dlg.show();
        }
    }

    private void showWarningReminder() {
        PartnerLimits.show(this, servicePartnerWarning);
    }

    /**
     * Worked cases: with cancellable true, as from the reminder, backing up enables automatic
     * backup, and declining saves the reminder state and asks for confirmation. With cancellable
     * false, as from the logout flow, backing up also starts an immediate backup, and declining
     * only closes the dialog. The neutral button opens the privacy screen.
     */
    private void showBackupReminder(boolean cancellable) {
        backupReminderDialog = new ConfirmDialog(this, true, true).setMessage(R.string.databackup_reminder_dialog_message).setPositiveButton(R.string.databackup_action_backup, (dialog, which) -> {
            startDataBackup();
            backupReminderDialog = null;
            if (!cancellable) {
                startBackup();
            }
        }).setNegativeButton(R.string.databackup_action_no_backup, (dialog, which) -> {
            if (cancellable) {
                SessionManager.getInstance().saveReminderState();
                confirmBackupSkip();
            }
            backupReminderDialog = null;
        }).setNeutralButton(R.string.vw_lawfull_datenschutzbedingung, (dialog, which) -> {
            Intent intent = new Intent(MainActivity.this, LawfulActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EnsightenPath", "DataPrivacyScreen");
            intent.putExtra("URL_PARAMETER", LegalText.PRIVACY.getUrlParameter());
            startActivity(intent);
            backupReminderDialog = null;
        }).setCancelable(false).setTitle(R.string.databackup_reminder_dialog_title).show();
    }

    private void showTrackingConsent() {
        DongleCareDialog.INSTANCE.showIfNecessary(this, this);
    }

    /**
     * Hides loading and, on the UI thread, lets a visible settings fragment update its login state
     * before analytics consent login handling runs.
     */
    @Override
    public void onReset() {
        hideLoading();
        runOnUiThread(() -> {
            Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container);
            if (frag instanceof SettingsFragment) {
                ((SettingsFragment) frag).handleLoginState();
            }
            new AnalyticsConsentDialogHandler(this).handleLogin();
        });
    }

    public void setSavedPosition(int savedPosition) {
        this.savedPosition = savedPosition;
    }

    /**
     * The test data screen is matched by class name through reflection, so the check also works
     * when that class is absent; a ClassNotFoundException is only printed. refreshPending is
     * cleared right away, before the posted block runs, so the next onResume runs the consent
     * login handling.
     */
    @Override
    public void onSelect() {
        // Reload fragment if necessary
        runOnUiThread(() -> {
            Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container);
            if (frag instanceof SettingsFragment) {
                ((SettingsFragment) frag).handleLoginState();
            } else {
                try {
                    if (Class.forName("de.daldazo.avacar.test.testscreens.TestdatenFragment").isInstance(frag)) {
                        AvaCarApp.getInstance().reloadData();
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
            handlePrimaryDeviceCheck(true);
        });
        refreshPending = false;
    }

    /**
     * Connection status changes only refresh the drawer; the toolbar icon is handled separately
     * through updateConnectionIcon.
     */
    @Override
    public void onStatusChanged() {
        updateNavigationDrawer();
    }

    /**
     * The backup and restore callbacks can arrive off the UI thread, so each UI change is posted
     * with runOnUiThread. Handlers that touch the screen return early once the activity is
     * finishing.
     */
    private class BackupCallback implements SessionManager.BackUpCallback {

        @Override
        public void onStarted() {
        }

        /**
         * The progress dialog is always dismissed. Error code 1 ends there, while any other code
         * offers a retry through showBackupFailedDialog.
         */
        @Override
        public void onFailed(int errorCode) {
            if (isFinishing()) {
                return;
            }

            runOnUiThread(() -> {
                backupProgressDialog.dismiss();
                if (errorCode != 1) {
                    showBackupFailedDialog();
                }
            });
        }

        @Override
        public void onRestoreSuccess(int countRestored) {
            ParamSetters.setCount(this, countRestored);
        }

        /**
         * The float progress is cast to int, which drops the fraction, so 42.7 is shown as 42. The
         * null check allows updates to arrive before the dialog exists.
         */
        @Override
        public void onProgress2(float progress) {
            if (isFinishing()) {
                return;
            }

            runOnUiThread(() -> {
                AppLogger.d(TAG, "Progress : " + progress);
                if (backupProgressDialog != null) {
                    backupProgressDialog.setProgress((int) progress);
                }
            });
        }

        /**
         * After a successful backup the progress dialog closes, the logout confirmation opens, and
         * the success message is shown on top of it. Confirming logout starts a full restore with
         * a new callback and shows the loading overlay.
         */
        @Override
        public void onBackUpSuccess(int count) {
            if (isFinishing()) {
                return;
            }

            runOnUiThread(() -> {
                backupProgressDialog.dismiss();
                showLogoutDialog((dialog, which) -> {
                    SessionManager.getInstance().startFullRestore(new BackupCallback());
                    showLoading();
                });
                showBackupSuccess();
            });
        }

        @Override
        public void onLastBackUp(long time) {
            ParamSetters.setLong(this, time);
        }

        /**
         * When the running state changes, the current fragment's onResume is called directly so it
         * redraws with the new data, and any loading overlay is removed.
         */
        @Override
        public void onRunningChanged(boolean isRunning) {
            if (isFinishing()) {
                return;
            }

            runOnUiThread(() -> {
                Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container);
                if (frag != null) {
                    frag.onResume();
                }
                hideLoading();
            });
        }
    }

    /**
     * Shows both progress views and the blocking panel dialog on the UI thread. The dialog is not
     * shown once the activity is finishing, because its window would outlive the activity.
     */
    public void showLoading() {
        runOnUiThread(() -> {
            findViewById(R.id.mainActivityProgressBarLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.mainActivityProgressBar).setVisibility(View.VISIBLE);
            if (loadingDialog == null) {
                loadingDialog = new Dialog(MainActivity.this, android.R.style.Theme_Panel);
            }
            loadingDialog.setCancelable(false);
            if (!isFinishing()) {
                loadingDialog.show();
            }
        });
    }

    /**
     * GONE removes the chat view from layout entirely rather than only hiding it. Calls made
     * before onCreate has found the container are ignored.
     */
    public void setChatViewVisible(boolean visible) {
        int visibilityFlag = visible ? View.VISIBLE : View.GONE;
        if (chatViewContainer != null) {
            AppLogger.d("WeC", "Toggle WXP ChatView visibility in Layout -> " + visible);
            chatViewContainer.setVisibility(visibilityFlag);
        }
    }

    /**
     * Both the base icon update and the drawer's connection item are posted together to the UI
     * thread, because connection callbacks call this from other threads.
     */
    @Override
    protected void updateConnectionIcon() {
        runOnUiThread(() -> {
            super.updateConnectionIcon();
            navigationDrawer.updateConnectionItem();
        });
    }

    /**
     * The item type checks are independent, so one item can trigger more than one block.
     * PROFILE_CONNECT refreshes the profile, FRAGMENT and HOME replace the content fragment,
     * CONNECT_ACTION starts dongle discovery, and WEB opens the store or a URL.
     */
    public void navigateTo(DrawerItem drawerItem) {
        if (drawerItem.getItemType() == DrawerItem.ItemType.PROFILE_CONNECT) {
            refreshProfileIfOnline();
        }

        if (drawerItem.getItemType() == DrawerItem.ItemType.FRAGMENT || drawerItem.getItemType() == DrawerItem.ItemType.HOME) {

            // The pending flag diverts this navigation. The service lead dialog opens and the
            // leads are deactivated at once, before the user chooses. "No thanks" marks the
            // vehicle inactive and retries the same item through onItemSelected, which now
            // navigates because the flag is already clear.
            if (serviceLeadDeletePending) {
                serviceLeadDeletePending = false;
                if (FeatureToggle.SLI.isEnabled()) {
                    showServiceLeadDialog(R.string.settings_automatic_service_lead_title,
                            R.string.automatic_service_lead_delete_activation_criteria, (dialog, which) -> {
                                vehicle.setActive(false);
                                AvaCarDatabase.getInstance().getCarDataDao().update(vehicle);
                                CarProfileManager.getInstance().refreshSelectedCar();
                                onItemSelected(drawerItem);
                            }, null);
                    deactivateServiceLeads();
                }
                return;
            }

            currentNavItem = drawerItem;

            if (this.titleView != null) {
                this.titleView.setText(this.getString(currentNavItem.getTitleResId()));
            }

            try {

                // The target class needs an accessible no-argument constructor. If it cannot be
                // instantiated, the error is logged and the current content stays.
                Fragment newFragment = (Fragment) drawerItem.getTargetClass().newInstance();
                FragmentManager fm = getSupportFragmentManager();
                Fragment currentFragment = fm.findFragmentById(R.id.container);

                // With an empty container the first fragment is placed without showing the cookie
                // banner.
                if (currentFragment == null) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.container, newFragment);
                    transaction.commit();
                    return;
                }

                // Selecting the item that is already shown is a no-op, so its fragment and state
                // are kept rather than recreated.
                if (currentFragment.getClass() == newFragment.getClass()) {
                    return;
                }

                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.container, newFragment);
                transaction.commit();
                showCookieBanner();
            } catch (InstantiationException | IllegalAccessException e) {
                AppLogger.e(TAG, e.toString());
            }
        }

        // Discovery is attempted only while the dongle is neither connected nor scanning. If it
        // cannot start, the system prompt to enable Bluetooth opens, and its result arrives as
        // request 456.
        if (drawerItem.getItemType() == DrawerItem.ItemType.CONNECT_ACTION
                && !BluetoothDongleManager.getInstance().isConnected() && !BluetoothDongleManager.getInstance().isScanning()) {
            if (DongleManager.getInstance().startDiscovery(true)) {
                AppLogger.d(TAG, "Started discovery....");
            } else {
                Intent newIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                startActivityForResult(newIntent, 456);
            }
        }

        // The OFFER item opens the companion app's store page for the chosen country; every other
        // WEB item opens its URL resource in a viewer.
        if (drawerItem.getItemType() == DrawerItem.ItemType.WEB) {
            if (drawerItem.equals(DrawerItem.OFFER)) {
                AppInfoUtils.CompanionApp.SKODACONNECT.openMarketLink(this, AvaCarApp.getChosenCountry());
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(drawerItem.getUrlResId()))));
            }
        }
    }

    /**
     * Loading is hidden even when no profile is awaited. While awaited: a complete profile shows
     * the warning reminder, and an incomplete one asks the user to edit it through request 789. A
     * null body with the not-accepted code sets profileLoaded so the following onTokenNotAccepted
     * stays silent; any other null-body response shows a generic failure dialog.
     */
    @Override
    public void onGetProfileReady(Response<VwProfile> response) {
        hideLoading();
        runOnUiThread(() -> {
            VwProfile profile = response.body();
            if (awaitingProfile) {
                if (profile != null) {
                    if (PhoneUtils.hasProfileData(profile)) {
                        showWarningReminder();
                    } else {
                        ConfirmDialog confirmDialog = new ConfirmDialog(MainActivity.this);
                        confirmDialog.setMessage(R.string.not_all_fields_filled_for_sp_contact);
                        confirmDialog.setTitle(R.string.not_all_fields_filled_for_sp_contact_title);
                        confirmDialog.setPositiveButton(R.string.OK, (dialog, which) -> openProfileEditor());
                        confirmDialog.setCancelable(false);
                        confirmDialog.show();
                    }
                } else {
                    if (response.code() == ProfileStatus.VWProfileTokenNotAccepted.getCode()) {
                        profileLoaded = true;
                        showProfileLoadingFailed();
                    } else {
                        ConfirmDialog dialog = new ConfirmDialog(MainActivity.this);
                        dialog.setTitle(getString(R.string.profile_loading_failed_title));
                        dialog.setMessage(getString(R.string.profile_loading_failed_text));
                        dialog.setPositiveButton(getResources().getString(R.string.OK), (DialogInterface.OnClickListener) (dialog1, which) -> {
                        });
                        dialog.show();
                    }
                }
                awaitingProfile = false;
            }
        });
    }

    /**
     * Worked example with a day of 86,400,000 ms: onboarding finished three days ago makes
     * isNewUser true, and an update recorded two hours ago makes isNewSWUpdateDetected true.
     * Either one is enough. Missing keys default to 0, which makes isNewUser true and the update
     * check false. The prompt also needs GPS trip recording on, which is the default, and neither
     * decision flag stored yet.
     */
    public void maybeShowGpsPrompt() {
        long curTime = System.currentTimeMillis();
        long lastStartTime = AppSettings.INSTANCE.getLong("finish_onBoard_TimeStamp", 0L);
        long newUserCheckDuration = TimeUnit.DAYS.toMillis(1);

        long lastUpdateTimeStamp = curTime - AppSettings.INSTANCE.getLong("last_update_timestamp", 0L);
        boolean isNewSWUpdateDetected = lastUpdateTimeStamp < newUserCheckDuration;
        boolean isNewUser = (curTime - lastStartTime) >= newUserCheckDuration;

        boolean isGpsEnabled = AppSettings.INSTANCE.getBoolean("settings_record_gps_during_trip", true);
        boolean isGpsNewSetting = isNewSWUpdateDetected || isNewUser;

        boolean isGpsPromptShown = AppSettings.INSTANCE.isEnabled("is_gps_popup_shown");
        boolean isGpsSettingChecked = AppSettings.INSTANCE.isEnabled("settings_settings_is_exploration_gps_allowed");

        boolean hasNoDecision = !isGpsPromptShown && !isGpsSettingChecked;
        boolean shouldShowGpsPrompt = isGpsEnabled && isGpsNewSetting && hasNoDecision;

        if (shouldShowGpsPrompt) {
            showGpsPermissionDialog();
        }
    }

    /**
     * When a backup is required, the user can back up first, either directly if consent is enabled
     * or through the non-cancellable reminder, or log out without one. Confirming logout starts a
     * full restore with a new callback and shows loading.
     */
    public void onLogoutRequested() {
        //Asking and backing up
        DialogInterface.OnClickListener logoutListener = (dialog, which) -> {
            SessionManager.getInstance().startFullRestore(new BackupCallback());
            showLoading();
        };

        if (SessionManager.getInstance().isBackUpRequired()) {
            new ConfirmDialog(this, true).setTitle(R.string.information).setCancelable(true)
                    .setMessage(R.string.logout_backup_message)
                    .setPositiveButton(R.string.action_backup_data, (dialog, which) -> {
                        if (SessionManager.isConsentEnabled()) {
                            startBackup();
                        } else {
                            showBackupReminder(false);
                        }
                    })
                    .setNegativeButton(R.string.logout_without_backup, (dialog1, which) -> showLogoutDialog(logoutListener))
                    .show();
        } else {
            showLogoutDialog(logoutListener);
        }
    }

    /**
     * Looks up the drawer position from the item's title resource and lets the drawer perform the
     * selection, so the drawer highlight stays in step with the content.
     */
    public void onDrawerItemSelected(DrawerItem item) {
        int position = NavigationDrawerFragment.findPosition(item.getTitleResId());
        navigationDrawer.navigateTo(item, position);
    }

    @Override
    public void onProfileChangeReady(Response<ResponseBody> response) {
    }

    /**
     * The connection icon is refreshed for every state. An authorization failure asks for the PIN
     * and a VIN failure shows an error; both then reset the dongle connection.
     * BLUETOOTH_OK_DONGLE_OK clears the guard's stop request; all other states return without
     * further action.
     */
    @Override
    public void onStateChanged2(ConnectionProgress.ConnectionState newState) {

        updateConnectionIcon();

        switch (newState) {
            case AUTHORIZATION_FAILURE:
                requestPinEntry();
                break;
            case VIN_FAILURE:
                DialogHelper.showSimpleDialog(this, R.string.vin_unknown_text, R.string.error_dialog_title);
                break;
            case BLUETOOTH_OK_DONGLE_OK:
                ConnectionGuard.instance.clearStopRequest();
                return;
            default:
                return;
        }
        DongleManager.getInstance().resetConnection();
    }

    @Override
    public void onScoreChanged(TripUsage tripUsage) {

    }

    /**
     * The first visit to challenges shows a welcome dialog and defers navigation until "start" is
     * pressed. Cancelling leaves the content unchanged and the flag unset, so the welcome appears
     * again next time.
     */
    @Override
    public void onItemSelected(DrawerItem selectedItem) {
        if (selectedItem == DrawerItem.CHALLENGES && !AppSettings.INSTANCE.isEnabled("challenges_firstscreen_shown")) {
            FancyDialogBuilder b = new FancyDialogBuilder(this);
            b.setImage(R.drawable.mychallenges_armorial);
            b.setTitle(R.string.title_section_MeineChallenges);
            b.setMessage(Html.fromHtml(getString(R.string.challenge_welcome_message)));
            b.setPositiveButton(R.string.start, (dialog, which) -> {
                dialog.dismiss();
                AppSettings.INSTANCE.setFlag("challenges_firstscreen_shown", true);
                showFreemiumOffer(selectedItem);
                navigateTo(selectedItem);
            });
            b.setCancelable(true);
            b.show();
        } else {
            showFreemiumOffer(selectedItem);
            navigateTo(selectedItem);
        }
    }

    /**
     * profileLoaded marks that a token result arrived, so the following onTokenNotAccepted reports
     * no failure. If the failure dialog set tokenExpired, the login-based connect is restarted.
     */
    @Override
    public void onResult(AuthorizationException tokenResult) {
        super.onResult(tokenResult);
        hideLoading();
        profileLoaded = true;
        if (tokenExpired) {
            tokenExpired = false;
            runOnUiThread(() -> navigationDrawer.reselectLogin());
        }
    }

    /**
     * Worked sequence: onResult sets profileLoaded, so the next call here is silent and resets it;
     * a second rejection without a new result then shows the failure dialog.
     */
    @Override
    public void onTokenNotAccepted(Response response) {
        if (!profileLoaded) {
            showProfileLoadingFailed();
        }
        profileLoaded = false;
    }

    @Override
    public View getToolbarView() {
        return toolBarLayout;
    }

    /**
     * The drawer listener is removed when finishing, because onPause does not remove it.
     */
    @Override
    public void finish() {
        super.finish();
        if (navigationDrawer != null) {
            navigationDrawer.removeListener(this);
        }
    }

    @Override
    public void onRestRequestReady(Response<ResponseBody> response) {
        hideLoading();
    }

    /**
     * Each request code is handled in its own branch; the openOutsideDrawer step at the end runs
     * after any of them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 456 is the enable-Bluetooth prompt. If Bluetooth is still off afterwards, the
        // user is told and the dongle connection is reset.
        if (requestCode == 456) {
            if (!BluetoothHelper.isBluetoothEnabled()) {
                DialogHelper.showBluetoothNotEnabledDialog(this);
                DongleManager.getInstance().resetConnection();
            }
        } else if (requestCode == 8532) {
            if (data != null) {
                AppLogger.d(TAG, "Received EXTRA_PIN from activity");
                String pinData = data.getStringExtra("PIN_DATA");
                if (pinData != null && pinData.length() > 0) {
                    AppLogger.d(TAG, "Pin received, will connect");
                    DongleManager.getInstance().setPin(pinData);
                } else {
                    AppLogger.d(TAG, "Unknown EXTRA_PIN");
                }
            } else {
                AppLogger.d(TAG, "Canceled, Unknown EXTRA_PIN");
            }
            // Start the ConnectionGuard service.
            AvaCarApp.getInstance().getApplicationContext().startService(new Intent(AvaCarApp.getInstance(), ConnectionGuard.class));
        } else if (requestCode == 789) {
            // With RESULT_OK and a pending reminder, the warning is read from the result when
            // present and then shown; any other outcome returns to the home screen.
            if (resultCode == RESULT_OK && warningReminderPending) {
                warningReminderPending = false;
                if (data != null) {
                    servicePartnerWarning = (Warning) data.getSerializableExtra("warningSpReminder");
                }
                this.showWarningReminder();
            } else {
                DrawerItem item = DrawerItem.HOMESCREEN;
                Navigator.navigateTo(this, item);
            }
        } else if (requestCode == 790) {
            // If the result reports a chosen default partner, the warning reminder is shown;
            // otherwise an OK result returns to the home screen.
            if (data != null && data.getBooleanExtra("FOR_CHOOSEN_DEFAULT_SERVICE_PARTNER", false)) {
                servicePartnerWarning = (Warning) getIntent().getSerializableExtra("warningSpReminder");
                this.showWarningReminder();
            } else if (resultCode == RESULT_OK) {
                DrawerItem item = DrawerItem.HOMESCREEN;
                Navigator.navigateTo(this, item);
            }
        } else if (requestCode == 793) {
            if (resultCode == RESULT_OK) {
                if (warningReminderPending) {
                    warningReminderPending = false;
                }
            }
        } else if (requestCode == 794) {
            if (resultCode == RESULT_OK) {
                if (warningReminderPending) {
                    warningReminderPending = false;
                    this.showWarningReminder();
                } else if (fromServiceLead) {
                    fromServiceLead = false;
                    setResult(RESULT_OK);
                    finish();
                }
            }
        } else if (requestCode == 796) {
            // RESULT_CMD defaults to -1 when absent. Only the value 797 navigates to challenges;
            // other values are ignored.
            if (data != null && data.getIntExtra("RESULT_CMD", -1) != -1) {
                if (data.getIntExtra("RESULT_CMD", -1) == 797) {
                    DrawerItem item = DrawerItem.CHALLENGES;
                    Navigator.navigateTo(this, item);
                }
            }
        }

        // Both OK and CANCELED results reopen the drawer item saved before leaving the drawer; any
        // other result code keeps the flag set for a later result.
        if (openOutsideDrawer && (resultCode == RESULT_OK || resultCode == RESULT_CANCELED)) {
            openOutsideDrawer = false;
            getIntent().putExtra("OPEN_OUTSIDE_DRAWER", true);
            navigationDrawer.selectItem(savedPosition);
        }
    }

    /**
     * Fragments restored with the layout can attach before onCreate looks up the drawer, so the
     * activity registers itself as a drawer listener here as soon as the drawer fragment attaches.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        if (fragment.getId() == R.id.navigation_drawer_fragment) {
            ((NavigationDrawerFragment) fragment).addListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (navigationDrawer != null && navigationDrawer.isDrawerOpen()) {
            this.navigationDrawer.closeDrawer();
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

        Fragment content = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // After the drawer, a fragment implementing IOnBackPressed gets the first chance; if it
        // handles the press, nothing else runs.
        if (fragment instanceof IOnBackPressed && ((IOnBackPressed) fragment).onBackPressed())
            return;

        // On the home screen, with nothing placed over android.R.id.content, the first press shows
        // a toast and opens a 2000 ms window; a second press inside that window leaves the
        // activity.
        if (fragment != null && fragment.getClass() == HomeScreenFragment.class && content == null) {
            if (backPressedOnce) {
                super.onBackPressed();
            } else {
                this.backPressedOnce = true;
                Toast.makeText(this, getString(R.string.click_back_to_exit), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(() -> backPressedOnce = false, 2000);
            }
        } else if (fragment != null && fragment.getClass() == ServicePartnersFragment.class && fromServiceLead) {
            fromServiceLead = false;
            super.onBackPressed();
        } else if (fragment != null && fragment.getClass() == ServicePartnersFragment.class && serviceLeadDeletePending) {
            serviceLeadDeletePending = false;
            if (FeatureToggle.SLI.isEnabled()) {
                showServiceLeadDialog(R.string.settings_automatic_service_lead_title,
                        R.string.automatic_service_lead_delete_activation_criteria, (dialog, which) -> {
                            vehicle.setActive(false);
                            AvaCarDatabase.getInstance().getCarDataDao().update(vehicle);
                            CarProfileManager.getInstance().refreshSelectedCar();
                            onBackPressed();
                        }, null);
                deactivateServiceLeads();
            }
        } else {
            // The child back stack of the current fragment is popped before the activity's own
            // stack. With both empty, back returns to the home screen instead of closing.
            FragmentManager manager = null;
            if (fragment != null && fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                manager = fragment.getChildFragmentManager();
            } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                manager = getSupportFragmentManager();
            } else {
                // no fragment backstack, just navigate to overview.
                Navigator.navigateTo(this, DrawerItem.HOMESCREEN);
                return;
            }
            manager.popBackStack();
        }
    }

    /**
     * The drawer, toolbar and title need the content view, so they are set up before any prompt
     * runs. The vehicle from the launch intent is selected before the drawer is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isRunning = true;
        selectVehicleFromIntent();

        navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer_fragment);
        toolBarLayout = findViewById(R.id.tool_bar_layout);
        Toolbar toolBar = toolBarLayout.findViewById(R.id.tool_bar);
        titleView = toolBarLayout.findViewById(R.id.title);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        titleView.setText(this.getString(currentNavItem.getTitleResId()));
        navigationDrawer.setUp(R.id.navigation_drawer_fragment, (DrawerLayout) findViewById(R.id.drawer_layout), toolBar);

        showEnergySavingDialog();

        requestBackgroundLocation();

        AppStartup.initialize();

        initTimestamps();

        AppSettings.INSTANCE.setLong("application_launch_time", System.currentTimeMillis());
        isVehicleProfileActive();

        // When the intent reports an invalid service partner, the challenge with that fixed id is
        // shown, if it exists.
        if (getIntent().getBooleanExtra("INVALID_SERVICE_PARTNER", false)) {
            Challenge challenge = ChallengeManager.getInstance().getChallengeById(19L);
            if (challenge != null) {
                ChallengeSimpleDialog challengeSimpleDialog = ChallengeSimpleDialog.newInstanceWithMode(challenge.getId(), 1);
                challengeSimpleDialog.show(getSupportFragmentManager(), "");
            }
        }

        if (getIntent().getBooleanExtra("PDU_TINGELTOUR_POPUP", false)) {
            PduConsentNavigator.showTingelTourPopup(this);
        }

        // The first time, the pro value tutorial is shown and the home eyecatcher dialog, if any,
        // is queued 500 ms later. Once the tutorial has been seen, the show reel opens at
        // ODO_START instead.
        if (getIntent().getBooleanExtra("START_OPEN_PRO_VALUE_TUTORIAL_DIALOG", false)) {
            if (!AppSettings.INSTANCE.getBoolean("PRO_VALUES_WAS_TUTORIAL_SHOWN", false)) {
                ProValueTutorialDialog.Companion.newInstance(true)
                        .show(getSupportFragmentManager(), ProValueTutorialDialog.Companion.getTAG());
                EyecatcherDialog eyecatcherDialog = CarEventBroadcaster.findEyecatcher(getSupportFragmentManager().findFragmentByTag(HomeScreenFragment.getLogTag()));
                if (eyecatcherDialog != null) {
                    enqueueDialog(eyecatcherDialog, 500);
                }
            } else {
                ProValueShowReelFragment.newInstance(TripValue.ODO_START, () -> {
                }).show(getSupportFragmentManager(), "");
            }
        }

        // A vehicle with non-empty notes marks a service partner as chosen.
        if (!TextUtils.isEmpty(vehicle.getNotes())) {
            AppSettings.INSTANCE.setFlag("service_partner_chosen", true);
        }

        if (getIntent().getBooleanExtra("CHANGE_PROFILE_KEY", false)) {
            String url = BuildStage.getInstance().getDeviceId();
            new CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(url));
        }

        chatViewContainer = findViewById(R.id.wxp_chatview_container);
        new AnalyticsConsentDialogHandler(this).handleAppStart();
        // The popup is delayed by 5000 ms, and the delay is posted without a finishing check.
        boolean popupEnabled = FeatureToggle.MEV.isEnabled();
        if (popupEnabled && MEVUtil.Companion.shouldShowMEVPopup()) {
            Handler MEVhandler = new Handler();
            MEVhandler.postDelayed(() -> MEVUtil.showMEVPopup(this), 5000);
        }
    }

    /**
     * Clears the running flag, then closes the foreground auth service and the trip database
     * access.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;

        AvaCarApp.getInstance().getProfileStore().closeForeGroundAuthService();
        // reset addressDao
        AvaCarDatabase.getInstance().getTripDao().close();
    }

    /**
     * Only a new intent that carries the wex deep link replaces the current intent; other new
     * intents are ignored, and the previous extras stay in effect for the next onResume.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        firstResume = false;

        if (intent.getBooleanExtra("START_WEEXPERIENCE_DEEPLINK", false)) {
            setIntent(intent);
        }
    }

    /**
     * Removes the listeners that onResume registers, so callbacks do not reach a paused screen.
     * The default partner flag is cleared so a stale value does not count on return.
     */
    @Override
    protected void onPause() {
        super.onPause();

        getIntent().putExtra("FOR_CHOOSEN_DEFAULT_SERVICE_PARTNER", false);

        DongleManager.getInstance().removeStateListener(this);
        AvaCarApp.getInstance().getUserSession().unregisterListener((AuthenticationListener) this);

        AvaCarApp.getInstance().getProfileStore().unregisterVWProfileOperationsListener(this);
    }

    /**
     * The order matters: listeners are registered before the intent is handled, the primary device
     * check must run before handleIntentExtras, and handleIntentExtras must run before the home
     * rebuild, because that rebuild depends on whether any extra was handled. The prompts follow,
     * and each one decides for itself whether to appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (navigationDrawer != null) {
            navigationDrawer.addListener(this);
        }
        if (hasVinChanged) {
            // App is restarting due to VIN change
            AppLogger.e(TAG, "App restarting due to vehicle change");
            hasVinChanged = false;
        } else {
            AppLogger.d(TAG, "onResume");
        }

        // A running timer in the shared card data holder is cancelled whenever the main screen
        // comes back.
        CountDownTimer timer = CardDataHolder.INSTANCE.getTimer();
        if (null != timer) {
            timer.cancel();
        }

        titleView.setText(this.getString(currentNavItem.getTitleResId()));

        // A logged-in user who is not yet registered gets a fresh profile fetch on each resume.
        if (AvaCarApp.getInstance().getUserSession().isLoggedIn() && !RegistrationPopupManager.getInstance().isRegistered()) {
            AvaCarApp.getInstance().getProfileStore().getProfileAsync();
        }
        updateConnectionIcon();
        updateNavigationDrawer();
        DongleManager.getInstance().addStateListener(this);
        AvaCarApp.getInstance().getUserSession().registerListener((AuthenticationListener) this);

        AvaCarApp.getInstance().getProfileStore().registerVWProfileOperationsListener(this);

        // When the guard service is already running, its pending stop request is cleared so it
        // keeps running while this screen is visible.
        if (AvaCarApp.getInstance().isServiceRunning(ConnectionGuard.class)) {
            ConnectionGuard.instance.clearStopRequest();
        }
        handlePrimaryDeviceCheck(false);

        Intent intent = getIntent();
        boolean noIntentExtra = !handleIntentExtras(intent);

        setIntent(intent);

        if (tokenExpired) {
            AvaCarApp.getInstance().getProfileStore().getProfileAsync();
        }

        showServiceLeadOffer();

        showRestoreDongleDialog();

        checkServiceLeadsForVehicles();
        showBackupReminderIfNeeded();

        ScoreManager.getInstance().loadUnseenChallenges();
        ScoreManager.getInstance().refreshLevelState();

        ScoreManager.getInstance().showPendingDialogs((FragmentActivity) this);

        // Above API 23, a home screen that no extra redirected is replaced with a new instance, so
        // it reloads on every such resume.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeScreenFragment
                    && noIntentExtra) {
                HomeScreenFragment instance = new HomeScreenFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, instance);
                transaction.commit();
            }
        }

        if (PduConsentNavigator.isPending()) {
            PduConsentNavigator.navigate(this);
        }

        maybeShowGpsPrompt();

        // The location prompt is re-offered only when no location dialog is still on screen.
        if (locationDialog == null || !locationDialog.isShowing()) {
            showLocationServicesDialog();
        }

        checkBatteryOptimization();

        // The rating prompt is considered only when the reported vehicle speed is exactly 0.0.
        boolean isSpeedZero = CarHelper.getVehicleSpeed() == 0.0;

        if (isSpeedZero) {
            RateAppPrompt.getInstance().maybeShowRateDialog(this);
        }

        setChatViewVisible(FeatureToggle.WE_EXPERIENCE.isEnabled());
        showTrackingConsent();

        // Together with onSelect this runs the consent login handling once per login: the first
        // logged-in resume after refreshPending was cleared sets it again and runs the handler.
        if (AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
            if (!refreshPending) {
                refreshPending = true;
                new AnalyticsConsentDialogHandler(this).handleLogin();
            }
        } else {
            refreshPending = false;
        }
        firstResume = false;
    }

    /**
     * The cookie banner is shown on start unless the launch asks for the service partner screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!getIntent().getBooleanExtra("START_SERVICE_PARTNER_MASK", false)) {
            showCookieBanner();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        CarProfileManager.getInstance().removeCarChangeListener((CarProfileManager.CarChangeListener) this);
    }

    @Override
    public void onCarportReady(Response<ResponseBody> response) {
        // Not used here
    }

    /**
     * Hides both progress views and dismisses the panel dialog on the UI thread, so it is safe to
     * call from network callbacks.
     */
    public void hideLoading() {
        runOnUiThread(() -> {
            findViewById(R.id.mainActivityProgressBarLayout).setVisibility(View.GONE);
            findViewById(R.id.mainActivityProgressBar).setVisibility(View.GONE);

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * A cancelled authentication reopens the token screen with the current drawer position and
     * request code 791.
     */
    @Override
    public void onCancel() {
        hideLoading();
        Intent intent = new Intent(MainActivity.this, TokenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("FIRST_START", false);
        intent.putExtra("current_pos", navigationDrawer.getSelectedPosition());
        PhoneUtils.startActivitySafely(this, intent, 791);
    }

    /** Opens the trip's detail screen, as the trip list does, where the trip is edited or ended. */
    @Override
    public void showTripEdit(Trip trip, boolean finish) {
        startActivity(TripDetailActivity.newIntent(this, trip.getId()));
    }

    /**
     * When the drawer closes while the home fragment is shown, the home overlays are loaded, so
     * they do not appear behind the open drawer.
     */
    @Override
    public void onDrawerStateChanged(boolean drawerOpen) {
        if (!drawerOpen) {
            Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container);
            if (frag instanceof HomeScreenFragment) {
                ((HomeScreenFragment) frag).loadHomeOverlays();
            }
        }
    }
}
