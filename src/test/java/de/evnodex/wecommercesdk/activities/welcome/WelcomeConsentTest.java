package de.evnodex.wecommercesdk.activities.welcome;

import static de.evnodex.wecommercesdk.OffersStart.waitFor;
import static de.evnodex.wecommercesdk.OffersStart.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import cz.skodaauto.connectlite.R;
import de.evnodex.wecommercesdk.AreaProximityType;
import de.evnodex.wecommercesdk.SessionResult;
import de.evnodex.wecommercesdk.WeCommerceManager;
import de.evnodex.wecommercesdk.WeCommerceSDK;
import de.evnodex.wecommercesdk.OffersStart;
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
        WeCommerceManager.getInstance().initializeUser2("user-a", "DE", "phone", "en", "Mr");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("backend.url");
    }

    private Intent giveConsentAndTakeWelcome() throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        WeCommerceSDK.getWeCommerceService().createSession("tok-a", into(answer));
        waitFor(() -> answer.get() != null);
        answer.set(null);
        WeCommerceSDK.getWeCommerceService().giveWeCommerceConsent("tok-a", "", true, null, AreaProximityType.FAR, into(answer));
        waitFor(() -> answer.get() != null);
        assertEquals(Boolean.TRUE, answer.get());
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
        waitFor(() -> ((TextView) consent.findViewById(R.id.consent_text)).getText().toString().contains("Version 2"));
        ((CheckBox) consent.findViewById(R.id.wa_consent_checkbox)).performClick();
        consent.findViewById(R.id.wa_button_participate).performClick();
        waitFor(() -> WeCommerceManager.getInstance().getConsentStatus(app) == WeCommerceStatus.ENABLED);

        AtomicReference<Object> session = new AtomicReference<>();
        WeCommerceSDK.getWeCommerceService().createSession("tok-a", into(session));
        waitFor(() -> session.get() != null);
        assertTrue(((SessionResult) session.get()).isConsentGiven());
    }

    @Test
    public void decliningKeepsTheOffersOff() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, giveConsentAndTakeWelcome()).setup().get();
        welcome.findViewById(R.id.wa_text_later).performClick();

        assertTrue(welcome.isFinishing());
        assertEquals(WeCommerceStatus.DISABLED, WeCommerceManager.getInstance().getConsentStatus(app));
    }
}
