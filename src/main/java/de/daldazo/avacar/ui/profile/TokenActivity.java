/*
 * Runs the screen shown after authentication: it shows a login progress dialog, listens to the
 * profile store and the user session, and reacts to their callbacks. onReset and onCancel go to
 * showLoginResult, which either starts a data restore through SessionManager or shows a result
 * dialog. The restore reports back through transferListener, whose success, failure and
 * running-state callbacks lead to onLoginReady, a retry dialog or the main screen. onLoginReady
 * picks the next screen from the profile and first-start state. Listeners are registered in
 * onCreate and unregistered in onDestroy, and earlier in onLoginReady on a first start.
 */
package de.daldazo.avacar.ui.profile;

import retrofit2.Response;
import okhttp3.ResponseBody;

import app.core.DMPManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ensighten_integration.EnsightenTaggingUtil;
import de.daldazo.avacar.ensighten_integration.TrackedActivity;
import de.daldazo.avacar.ensighten_integration.TrackingEvent;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.MainActivity;
import de.daldazo.avacar.ui.firststart.VWLoginWelcomeActivity;
import de.daldazo.weconnect.ui.MainActivityProvider;

import net.openid.appauth.AuthorizationException;

import app.core.PhoneUtils;
import app.core.CarProfileManager;
import app.core.BuildStage;
import app.core.TrackingPolicy;
import app.core.ProfileStatus;
import app.core.ConfirmDialog;
import app.core.VwProfile;
import app.core.LifecycleListener;
import app.core.AuthenticationManager;
import app.core.AdjustUtil;
import app.core.PduConsentNavigator;
import app.core.EventHooks;
import app.core.AnonymousDataManager;
import app.core.AuthStateActions;
import app.core.AppLogger;
import app.core.ParamSetters;
import app.core.StateListener;
import android.support.customtabs.CustomTabsIntent;
import app.core.SessionManager;
import app.core.DialogHelper;
import app.core.FeatureToggle;

public class TokenActivity extends TrackedActivity implements LifecycleListener, StateListener {

    private static final String logTag = TokenActivity.class.getSimpleName();
    /**
     * Last profile received from a login or profile request; it stays unchanged when a response
     * carries no usable profile.
     */
    VwProfile profile;
    Dialog loadingDialog;
    /**
     * Set from the FIRST_START extra; it decides whether listeners are dropped early and which
     * follow-up flow onLoginReady starts.
     */
    private boolean firstStart;
    /**
     * Set from the FROM_ONBORDING extra; when true, openWeConnect only finishes, and a completed
     * restore stores the selected car's VIN.
     */
    private boolean fromOnboarding;
    private ConfirmDialog transferDialog;
    private ConfirmDialog loginDialog;
    private DMPManager loginManager;
    private AuthenticationManager sessionHelper;

    /**
     * Makes onResume hand the intent to resumeAuthentication only on the activity's first resume.
     */
    boolean firstResume = true;

    /**
     * Check given Response is successful or not and depending on it starts further action.
     */
    private void handleLoginResult(Response loginResult) {
        // The profile is replaced only when the data is a VwProfile. Otherwise the previous
        // value, possibly null, reaches onLoginReady.
        Object data = loginResult.body();
        if (data instanceof VwProfile) {
            profile = (VwProfile) data;
        }
        EnsightenTaggingUtil.sendEvent(new TrackingEvent(TokenActivity.class, "VWConnect_Login_Load"));
        if (isFinishing()) {
            return;
        }
        dismissLoginDialog();
        runOnUiThread(() -> {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitle(TokenActivity.this.getString(R.string.vw_profile_status_title));
            dialog.setCancelable(false);
            // Success is only the exact status code of ProfileStatus.VWProfileSuccess; any other
            // code shows the failure text, and OK then finishes the activity.
            boolean success = loginResult.code() == ProfileStatus.VWProfileSuccess.getCode();
            String message = success ? TokenActivity.this.getString(R.string.logged_in) : TokenActivity.this.getString(R.string.login_failure);
            DialogInterface.OnClickListener listener = success ? (dialog1, which) -> onLoginReady(profile) : (dialog1, which) -> TokenActivity.this.finish();
            dialog.setMessage(message);
            dialog.setPositiveButton(TokenActivity.this.getString(R.string.OK), listener);
            dialog.show();

        });
    }


