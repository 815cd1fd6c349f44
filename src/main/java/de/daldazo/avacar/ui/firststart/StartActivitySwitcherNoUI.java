/*
 * Decides which screen the app opens at start and launches it, without a layout of its own.
 * onResume calls routeToNextScreen, which reads persisted flags, the selected car's notes and the
 * stored vehicles. From these it picks language selection, the first start screen, vehicle
 * connection, service partner selection, service lead onboarding or the main screen, starts it and
 * finishes. If no language is chosen it calls chooseLanguage, which either adopts the system
 * language and routes again, or switches to English and shows a dialog backed by LanguageAdapter.
 * The routingEnabled field blocks routing until a language is picked.
 */
package de.daldazo.avacar.ui.firststart;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.language.Language;
import de.daldazo.avacar.ui.service_partners.ServicePartnerActivity;
import de.daldazo.weconnect.ui.MainActivityProvider;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.core.AdobePrefs;
import app.core.CarProfileManager;
import app.core.ConfirmDialog;
import app.core.AppLogger;
import app.core.PermissionManager;

public class StartActivitySwitcherNoUI extends AppCompatActivity {

    public static final String TAG = StartActivitySwitcherNoUI.class.getSimpleName();

    private StartActivitySwitcherNoUI.LanguageAdapter languageAdapter;

    /**
     * False while the language dialog is open, so a resume during that time returns from
     * routeToNextScreen at once; onLanguageSelected sets it back to true.
     */
    private boolean routingEnabled = true;

    private void chooseLanguage() {
        // Reads the device-wide configuration instead of this app's, so a locale applied earlier
        // inside the app does not hide the system setting; Locale.toString gives a code such as
        // "de_DE".
        final String systemLocale = Resources.getSystem().getConfiguration().locale.toString();
        AppLogger.debug(TAG, "System language" + systemLocale);

        Language systemLanguage = Language.fromLocaleCode(systemLocale);

        languageAdapter = new LanguageAdapter(this, R.layout.simple_list_entry, Language
                .getAvailableLanguages());

        if (systemLanguage.isAvailable()) {
            AvaCarApp.setChosenLanguage(systemLanguage);
            // Mark the language as chosen so that the language chooser is not shown again
            AppSettings.INSTANCE.setFlag("IS_LANGUAGE_CHOSEN", true);
            // Set the variable before invoking the next screen to avoid endless recursion
            routeToNextScreen();
        } else {
            //Choose one of the existing languages from the system to not run
            //into situation where the user is stuck in an unknown language
            applyEnglishLocale();
            // The dialog cannot be cancelled, so the only way out is tapping an entry, which calls
            // onLanguageSelected with the tapped position.
            new ConfirmDialog(this)
                    .setTitle(R.string.chosen_language)
                    .setCancelable(false)
                    .setAdapter(languageAdapter, (dialog, which) ->
                            languageAdapter.onLanguageSelected(which)).show();

            // Disable routing until we have properly chosen a language
            routingEnabled = false;
        }
    }

    /**
     * Applies English with the United Kingdom region to the default locale, this activity's
     * resources and the application's resources. getView resolves row labels at draw time, so the
     * dialog and its rows then appear in English.
     */
    private void applyEnglishLocale() {
        final Locale locale = new Locale(Language.English.getIso639_1Alias(),
                Country.United_Kingdom.getIsoCode());
        Locale.setDefault(locale);

        final Configuration appConfig = new Configuration();
        appConfig.locale = locale;
        getResources().updateConfiguration(appConfig, null);
        AvaCarApp.getInstance().getResources().updateConfiguration(appConfig,
                null);
    }

    /**
     * Passes no items to the ArrayAdapter superclass and keeps its own list, which is why
     * getCount, getItem and clear are overridden to use that list.
     */
    private class LanguageAdapter extends ArrayAdapter {

        private List<Language> languages = new ArrayList<>();

        LanguageAdapter(Context context, int resource, List<Language> languages) {
            super(context, resource);
            setLanguages(languages);
        }

        @Override
        public void clear() {
            languages.clear();
            notifyDataSetChanged();
        }

        /**
         * The index is a position in the sorted list, so it indexes languages directly.
         */
        public void onLanguageSelected(int selectedIndex) {
            // Enable routing again
            routingEnabled = true;
            AvaCarApp.setChosenLanguage(languages.get(selectedIndex));
            // Mark the language as chosen so that the language chooser is not shown again
            AppSettings.INSTANCE.setFlag("IS_LANGUAGE_CHOSEN", true);
            // Set the variable before invoking the next screen to avoid endless recursion
            routeToNextScreen();
        }

        public void setLanguages(List<Language> languages) {
            // Sorts by localized display names at primary strength, which ignores case and accent
            // differences. The list passed in is sorted in place, then copied into this adapter's
            // own list.
            Collator collator = Collator.getInstance(Locale.getDefault());
            collator.setStrength(Collator.PRIMARY);
            Collections.sort(languages, (lhs, rhs) -> collator.compare(getString(lhs.getName()),
                    getString(rhs.getName())));
            this.languages.clear();
            this.languages.addAll(languages);
        }

