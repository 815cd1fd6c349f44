/*
 * Collects an email and password, hands them to the HeaterManager instance through storeKeyValue,
 * and waits for the result through the CommandRequest callbacks. The fragment passes itself to
 * saveLastCommand in onStart and to saveMessage in onStop. A press on continue shows a progress
 * bar and a non-cancelable dialog, which onLoginReady or onCallFailure hides. On success the user
 * confirms and moves to the overview; on failure an error dialog appears. Field contents are
 * copied out in onPause and written back in onResume.
 */
package de.daldazo.avacar.ui.dfreeeze.onboarding;

import retrofit2.Response;
import okhttp3.ResponseBody;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.GlobalActions;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.dfreeeze.DFOverviewActivity;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import app.core.CarListResponse;
import app.core.CarApi;
import androidx.navigation.NavOptions;
import app.core.CommandRequest;
import app.core.ConfirmDialog;
import app.core.HeaterManager;
import app.core.FeedbackResponse;
import app.core.NavigationHelper;
import app.core.NetworkUtils;
import app.core.ScheduleResponse;

/**
 * Login screen. It registers with the manager as a CommandRequest; of the callbacks, only
 * onLoginReady and onCallFailure act.
 */
public class LoginFragment extends BaseOnboardingFragment implements CommandRequest {
    /**
     * Both fields use the same included layout, so each field's EditText, image and description
     * are found by the same ids inside its own root.
     */
    private View emailLayout;
    private View passwordLayout;
    /**
     * Created by the first showProgress and reused afterwards.
     */
    private Dialog progressDialog;
    private String savedEmail;
    private String savedPassword;


