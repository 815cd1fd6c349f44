/*
 * Shows the signed-in user's name, phone and mail in a profile screen and opens a Custom Tab that
 * lets the user change that data. onStart binds a fresh CustomTabsConnector and warms it up for
 * the base URL in the background, and onStop unbinds it; the change button then launches the base
 * URL with the shown mail appended, through that connector's session. The REST and profile
 * callbacks each pass their response straight to EventHooks, and showProfile fills the three rows
 * on the UI thread. showProgress and hideProgress share one lazily created dialog.
 */
package de.daldazo.avacar.ui.profile;

import retrofit2.Response;

import app.core.BaseFragment;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage;

import java.util.List;

import app.core.CustomTabsConnector;
import app.core.BuildStage;
import okhttp3.ResponseBody;
import app.core.EventHooks;
import app.core.FormOptionsKt;
import android.support.customtabs.CustomTabsIntent;
import app.core.LifecycleListener;
import app.core.AppLogger;
import app.core.ProfileHelper;
import app.core.Replacement;
import app.core.VwProfile;

public class ProfileSettingsFragment extends BaseFragment implements LifecycleListener {

    public static final String TAG = ProfileSettingsFragment.class.getSimpleName();

    protected Button changeDataButton;
    private FrameLayout progressBar;
    private Dialog progressDialog;

    protected LayoutViewTextInfoImage nameView;
    protected LayoutViewTextInfoImage phoneView;
    protected LayoutViewTextInfoImage mailView;
    private boolean canChangeData = true;
    private CustomTabsConnector urlChecker;

    /**
     * The firstStart flag is unboxed when stored, so it must not be null. fromUpdate is stored
     * under the "FROM_AGREEMENT" key.
     */
    public static ProfileSettingsFragment newInstance(Boolean firstStart, boolean fromUpdate) {
        ProfileSettingsFragment pcf = new ProfileSettingsFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("FIRST_START", firstStart);
        bundle.putBoolean("FROM_AGREEMENT", fromUpdate);
        pcf.setArguments(bundle);

        return pcf;
    }

    /**
     * Each row reuses the same view type, so only the description label tells the rows apart.
     */
    private void bindViews(View view) {
        nameView = (LayoutViewTextInfoImage) view.findViewById(R.id.vw_id_name);
        nameView.getTextViewDescription().setText(R.string.vw_id_name);
        phoneView = (LayoutViewTextInfoImage) view.findViewById(R.id.vw_id_phone);
        phoneView.getTextViewDescription().setText(R.string.vw_id_phone_number);
        mailView = (LayoutViewTextInfoImage) view.findViewById(R.id.vw_id_mail);
        mailView.getTextViewDescription().setText(R.string.support_request_mailaddress);
    }

    /**
     * The dialog is built only when none is held and is not cancelable, so it blocks input until
     * hideProgress dismisses it.
     */
    public void showProgress() {
        getActivity().runOnUiThread(() -> {
                    progressBar.setVisibility(View.VISIBLE);
                    if (progressDialog == null) {
                        progressDialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
                        progressDialog.setCancelable(false);
                    }

                    progressDialog.show();
                }
        );
    }

    /**
     * Must run before setupChangeDataButton, showProgress or hideProgress, which use the views
     * bound here.
     */
    protected void initViews(View v) {
        bindViews(v);

        changeDataButton = (Button) v.findViewById(R.id.vw_id_change_data_button);
        progressBar = (FrameLayout) v.findViewById(R.id.vwProfileProgressBar);
    }

    @Override
    public void onGetProfileReady(Response<VwProfile> userData) {
        EventHooks.onStart(this, userData);
    }

    public void hideProgress() {
        getActivity().runOnUiThread(() -> {
            progressBar.setVisibility(View.INVISIBLE);
            if (progressDialog != null) {
                progressDialog.dismiss();
                // Clearing the reference makes the next showProgress build a new dialog instead of
                // showing a dismissed one.
                progressDialog = null;
            }
        });
    }

