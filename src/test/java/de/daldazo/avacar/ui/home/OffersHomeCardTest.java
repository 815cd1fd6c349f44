/*
 * Checks end to end that the home screen's offers card leads to the list of offers received. Setup
 * starts a BackendStandIn from the stub data and points the backend.url property at it. It then
 * initialises the app's services, signs in on the offers side and gives consent; tearDown stops
 * the server and clears the property. The test fetches offers for a location and taps the card. It
 * then follows the started activity and searches the new screen's views for an offer's text.
 */
package de.daldazo.avacar.ui.home;

import static de.evnodex.wecommercesdk.OffersStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.core.WeCommerceUtil;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.weconnect.ui.MainActivityProvider;
import de.evnodex.wecommercesdk.AreaProximityType;
import de.evnodex.wecommercesdk.OffersStart;
import de.evnodex.wecommercesdk.WeCommerceCallback;
import de.evnodex.wecommercesdk.activities.history.OffersListActivity;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;
import standin.BackendStandIn;

/** Job 2: the offers card on the home screen opens the history of the offers received. */
@RunWith(RobolectricTestRunner.class)
public class OffersHomeCardTest {

    private BackendStandIn server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Serves the stub data directory. The property below sends the app's backend calls to this
        // server's base URL and is set before initServices runs.
        server = BackendStandIn.start(0, new File("stubs/standin/data"));
        System.setProperty("backend.url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        AvaCarApp.getInstance().initServices();
        OffersStart.signIn(app);
        OffersStart.restart(app);

        // The signed-in user consents on the offers welcome and terms screens and takes part.
        OffersStart.consentAsSignedInUser(app, server);
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing the property keeps both from reaching tests that later
        // run in the same JVM.
        server.stop();
        System.clearProperty("backend.url");
    }

    @Test
    public void theHomeCardOpensTheOffersHistory() throws Exception {
        Location berlin = new Location("test");
        berlin.setLatitude(52.5200);
        berlin.setLongitude(13.4050);
        AtomicReference<Object> fetched = new AtomicReference<>();
        // Either outcome fills the reference, so the wait below also ends on an error; the later
        // checks on the card then decide the test.
        WeCommerceUtil.fetchOffers(berlin, "7", "1234", new HashMap<>(), AreaProximityType.NEAR, new WeCommerceCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                fetched.set(result);
            }

            @Override
            public void onError(WeCommerceException error) {
                fetched.set(error);
            }
        });
        waitFor(() -> fetched.get() != null);

        Activity main = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View card = main.findViewById(R.id.wxp_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();

        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals. Each poll consumes one started intent, so intents for other
        // activities are skipped until the offers list appears.
        Intent[] list = new Intent[1];
        waitFor(() -> (list[0] = shadowOf(app).getNextStartedActivity()) != null
                && list[0].getComponent().getClassName().equals(OffersListActivity.class.getName()));
        Activity history = Robolectric.buildActivity(OffersListActivity.class, list[0]).setup().get();
        // The test passes once any text view in the history window's tree contains the offer
        // title.
        waitFor(() -> shows(history.getWindow().getDecorView(), "Coffee to go"));
    }

    /**
     * Searches the view tree depth first. It returns true at the first TextView whose text
     * contains the string, and false when none does.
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
}
