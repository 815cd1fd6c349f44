/*
 * Lets the user write and send a support ticket that carries their profile's contact data.
 * onCreate builds the SupportInfo request, registers for profile callbacks and asks for the
 * profile. onGetProfileReady then fills the mail and phone fields and copies the contact details
 * into the request. The send button is enabled only while nothing is sending, the text is not
 * blank and the loaded profile has a mobile phone. A click runs SendSupportRequestTask, which
 * copies the text into the request, builds and sends the JSON in the background and reports the
 * outcome in a dialog. The draft text is saved on pause and restored on create.
 */
package de.daldazo.avacar.ui.support;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.backend_integration.BackendJsonBuilder;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewMultilineText;

import app.core.DialogHelper;
import app.core.StringUtils;
import app.core.LifecycleListener;
import app.core.AppLogger;
import app.core.SupportInfo;
import app.core.SupportInfoAdapter;
import app.core.SupportInfoHelper;
import app.core.VwProfile;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Response;

public class SupportRequestActivity extends BaseVehicleActivity implements LifecycleListener {

    /**
     * Preference key for the unsent draft text: written in onPause, read back in onCreate.
     */
    public static final String SUPPORT_TEXT_PREFKEY = "SUPPORT_REQUEST_TEXT";

    private static final String TAG = SupportRequestActivity.class.getSimpleName();

    /**
     * The outgoing ticket. It is built in onCreate, gets its contact fields from the profile and
     * gets its feedback text right before sending.
     */
    private SupportInfo supportRequest;
    /**
     * Null until a successful profile response arrives, and reset to null by a failed one, which
     * keeps sending disabled.
     */
    private VwProfile supportInfo;

    private EditText feedbackInput;

    private Button sendButton;
    /**
     * True from onPreExecute until onPostExecute, so a request cannot be started twice.
     */
    private boolean sending = false;

    private TextView mailAddressView;
    private TextView phoneNumberView;

    /**
     * Example: text "  " is blank, so the button is disabled. Text "Hi" with a loaded profile that
     * has a mobile phone, and nothing sending, enables it. The change is posted with
     * runOnUiThread.
     */
    private synchronized void updateSendButton() {
        boolean enableIt = !sending
                && !StringUtils.isBlank(feedbackInput.getEditableText().toString())
                && supportInfo != null
                && !TextUtils.isEmpty(supportInfo.getMobilePhone());

        if (enableIt) {
            enableSendButton();
        } else {
            disableSendButton();
        }
    }

    private void enableSendButton() {
        runOnUiThread(() -> sendButton.setEnabled(true));
    }

    private void disableSendButton() {
        runOnUiThread(() -> sendButton.setEnabled(false));
    }

    @Override
    public void onGetProfileReady(Response<VwProfile> response) {
        runOnUiThread(() -> {
            // A null response or a non-successful HTTP status counts as no profile.
            supportInfo = response != null && response.isSuccessful() ? response.body() : null;
            if (supportInfo != null) {
                mailAddressView.setText(supportInfo.getEmail());
                phoneNumberView.setText(supportInfo.getMobilePhone());
                supportRequest.setEmail(supportInfo.getEmail());
                supportRequest.setPhone(supportInfo.getMobilePhone());
                supportRequest.setFirstName(supportInfo.getFirstName());
                supportRequest.setSurname(supportInfo.getSurname());
                if (TextUtils.isEmpty(supportInfo.getMobilePhone())) {
                    // Request code 12345 links this dialog to the reload in onActivityResult.
                    DialogHelper.showPhoneRequiredDialog(this, null, 12345);
                } else {
                    updateSendButton();
                }
            } else {
                DialogHelper.showProfileLoadingFailedDialog(this, null);
            }
        });
    }

    @Override
    public void onProfileChangeReady(Response<ResponseBody> response) {
        // nothing to do here
    }

    @Override
    public void onRestRequestReady(Response<ResponseBody> response) {
        // nothing to do here
    }

    @Override
    public void onCarportReady(Response<ResponseBody> response) {

    }

    @Override
    public void onTokenNotAccepted(Response response) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for that code triggers a reload. The new profile returns through
        // onGetProfileReady, which re-checks the phone.
        if (requestCode == 12345 && resultCode == Activity.RESULT_OK) {
            // reload the profile
            AvaCarApp.getInstance().getProfileStore().getProfileAsync();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_request);
        LinearLayout toolbarLayout = findViewById(R.id.tool_bar_layout);
        Toolbar toolbar = (Toolbar) toolbarLayout.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The request is built before the profile is requested, because the profile callback
        // writes the contact fields into it.
        supportRequest = SupportInfoHelper.buildSupportInfo(this);
        AvaCarApp.getInstance().getProfileStore().registerVWProfileOperationsListener(this);
        AvaCarApp.getInstance().getProfileStore().getProfileAsync();
        View header = findViewById(R.id.supportRequestHeader);

        ImageView header_icon = header.findViewById(R.id.iv_header_logo);
        header_icon.setImageResource(R.drawable.support_mail);

        TextView headerTitle = header.findViewById(R.id.tv_header_headline);
        headerTitle.setText(R.string.support_request);