    protected void setupChangeDataButton() {
        changeDataButton.setOnClickListener(v -> {
            String email = mailView.getTextView().getText().toString();
            String baseUrl = BuildStage.getInstance().getBaseUrl();
            // The mail text is appended unchanged. With an empty mail row the plain base URL is
            // opened.
            String url = baseUrl + email;

            // Uses the session of the connector created in onStart, so a click is only expected
            // between onStart and onStop.
            CustomTabsIntent intentLauncher = new CustomTabsIntent.Builder(urlChecker.getSession()).build();
            intentLauncher.launchUrl(getActivity(), Uri.parse(url));

            canChangeData = true;
        });
    }

    public boolean canChangeData() {
        return canChangeData;
    }

    @Override
    public void onRestRequestReady(Response<ResponseBody> response) {
        EventHooks.onResume(this, response);
    }

    /**
     * A null profile leaves all three rows empty, so only the hints show. errorMessage is not
     * read.
     */
    public void showProfile(VwProfile vwProfile, final String errorMessage) {

        getActivity().runOnUiThread(() -> {
            TextView nameTextView = nameView.getTextView();
            nameTextView.setHint(R.string.no_name);
            TextView phoneTextView = phoneView.getTextView();
            phoneTextView.setHint(R.string.no_mobileNumber);
            TextView mailTextView = mailView.getTextView();
            mailTextView.setHint(R.string.no_mail);

            String name = "";
            String phoneNumber = "";
            String mail = "";

            if (vwProfile != null) {
                // Cleared whenever a profile is shown. A click on the change button sets it back
                // to true.
                canChangeData = false;

                String fullName = vwProfile.getFullName();
                String salutation = ProfileHelper.getLocalizedText(vwProfile.getSalutation());
                // Example: salutation "Mr" and full name "A B" give "Mr A B" before the title
                // replacements run.
                name = salutation + " " + fullName;

                // Apply the title replacements, last one first
                List<Replacement> academicTitleOptions = FormOptionsKt.getAcademicTitleOptions();
                for (int j = academicTitleOptions.size() - 1; j >= 0; j--) {
                    Replacement title = academicTitleOptions.get(j);
                    // replaceAll treats each pattern as a regular expression. With three options
                    // they run in the order index 2, 1, then 0.
                    name = name.replaceAll(title.getPattern(), title.getReplacement());
                }

                phoneNumber = vwProfile.getMobilePhone();
                mail = vwProfile.getEmail();
            }
            nameTextView.setText(name);
            phoneTextView.setText(phoneNumber);
            mailTextView.setText(mail);
        });
    }

    @Override
    public void onTokenNotAccepted(Response rawData) {
        EventHooks.onPause(this, rawData);
    }

    @Override
    public void onProfileChangeReady(Response<ResponseBody> response) {
        EventHooks.onStop(this, response);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.log(TAG, " onCreateView");

        // initViews must run before setupChangeDataButton, because the click listener is set on
        // the button it binds.
        View view = inflater.inflate(R.layout.fragment_profile_settings_skoda, container, false);
        initViews(view);
        setupChangeDataButton();

        // Sets the hints and empty texts at once, before any profile has loaded.
        showProfile(null, null);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getView() must still be non-null here. The 0 flag passes no hide options.
        inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onCarportReady(Response<ResponseBody> response) {
        EventHooks.onCreate(this, response);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start creates a new connector, which onStop unbinds again.
        urlChecker = new CustomTabsConnector();
        urlChecker.bindCustomTabsService(getActivity());

        // Runs on the app's shared executor so the sleeps and warm-up calls stay off the UI
        // thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                boolean warmedUp;
                int i = 0;
                // Try up to five times, waiting 500 ms before each attempt
                do {
                    try {
                        // With five failed warm-ups this waits about 2.5 s in total. After an
                        // interrupt the flag stays set, so the remaining sleeps throw at once and
                        // the later attempts run without waiting.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        AppLogger.logException(e);
                        Thread.currentThread().interrupt();
                    }

                    warmedUp = urlChecker.warmUp(Uri.parse(BuildStage.getInstance().getBaseUrl()));
                    i++;
                } while (!warmedUp && i < 5);

                return null;
            }
        }.executeOnExecutor(AvaCarApp.getInstance().getExecutor());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the bind in onStart on the same connector.
        urlChecker.unbindCustomTabsService(getActivity());
    }
}
