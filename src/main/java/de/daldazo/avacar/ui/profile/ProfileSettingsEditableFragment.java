/*
 * Shows an editable profile form with salutation, academic title, first and last name, a dialing
 * prefix plus mobile number, and a read-only email, then checks the form and sends the changes.
 * onCreateView inflates the layout, wires the views in initViews and calls fillForm with null; the
 * profile arrives later in onGetProfileReady, which fills the fields. The change button runs
 * validateFields, which marks empty required fields red or calls saveProfile to copy the form into
 * the shared profile object and start an asynchronous change. onProfileChangeReady then closes the
 * screen or shows the server's error. showProgress and hideProgress bracket each request on the UI
 * thread.
 */
package de.daldazo.avacar.ui.profile;

import app.core.ResponseHelper;
import retrofit2.Response;
import okhttp3.ResponseBody;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.language.Language;
import de.daldazo.avacar.ui.views.VWSpinner;
import de.daldazo.avacar.ui.views.VWTypeFaceEditText;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewSpinner;

import java.util.ArrayList;
import java.util.List;

import app.core.SpinnerItemAdapter;
import app.core.DialogHelper;
import app.core.EventHooks;
import app.core.FormOptionsKt;
import app.core.LifecycleListener;
import app.core.AppLogger;
import app.core.PhoneUtils;
import app.core.ProfileHelper;
import app.core.RegistrationPopupManager;
import app.core.Replacement;
import app.core.BaseFragment;
import app.core.VwProfile;

import org.json.JSONException;

/**
 * Gets network results through the LifecycleListener callbacks; token rejection, carport and
 * generic REST responses go straight on to EventHooks.
 */
public class ProfileSettingsEditableFragment extends BaseFragment implements LifecycleListener  {

    public static final String TAG = ProfileSettingsFragment.class.getSimpleName();

    private ScrollView scrollView;

    /**
     * graduationSpinner holds the salutation options and titleSpinner the academic title options,
     * as filled in initViews.
     */
    private Spinner titleSpinner, graduationSpinner, dialingSpinner;

    private LayoutViewSpinner titleLayout, graduationLayout, dialingLayout;

    private EditText firstNameEdit, lastNameEdit, mobileNumberEdit, emailEdit;

    private LayoutViewEditText firstNameLayout, lastNameLayout, mobileNumberLayout, emailLayout;

    private Button changeDataButton;

    private Dialog progressDialog;

    private FrameLayout progressBar;
    /**
     * The object that saveProfile writes into and sends. It stays null until fillForm gets a
     * non-null profile, and saveProfile returns early while it is null.
     */
    private VwProfile profile;

