package de.daldazo.avacar.ui.firststart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.LegalDialogManager;
import app.core.LegalText;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.language.Language;
import de.daldazo.avacar.ui.lawfull.LawfulActivity;
import de.daldazo.avacar.ui.service_partners.ServicePartnerActivity;

/**
 * The program's start as Android runs it: the manifest's Application has run its whole initApp,
 * and the launcher routes a new user through language, intro, country choice, terms and cookie
 * consent; the next start skips them (the app keeps a default car, whose service partner is still
 * to be chosen).
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivitySwitcherTest {

    /**
     * A fresh install: the preference store the app keeps from an earlier test of this JVM is
     * emptied, and the install step copies the legal texts into this test's files.
     */
    @Before
    public void freshInstall() throws Exception {
        Field store = AppSettings.class.getDeclaredField("preferences");
        store.setAccessible(true);
        AppSettings.INSTANCE.removeAll(((SharedPreferences) store.get(null)).getAll().keySet().toArray(new String[0]));
        LegalDialogManager.getInstance().prepareLegalAssets();
    }

    private Intent launch() {
        StartActivitySwitcherNoUI activity = Robolectric.buildActivity(StartActivitySwitcherNoUI.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen the activity started, past requests to other apps (permissions). */
    private static Intent next(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The intro's "let's go" leads to the country choice, where Germany is picked. */
    private CountryChoiceActivity chooseGermany(Intent intro) {
        assertEquals(FirstStartActivity.class.getName(), intro.getComponent().getClassName());
        FirstStartActivity first = Robolectric.buildActivity(FirstStartActivity.class, intro).setup().get();
        first.findViewById(R.id.opener_letsgo).performClick();
        CountryChoiceActivity choice = Robolectric.buildActivity(CountryChoiceActivity.class, next(first)).setup().get();
        choice.findViewById(R.id.earth_or_country).performClick();
        AlertDialog countries = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListAdapter adapter = countries.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == Country.Germany) {
                shadowOf(countries).clickOnItem(i);
            }
        }
        choice.findViewById(R.id.choose_country_continue_button).performClick();
        return choice;
    }

    private static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the words of the latest dialog's message: its link movement hands it to the link drawn there. */
    private static void tapWords(String words) {
        TextView message = ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) message.getText();
        int at = text.toString().indexOf(words);
        text.getSpans(at, at + words.length(), ClickableSpan.class)[0].onClick(message);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void aNewUserChoosesLanguageCountryTermsAndCookiesOnce() {
        assertTrue(AvaCarApp.getInstance().isInitialized());
        CountryChoiceActivity choice = chooseGermany(launch());
        assertEquals(Language.German, AvaCarApp.getChosenLanguage());
        assertEquals("DE", AppSettings.INSTANCE.getString("chosen_country", null));
        tapWords("terms of use"); // the terms open from the dialog, with their text
        Intent terms = next(choice);
        assertEquals(LegalText.TERMS_OF_USE.getUrlParameter(), terms.getStringExtra("URL_PARAMETER"));
        WebView page = Robolectric.buildActivity(LawfulActivity.class, terms).setup().get().findViewById(R.id.web_view_tos);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, new File(url.substring("file:".length())).length() > 0);
        press(DialogInterface.BUTTON_POSITIVE); // terms of use
        press(DialogInterface.BUTTON_POSITIVE); // cookies
        assertFalse(LegalText.TERMS_OF_USE.isUpdateAvailable());
        assertFalse(LegalText.COOKIE.isUpdateAvailable());
        assertEquals(ConnectActivity.class.getName(), next(choice).getComponent().getClassName());
        assertEquals(ServicePartnerActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void decliningTheTermsClosesTheCountryChoiceAndTheNextStartAsksAgain() {
        CountryChoiceActivity choice = chooseGermany(launch());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(choice.isFinishing());
        assertTrue(LegalText.TERMS_OF_USE.isUpdateAvailable());
        assertEquals(FirstStartActivity.class.getName(), launch().getComponent().getClassName());
    }
}
