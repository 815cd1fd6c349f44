/*
 * Tests the offers consent flow from the welcome screen through the consent text, against a local
 * BackendStandIn server. It covers accepting, declining, a server that answers approval with 204,
 * freeing the welcome screen, and the services row of the main screen. Each test resets the SDK
 * and initialises the user. The helper giveConsentAndTakeWelcome opens the session and asks for
 * consent, and returns the welcome intent. Screens are built from the intents the app recorded,
 * and next() skips any other screens started in between. Results are read back from the SDK's
 * consent status, the server's token endpoint and fresh sessions.
 */
package de.evnodex.wecommercesdk.activities.welcome;

import static de.evnodex.wecommercesdk.OffersStart.waitFor;
import static de.evnodex.wecommercesdk.OffersStart.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.core.VwProfile;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.firststart.MainScreenTest;
import de.daldazo.weconnect.ui.MainActivityProvider;
import de.evnodex.wecommercesdk.AreaProximityType;
import de.evnodex.wecommercesdk.LegalTextVersion;
import de.evnodex.wecommercesdk.SessionResult;
import de.evnodex.wecommercesdk.WeCommerceManager;
import de.evnodex.wecommercesdk.WeCommerceSDK;
import de.evnodex.wecommercesdk.OffersStart;
import de.evnodex.wecommercesdk.TermsType;
import de.evnodex.wecommercesdk.WeCommerceStatus;
import de.evnodex.wecommercesdk.activities.terms.TermsActivity;
import standin.BackendStandIn;