    /**
     * Each EditText passed to markRequired is added here.
     */
    final List<TextView> requiredLabels = new ArrayList<>();
    /**
     * Colors a text field's label and underline in primaryColor while it has focus and sets both
     * back to vwMediumGrey when focus leaves. It relies on the field's parent being a LinearLayout
     * that holds the description and edit views under their shared ids.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v instanceof VWTypeFaceEditText) {
                LinearLayout parent = (LinearLayout) v.getParent();
                EditText editText = parent.findViewById(R.id.layoutAdditionalDataEditText);
                TextView descriptionText = parent.findViewById(R.id.layoutAdditionalDataDescription);
                if (hasFocus) {
                    tintField(descriptionText, getResources().getColor(R.color.primaryColor));
                    editText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.primaryColor), PorterDuff.Mode.SRC_ATOP);
                } else {
                    tintField(descriptionText, getResources().getColor(R.color.vwMediumGrey));
                    editText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.vwMediumGrey), PorterDuff.Mode.SRC_ATOP);
                }
            } else if (v instanceof VWSpinner) {
                LinearLayout parent = (LinearLayout) v.getParent();
                View line = parent.findViewById(R.id.layoutAdditionalDataMiddleSeparator);
                TextView descriptionText = parent.findViewById(R.id.layoutAdditionalDataDescription);
                if (hasFocus) {
                    tintField(descriptionText, getResources().getColor(R.color.primaryColor));
                    line.setBackgroundColor(getResources().getColor(R.color.primaryColor));
                } else {
                    tintField(descriptionText, getResources().getColor(R.color.vwMediumGrey));
                    line.setBackgroundColor(getResources().getColor(R.color.vwMediumGrey));
                }
            }
        }
    };

    /**
     * Sets the salutation label and separator back to grey on any selection, which clears a red
     * tint that validateFields may have set.
     */
    private AdapterView.OnItemSelectedListener graduationSelectedListener =
            new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            LinearLayout parent = (LinearLayout) graduationSpinner.getParent();
            View line = parent.findViewById(R.id.layoutAdditionalDataMiddleSeparator);
            TextView descriptionText = parent.findViewById(R.id.layoutAdditionalDataDescription);
            tintField(descriptionText, getResources().getColor(R.color.vwMediumGrey));
            line.setBackgroundColor(getResources().getColor(R.color.vwMediumGrey));
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Checks salutation, dialing prefix, first name, last name, mobile number and email. Each
     * empty field is tinted red_5 and each filled one is set back to grey, so all errors show in
     * one pass instead of stopping at the first. A spinner item with an empty label, such as the
     * blank entry that populateSpinner adds, counts as empty. saveProfile(true) runs only when
     * every check passes.
     */
    private void validateFields() {
        boolean isValid = true;
        //validate dropdown fields
        Replacement value = (Replacement) graduationSpinner.getSelectedItem();

        if (value.getLabel().isEmpty()) {
            tintField(graduationLayout, getResources().getColor(R.color.red_5));
            isValid = false;

        } else {
            tintField(graduationLayout, getResources().getColor(R.color.vwMediumGrey));
        }

        value = (Replacement) dialingSpinner.getSelectedItem();

        if (value.getLabel().isEmpty()) {
            tintField(dialingLayout, getResources().getColor(R.color.red_5));
            isValid = false;
        } else {
            tintField(dialingLayout, getResources().getColor(R.color.vwMediumGrey));
        }

        // A text field counts as empty only when it has zero length; whitespace alone passes.
        if (firstNameEdit.getText().toString().isEmpty()) {
            tintField(firstNameLayout, getResources().getColor(R.color.red_5));
            isValid = false;

        } else {
            tintField(firstNameLayout, getResources().getColor(R.color.vwMediumGrey));
        }

        if (lastNameEdit.getText().toString().isEmpty()) {
            tintField(lastNameLayout, getResources().getColor(R.color.red_5));
            isValid = false;

        } else {
            tintField(lastNameLayout, getResources().getColor(R.color.vwMediumGrey));
        }

        if (mobileNumberEdit.getText().toString().isEmpty()) {
            tintField(mobileNumberLayout, getResources().getColor(R.color.red_5));
            isValid = false;

        } else {
            tintField(mobileNumberLayout, getResources().getColor(R.color.vwMediumGrey));
        }

        if (emailEdit.getText().toString().isEmpty()) {
            tintField(emailLayout, getResources().getColor(R.color.red_5));
            isValid = false;

        } else {
            tintField(emailLayout, getResources().getColor(R.color.vwMediumGrey));
        }

        if (isValid) {
            saveProfile(true);
        }
    }