        TextView subheadline = header.findViewById(R.id.tv_header_subheadline);
        subheadline.setText(R.string.sos_subtitle);

        View mailAddress = findViewById(R.id.mailAddressRow);
        TextView mailAddressDescription = (TextView) mailAddress.findViewById(R.id.carport_entry_text_description);
        mailAddressView = (TextView) mailAddress.findViewById(R.id.carport_entry_text_value);
        mailAddressDescription.setText(R.string.support_request_mailaddress);

        // The field stays empty until onGetProfileReady fills it.
        mailAddressView.setText("");

        View telephoneNumber = findViewById(R.id.telephoneNumberRow);
        TextView telephoneNumberDescription = (TextView) telephoneNumber.findViewById(R.id.carport_entry_text_description);
        phoneNumberView = (TextView) telephoneNumber.findViewById(R.id.carport_entry_text_value);
        View helperSeperator = telephoneNumber.findViewById(R.id.subgroup_short_separator);
        telephoneNumberDescription.setText(R.string.ensurance_phone);
        phoneNumberView.setText("");
        helperSeperator.setVisibility(View.GONE);

        ExpandableListView infoListView = (ExpandableListView) findViewById(R.id.supportAdditionalInformation);
        SupportInfoAdapter infoAdapter = new SupportInfoAdapter(this, supportRequest);
        infoListView.setAdapter(infoAdapter);

        View icon_right = findViewById(R.id.icon_right);
        icon_right.setOnClickListener((View view) -> {
            String message = getString(R.string.support_request_infoText);
            String title = getString(R.string.information);
            DialogHelper.showTextDialog(SupportRequestActivity.this, message, title);

        });
        LayoutViewMultilineText feedbackLayout = (LayoutViewMultilineText) findViewById(R.id.feedbackLayout);
        feedbackInput = feedbackLayout.getTextView();

        // Restores the draft saved in onPause, or "" if none was saved.
        String supportInputText = AppSettings.INSTANCE.getString(SUPPORT_TEXT_PREFKEY, "");

        feedbackInput.setText(supportInputText);
        feedbackInput.setHint(getString(R.string.support_request_max_characters));
        // Each edit re-evaluates whether sending is allowed.
        feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // nothing to do here
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // nothing to do here
            }
        });

        sendButton = (Button) findViewById(R.id.sendSupportRequest);
        sendButton.setOnClickListener((View view) -> {
            SendSupportRequestTask sendSupportRequestTask = new SendSupportRequestTask();
            // A new task is created per click, because an AsyncTask can run only once. It runs on
            // the app's executor.
            sendSupportRequestTask.executeOnExecutor(AvaCarApp.getInstance().getExecutor());
        });

        // Sets the starting state; the button stays disabled until a profile with a mobile phone
        // arrives.
        updateSendButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Profile callbacks stop while paused and start again in onResume. The current text is
        // saved as the draft on every pause.
        AvaCarApp.getInstance().getProfileStore().unregisterVWProfileOperationsListener(this);
        AppSettings.INSTANCE.setString(SUPPORT_TEXT_PREFKEY, feedbackInput.getEditableText().toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AvaCarApp.getInstance().getProfileStore().registerVWProfileOperationsListener(this);
    }

    private class SendSupportRequestTask extends AsyncTask<Void, Void, Void> {

        /**
         * Stays null if building the JSON failed or produced nothing, and onPostExecute then
         * reports a failure.
         */
        Response<ResponseBody> response;

        @Override
        protected Void doInBackground(Void... voids) {
            // Starts as "", so a JSONException leaves it empty and no request is sent.
            String requestJson = "";
            try {
                requestJson = BackendJsonBuilder.getInstance().buildTicketJson(supportRequest);
            } catch (JSONException e) {
                AppLogger.error(TAG, "error creating json for SupportReqeust", e);
            }
            if (requestJson != null && !requestJson.isEmpty()) {
                response = AvaCarApp.getInstance().getProfileStore().sendSupportRequest(requestJson);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            findViewById(R.id.supportActivityProgressBar).setVisibility(View.GONE);
            sending = false;
            updateSendButton();
            // isSuccessful treats a null response or a non-successful status as failure, which
            // shows the try-again message.
            String message = isSuccessful(response) ? getString(R.string.support_request_success_message) : getString(R.string.try_again_later);
            String title = isSuccessful(response) ? getString(R.string.support_request_success_title) : getString(R.string.support_request_failed_title);
            if (isSuccessful(response)) {
                // Text is cleared only on success, so after a failure the draft stays for another
                // attempt. Clearing it also fires onTextChanged, which disables the button.
                feedbackInput.setText("");
            }
            DialogHelper.showTextDialog(SupportRequestActivity.this, message, title);
        }

        private boolean isSuccessful(Response<?> response) {
            return (response != null && response.isSuccessful());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // sending is set before updateSendButton, so the button disables as soon as the task
            // starts.
            sending = true;
            updateSendButton();
            findViewById(R.id.supportActivityProgressBar).setVisibility(View.VISIBLE);
            // The text is copied into the request here on the UI thread, before doInBackground
            // builds the JSON from it.
            supportRequest.setFeedback(feedbackInput.getText().toString());
        }
    }
}