    /**
     * Receives backup and restore progress from SessionManager; each UI change is posted with
     * runOnUiThread, and callbacks arriving while the activity is finishing are ignored.
     */
    private SessionManager.BackUpCallback transferListener = new SessionManager.BackUpCallback() {

        @Override
        public void onProgress2(float progress) {
            if (isFinishing()) {
                return;
            }
            runOnUiThread(() -> {
                // The fraction becomes a whole percentage by truncation, for example 0.426f gives
                // 42 and 0.999f gives 99.
                int progr = (int) (progress * 100.0f);
                AppLogger.debug(logTag, "Progress : " + progr);
                if (TokenActivity.this.transferDialog != null) {
                    TokenActivity.this.transferDialog.setProgress(progr);
                }
            });
        }

        @Override
        public void onBackUpSuccess(int code) {

            ParamSetters.setInt(this, code);
        }

        @Override
        public void onRunningChanged(boolean isRunning) {
            // Unlike the other callbacks this one has no isFinishing check and runs its dialog
            // handling immediately.
            dismissTransferDialog();
            if (isRunning) {
                openWeConnect();
            } else {
                finish();
            }
        }

        @Override
        public void onLastBackUp(long fromDate) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onFailed(int code) {
            if (isFinishing()) {
                return;
            }
            runOnUiThread(() -> {
                dismissTransferDialog();
                // Code 1 is handled like a completed transfer and opens the main screen; every
                // other code shows the retry dialog.
                if (code != 1) {
                    showTransferFailed();
                } else {
                    openWeConnect();
                }
            });
        }

        @Override
        public void onRestoreSuccess(int code) {
            if (isFinishing()) {
                return;
            }
            runOnUiThread(() -> {
                dismissTransferDialog();
                // The car currently selected in CarProfileManager is recorded as last_vin, so a
                // selected car must exist at this point.
                if (fromOnboarding) {
                    AppSettings.INSTANCE.setString("last_vin", CarProfileManager.getInstance().getSelectedCar().getVin());
                }
                // Code 4 skips the success dialog and goes straight to onLoginReady.
                if (code == 4) {
                    dismissLoginDialog();
                    onLoginReady(profile);
                } else {
                    showTransferSuccess();
                }
            });
        }

    };

    /**
     * Show dialog about finished transfer data.
     */
    private void showTransferSuccess() {
        dismissLoginDialog();
        dismissTransferDialog();
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle(getString(R.string.data_transfer));
        dialog.setMessage(getString(R.string.all_data_transferred_success));
        dialog.setPositiveButton(R.string.OK, (dialog1, which) -> onLoginReady(profile));
        // The dialog is built on the calling thread and only shown on the UI thread.
        runOnUiThread(dialog::show);
    }

    /**
     * Shows a blocking loading dialog.
     */
    private void showLoadingDialog() {
        // The layout's progress view is made visible as well as the dialog.
        findViewById(android.R.id.progress).setVisibility(View.VISIBLE);
        // A dialog that is still showing is reused; otherwise a new panel-themed dialog replaces
        // it, so the reference never points at a dismissed dialog when shown.
        if (loadingDialog == null || !loadingDialog.isShowing())
            loadingDialog = new Dialog(this, android.R.style.Theme_Panel);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Proceeds with next step after a successful profile login.
     */
    private void proceedAfterLogin() {
        if (isFinishing()) {
            return;
        }
        dismissLoginDialog();
        dismissTransferDialog();

        // The consent screen comes first whenever consent is missing or needs an update; otherwise
        // the navigator opens the next screen, and in both cases this activity finishes.
        if (PduConsentNavigator.isConsentRequired() || PduConsentNavigator.isConsentUpdateRequired()) {
            PduConsentNavigator.openConsent(this, true);
        } else {
            PduConsentNavigator.openNextScreen(this);
        }
        finish();
    }

    /**
     * Shows login wizard window.
     */
    private void showLoginWizard() {
        showLoginDialog("", "");
    }

    /**
     * Dismisses login wizard dialog.
     */
    private void dismissLoginDialog() {
        // Dialogs are only touched on the UI thread; runOnUiThread runs the block at once when
        // already on it and posts it otherwise.
        runOnUiThread(() -> {
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();
                // Clearing the reference lets the show methods create a fresh dialog next time.
                loginDialog = null;
            }
        });
    }

    /**
     * Dismisses the login dialog and the data transfer dialog.
     */
    private void dismissTransferDialog() {
        runOnUiThread(() -> {
            // The login dialog is dismissed in the same posted block, so both dialogs disappear
            // together.
            dismissLoginDialog();
            if (transferDialog != null && transferDialog.isShowing()) {
                transferDialog.dismiss();
                transferDialog = null;
            }
        });
    }

