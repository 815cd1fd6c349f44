/*
 * Collects an eight-character PIN from the user, rewrites every edit to uppercase letters and
 * digits, and passes the result to the hosting ConnectActivity. A TextWatcher runs each change
 * through sanitizePin, writes the cleaned text back into the field, and keeps enteredPin in step
 * with it. The continue button is enabled only at exactly eight characters. Both the keyboard's
 * done/next action and a click on the extra view call submitPin. For a short PIN, submitPin shows
 * a dialog and reopens the keyboard; otherwise it stores the PIN and then either finishes the
 * activity or moves on to the dongle pager.
 */
package de.daldazo.avacar.ui.firststart;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ui.views.OnboardingToolbar;
import de.daldazo.avacar.ui.views.VWTypeFaceButton;
import de.daldazo.avacar.ui.views.VWTypeFaceEditText;

import app.core.ConfirmDialog;
import app.core.BaseFragment;
import app.core.AppLogger;

public class DonglePinFragment extends BaseFragment {
    private static final String TAG = DonglePinFragment.class.getSimpleName();
    private VWTypeFaceEditText pinEditText;
    private VWTypeFaceButton continueButton;

    /**
     * Last cleaned text written into the field; the watcher compares against it to tell its own
     * setText apart from a user edit.
     */
    private String strippedPin = "";
    /**
     * Value checked and passed on by submitPin; it changes only inside the watcher, together with
     * strippedPin.
     */
    private String enteredPin = "";


    /**
     * Reachable while continueButton is disabled (keyboard action or the extra view), so it checks
     * the length itself; eight or more characters go on.
     */
    private void submitPin() {
        // Fetched once and captured by the dismiss lambda, so the same manager reopens the
        // keyboard later.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (enteredPin.length() < 8) {
            new ConfirmDialog(getActivity())
                    .setCancelable(true)
                    .setTitle(R.string.dongle_pin_dialog_title)
                    .setMessage(R.string.dongle_pin_dialog_description)
                    .setPositiveButton(R.string.OK, null)
                    .setOnDismissListener(dialog -> {
                        // return to the pin prompt screen

                        pinEditText.requestFocus();
                        // Showing the keyboard is posted with a 100 ms delay instead of being
                        // called directly, so it runs after the focus request has been handled.
                        long delay = 100;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (inputManager != null) {
                                    inputManager.showSoftInput(pinEditText, InputMethodManager.SHOW_IMPLICIT);
                                }
                            }
                        }, delay);

                    })
                    .show();

        } else {
            // normal path
            if (inputManager != null) {
                // The keyboard is closed before this screen is replaced or the activity finishes.
                inputManager.hideSoftInputFromWindow(pinEditText.getWindowToken(), 0);
            }
            // With any other host activity the PIN is not stored and the screen stays as it is.
            if (getActivity() instanceof ConnectActivity) {
                ConnectActivity connectActivity = (ConnectActivity) getActivity();
                connectActivity.setPin(enteredPin);

                // With the GET_PIN extra set, the activity was only started to fetch a PIN, so it
                // finishes with the PIN already set; without it, onboarding continues.
                if (connectActivity.getIntent().getBooleanExtra("GET_PIN", false)) {
                    connectActivity.finish();
                } else {
                    OnboardingPagerFragment pageFragment = new OnboardingPagerFragment();
                    // Page type 0 is the insert-dongle variant of the pager.
                    pageFragment.setPageType(0);
                    connectActivity.replaceFragment(pageFragment);
                }
            }
        }
    }

    /**
     * strips the input from any characters that are not allowed and returns a clean string.
     * @param stripSouce dirty string containing random or potentially illegal characters
     * @return clean string containing only digits and uppercase letters A-Z
     */
    private String sanitizePin(CharSequence stripSouce) {
        // Only the length is logged, not the input itself.
        AppLogger.log(TAG, "stripSouce length: " + stripSouce.length());
        StringBuilder strippedString = new StringBuilder();
        for (int i = 0; i < stripSouce.length(); i++) {
            char c = stripSouce.charAt(i);
            // Upper-casing before the test lets lowercase letters through as capitals, e.g.
            // "ab-12" becomes "AB12". Character.isDigit accepts any Unicode digit, while letters
            // outside A-Z are dropped even after upper-casing.
            char uc = Character.toUpperCase(c);
            if (Character.isDigit(uc) || (uc >= 'A' && uc <= 'Z')) {
                strippedString.append(uc);
            } else {
                AppLogger.log(TAG, "Character " + uc + " is NOT okay");
            }
        }
        // Empty or fully rejected input gives an empty string.
        return strippedString.toString();
    }


    @Override
    protected boolean isNotProfileScreen() {
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dongle_enter_pin, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clicks on this view, not on continueButton, call submitPin; the button itself only has
        // its enabled state changed here.
        View fakeView = view.findViewById(R.id.fake_view_for_listening_to_buttonclick);
        continueButton = (VWTypeFaceButton) view.findViewById(R.id.dongle_pin_continue_button);
        continueButton.setEnabled(false);

        OnboardingToolbar toolbar = (OnboardingToolbar) view.findViewById(R.id.onboarding_toolbar);
        // Casts unconditionally, so the fragment fails here unless it is hosted by
        // ConnectActivity.
        toolbar.setBackButtonListener(((ConnectActivity) getActivity()).getBackClickListener());

        pinEditText = (VWTypeFaceEditText) view.findViewById(R.id.dongle_pin_edittext);
        pinEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current content rather than the callback argument.
                Editable pinText = pinEditText.getText();
                // The text is re-sanitized only when it differs from the last clean value.
                // setText below calls this listener again, and then the texts match.
                if(!pinText.toString().equals(strippedPin)) {
                    strippedPin = sanitizePin(pinText);
                    strippedPin = strippedPin.toUpperCase();
                    pinEditText.setText(strippedPin, TextView.BufferType.EDITABLE);
                    pinText.clear();
                    pinText.append(strippedPin);
                    // Moves the cursor to the end of the rewritten text, e.g. pasting "ab12-cd34"
                    // leaves "AB12CD34" with the cursor after the final 4.
                    pinEditText.setSelection(strippedPin.length());
                    enteredPin = strippedPin;
                }
                // Runs on every change, including the nested call; "AB12CD34" enables the button,
                // and a ninth character disables it again.
                continueButton.setEnabled(strippedPin.length() == 8);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        pinEditText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Only done and next submit. Returning true consumes every editor action, including
            // the ones that are ignored.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                submitPin();
            }
            return true;
        });

        fakeView.setOnClickListener(v -> {
            submitPin();
        });

        // strippedPin is a field, so after the view is recreated the button state matches the last
        // cleaned text; on first creation it is empty and the button stays disabled.
        continueButton.setEnabled(strippedPin.length() ==8);
    }
}
