/*
 * Checks that switching off the offers switch on WeExperienceSettingsActivity withdraws the offers
 * consent, both in WeCommerceManager's stored status and on a BackendStandIn server. setUp starts
 * the server with port argument 0 and its data directory, and points the app at it through the
 * backend.url system property. It then initialises services, signs in, restarts offers, keeps the
 * session token and gives consent, so each test begins with the switch on. tearDown stops the
 * server and clears the property. The first test reads the consent back from the server; the
 * second makes writes answer 204 and checks that the withdrawal still ends.
 */
package de.daldazo.avacar.ui.settings;

import static de.evnodex.wecommercesdk.OffersStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.evnodex.wecommercesdk.OffersStart;
import de.evnodex.wecommercesdk.WeCommerceManager;
import de.evnodex.wecommercesdk.WeCommerceStatus;
import standin.BackendStandIn;

/** Job 3: the signed-in user withdraws the offers consent with the switch of its settings screen. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawOffersConsentTest {

    /**
     * Started anew for each test in setUp and stopped in tearDown.
     */
    private BackendStandIn server;
    private Application app;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start(0, new File("stubs/standin/data"));
        // The address is known only once the server has started, and it is set before initServices
        // and sign-in run.
        System.setProperty("backend.url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        AvaCarApp.getInstance().initServices();
        OffersStart.signIn(app);
        OffersStart.restart(app);

        // Read before consenting, then sent with the GET in the first test to fetch this app's
        // record from the server.
        token = AvaCarApp.getInstance().getSessionToken();
        // The signed-in user consents on the offers welcome and terms screens and takes part.
        OffersStart.consentAsSignedInUser(app, server);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("backend.url");
    }

    @Test
    public void switchingOffWithdrawsTheConsentOnTheServerAndInThePreferences() throws Exception {
        Activity settings = Robolectric.buildActivity(WeExperienceSettingsActivity.class).setup().get();
        SwitchCompat toggle = settings.findViewById(R.id.wxp_switch);
        // setUp gave consent, so the switch starts checked; a false here means the consent never
        // reached the screen.
        assertTrue(toggle.isChecked());

        toggle.setChecked(false);
        // The test takes the switch being enabled again as the sign that the withdrawal request
        // has finished; asserting before that would read a half-done state.
        waitFor(toggle::isEnabled);

        // The local status must be DISABLED after the withdrawal.
        assertEquals(WeCommerceStatus.DISABLED, WeCommerceManager.getInstance().getConsentStatus(app));
        // Fetches api/token/app with the session token, parses the JSON answer and requires its
        // consentGiven field to be false.
        assertFalse(JsonParser.parseString(OffersStart.http(server, "GET", "api/token/app", token, null)).getAsJsonObject().get("consentGiven").getAsBoolean());
    }

    @Test
    public void aWithdrawalTheServerTakesWithNoContentStillEnds() throws Exception {
        Activity settings = Robolectric.buildActivity(WeExperienceSettingsActivity.class).setup().get();
        SwitchCompat toggle = settings.findViewById(R.id.wxp_switch);
        // from now on the server opens sessions but takes every write with 204 No Content (and is down for other reads)
        HttpServer noContent = OffersStart.answerWritesWithNoContent(server);
        // Session reads still succeed: the handler answers 200 with a small JSON body, passes that
        // body's byte count to sendResponseHeaders, writes it and closes the exchange to end the
        // response.
        noContent.createContext("/wecommerce/api/token/app", exchange -> { byte[] session = "{\"sessionToken\":\"s\"}".getBytes(); exchange.sendResponseHeaders(200, session.length); exchange.getResponseBody().write(session); exchange.close(); });
        toggle.setChecked(false);
        waitFor(toggle::isEnabled); // the withdrawal ends and gives the switch back
        // stop(0) shuts the 204 server down without delay; the assertion below reads only the
        // local status.
        noContent.stop(0);
        assertEquals(WeCommerceStatus.DISABLED, WeCommerceManager.getInstance().getConsentStatus(app));
    }
}