    /**
     * Puts both flags into the arguments bundle under FIRST_START and FROM_AGREEMENT, so they
     * survive when the fragment is recreated.
     */
    public static ProfileSettingsEditableFragment newInstance(Boolean firstStart, boolean fromAgreement) {
        ProfileSettingsEditableFragment fragment = new ProfileSettingsEditableFragment();
        Bundle args = new Bundle();
        args.putBoolean("FIRST_START", firstStart);
        args.putBoolean("FROM_AGREEMENT", fromAgreement);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The second argument is a resolved color value, since callers pass
     * getResources().getColor(...). A spinner layout gets its label and separator recolored. An
     * edit layout gets its label and underline recolored, through a mutated background so other
     * views sharing the drawable are not affected. A plain VWTypeFaceTextView gets only its text
     * color, and other view types are ignored.
     */
    private void tintField(View v, int resourceId) {
        if (v instanceof LayoutViewSpinner) {
            View line = v.findViewById(R.id.layoutAdditionalDataMiddleSeparator);
            ((LayoutViewSpinner) v).getTextViewDescription().setTextColor(resourceId);
            line.setBackgroundColor(resourceId);
        } else if (v instanceof LayoutViewEditText) {
            ((LayoutViewEditText) v).getTextViewDescription().setTextColor(resourceId);
            ((LayoutViewEditText) v).getEditText().getBackground().mutate().setColorFilter(resourceId, PorterDuff.Mode.SRC_ATOP);
        } else if (v instanceof VWTypeFaceTextView) {
            ((VWTypeFaceTextView) v).setTextColor(resourceId);
        }
    }

    /**
     * Adds a blank Replacement at the front unless the first item already has an empty label, so
     * repeated calls never add a second blank. The list passed in is changed in place. Example:
     * [Mr, Ms] becomes [blank, Mr, Ms] and index 0, the blank, is selected; for salutation,
     * validateFields treats that entry as unset.
     */
    private void populateSpinner(Spinner spinner, List<Replacement> replacements) {
        if (replacements!= null && !replacements.isEmpty()) {
            Replacement r = replacements.get(0);
            if (!r.getLabel().isEmpty()) {
                replacements.add(0, new Replacement("", "", "", ""));
            }
        }

        spinner.setAdapter(new SpinnerItemAdapter(getActivity(), replacements));

        spinner.setSelection(0);
    }

    /**
     * Adds the second view to requiredLabels and appends an asterisk to the description text. The
     * first argument is searched for the child with the description id, so it must be that view
     * itself or contain it.
     */
    private void markRequired(TextView description, TextView editText){

        requiredLabels.add(editText);
        getDescriptionView(description).setText(getDescriptionView(description).getText() + "*");
    }

    private TextView getDescriptionView(View v) {
        return v.findViewById(R.id.layoutAdditionalDataDescription);
    }

    /**
     * Copies the form into profile. The mobile phone is the selected item's dial code followed by
     * the typed number: dial code "44" and number "7700900" are stored as "447700900". Title and
     * salutation become null when the blank entry is selected. With showProgress false, the
     * profile is only updated locally and nothing is sent.
     */
    public void saveProfile(boolean showProgress) {
        if (profile == null) {
            return;
        }
        profile.setFirstName(firstNameEdit.getText().toString());
        profile.setSurname(lastNameEdit.getText().toString());
        profile.setCountryCode(AvaCarApp.getChosenCountry().getIsoCode());

        String phone =((Replacement)this.dialingSpinner.getSelectedItem()).getDialCode()
                + mobileNumberEdit.getText().toString();
        profile.setMobilePhone(phone);

        Replacement replacement = (Replacement) titleSpinner.getSelectedItem();
        profile.setTitle(replacement == null || replacement.getLabel().isEmpty() ? null : replacement.getValue());
        replacement = (Replacement) graduationSpinner.getSelectedItem();
        profile.setSalutation(replacement == null || replacement.getLabel().isEmpty() ? null : replacement.getValue());

        Language language = AvaCarApp.getChosenLanguage();
        profile.setPreferredLanguage(language.getIso639_1Code());
        // getCountry must return a non-null value here. An empty country is filled from the chosen
        // country; a non-empty one is kept.
        if (profile.getCountry().equalsIgnoreCase("")) {
            profile.setCountry(AvaCarApp.getChosenCountry().getIsoCode());
        }

        if (showProgress) {
            showProgress();
            // The result arrives later in onProfileChangeReady, which hides the progress again.
            AvaCarApp.getInstance().getProfileStore().changeProfileAsync(profile);
        }
    }

    /**
     * Posted to the UI thread so callbacks on other threads can call it. The dialog cannot be
     * cancelled, so the user cannot work with the form until hideProgress dismisses it. It is
     * created once and reused until then.
     */
    public void showProgress() {
        getActivity().runOnUiThread(() -> {
            progressBar.setVisibility(View.VISIBLE);
            if (progressDialog == null) {
                progressDialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        });
    }

    /**
     * Must run before fillForm, saveProfile and validateFields, which all use the fields it
     * assigns.
     */
    protected void initViews(View rootView) {
        progressBar = rootView.findViewById(R.id.vwProfileProgressBar);
        changeDataButton = rootView.findViewById(R.id.vw_id_change_data_button);

        scrollView = rootView.findViewById(R.id.scrollView_ProfileSettingsEditable);
        scrollView.setSmoothScrollingEnabled(true);

        titleLayout = rootView.findViewById(R.id.profile_settings_title);
        titleSpinner = titleLayout.getSpinnerView();
        titleLayout.getTextViewDescription().setText(R.string.profile_settings_graduation);

        graduationLayout = rootView.findViewById(R.id.profile_settings_graduation);
        graduationSpinner = graduationLayout.getSpinnerView();
        graduationLayout.getTextViewDescription().setText(getString(R.string.profile_settings_title) + "*");

        firstNameLayout = rootView.findViewById(R.id.profile_settings_firstname);
        firstNameEdit = firstNameLayout.getEditText();
        // Adds word capitalization on top of whatever input type the layout already set.
        firstNameEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS | firstNameEdit.getInputType());
        markRequired(firstNameLayout.getTextViewDescription(), firstNameLayout.getEditText());

        lastNameLayout = rootView.findViewById(R.id.profile_settings_lastname);
        lastNameEdit = lastNameLayout.getEditText();
        lastNameEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS | lastNameEdit.getInputType());
        markRequired(lastNameLayout.getTextViewDescription(), lastNameLayout.getEditText());


        mobileNumberLayout = rootView.findViewById(R.id.mobile_number);
        mobileNumberLayout.getTextViewDescription().setText(R.string.profile_settings_mobilenumber);
        markRequired(mobileNumberLayout.getTextViewDescription(), mobileNumberLayout.getEditText());

        dialingLayout = (LayoutViewSpinner)rootView.findViewById(R.id.dialing_spinner);
        dialingLayout.getTextViewDescription().setText(R.string.dialing);

        dialingSpinner = dialingLayout.getSpinnerView();
        // The dialing list is not passed through populateSpinner, so it gets no blank entry at the
        // front.
        dialingSpinner.setAdapter(new SpinnerItemAdapter(getActivity(), FormOptionsKt.getCountryOptions()));

        mobileNumberEdit = mobileNumberLayout.getEditText();
        // Replaces the input type so only digits can be typed; the dial prefix comes from the
        // spinner.
        mobileNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Preselects the entry whose value equals the chosen country's ISO code. With no match,
        // the spinner stays on its first item.
        for (int index = 0; index < dialingSpinner.getAdapter().getCount(); index++) {
            Replacement r = (Replacement) dialingSpinner.getAdapter().getItem(index);
            if (r.getValue().equals(AvaCarApp.getChosenCountry().getIsoCode())) {
                dialingSpinner.setSelection(index);
                break;
            }
        }

        emailLayout = rootView.findViewById(R.id.profile_settings_email);
        emailEdit = emailLayout.getEditText();
        // The email cannot be edited, but validateFields still checks it and it is marked
        // required.
        emailEdit.setEnabled(false);
        markRequired(emailLayout.getTextViewDescription(), emailLayout.getEditText());

        populateSpinner(titleSpinner, FormOptionsKt.getAcademicTitleOptions());
        populateSpinner(graduationSpinner, FormOptionsKt.getSalutationOptions());

        changeDataButton.setOnClickListener((v) -> validateFields());

        firstNameEdit.setOnFocusChangeListener(focusListener);
        lastNameEdit.setOnFocusChangeListener(focusListener);
        mobileNumberEdit.setOnFocusChangeListener(focusListener);
        graduationSpinner.setOnItemSelectedListener(graduationSelectedListener);
    }