    /**
     * Showing dialog shown when backup started
     */
    private void showTransferDialog() {
        runOnUiThread(() -> {
            if (transferDialog == null || !transferDialog.isShowing()) {
                transferDialog = DialogHelper.createLoadingDialog(TokenActivity.this, R.string.logged_in, R.string.backed_data_transfer, true);
                // Cancelling the transfer shows the blocking loading dialog and forces a backup
                // through SessionManager, whose results come back through transferListener.
                transferDialog.setNegativeButton(R.string.cancel, (dialog, which) -> {
                    showLoadingDialog();
                    SessionManager.getInstance().forceBackUp();
                });
                transferDialog.show();
            }
        });
    }

    /**
     * Start data transfer service process.
     */
    private void retryDataTransfer() {
        showTransferDialog();
        // transferListener receives all progress and results of this login-triggered transfer, so
        // the dialog above is updated and dismissed from there.
        SessionManager.getInstance().handleLogin(transferListener);
    }

    /**
     * Shows notification depending on success result.
     */
    private void showLoginResult(boolean success) {
        if (success) {
            // The profile is fetched synchronously on the calling thread, and kept only from a
            // successful response.
            Response<VwProfile> response = loginManager.getProfileSync();
            if (response.isSuccessful()) {
                profile = response.body();
            }
        }
        EnsightenTaggingUtil.sendEvent(new TrackingEvent(TokenActivity.class, "VWConnect_Login_Load"));
        if (isFinishing()) {
            return;
        }
        dismissLoginDialog();
        runOnUiThread(() -> {
            // With auto-restore enabled (the default) a successful login goes into the data
            // transfer instead of the result dialog; a failed login always shows the failure
            // dialog.
            if (AppSettings.INSTANCE.getBoolean2("enable_auto_restore_on_login", true) && success) {
                retryDataTransfer();
            } else {
                dismissLoginDialog();
                dismissTransferDialog();
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitle(getString(R.string.vw_profile_status_title));
                dialog.setCancelable(false);

                if (success) {
                    dialog.setMessage(getString(R.string.logged_in));
                    dialog.setPositiveButton(getString(R.string.OK), (dialog1, which) -> onLoginReady(profile));
                } else {
                    dialog.setMessage(getString(R.string.login_failure));
                    dialog.setPositiveButton(getString(R.string.OK), (dialog1, which) -> finish());
                }
                dialog.show();
            }
        });
    }