/** Job 1: consent through the welcome slides and the consent text, against the offers stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeConsentTest {

    private BackendStandIn server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start(0, new File("stubs/standin/data"));
        System.setProperty("backend.url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        OffersStart.restart(app);
        // No session is opened here; each test opens it through the helper or on its own.
        WeCommerceManager.getInstance().initializeUser2("user-a", "DE", "phone", "en", "Mr");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("backend.url");
    }

    /**
     * Opens a session, asks for consent with the same callback, and returns the welcome screen's
     * intent. It fails if the consent answer is not TRUE or the next started screen is not
     * WelcomeActivity.
     */
    private Intent giveConsentAndTakeWelcome() throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        WeCommerceSDK.getWeCommerceService().createSession("tok-a", into(answer));
        waitFor(() -> answer.get() != null);
        // Reset so the next wait sees the consent answer, not the session answer left from before.
        answer.set(null);
        WeCommerceSDK.getWeCommerceService().giveWeCommerceConsent("tok-a", "", true, null, AreaProximityType.FAR, into(answer));
        waitFor(() -> answer.get() != null);
        assertEquals(Boolean.TRUE, answer.get());
        // getNextStartedActivity removes the intent it returns, so the next read sees only later
        // starts.
        Intent welcome = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        return welcome;
    }

    @Test
    public void acceptingStoresTheConsentOnTheServerAndInThePreferences() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, giveConsentAndTakeWelcome()).setup().get();
        welcome.findViewById(R.id.wa_button_participate).performClick();
        Intent[] terms = new Intent[1];
        waitFor(() -> (terms[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(TermsActivity.class.getName(), terms[0].getComponent().getClassName());

        Activity consent = Robolectric.buildActivity(TermsActivity.class, terms[0]).setup().get();
        // The consent text loads asynchronously. The box is ticked only once "Version 2" is shown.
        waitFor(() -> ((TextView) consent.findViewById(R.id.consent_text)).getText().toString().contains("Version 2"));
        ((CheckBox) consent.findViewById(R.id.wa_consent_checkbox)).performClick();
        consent.findViewById(R.id.wa_button_participate).performClick();
        waitFor(() -> WeCommerceManager.getInstance().getConsentStatus(app) == WeCommerceStatus.ENABLED);

        AtomicReference<Object> session = new AtomicReference<>();
        // A fresh session shows whether the server stored the consent, apart from the local
        // preferences.
        WeCommerceSDK.getWeCommerceService().createSession("tok-a", into(session));
        waitFor(() -> session.get() != null);
        assertTrue(((SessionResult) session.get()).isConsentGiven());
    }

    @Test
    public void anApprovalTheServerTakesWithNoContentStillGivesTheConsent() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class, giveConsentAndTakeWelcome()).setup().get().findViewById(R.id.wa_button_participate).performClick();
        // next() waits for the terms screen and skips any other started screen.
        Activity consent = Robolectric.buildActivity(TermsActivity.class, next(TermsActivity.class)).setup().get();
        waitFor(() -> ((TextView) consent.findViewById(R.id.consent_text)).getText().toString().contains("Version 2"));
        ((CheckBox) consent.findViewById(R.id.wa_consent_checkbox)).performClick();
        // from now on the server takes every write with 204 No Content (and is down for reads)
        HttpServer noContent = OffersStart.answerWritesWithNoContent(server);
        // Approving now gets 204 from the replacement server, and the screen must still treat it
        // as accepted.
        consent.findViewById(R.id.wa_button_participate).performClick();
        waitFor(consent::isFinishing); // the screen closes as accepted
        // Stopped after the wait, so the screen's request was answered before the server goes
        // down.
        noContent.stop(0);
        assertEquals(WeCommerceStatus.ENABLED, WeCommerceManager.getInstance().getConsentStatus(app));
    }

    @Test
    public void decliningKeepsTheOffersOff() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, giveConsentAndTakeWelcome()).setup().get();
        welcome.findViewById(R.id.wa_text_later).performClick();

        // The screen closes right after the click, so no wait is needed before checking DISABLED.
        assertTrue(welcome.isFinishing());
        assertEquals(WeCommerceStatus.DISABLED, WeCommerceManager.getInstance().getConsentStatus(app));
    }

    @Test
    public void aClosedWelcomeScreenIsFreed() throws Exception {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, giveConsentAndTakeWelcome()).setup();
        // A weak reference lets the test see whether anything else still holds the destroyed
        // screen.
        WeakReference<WelcomeActivity> welcome = new WeakReference<>(controller.get());
        controller.get().findViewById(R.id.wa_text_later).performClick();
        controller.pause().stop().destroy();
        // Clearing the local drops the test's own strong path to the activity.
        controller = null;
        waitFor(() -> {
            // Collection is not certain on one call, so gc runs on each poll. A screen that is
            // still held fails with a timeout after 10 s.
            System.gc();
            return welcome.get() == null;
        });
    }

    @Test
    public void afterLaterTheWelcomeScreenIsShownAgain() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class, giveConsentAndTakeWelcome()).setup().get().findViewById(R.id.wa_text_later).performClick();
        // Passes only if asking again starts a new WelcomeActivity after "later".
        giveConsentAndTakeWelcome();
    }

    @Test
    public void decliningFromTheServicesRowStoresTheRefusalAndAgreeStillWorks() throws Exception {
        // Services must be running before sign-in and the profile change can reach the server.
        AvaCarApp.getInstance().initServices();
        OffersStart.signIn(app);
        VwProfile profile = new VwProfile();
        profile.setSalutation("Mr");
        profile.setFirstName("Jan");
        profile.setSurname("Novak");
        AvaCarApp.getInstance().getProfileStore().changeProfileAsync(profile);
        // Waits until the server's request log shows the profile PUT, so the restart below reads a
        // stored profile.
        waitFor(() -> server.requests().toString().contains("PUT profile"));
        // Restarts the SDK with the profile in place. The idle below runs its delayed init.
        OffersStart.restart(app);
        // the app's own offers init 10 s after its start: profile read, session opened, legal texts loaded
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The consent screen needs the stored legal text, so the main screen is built only once it
        // is there.
        waitFor(() -> WeCommerceManager.getInstance().getLegalText(app, TermsType.ACCEPT_TERMS).contains("Version 2"));
        Activity main = Robolectric.buildActivity(MainActivityProvider.getActivityClass(), MainScreenTest.launchAsReturningUser()).setup().get();
        // The app's session token is used to read the server's record of this user below.
        String token = AvaCarApp.getInstance().getSessionToken();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.services_overview);
        shadowOf(Looper.getMainLooper()).idle();
        // With consent already given, the row opens the terms screen directly.
        main.findViewById(R.id.row_service_wxp).performClick();
        Activity terms = Robolectric.buildActivity(TermsActivity.class, next(TermsActivity.class)).setup().get();
        waitFor(() -> ((TextView) terms.findViewById(R.id.consent_text)).getText().toString().contains("Version 2"));
        // The conclude button declines. The wait below checks both that the screen closed and that
        // the server dropped the user.
        terms.findViewById(R.id.button_conclude).performClick();
        waitFor(() -> terms.isFinishing() && !OffersStart.participates(server, token));
        assertEquals(WeCommerceStatus.DISABLED, WeCommerceManager.getInstance().getConsentStatus(app));
        // The server's consentGiven flag must be false for this token too.
        assertFalse(JsonParser.parseString(OffersStart.http(server, "GET", "api/token/app", token, null)).getAsJsonObject().get("consentGiven").getAsBoolean());

        // After the refusal, the row starts at the welcome screen again, not at the terms screen.
        main.findViewById(R.id.row_service_wxp).performClick();
        Robolectric.buildActivity(WelcomeActivity.class, next(WelcomeActivity.class)).setup().get().findViewById(R.id.wa_button_participate).performClick();
        Activity again = Robolectric.buildActivity(TermsActivity.class, next(TermsActivity.class)).setup().get();
        waitFor(() -> ((TextView) again.findViewById(R.id.consent_text)).getText().toString().contains("Version 2"));
        ((CheckBox) again.findViewById(R.id.wa_consent_checkbox)).performClick();
        again.findViewById(R.id.wa_button_participate).performClick();
        // Agreeing must turn on both the local status and the server's participation.
        waitFor(() -> WeCommerceManager.getInstance().getConsentStatus(app) == WeCommerceStatus.ENABLED && OffersStart.participates(server, token));
        assertTrue(JsonParser.parseString(OffersStart.http(server, "GET", "api/token/app", token, null)).getAsJsonObject().get("consentGiven").getAsBoolean());
    }

    @Test
    public void anAnchorInTheConsentTextStaysALink() {
        // Builds the terms screen straight from an intent of type CONSENT_UPDATE, so no server
        // text is needed before handleTermsText.
        Intent update = TermsActivity.Companion.createIntent(app, new LegalTextVersion(0, 0), false, null, false, null, TermsType.CONSENT_UPDATE);
        TermsActivity consent = Robolectric.buildActivity(TermsActivity.class, update).setup().get();
        consent.handleTermsText("<p>Read the <a href=\"https://example.com/terms\">terms</a>.</p>");
        Spanned shown = (Spanned) ((TextView) consent.findViewById(R.id.consent_text)).getText();
        URLSpan[] links = shown.getSpans(0, shown.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("https://example.com/terms", links[0].getURL());
    }

    /** The next screen of this kind the app started (others it started meanwhile are passed over). */
    private Intent next(Class<?> screen) throws Exception {
        // Each intent read from the app's shadow is removed from its list, so screens of another
        // class started in between are skipped and dropped. The wait times out if no screen of
        // this class is started within 10 s.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }
}
