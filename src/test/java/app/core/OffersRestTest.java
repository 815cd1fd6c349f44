/*
 * Runs the offers SDK's task classes against a BackendStandIn server that serves data from
 * stubs/standin/data. Each test builds its services from one Retrofit client pointed at the
 * server's wecommerce/ path and starts a task with an Answer callback. It then waits until that
 * callback holds a result or an error code. The first test fetches a session token, an offer for a
 * location and a coupon for it. The second checks the error codes for an unknown legal text
 * version and an unknown session.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import de.evnodex.wecommercesdk.LegalTextVersion;
import de.evnodex.wecommercesdk.Offer;
import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.BackendStandIn;

/** The offers SDK's REST calls against the offers server of the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OffersRestTest {

    private BackendStandIn server;
    private Retrofit retrofit;

    /**
     * Collects a task's outcome: onSuccess stores the value and onError the error code. The
     * AtomicReferences make values written on a callback thread visible to the test thread that
     * polls them.
     */
    private static final class Answer<T> implements RestCallback<T> {
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicReference<Integer> error = new AtomicReference<>();

        @Override
        public void onSuccess(T value) {
            result.set(value);
        }

        @Override
        public void onError(int errorCode) {
            error.set(errorCode);
        }

        /**
         * Polls for up to ten seconds. The main looper is idled on each pass because
         * MainThreadCallbacks makes Retrofit post its callbacks there, so without idle() they
         * would never run.
         */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (result.get() == null && error.get() == null) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start(0, new File("stubs/standin/data"));
        ContextInitializer.init(RuntimeEnvironment.getApplication());
        // Retrofit needs a base URL ending in a slash, which the appended wecommerce/ provides.
        retrofit = new Retrofit.Builder().baseUrl(server.baseUrl() + "wecommerce/")
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void offerForTheLocationComesWithItsCoupon() throws Exception {
        // The token call runs synchronously on the test thread. Its session token is the first
        // argument of the offers and coupon tasks below.
        String session = retrofit.create(TokenApi.class).fetchAppToken("Bearer user-a").execute().body().getSessionToken();

        Answer<List<? extends Offer>> offers = new Answer<>();
        new GetOffersTask(retrofit.create(OffersService.class), offers).execute(session, "m", 52.5200, 13.4050,
                OffersService.ParkingPeriod.START, false, "en", "de", false, "trip-1", null);
        offers.await();
        assertEquals("Coffee to go", offers.result.get().get(0).getTitle());

        Answer<Coupon> coupon = new Answer<>();
        new GenerateCouponTask(retrofit.create(CouponService.class), coupon).execute(session, "o1", "poi-1");
        coupon.await();
        assertEquals("couponCode", coupon.result.get().getType());
        assertTrue(coupon.result.get().getValue().startsWith("O1-"));
    }

    @Test
    public void missingLegalTextAndMissingSessionAreErrors() throws Exception {
        Answer<String> text = new Answer<>();
        // Version 9.0 of the consent text is not in the server's data, so the task must end in
        // onError with 404 instead of a value.
        new GetLegalTextByVersionTask(retrofit.create(ConsentService.class), text)
                .execute("en", "de", ConsentService.TextId.CONSENT, new LegalTextVersion(9, 0));
        text.await();
        assertEquals(Integer.valueOf(404), text.error.get());

        Answer<List<StoredOffer>> history = new Answer<>();
        // A session token the server never issued makes the history call fail with 401.
        new GetHistoryTask(retrofit.create(HistoryService.class), history).execute("unknown");
        history.await();
        assertEquals(Integer.valueOf(401), history.error.get());
    }
}
