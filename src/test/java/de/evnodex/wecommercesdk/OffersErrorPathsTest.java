/*
 * Runs the offers SDK against a local BackendStandIn server and checks the error each call
 * reports: no consent, no location, and a stopped server. Each test starts a fresh server, points
 * backend.url at it, resets the SDK singletons through OffersStart.restart and opens a session.
 * Calls are driven through call(), which waits for the callback's answer while running the main
 * looper. Tests read the answer as either a result or a WeCommerceException.
 */
package de.evnodex.wecommercesdk;

import static de.evnodex.wecommercesdk.OffersStart.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import de.evnodex.wecommercesdk.error.ErrorType;
import de.evnodex.wecommercesdk.error.exceptions.MissingLocationPermissionException;
import de.evnodex.wecommercesdk.error.exceptions.NetworkException;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;
import standin.BackendStandIn;

/** The SDK's error paths against the offers stand-in: no consent, no location, the network down. */
@RunWith(RobolectricTestRunner.class)
public class OffersErrorPathsTest {

    private BackendStandIn server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so no state is carried from one test to the next.
        server = BackendStandIn.start(0, new File("stubs/standin/data"));
        // Must be set before restart, because restart runs the app's initSdk, which is expected to
        // read the backend URL then.
        System.setProperty("backend.url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        OffersStart.restart(app);
        // The user must be set up before createSession, or the session has no user to refer to.
        WeCommerceManager.getInstance().initializeUser2("user-a", "DE", "phone", "en", "Mr");
        // Waits for the session answer, but does not check whether it is a result or an error.
        call(answer -> WeCommerceSDK.getWeCommerceService().createSession("tok-a", into(answer)));
    }

    @After
    public void tearDown() {
        // Clears the property too, so a later test class cannot pick up a URL for a stopped
        // server.
        server.stop();
        System.clearProperty("backend.url");
    }

    /**
     * Starts one SDK call that reports into the given reference.
     */
    private interface Call {
        void start(AtomicReference<Object> answer);
    }

    /**
     * Polls every 10 ms for up to 10 s, idling the main looper each time so callbacks posted there
     * can run. It returns whatever the callback stored, a result or an error. A callback that
     * stores null looks the same as no answer and ends in a timeout.
     */
    private static Object call(Call call) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        call.start(answer);
        long end = System.currentTimeMillis() + 10000;
        while (answer.get() == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.get();
    }

    @Test
    public void withoutConsentTheLastTripIsRefused() throws Exception {
        // No consent was given in setUp, so the SDK is expected to refuse with ERROR_NO_CONSENT.
        Object answer = call(a -> WeCommerceSDK.getWeCommerceService().getLastTripId("tok-a", into(a)));
        assertEquals(ErrorType.ERROR_NO_CONSENT, ((WeCommerceException) answer).getErrorType());
    }

    @Test
    public void withoutALocationNoOfferIsAsked() throws Exception {
        // The user consents on the offers screens and takes part.
        call(a -> WeCommerceSDK.getWeCommerceService().giveWeCommerceConsent("tok-a", "", true, null, AreaProximityType.FAR, into(a)));
        // Goes through the welcome and terms screens until the app holds the consent. The wait
        // below then makes the server side match.
        OffersStart.consentOnScreens(app);
        OffersStart.waitFor(() -> OffersStart.participates(server, "tok-a"));
        // The location argument is null, so the request is expected to fail before any offer is
        // asked for.
        Object answer = call(a -> WeCommerceSDK.getWeCommerceService().fetchRecommendations("tok-a", null,
                AreaProximityType.NEAR, new HashMap<>(), "7", "1234", into(a)));
        assertTrue(answer instanceof MissingLocationPermissionException);
    }

    @Test
    public void withTheServerDownTheSessionFailsAsANetworkError() throws Exception {
        // The server is stopped after setUp's session, so this createSession finds nothing
        // listening.
        server.stop();
        Object answer = call(a -> WeCommerceSDK.getWeCommerceService().createSession("tok-a", into(a)));
        assertTrue(answer instanceof NetworkException);
        assertEquals(ErrorType.ERROR_NETWORK, ((WeCommerceException) answer).getErrorType());
    }

    @Test
    public void withTheServerDownTheConsentStatusFailsAsANetworkError() throws Exception {
        server.stop();
        // Goes through the manager rather than the service, but is expected to map the failure in
        // the same way.
        Object answer = call(a -> WeCommerceManager.getInstance().fetchConsent("tok-a", into(a)));
        assertTrue(answer instanceof NetworkException);
    }
}
