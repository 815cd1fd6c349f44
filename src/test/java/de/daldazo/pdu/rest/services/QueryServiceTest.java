/*
 * Exercises QueryService against the HTTP server inherited from StandInTest. Once per class the
 * car's warning lights are uploaded with a PUT, and before each test the user is signed in. The
 * consent test replays the AppAuth authorization: it reads the request from the started intent,
 * fetches the authorization URL without following its redirect, and feeds the redirect answer into
 * the completion intent that TokenActivity handles. Only after the consent is stored does it
 * schedule the query job and call the service's poll directly. The second test compares the
 * server's logged vehicle GETs from before and after a poll.
 */
package de.daldazo.pdu.rest.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.core.FingerprintManager;
import app.core.PduConsentNavigator;
import app.core.StandInSession;
import app.core.StandInTest;
import app.core.WarningLight;
import de.daldazo.avacar.ui.profile.TokenActivity;
import de.daldazo.pdu.persistence.PduDatabase;
import de.daldazo.pdu.util.PduJobScheduling;

/**
 * Once the user gave the warning-lights consent, the PDU query job (as PduJobScheduling schedules
 * it) fetches the car's warning lights from the backend stand-in into pdu.db; without the consent
 * the job asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryServiceTest extends StandInTest {

    /**
     * One VIN keys the uploaded lights, the fingerprint state and the scheduled job, so all three
     * refer to the same car.
     */
    private static final String VIN = "WVWZZZ1KZ0P000007";

    /**
     * Runs once before both tests, so both see the same backend data; a refused upload fails every
     * test in the class.
     */
    @BeforeClass
    public static void reportWarningLights() throws Exception {
        // What the car reported to the backend.
        HttpURLConnection put = (HttpURLConnection) new URL(server.baseUrl() + "vcf/vehicle/" + VIN + "/warninglights").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write("{\"data\":[{\"name\":\"oil_pressure\",\"status\":\"ON\",\"timeStamp\":\"2026-12-01T08:00:00Z\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(200, put.getResponseCode());
    }

    @Before
    public void signIn() throws Exception {
        StandInSession.signIn(server);
    }

    @Test
    public void theGivenConsentLetsTheScheduledQueryJobStoreTheWarningLightsInPduDb() throws Exception {
        // The consent flow as the PDU settings screen starts it; the browser step is played by HTTP
        // and its answer comes back to TokenActivity through the flow's own completion intent.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PduConsentNavigator.showConsent(screen);
        Intent started = shadowOf(screen).getNextStartedActivity();
        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(started.getStringExtra("authRequest"));
        HttpURLConnection browser = (HttpURLConnection) new URL(((Intent) started.getParcelableExtra("authIntent")).getData().toString()).openConnection();
        // The authorization endpoint answers with a redirect; not following it keeps the Location
        // header, whose URI carries the authorization result that AppAuth parses.
        browser.setInstanceFollowRedirects(false);
        Uri answer = Uri.parse(browser.getHeaderField("Location"));
        Intent complete = shadowOf((PendingIntent) started.getParcelableExtra("completeIntent")).getSavedIntent();
        // Adding the response built from that URI and the original request as extras is how
        // AppAuth hands the result to the completion activity.
        complete.putExtras(new AuthorizationResponse.Builder(request).fromUri(answer).build().toIntent());
        ActivityController<TokenActivity> token = Robolectric.buildActivity(TokenActivity.class, complete).setup();
        // The token exchange finishes asynchronously, so the test waits until the consent is
        // stored and the consent screen is gone before TokenActivity is torn down.
        StandInSession.waitFor(() -> PduConsentNavigator.isWarningLightsAllowed() && !PduConsentNavigator.isShowing());
        token.pause().stop().destroy();

        // The car's first measuring has finished (the onboarding's end); the job is scheduled.
        Application app = RuntimeEnvironment.getApplication();
        // Setting FIRST_MEASURING_FINISHED before scheduling is what lets the final assertion
        // expect the poll to move the state on to ONBOARDING_FINISHED.
        FingerprintManager.INSTANCE.setState(FingerprintManager.State.FIRST_MEASURING_FINISHED, VIN);
        PduJobScheduling.Companion.scheduleQuery(app, VIN);
        // The pending job is looked up under the fixed id the scheduling uses; its service class
        // and VIN extra confirm it is the query job.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(21354112);
        assertEquals(QueryService.class.getName(), job.getService().getClassName());
        QueryService service = Robolectric.buildService(QueryService.class).create().get();

        // The VIN is read from the job's extras rather than the constant, so a job scheduled for a
        // different car would fail; the poll is expected to return false here.
        assertFalse(service.pollDataFromBackend(job.getExtras().getString("QUERY_SERVICE_VIN_KEY")));

        // get(0) relies on the uploaded light being stored; an empty table throws
        // IndexOutOfBoundsException instead of failing an assertion.
        WarningLight stored = PduDatabase.Companion.getInstance().warningLightsDao().getAll().get(0);
        assertEquals("oil_pressure", stored.getName());
        assertEquals(FingerprintManager.State.ONBOARDING_FINISHED, FingerprintManager.INSTANCE.getState(VIN));
    }

    @Test
    public void withoutTheConsentNothingIsAsked() {
        QueryService service = Robolectric.buildService(QueryService.class).get();
        // The requests are counted before and after rather than expected to be zero, because the
        // server's log may already hold earlier requests.
        long asked = server.requests().stream().filter(r -> r.startsWith("GET vcf/")).count();

        assertFalse(service.pollDataFromBackend(VIN));

        assertEquals(asked, server.requests().stream().filter(r -> r.startsWith("GET vcf/")).count());
    }
}