        @Override
        public int getCount() {
            return languages.size();
        }

        @Override
        public Object getItem(int position) {
            return languages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Language language = (Language) getItem(position);

            // Reuses a recycled row when one is given. Only the text is set; the rest of the row
            // layout stays as inflated.
            if (convertView == null) {
                LayoutInflater mInflater = LayoutInflater.from(StartActivitySwitcherNoUI.this);
                convertView = mInflater.inflate(R.layout.simple_list_entry_with_icon_left,
                        parent, false);
            }

            ((TextView) convertView.findViewById(R.id.simpleListEntryTextView)).setText(
                    getResources().getString(language.getName()));

            return convertView;
        }
    }

    /**
     * Checks run in a fixed priority and the first match wins. The order is: no language, first
     * start screen not yet seen, no stored vehicles, service partners needed, service lead, and
     * otherwise the main screen.
     */
    private void routeToNextScreen() {
        // 	check routingEnabled to avoid 'routeToNextScreen' being invoked prematurely
        if (!routingEnabled) {
            return;
        }

        boolean languageChosen = AppSettings.INSTANCE.isEnabled(
                "IS_LANGUAGE_CHOSEN");
        String chosenCountryCode = AppSettings.INSTANCE.getStringOrEmpty(
                "chosen_country");
        boolean isCountryChosen = !chosenCountryCode.isEmpty();
        boolean isShowingInitialScreen = AppSettings.INSTANCE.isEnabled(
                "first_start_screen_seen");
        boolean isShowingServiceLead = AppSettings.INSTANCE.getBoolean(
                "show_onboarding_service_lead", false);
        // A null or empty notes field on the selected car counts as missing partner map links.
        // Like the force flag, it sends the user to partner selection once vehicles exist.
        String servicePartnerMapUrls = CarProfileManager.getInstance().getSelectedCar().getNotes();
        boolean isMapUrlsEmpty = servicePartnerMapUrls == null || servicePartnerMapUrls.isEmpty();
        boolean isForceChooseServicePartner = AppSettings.INSTANCE.isEnabled(
                "force_choose_service_partner");

        boolean needCallServicePartners = isForceChooseServicePartner || isMapUrlsEmpty;

        Intent intent = new Intent();

        // Text and referrer from the launching intent are copied onto the default intent. The
        // service partner and service lead branches replace the intent, so they drop these extras.
        intent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra(Intent.EXTRA_TEXT));

        intent.putExtra(Intent.EXTRA_REFERRER, getReferrer());

        AppLogger.debug(TAG, "Country: " + chosenCountryCode + ", " +
                isCountryChosen);

        if (!languageChosen) {
            // Show language chooser
            chooseLanguage();
            return;
        }
        if (!isShowingInitialScreen) {
            AppLogger.debug(TAG, "Starting for the first time, show: FirstStartActivity");
            intent.setClass(this, FirstStartActivity.class);
            // Set on first start so a later launch can show service lead onboarding. That happens
            // only once vehicles exist, no partner selection is needed and
            // shouldShowServiceLeadOnboarding also returns true.
            AppSettings.INSTANCE.setFlag("show_onboarding_service_lead", true);
        } else {
            List registrations = AvaCarDatabase.getInstance()
                    .getCarDataDao()
                    .getAllVehicles();
            if (registrations.isEmpty()) {
                // no registrations yet, show connect (full version)
                AppLogger.debug(TAG, "There are not vehicles yet, show the full " +
                        "version of the connection");
                intent.setClass(this, ConnectActivity.class);
            } else if (needCallServicePartners) {
                intent = ServicePartnerActivity.createIntent(this);
            } else if (isShowingServiceLead && VWLoginWelcomeActivity.shouldShowServiceLeadOnboarding()) {
                intent = VWLoginWelcomeActivity.createServiceLeadIntent(this, false);
            } else {
                AppLogger.debug(TAG, "There are: " + registrations.size() + " " +
                        "existing profiles, go to Main Screen");
                intent.setClass(this, MainActivityProvider.getActivityClass());
                intent.putExtra("START_VW_PROFILE_MASK", false);

                Uri data = getIntent().getData();

                // Only an exact string match of the launch data URI sets the deep link extra; a
                // URI with anything appended does not.
                if (data != null && "vwconnect://wex".equals(data.toString())) {
                    intent.putExtra("START_WEEXPERIENCE_DEEPLINK", true);
                }
            }
        }
        // CLEAR_TOP removes activities above an existing instance of the target in the task, and
        // finishing here keeps this activity out of the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Disables the exit animation, so the switch to the next screen shows no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        AppLogger.debug(TAG, "onRequestPermissionResult");
        // Hands permission results, together with this activity, to the shared PermissionManager.
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode,
                permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdobePrefs.init(this.getApplication());

        AppSettings.INSTANCE.getInt("USE_EXTERNAL_DATABASE", -1);

        // Routing runs on each resume rather than in onCreate, so the stored flags are evaluated
        // again whenever this activity comes to the foreground; while routingEnabled is false this
        // does nothing.
        routeToNextScreen();
    }
}