    /**
     * Stores and shows the profile returned by the fetch. A null body leaves the fields unchanged
     * and keeps saveProfile inactive.
     */
    @Override
    public void onGetProfileReady(Response<VwProfile> response) {

        hideProgress();
        this.profile = response.body();
        this.fillForm(profile, profile != null ? profile.toJsonString() : "");

    }

    /**
     * Dismisses the dialog and sets it to null, so the next showProgress builds a new one. If no
     * dialog exists, it only hides the bar.
     */
    public void hideProgress() {
        getActivity().runOnUiThread(() -> {
            progressBar.setVisibility(View.INVISIBLE);
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        });
    }

    /**
     * Only code 309 is handled: it tints the mobile number field red and moves focus there. Any
     * other code does nothing.
     */
    public void handleErrorCode(int errorCode) {
        switch (errorCode) {
            case 309:
                tintField(mobileNumberLayout, getResources().getColor(R.color.red_5));
                mobileNumberEdit.requestFocus();
                break;
        }
    }

    /**
     * Uses the same PhoneUtils.hasProfileData check that onProfileChangeReady applies before
     * closing.
     */
    public boolean isProfileValid() {
        return PhoneUtils.hasProfileData(profile);
    }

    @Override
    public void onRestRequestReady(Response<ResponseBody> response) {
        EventHooks.onResume(this, response);
    }