    /**
     * Opens the main screen unless started from onboarding, then finishes.
     */
    private void openWeConnect() {
        if (!fromOnboarding) {
            Intent intent = new Intent(this, MainActivityProvider.getActivityClass());
            intent.putExtra("START_CONNECT_WITH_LOGIN", true);
            // NEW_TASK with CLEAR_TASK removes the existing task, so the main screen becomes its
            // only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Starts a full restore when the user is logged in, otherwise opens the main screen.
     */
    private void startDataTransferOrExit() {
        if (AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
            showLoadingDialog();
            // The full restore reports through the same transferListener, so its outcome continues
            // in onRestoreSuccess, onFailed or onRunningChanged.
            SessionManager.getInstance().startFullRestore(transferListener);
        } else {
            openWeConnect();
        }
    }

    /**
     * Shows the login progress dialog with given title and message.
     */
    private void showLoginDialog(String title, String message) {
        runOnUiThread(() -> {
            if (loginDialog == null || !loginDialog.isShowing()) {
                loginDialog = DialogHelper.createCustomProgressDialog(this, title, message, -1);

                loginDialog.show();
            }
        });
    }

    /**
     * Finishes the login flow and opens the next screen depending on the profile.
     */
    private void onLoginReady(VwProfile profile) {
        // On a first start the listeners are dropped here, because the flows started below may
        // return without reaching onDestroy soon.
        if (firstStart) {
            loginManager.unregisterVWProfileOperationsListener(this);
            sessionHelper.unregisterStateListener(this);
        }
        TrackingPolicy.apply(this);
        // A profile judged valid by PhoneUtils counts as a login to an existing account; any other
        // profile, including null, is treated as a newly created account.
        if (PhoneUtils.isValidProfileMobile(profile)) {
            AdjustUtil.trackVwidLogin(this);
            if (firstStart) {
                VWLoginWelcomeActivity.startServicePartnerFlow(this, false);
                // Returning here skips finish, so this activity stays in the back stack below the
                // service partner flow.
                return;
            }
            setResult(Activity.RESULT_OK);
        } else {
            AdjustUtil.trackVwidCreated(this);
            AnonymousDataManager.logAndRun(() -> AnonymousDataManager.initRegistered(), logTag, "after create new Account and logged in (loginReady(...))");
            // Outside test mode the user is sent to complete the profile; FORCE_PROFILE is true
            // only when this is not a first start.
            if (!AvaCarApp.isTestMode()) {
                Intent intent;
                if (FeatureToggle.REDESIGN.isEnabled()) {
                    intent = new Intent(AvaCarApp.getInstance().getApplicationContext(), MainActivityProvider.getActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("FIRST_START", firstStart);
                    intent.putExtra("START_VW_PROFILE_MASK", true);
                } else {
                    intent = new Intent(this, VWProfileActivity.class);
                    intent.putExtra("FIRST_START", firstStart);
                }

                intent.putExtra("FORCE_PROFILE", !firstStart);
                startActivity(intent);
            } else {
                if (firstStart) {
                    VWLoginWelcomeActivity.startServicePartnerFlow(this, true);
                    return;
                }
                // In test mode, outside a first start, the value from BuildStage is opened as a
                // URL in a Custom Tab.
                String url = BuildStage.getInstance().getDeviceId();
                new CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(url));
                setResult(Activity.RESULT_OK);
            }
        }
        finish();
    }

    @Override
    public void onOpen() {
        // Both onOpen and onClose lead to the same consent-or-next-screen step.
        proceedAfterLogin();
    }

    @Override
    public void onClose() {
        proceedAfterLogin();
    }

    /**
     * Shows error dialog for failed transfer and offers options: cancel or retry
     */
    private void showTransferFailed() {
        dismissLoginDialog();
        dismissTransferDialog();
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(getString(R.string.all_data_transferred_failed));
        dialog.setTitle(getString(R.string.data_transfer_failed));
        dialog.setCancelable(false);
        dialog.setPositiveButton(getString(R.string.repeat), (dialog1, which) -> retryDataTransfer());
        // Cancelling falls back to a full restore when the user is logged in, or to the main
        // screen otherwise.
        dialog.setNegativeButton(getString(R.string.cancel), (dialog1, which) -> startDataTransferOrExit());
        dialog.show();
    }

    @Override
    public void onReset() {
        // onReset reports a successful login and onCancel a failed one.
        showLoginResult(true);
    }

    @Override
    public void onCancel() {
        showLoginResult(false);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the back button is only logged and cannot leave this screen.
        AppLogger.debug(logTag, "onBackPressed");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token);

        loginManager = AvaCarApp.getInstance().getProfileStore();
        sessionHelper = AvaCarApp.getInstance().getUserSession();

        firstStart = getIntent().getBooleanExtra("FIRST_START", false);
        // Defaults to true, so without the extra the login dialog shows the section title and
        // wizard label.
        boolean integratedLoginFlow = getIntent().getBooleanExtra("AUTHORIZATION_IS_LOGIN", true);
        fromOnboarding = getIntent().getBooleanExtra("FROM_ONBORDING", false);
        if (!firstStart) {
            MainActivity.openOutsideDrawer = true;
        }

        // Listeners are registered before onResume passes the intent to resumeAuthentication, so
        // they are in place for what follows.
        loginManager.registerVWProfileOperationsListener(this);
        sessionHelper.registerStateListener(this);

        if (integratedLoginFlow)
            showLoginDialog(getString(R.string.title_section_login), getString(R.string.login_wizard_label));
        else
            showLoginWizard();

    }

    @Override
    public void onDestroy() {
        // All dialogs are dismissed before the activity goes away so none outlive it, and the
        // listeners are unregistered even if onLoginReady already did so.
        dismissLoginDialog();
        dismissTransferDialog();
        if (loadingDialog != null)
            loadingDialog.dismiss();
        loginManager.unregisterVWProfileOperationsListener(this);
        sessionHelper.unregisterStateListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            AvaCarApp.getInstance().getUserSession().resumeAuthentication(getIntent());
            firstResume = false;
        }
    }

    @Override
    public void onProfileChangeReady(Response<ResponseBody> response) {
        EventHooks.onStop(this, response);
    }

    @Override
    public void onGetProfileReady(Response<VwProfile> response) {
        EventHooks.onStart(this, response);
    }

    @Override
    public void onTokenNotAccepted(Response response) {
        // Any response reported here goes through handleLoginResult, which shows a success or
        // failure dialog depending on its status code.
        handleLoginResult(response);
    }

    @Override
    public void onRestRequestReady(Response<ResponseBody> response) {
        EventHooks.onResume(this, response);
    }

    @Override
    public void onCarportReady(Response<ResponseBody> response) {
        EventHooks.onCreate(this, response);
    }

    @Override
    public void onResult(AuthorizationException state) {
        AuthStateActions.updateState(this, state);
    }

    @Override
    public void onSelect() {
        AuthStateActions.restoreState(this);
    }

    @Override
    public void onStart2() {
        AuthStateActions.persistState(this);
    }

    @Override
    public void onRefresh() {
        AuthStateActions.logout(this);
    }

}
