/*
 * Sends a support request for an account whose profile has no mobile number, on a backend server
 * that StandInTest provides. The test picks country DE, signs in and waits until the server has
 * stored the profile with that country. It then saves a profile with an empty mobile number.
 * Opening SupportRequestActivity shows a dialog whose positive button starts VWProfileActivity for
 * a result. The test drives that screen by hand: it enters a number, saves, and delivers the
 * result back to the paused request screen. After the request is sent, it checks that the saved
 * number reached the server and the request.
 */
package de.daldazo.avacar.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.StandInTest;
import app.core.VwProfile;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.ServiceScreensBackend;
import de.daldazo.avacar.ui.profile.VWProfileActivity;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewMultilineText;

/**
 * A support request without a mobile number, on a backend stand-in of its own (the account starts
 * without a number).
 */
@RunWith(RobolectricTestRunner.class)
public class SupportRequestPhoneTest extends StandInTest {

    /**
     * Without a mobile number the request asks for one: Continue opens the profile, the number
     * saved there comes back to the request, which then sends it.
     */
    @Test
    public void withoutAPhoneNumberTheProfileTakesItAndTheRequestCarriesIt() throws Exception {
        // Chosen before sign-in; the profile is then read and written under the profile/DE key
        // checked below.
        AppSettings.INSTANCE.setString("chosen_country", "DE");
        ServiceScreensBackend.signIn();
        // The app fills the country into the profile it reads at sign-in and writes that back: the
        // user's edit comes after it.
        ServiceScreensBackend.waitFor(() -> String.valueOf(server.stored("profile/DE")).contains("\"countryCode\":\"DE\""), server.requests());
        VwProfile profile = new VwProfile();
        profile.setCountryCode("DE");
        profile.setEmail("user@example.invalid");
        profile.setSalutation("SALUTATION:MR");
        profile.setFirstName("Jan");
        profile.setSurname("Novak");
        // The empty mobile number is what makes the request screen ask for one.
        profile.setMobilePhone("");
        AvaCarApp.getInstance().getProfileStore().changeProfileAsync(profile);
        // Waits until the server holds this edit, recognised by the surname, so the request screen
        // reads a profile without a number.
        ServiceScreensBackend.waitFor(() -> String.valueOf(server.stored("profile/DE")).contains("\"surname\":\"Novak\""), server.requests());

        ActivityController<SupportRequestActivity> controller = Robolectric.buildActivity(SupportRequestActivity.class).setup();
        SupportRequestActivity request = controller.get();
        // The prompt for a number appears asynchronously after the screen starts.
        ServiceScreensBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts the profile screen for a result; the recorded intent is both
        // launched and matched to the result below.
        ShadowActivity.IntentForResult opened = shadowOf(request).getNextStartedActivityForResult();
        assertEquals(VWProfileActivity.class.getName(), opened.intent.getComponent().getClassName());
        // Paused as though covered by the profile screen, and resumed only after the result has
        // been delivered.
        controller.pause();
        VWProfileActivity screen = Robolectric.buildActivity(VWProfileActivity.class, opened.intent).setup().get();
        // Waits until the profile screen has loaded the stored profile, shown by a filled
        // last-name field, so the number typed next is not overwritten by the load.
        ServiceScreensBackend.waitFor(() -> screen.findViewById(R.id.mobile_number) != null
                && ((LayoutViewEditText) screen.findViewById(R.id.profile_settings_lastname)).getEditText().length() > 0);
        ((LayoutViewEditText) screen.findViewById(R.id.mobile_number)).getEditText().setText("1701234");
        screen.findViewById(R.id.vw_id_change_data_button).performClick();
        // Saving finishes the profile screen once the server has answered, so finishing marks the
        // save as done.
        ServiceScreensBackend.waitFor(screen::isFinishing, server.requests());
        // Robolectric does not hand results back between separately built activities, so the
        // profile screen's result code and intent are delivered by hand.
        shadowOf(request).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        controller.resume();

        ((LayoutViewMultilineText) request.findViewById(R.id.feedbackLayout)).getTextView().setText("Call me back.");
        ServiceScreensBackend.waitFor(() -> request.findViewById(R.id.sendSupportRequest).isEnabled(), server.requests());
        request.findViewById(R.id.sendSupportRequest).performClick();
        ServiceScreensBackend.waitFor(() -> String.valueOf(server.stored("support/sendRequest")).contains("Call me back."), server.requests());
        String saved = server.stored("profile/DE").getAsJsonObject().get("mobilePhone").getAsString();
        // The stored number may carry more before the digits typed, so only its end is compared;
        // the request must contain the number exactly as saved.
        assertTrue(saved, saved.endsWith("1701234") && server.stored("support/sendRequest").toString().contains(saved));
    }
}