    /**
     * Splits the stored phone into dial prefix and local number, reversing the join in
     * saveProfile. A null profile only clears this.profile and leaves the views as they are.
     * onCreateView relies on this, so saveProfile does nothing until onGetProfileReady supplies a
     * profile.
     */
    public void fillForm(final VwProfile vwProfile, String name) {

        this.profile = vwProfile;

        if (vwProfile != null) {

            // An empty stored phone skips the lookup and leaves both prefix and number empty.
            // getMobilePhone must not return null.
            final String prefix = vwProfile.getMobilePhone().isEmpty() ? "" :
                    PhoneUtils.findDialingCode(vwProfile.getMobilePhone());

            final String number = vwProfile.getMobilePhone().isEmpty() ? "" :
                    vwProfile.getMobilePhone().replace(prefix, "");

            firstNameEdit.setText(vwProfile.getFirstName());
            lastNameEdit.setText(vwProfile.getSurname());
            mobileNumberEdit.setText(number);
            // The email is set through the layout's setText, while the other fields are set on
            // their EditText.
            emailLayout.setText(vwProfile.getEmail());

            final List<Replacement> titles = FormOptionsKt.getAcademicTitleOptions();
            final List<Replacement> salutations = FormOptionsKt.getSalutationOptions();
            final List<Replacement> countryOptions = FormOptionsKt.getCountryOptions();

            // Selects the first option whose value equals the stored salutation. With no match,
            // the spinner keeps its current selection.
            for (int indx = 0; indx < salutations.size(); indx++) {
                Replacement option = salutations.get(indx);
                if (option.getValue() != null && option.getValue().equals(vwProfile.getSalutation())) {
                    graduationSpinner.setSelection(indx);
                    break;
                }
            }

            for (int indx = 0; indx < titles.size(); indx++) {
                Replacement option = titles.get(indx);
                if (option.getValue() != null && option.getValue().equals(vwProfile.getTitle())) {
                    titleSpinner.setSelection(indx);
                    break;
                }
            }

            // The dialing spinner is matched by dial code against the prefix parsed above, which
            // overrides the country-based preselection from initViews.
            for (int indx = 0; indx < countryOptions.size(); indx++) {
                Replacement option = countryOptions.get(indx);
                if (option.getDialCode() != null && option.getDialCode().equals(prefix)) {
                    dialingSpinner.setSelection(indx);
                    break;
                }
            }
        }
    }

    @Override
    public void onTokenNotAccepted(Response response) {
        EventHooks.onPause(this, response);
    }

    /**
     * On success the activity closes with RESULT_OK only when the profile is complete (hosted by a
     * fragment in the nav host, the screen is popped instead, back to its caller); otherwise
     * the user stays on the form. On failure the message from the response body is shown, falling
     * back to a generic text, and the parsed error code goes to handleErrorCode.
     */
    @Override
    public void onProfileChangeReady(Response response) {

        hideProgress();

        int errorCode = 0;
        String errorMessage = null;

        if (response.isSuccessful()) {

            if (PhoneUtils.hasProfileData(this.profile)) {
                if (getActivity() != null) {
                    RegistrationPopupManager.getInstance().updateFreemiumState(profile);
                    getActivity().setResult(Activity.RESULT_OK);

                    if (getParentFragment() == null) getActivity().finish();
                    else getActivity().runOnUiThread(() -> NavHostFragment.findNavController(this).popBackStack());
                }
            }

        } else {

            // The body is read once into a string, which is used both for the message and for the
            // error code.
            String resultString = ResponseHelper.responseToString(response);
            try {
                errorMessage = ProfileHelper.getErrorMessage((Context) getActivity(), resultString);
            } catch (JSONException e) {
                AppLogger.logError(e);
            }

            if (errorMessage == null) {
                errorMessage = getString(R.string.profile_sending_failed_text);
            }
            DialogHelper.showTextDialog(getActivity(), errorMessage, getString(R.string.profile_sending_failed_title));

            // handleErrorCode changes views, so it is posted to the UI thread. errorCode is copied
            // into the effectively final local error so the lambda can capture it.
            try {
                errorCode = ProfileHelper.parseErrorCode(resultString);
                int error = errorCode;
                getActivity().runOnUiThread(() -> {
                    handleErrorCode(error);
                });

            } catch (JSONException e) {
                AppLogger.logError(e);
            }
        }
    }

    /**
     * Inflates the layout without attaching it to the container, as fragments require. initViews
     * must finish before any callback fills or saves the form.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppLogger.debug(TAG, " onCreateView");

        View v =  inflater.inflate(R.layout.fragment_profile_settings_editable_skoda, container, false);

        this.initViews(v);
        fillForm((VwProfile) null, null);

        return v;
    }

    @Override
    public void onCarportReady(Response<ResponseBody> response) {
        EventHooks.onCreate(this, response);
    }
}
