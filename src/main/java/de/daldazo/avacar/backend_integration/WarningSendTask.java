/*
 * Sends one warning or service-lead request for a car to the backend and reports the outcome on
 * screen. onPreExecute shows a progress dialog. doInBackground builds a single indicator payload,
 * wraps it in a data array and posts it through the profile store. onPostExecute dismisses the
 * dialog and shows a success or error dialog. On success it sets a flag on the selected car
 * according to the warning type, saves that car, and hands the result over either through
 * ServicePartnerViewModel or as an activity result, chosen by inNavHost(). Both dialogs end in
 * closeScreen.
 */
package de.daldazo.avacar.backend_integration;

import app.core.FeatureToggle;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.core.CarProfileManager;
import app.core.ChallengeLevel;
import app.core.ConfirmDialog;
import app.core.DialogContract;
import app.core.DialogHelper;
import app.core.InfoDialog;
import app.core.LevelUpNotifier;
import app.core.AppLogger;
import app.core.NavigationHelper;
import app.core.NetworkUtils;
import app.core.ProgressInfoDialog;
import app.core.ReminderType;
import app.core.ServicePartnerViewModel;
import app.core.AdjustUtil;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.json.JSONException;

public class WarningSendTask extends AsyncTask<Void, Void, Boolean> {
    private static final String logTag = WarningSendTask.class.getSimpleName();

    private Activity activity;
    private String servicePartner;
    private CarData carRecord;
    protected String warningType;
    /**
     * Passed to the payload builder; the Warning constructor copies it from warning.isValue(),
     * while the string constructor always sets it true.
     */
    private boolean explicitWarning;
    /**
     * Set in onPreExecute, which AsyncTask runs before the background work; onPostExecute uses its
     * showing state to decide whether to report at all.
     */
    private ConfirmDialog progressDialog;
    /**
     * Read once when the task is constructed, so a later change of selection is not seen;
     * onPostExecute updates and saves this car, not carRecord.
     */
    private CarData savedCar = CarProfileManager.getInstance().getSelectedCar();
    /**
     * Request origin text for the payload, taken from the warning's description or from the given
     * action text.
     */
    private String serviceRequestFrom;

    public WarningSendTask(CarData carRecord, Warning warning, Activity activity, String servicePartner) {
        this.warningType = warning.getName();
        this.explicitWarning = warning.isValue();
        this.carRecord = carRecord;
        this.activity = activity;
        this.servicePartner = servicePartner;
        serviceRequestFrom = warning.getDescription();
    }

