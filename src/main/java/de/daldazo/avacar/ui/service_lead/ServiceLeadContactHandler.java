/*
 * Answers a contact request to the service partner, either from a view click or from a choice in a
 * reason dialog. handleContactRequest checks in turn for a model name, a logged-in session and a
 * network connection. It then shows a reason dialog when the car has no notes, or opens the
 * contact screen otherwise. Without the SLI toggle, both constructors show an invisible blocking
 * progress dialog and fetch the profile asynchronously. onGetProfileReady stores the result as
 * dealer, unregisters and dismisses the dialog, and dealer is used only for the e-mail intent.
 * warning, dealer, context and view are shared between these paths.
 */
package de.daldazo.avacar.ui.service_lead;

import app.core.DialogHelper;
import app.core.FeatureToggle;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ArrayAdapter;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ensighten_integration.EnsightenTaggingUtil;
import de.daldazo.avacar.ensighten_integration.TrackingEvent;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.ui.firststart.ConnectActivity;
import de.daldazo.avacar.ui.service_appointment.DateInquiryActivity;
import de.daldazo.weconnect.ui.dashboard_indicators.DashboardIndicatorDetailDirections;

import app.core.CarProfileManager;
import app.core.CardDataHolder;
import app.core.ConfirmDialog;
import app.core.EmailUtil;
import app.core.FeatureFlag;
import app.core.LifecycleListener;

import okhttp3.ResponseBody;
import retrofit2.Response;
import app.core.NavigationHelper;
import app.core.NetworkUtils;
import app.core.PartnerLimits;
import app.core.ServiceLeadUtil;
import app.core.VwProfile;
import app.core.ViewUtil;

/**
 * Handles a contact request to the service partner.
 * Unless SLI is enabled, the user's profile is loaded first.
 *
 * The handler acts as listener for two scenarios:
 * 1. a warning has been passed in directly
 * 2. a warning is built from the entry selected in a reason dialog
 */
public class ServiceLeadContactHandler implements View.OnClickListener, DialogInterface.OnClickListener, LifecycleListener {

    /**
     * Captured when the handler is created. handleContactRequest reads notes and checks the model
     * name on a freshly fetched current car.
     */
    private CarData car = CarProfileManager.getInstance().getSelectedCar();
    /**
     * Set only when the profile response succeeds; otherwise it stays null and is passed to
     * buildEmailIntent as is.
     */
    private VwProfile dealer;
    private Context context;
    private View view;
    /**
     * Comes from a constructor, or is replaced in the dialog click when buildTireWarning returns a
     * non-null warning.
     */
    private Warning warning;
    private TrackingEvent taggingData;
    /**
     * Written and cleared only inside UI-thread runnables; set back to null after dismissal.
     */
    private ProgressDialog progressDialog;
    /**
     * Set only by the reason-list constructor; the dialog onClick reads it, so that path relies on
     * this constructor.
     */
    private ArrayAdapter<String> warningAdapter;
    /**
     * Passed to ServiceLeadUtil.buildTireWarning together with the chosen reason text.
     */
    private Tire.TireType warningListener;
    /**
     * Stays -1 unless the reason-list constructor supplies an index; it is forwarded to
     * showReasonDialog.
     */
    private int warningIndex = -1;

    /**
     * Creates a handler that builds the warning from the reason selected in a dialog.
     */
    public ServiceLeadContactHandler(Context context, View v, ArrayAdapter<String> reasonList, Tire.TireType listener, int warningIndex) {
        this.warningAdapter = reasonList;
        this.warningListener = listener;
        this.warningIndex = warningIndex;
        this.context = context;
        this.view = v;

        // The profile is fetched only without SLI, because dealer is read only in the e-mail
        // branch. The listener is registered before the request starts so the response has a
        // receiver.
        if(!FeatureToggle.SLI.isEnabled()) {
            showProgressDialog();
            AvaCarApp.getInstance().getProfileStore().registerVWProfileOperationsListener(this);
            AvaCarApp.getInstance().getProfileStore().getProfileAsync();
        }
    }

    /**
     * Creates a handler for the given warning.
     */
    public ServiceLeadContactHandler(Context context, Warning warning, TrackingEvent taggingData) {
        // Delegates with a null view; the view click later supplies its own view to
        // handleContactRequest.
        this(context, warning, taggingData, null);
    }

    /**
     * Creates a handler for the given warning.
     */
    public ServiceLeadContactHandler(Context context, Warning warning, TrackingEvent taggingData, View v) {
        this.warning = warning;
        this.taggingData = taggingData;
        this.context = context;
        this.view = v;

        // The profile fetch is set up the same way as in the reason-list constructor.
        if(!FeatureToggle.SLI.isEnabled()) {
            showProgressDialog();
            AvaCarApp.getInstance().getProfileStore().registerVWProfileOperationsListener(this);
            AvaCarApp.getInstance().getProfileStore().getProfileAsync();
        }
    }

