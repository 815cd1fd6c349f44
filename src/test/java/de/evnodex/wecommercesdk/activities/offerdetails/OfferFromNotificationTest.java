/*
 * Runs one offer end to end against a local BackendStandIn server. It fetches offers for a Berlin
 * location, posts the offer as a notification, opens OfferActivity from that notification's
 * intent, votes, and opens the coupon. Setup resets the SDK and gives consent on the screens, then
 * waits until the server counts tok-a as participating. Server state is read back over HTTP with
 * OffersStart.http, and the history is read with the session token from session().
 */
package de.evnodex.wecommercesdk.activities.offerdetails;

import static de.evnodex.wecommercesdk.OffersStart.waitFor;
import static de.evnodex.wecommercesdk.OffersStart.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.evnodex.wecommercesdk.AreaProximityType;
import de.evnodex.wecommercesdk.FetchOffersResult;
import de.evnodex.wecommercesdk.Offer;
import de.evnodex.wecommercesdk.OffersStart;
import de.evnodex.wecommercesdk.WeCommerceManager;
import de.evnodex.wecommercesdk.WeCommerceSDK;
import de.evnodex.wecommercesdk.activities.coupon.CouponActivity;
import standin.BackendStandIn;

/** Job 2: offers for a location, an offer opened from its notification, a vote and a coupon. */
@RunWith(RobolectricTestRunner.class)
public class OfferFromNotificationTest {

    private BackendStandIn server;
    private Application app;
    /**
     * The location is created with provider "test". Its coordinates are set in setUp once consent
     * is done.
     */
    private final Location berlin = new Location("test");

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps the history and votes separate.
        server = BackendStandIn.start(0, new File("stubs/standin/data"));
        System.setProperty("backend.url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        OffersStart.restart(app);
        WeCommerceManager.getInstance().initializeUser2("user-a", "DE", "phone", "en", "Mr");
        // The user accepts both texts on the offers screens and takes part.
        WeCommerceSDK.getWeCommerceService().giveWeCommerceConsent("tok-a", "", true, null, AreaProximityType.FAR, into(new AtomicReference<>()));
        // The consent request above opens the welcome screen. This call takes both screens until
        // the app's consent is ENABLED.
        OffersStart.consentOnScreens(app);
        // Fetching offers needs the server to count the user as participating, not only the app.
        waitFor(() -> OffersStart.participates(server, "tok-a"));
        // Berlin's coordinates: the stored offer data is expected to return "Coffee to go" near
        // them.
        berlin.setLatitude(52.5200);
        berlin.setLongitude(13.4050);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("backend.url");
    }

    /**
     * Reads the session token the server gave tok-a. It is used as the bearer for the history
     * endpoint.
     */
    private String session() throws Exception {
        return JsonParser.parseString(OffersStart.http(server, "GET", "api/token/app", "tok-a", null)).getAsJsonObject().get("sessionToken").getAsString();
    }

    /**
     * Asks for offers near Berlin for trip "t1" and waits for the answer. An error answer fails
     * here with a ClassCastException.
     */
    private Offer fetchOffer() throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        HashMap<String, Object> trip = new HashMap<>();
        trip.put("trip_id", "t1");
        WeCommerceSDK.getWeCommerceService().fetchRecommendations("tok-a", berlin, AreaProximityType.NEAR, trip, "7", "1234", into(answer));
        waitFor(() -> answer.get() != null);
        return ((FetchOffersResult) answer.get()).getOffer();
    }

    /**
     * Searches the view tree depth first and returns true as soon as any TextView contains the
     * text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theOfferOpensFromItsNotificationTakesAVoteAndGivesACoupon() throws Exception {
        Offer offer = fetchOffer();
        assertEquals("Coffee to go", offer.getTitle());

        // Posts the offer as the app would for a notification. The newest notification posted is
        // used below.
        AvaCarNotifier.getInstance().showWeExperienceOffer(app, offer);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The content intent's saved intent is what a tap would start, so OfferActivity is built
        // from it as from a tap.
        Intent details = shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent();
        Activity activity = Robolectric.buildActivity(OfferActivity.class, details).setup().get();
        assertEquals("Coffee to go", ((TextView) activity.findViewById(R.id.odf_text_title)).getText().toString());
        // like and dislike each show their own icon
        ImageButton like = activity.findViewById(R.id.like);
        ImageButton dislike = activity.findViewById(R.id.dislike);
        assertNotNull(like.getDrawable());
        assertNotNull(dislike.getDrawable());
        // Both buttons must have a drawable, and the two drawables must come from different
        // resources.
        assertNotEquals(shadowOf(like.getDrawable()).getCreatedFromResId(), shadowOf(dislike.getDrawable()).getCreatedFromResId());

        // The vote is sent in the background. The test polls the first history entry until it
        // holds a rating.
        activity.findViewById(R.id.like).performClick();
        String session = session();
        waitFor(() -> {
            try {
                JsonObject stored = JsonParser.parseString(OffersStart.http(server, "GET", "history", session, null)).getAsJsonArray().get(0).getAsJsonObject();
                return stored.has("rating");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // The coupon screen is started from the offer activity, so its intent is read from that
        // activity's shadow.
        activity.findViewById(R.id.button_coupon).performClick();
        Intent[] coupon = new Intent[1];
        waitFor(() -> (coupon[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(CouponActivity.class.getName(), coupon[0].getComponent().getClassName());
        Activity couponScreen = Robolectric.buildActivity(CouponActivity.class, coupon[0]).setup().get();
        // The coupon is checked only for the "O1-" prefix, anywhere in the window's view tree.
        assertTrue(shows(couponScreen.getWindow().getDecorView(), "O1-"));
    }
}