    /**
     * Used for requests without a Warning object; the request is always marked explicit.
     */
    public WarningSendTask(CarData carRecord, String warningType, String actionText, Activity activity, String servicePartner) {
        this.warningType = warningType;
        this.explicitWarning = true;
        this.carRecord = carRecord;
        this.activity = activity;
        this.servicePartner = servicePartner;
        this.serviceRequestFrom = actionText;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        AppLogger.log(logTag, "Starting SendingTask");
        // Returns FALSE without sending when offline; onPostExecute then shows the
        // internet-problem message if the device is still offline.
        boolean success = NetworkUtils.isOnline(AvaCarApp.getInstance());
        if (!success) {
            return Boolean.FALSE;
        }

        success = Boolean.FALSE;
        AppLogger.log(logTag, "SendExplicitlySpecifiedWarningLog scheduled, for the warning: " + warningType);
        String bodyJson;
        try {
            bodyJson = BackendJsonBuilder.getInstance().buildIndicatorPayload(carRecord, warningType, serviceRequestFrom, explicitWarning, servicePartner);
            // wrapAsDataArray takes a list, so the single payload is first put into a one-element
            // list.
            List<String> jsonArray = new ArrayList<>(1);
            jsonArray.add(bodyJson);
            bodyJson = BackendJsonBuilder.getInstance().wrapAsDataArray(jsonArray);

            AppLogger.log(logTag, "Input:  " + bodyJson);

            Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().sendWarning(bodyJson);

            success = response.isSuccessful();
            // bodyJson is reused to hold the status code as text for the log line, for example
            // "200".
            bodyJson = "" + response.code();
            String responseBody = response.body() != null ? response.body().string() : "";

            AppLogger.log(logTag, "Response:  " + success + (" code: ") + bodyJson + " response: " + responseBody);
        } catch (JSONException | IOException e) {
            AppLogger.log(e);
            AppLogger.log(logTag, "Problem with creating log for the warning: " + e.toString());
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        // Without a live activity there is nothing to attach dialogs to, so the result is dropped.
        if (activity == null) {
            return;
        } else if (activity.isDestroyed()) {
            return;
        } else if (activity.isFinishing()) {
            return;
        }

        // If the progress dialog was dismissed before the send finished, nothing else happens: no
        // car update, no result and no dialog.
        if (!progressDialog.isShowing()) {
            return;
        }
        progressDialog.dismiss();

        if (success) {
            // The cast requires the activity to be a FragmentActivity; the view model is fetched
            // even when the activity-result branch leaves it unused.
            ServicePartnerViewModel viewModel = ViewModelProviders.of((FragmentActivity) activity).get(ServicePartnerViewModel.class);

            AdjustUtil.trackSliSent(activity);

            // Each of these three warning types sets a different flag on the selected car; any
            // other type leaves the car unchanged, but it is still saved below.
            if ("Service".equals(warningType)) {
                savedCar.setLocked(true);
            } else if ("OilService".equals(warningType)) {
                savedCar.setTracked(true);
            } else if ("tire_rims".equals(warningType)) {
                savedCar.setArchived(true);
            }

            AvaCarDatabase.getInstance().getCarDataDao().update(savedCar);

            // In the REDESIGN main screen the result goes through the view model; a screen of its
            // own returns it as an activity result carrying the partner and send time.
            if (inNavHost()) {
                viewModel.setSubmittedAt(System.currentTimeMillis());
                viewModel.setStatus(Activity.RESULT_OK);
            } else {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("CHOSEN_SERVICE_PARTNER", servicePartner);
                resultIntent.putExtra("SERVICELEAD_SUCCESS_SENT_TIME", System.currentTimeMillis());

                activity.setResult(Activity.RESULT_OK, resultIntent);
            }

            DialogContract dialog;
            // Legacy builds show a progress-info dialog with a fixed image; other builds use the
            // layout-based info dialog.
            if (AvaCarApp.isLegacyBuild()) {
                dialog = new ProgressInfoDialog(activity);
                ((ProgressInfoDialog) dialog).setImageRes(R.drawable.date_servicedate);
            } else {
                dialog = new InfoDialog(activity, R.layout.dialog_fragment_successful_contact_sp);
            }

            int resId = R.string.appointment_success_dialog_message;

            // Reward-point requests, recognised by the rwp_sli_description_ prefix, switch to the
            // level-up message and image and store flags for showing the level-up later, but only
            // while the toggle is on.
            if (FeatureToggle.REWARDPOINTS_LEVELCHANGE.isEnabled() && warningType != null && warningType.startsWith("rwp_sli_description_")) {
                LevelUpNotifier.Companion.setFlagstoShowLater(activity);
                resId = R.string.RWP_confirmation_pop_up;
                dialog.setHeadlineImageRes(ChallengeLevel.fromSliName(warningType).getLevelUpResourceBig());
            }

            // The message template gets one argument: the view model's requested-from value inside
            // the nav host, otherwise the SERVICE_REQUEST_FROM_SP extra of the activity's intent.
            dialog.setMessage(inNavHost()
                    ? String.format(AvaCarApp.getInstance().getString(resId), viewModel.getRequestedFrom())
                    : String.format(AvaCarApp.getInstance().getString(resId), activity.getIntent().getStringExtra("SERVICE_REQUEST_FROM_SP")));
            dialog.setPositiveButton(R.string.OK, (dialogInterface, which) -> {
                // Hides the first reminder whose name equals the warning type; when none matches,
                // all reminders stay as they are.
                for (ReminderType r : ReminderType.values()) {
                    if (r.getName().equals(warningType)) {
                        r.setDisplayState(false);
                        break;
                    }
                }

                MainActivity.openOutsideDrawer = true;
                closeScreen();
            });
            dialog.show();

        } else {
            String message;
            String title;
            DialogInterface.OnClickListener onClickListener;
            // Connectivity is checked again to tell an offline failure from any other failure;
            // both cases share the title and both close the screen on click.
            if (!NetworkUtils.isOnline(AvaCarApp.getInstance())) {
                message = activity.getString(R.string.sp_data_sent_internet_problem);
                title = activity.getString(R.string.sp_data_sent_problem_sorry_title);
                onClickListener = (dialog, which) -> closeScreen();
            } else {
                message = activity.getString(R.string.sp_data_sent_problem);
                title = activity.getString(R.string.sp_data_sent_problem_sorry_title);
                onClickListener = (dialog, which) -> closeScreen();
            }

            DialogHelper.showTextDialogWithListener(activity, message, title, onClickListener);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown before the request starts; onPostExecute dismisses it and reads whether it is
        // still showing.
        progressDialog = DialogHelper.createProgressDialogFromIds(activity,
                -1, R.string.sending_data, -1);
        progressDialog.show();
    }

    /**
     * True when the task runs in the REDESIGN main screen, whose navigation host it navigates; the
     * service lead screen is an activity of its own, which returns its result and finishes.
     */
    private boolean inNavHost() {
        return FeatureToggle.REDESIGN.isEnabled() && activity.findViewById(R.id.main_bottom_nav_host_fragment) != null;
    }

    /**
     * Leaves the screen the same way inNavHost chose for the result: inside the nav host it
     * navigates to the home screen, otherwise it finishes the activity so that any result set
     * earlier is returned.
     */
    private void closeScreen() {
        if (inNavHost()) {
            NavigationHelper.getNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(R.id.action_global_main_homescreen);
        } else {
            activity.finish();
        }
    }
}