    /**
     * Must run after positiveButton is assigned, because the click listener is set on it directly;
     * onViewCreated assigns it before calling here.
     */
    private void initViews(View view) {
        emailLayout = view.findViewById(R.id.dfreeeze_login_email_layout);
        final TextView emailText = emailLayout.findViewById(R.id.layoutAdditionalDataEditText);
        emailText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        passwordLayout = view.findViewById(R.id.dfreeeze_login_password_layout);
        final TextView passwordText = passwordLayout.findViewById(R.id.layoutAdditionalDataEditText);
        passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Each field uses the same string for hint and description; neither value is -1, so both
        // branches of setupField run.
        setupField(emailLayout, R.string.profile_settings_email, R.string.profile_settings_email);
        setupField(passwordLayout, R.string.password, R.string.password);

        if (AvaCarApp.isLegacyBuild()) {
            ColorStateList csl = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.separator_color));
            ViewCompat.setBackgroundTintList(emailText, csl);
            ViewCompat.setBackgroundTintList(passwordText, csl);
        }

        positiveButton.setOnClickListener(v -> {
            // Without a connection nothing is sent to the manager, and only a toast is shown.
            if (NetworkUtils.isConnected(getActivity())) {
                TextView emailTextView = emailLayout.findViewById(R.id.layoutAdditionalDataEditText);
                // The email is trimmed; the password is sent as typed. Empty values are not rejected here.
                String emailString = emailTextView.getText().toString().trim();

                TextView passwordTextView = passwordLayout.findViewById(R.id.layoutAdditionalDataEditText);
                String passwordString = passwordTextView.getText().toString();

                final CarApi fManager = HeaterManager.requireInstance();
                // The progress stays up until onLoginReady or onCallFailure hides it.
                fManager.storeKeyValue(emailString, passwordString);

                showProgress();
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            }
        });
        
        // Enter on a hardware keyboard or the Done action of the soft keyboard submits by clicking
        // continue, so both paths share its connectivity check.
        passwordText.setOnEditorActionListener((textView, actionId, event) -> {
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                positiveButton.performClick();
                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * A value of -1 for hint or description leaves that part unchanged. The field's image is
     * hidden in every case.
     */
    private void setupField(View root, int hint, int description) {
        root.findViewById(R.id.layoutAdditionalDataImage).setVisibility(View.GONE);

        if (hint != -1) {
            final TextView hintText = root.findViewById(R.id.layoutAdditionalDataEditText);
            hintText.setHint(hint);
            hintText.setHintTextColor(getResources().getColor(R.color.vwTransparent));
        }

        if (description != -1) {
            final TextView descriptionText = root.findViewById(R.id.layoutAdditionalDataDescription);
            descriptionText.setText(description);
        }
    }

    /**
     * Used both when a call fails and when a response is not successful. The dialog has only an OK
     * button, with no action.
     */
    private void showLoginError() {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle(R.string.error_dialog_title);
        dialog.setMessage(R.string.login_failure);
        dialog.setPositiveButton(R.string.OK, null);
        dialog.show();
    }

    /**
     * The schedule, car list, status, heater, program, message and cancel callbacks have empty
     * bodies; this screen reacts only to login and failure.
     */
    @Override
    public void onGetLastScheduleReady(String s, Response<ScheduleResponse> response) {

    }

    @Override
    public void onGetCarsReady(Response<CarListResponse> response) {

    }

    /**
     * The work is posted through runOnUiThread so the method can be called from any thread. The
     * dialog is made non-cancelable on every call, so Back cannot dismiss it while waiting.
     */
    public void showProgress() {
        getActivity().runOnUiThread(() -> {
            getActivity().findViewById(R.id.dfreeeze_login_progress_bar_layout)
                    .setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.dfreeeze_login_progress_bar)
                    .setVisibility(View.VISIBLE);

            if (progressDialog == null) {
                //Create an empty and not cancelable dialog
                progressDialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
            }

            progressDialog.setCancelable(false);
            progressDialog.show();
        });
    }

    /**
     * Posted to the UI thread for the same reason as showProgress. If no dialog was ever created,
     * the dismiss is skipped.
     */
    public void hideProgress() {
        getActivity().runOnUiThread(() -> {
            getActivity().findViewById(R.id.dfreeeze_login_progress_bar_layout)
                    .setVisibility(View.GONE);
            getActivity().findViewById(R.id.dfreeeze_login_progress_bar)
                    .setVisibility(View.GONE);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onGetStatusReady(String s, Response<ResponseBody> ds) {

    }

    @Override
    public void onStartHeaterReady(String s, Response<ResponseBody> us) {

    }

    /**
     * Any failed call is treated as a failed login, whatever its command type.
     */
    @Override
    public void onCallFailure(String s, CarApi.CommandType commandType, Throwable th) {
        hideProgress();
        showLoginError();
    }

    @Override
    public void onProgramHeaterReady(String s, Response<ResponseBody> ss) {

    }

    /**
     * Success means isSuccessful, that is, an HTTP status from 200 to 299. Any other status shows
     * the same error dialog as a failed call.
     */
    @Override
    public void onLoginReady(Response<ResponseBody> ss) {
        hideProgress();
        if (ss.isSuccessful()) {
            final ConfirmDialog builder = new ConfirmDialog(getActivity());
            builder.setMessage(R.string.logged_in);
            builder.setPositiveButton(R.string.OK, (dialog, which) -> {
                // On OK, the DFREEEZE_SHOW_ONBOARDING flag is set to false and the screen is left.
                // Non-legacy builds start the overview activity with CLEAR_TOP and finish this
                // one; legacy builds navigate to the overview and pop the onboarding destination,
                // including itself.
                AppSettings.INSTANCE.setFlag("DFREEEZE_SHOW_ONBOARDING", false);

                if (!AvaCarApp.isLegacyBuild()) {
                    Intent dfreeezeOverviewIntent = new Intent(getActivity(), DFOverviewActivity.class);
                    dfreeezeOverviewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(dfreeezeOverviewIntent);
                    getActivity().finish();
                } else {
                    View fragment = getActivity().getSupportFragmentManager().getPrimaryNavigationFragment().getView();
                    NavOptions climateSettings = new NavOptions.Builder()
                            .setPopUpTo(R.id.dfreeeze_onboarding, true)
                            .build();

                    NavigationHelper.from(fragment).navigate(GlobalActions.actionDfreezeOverview(), climateSettings);
                }
            });
            // The dialog cannot be cancelled, so the screen is left only through OK.
            builder.setCancelable(false);
            builder.show();
        } else {
            showLoginError();
        }
    }

    @Override
    public void onGetLastMessagesReady(String s, Response<FeedbackResponse> fs) {

    }

    @Override
    public void onCancelProgramReady(String s, Response<ResponseBody> ps) {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dfreeeze_onboarding_login, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Field contents are kept across pause and resume, the email trimmed and the password as
        // typed. On the first resume both values are null, and the fields show empty.
        TextView emailTextView = emailLayout.findViewById(R.id.layoutAdditionalDataEditText);
        savedEmail = emailTextView.getText().toString().trim();
        TextView passwordTextView = passwordLayout.findViewById(R.id.layoutAdditionalDataEditText);
        savedPassword = passwordTextView.getText().toString();
    }

    @Override
    public void onResume() {
        // Restores what onPause saved. The layout fields are already set here, because
        // onViewCreated runs before the first onResume.
        super.onResume();
        TextView emailTextView1 = emailLayout.findViewById(R.id.layoutAdditionalDataEditText);
        emailTextView1.setText(savedEmail);
        TextView passwordTextView1 = passwordLayout.findViewById(R.id.layoutAdditionalDataEditText);
        passwordTextView1.setText(savedPassword);
    }

    @Override
    public void onStart() {
        // Paired with onStop: the fragment is handed to the manager through saveLastCommand on
        // every start and through saveMessage on every stop.
        super.onStart();
        HeaterManager.requireInstance()
        .saveLastCommand(LoginFragment.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        HeaterManager.requireInstance()
                .saveMessage(LoginFragment.this);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstance) {

        VWTypeFaceTextView title = (VWTypeFaceTextView) v.findViewById(R.id.dfreeeze_onboarding_title);
        // positiveButton is assigned before the base onViewCreated attaches any stored listener.
        // initViews runs afterwards and replaces that listener with the login click handler.
        positiveButton = v.findViewById(R.id.dfreeeze_login_continue_btn);

        super.onViewCreated(v, savedInstance);
        initViews(v);
    }
}