    private void handleContactRequest(Context context, View v) {
        // The checks run in a fixed order (model name, then login, then network), and the first
        // one that fails shows its dialog and stops.
        if (!CarProfileManager.getInstance().getSelectedCar().hasModelName()) {

            ConfirmDialog confirmDialog = new ConfirmDialog(context, true);
            confirmDialog.setTitle(R.string.sp_contact_vin_required_dialog_title);
            confirmDialog.setMessage(R.string.sp_contact_vin_required);
            confirmDialog.setPositiveButton(R.string.sp_contact_vin_required_dialog_button, (dialog, which) -> {
                dialog.dismiss();

                // Sends the user to ConnectActivity with FROM_SETTINGS set, clearing activities
                // above it if it is already in the task.
                Intent i = new Intent(context, ConnectActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("FROM_SETTINGS", true);
                context.startActivity(i);
            });
            confirmDialog.setNegativeButton(R.string.cancel);
            confirmDialog.show();

        } else if (!AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
            DialogHelper.showTextDialog(context,
                    context.getString(R.string.sp_contact_login_required),
                    context.getString(R.string.login_required_title));
        } else if (!NetworkUtils.isOnline(context)) {
            DialogHelper.showTextDialog(context,
                    context.getString(R.string.sp_conntact_failure_due_to_no_internet),
                    context.getString(R.string.internet_needed));
        } else {
            // The shared refresh timer, if one exists, is cancelled before the contact flow
            // continues.
            CountDownTimer timer = CardDataHolder.INSTANCE.getRefreshTimer();
            if(timer != null) {
                timer.cancel();
            }
            CarData selectedCar = CarProfileManager.getInstance().getSelectedCar();
            // The reason dialog appears only when the context is an Activity and the notes are
            // null or empty. For example, notes of "noise" go straight to the contact screen.
            if (context instanceof Activity && (selectedCar.getNotes() == null || selectedCar.getNotes().isEmpty())) {
                showWarningDialog((Activity) context);
            } else {
                startContactScreen(context, v);
            }
        }
    }

    private void dismissProgressDialog() {
        // Runs on the UI thread; the null and isShowing check makes repeated calls, or a call
        // before the dialog exists, harmless.
        ViewUtil.runOnUiThread(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        });
    }

    private void showWarningDialog(Activity activity){
        // Passes the current warning and the index, which is -1 unless the reason-list constructor
        // supplied one.
        PartnerLimits.showReasonDialog(activity, warning, warningIndex);
    }

    /**
     * Opens the appointment inquiry or, without SLI, an e-mail to the service partner.
     */
    private void startContactScreen(Context context, View view) {
        Intent contactIntent;
        // There are three outcomes: SLI with REDESIGN navigates and returns, SLI alone opens
        // DateInquiryActivity with the warning, and neither opens an e-mail intent or the no-email
        // dialog.
        if (FeatureToggle.SLI.isEnabled()) {
            if (FeatureToggle.REDESIGN.isEnabled()) {
                // Navigation needs a non-null view inside a nav host; the warning is passed with a
                // null first argument.
                NavigationHelper.findNavController(view)
                    .navigate(DashboardIndicatorDetailDirections.actionDashboardIndicatorDetail(null, warning));
                return;
            } else {
                contactIntent = new Intent(context, DateInquiryActivity.class);
                contactIntent.putExtra("warningSpReminder", warning);
            }
        } else {
            if (EmailUtil.Companion.hasEmailClient()) {
                contactIntent = ServiceLeadUtil.Companion.buildEmailIntent(context, warning, dealer);
            } else {
                EmailUtil.Companion.createNoEmailDialog(context).show();
                return;
            }
        }
        // Reached only by the two branches that built an intent.
        context.startActivity(contactIntent);
    }

    private void showProgressDialog() {
        ViewUtil.runOnUiThread(() -> {
            // Indeterminate and not cancelable; with a transparent background, no dim and a blank
            // layout, it blocks input without showing anything while the profile loads.
            progressDialog = ProgressDialog.show(context, null, null, true, false);
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.getWindow().setDimAmount(0);
            progressDialog.setContentView(R.layout.blank_progress_layout);
        });
    }

    @Override
    public void onGetProfileReady(Response<VwProfile> response) {
        // On failure dealer keeps its earlier value, yet the listener is still removed and the
        // dialog still dismissed, so the handler does not stay blocked.
        if (response.isSuccessful()) {
            dealer = response.body();
        }
        AvaCarApp.getInstance().getProfileStore().unregisterVWProfileOperationsListener(this);
        dismissProgressDialog();
    }

    /**
     * Profile-store callbacks other than onGetProfileReady are not used by this handler.
     */
    @Override
    public void onProfileChangeReady(Response<ResponseBody> response) {
    }

    public void setWarning(Warning warning) {
        this.warning = warning;
    }

    @Override
    public void onRestRequestReady(Response<ResponseBody> response) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the chosen row's index in the reason adapter.
        String reason = warningAdapter.getItem(which);
        // A null result keeps the previous warning instead of clearing it.
        Warning warning = ServiceLeadUtil.buildTireWarning(warningListener, reason);
        //build warning out of warningListener and string reason for contact
        if (warning != null) {
            setWarning(warning);
        }
        // Uses the stored context and view, not anything from the dialog.
        handleContactRequest(context, view);
    }

    @Override
    public void onClick(View v) {
        // Only the warning constructors set taggingData, so reason-list clicks send no event.
        if(taggingData != null) {
            EnsightenTaggingUtil.sendEvent(taggingData);
        }
        // The clicked view's context is used, not the one stored at construction.
        handleContactRequest(v.getContext(), v);
    }

    @Override
    public void onCarportReady(Response<ResponseBody> response) {
    }

    @Override
    public void onTokenNotAccepted(Response<?> response) {
    }
}
