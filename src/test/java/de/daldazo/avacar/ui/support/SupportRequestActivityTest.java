package de.daldazo.avacar.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.StandInSession;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewMultilineText;
import standin.BackendStandIn;

/**
 * A support request written on the support screen reaches the backend stand-in once the user's
 * profile (with the mobile number the request needs) has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportRequestActivityTest {

    private static BackendStandIn server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StandInSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StandInSession.stopBackend(server);
    }

    @Test
    public void theWrittenRequestIsSent() throws Exception {
        AppSettings.INSTANCE.setString("chosen_country", "DE");
        StandInSession.signIn(server);
        // The user's account on the server has a mobile number.
        HttpURLConnection put = (HttpURLConnection) new URL(server.baseUrl() + "profile/"
                + AvaCarApp.getChosenCountry().getTenant()).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write("{\"email\":\"user@example.invalid\",\"mobilePhone\":\"+49 30 1234567\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, put.getResponseCode());

        SupportRequestActivity activity = Robolectric.buildActivity(SupportRequestActivity.class).setup().get();
        ((LayoutViewMultilineText) activity.findViewById(R.id.feedbackLayout)).getTextView().setText("The app lost my trips.");
        Button send = activity.findViewById(R.id.sendSupportRequest);
        StandInSession.waitFor(send::isEnabled);
        send.performClick();
        StandInSession.waitFor(() -> server.stored("support/sendRequest") != null);

        assertTrue(server.stored("support/sendRequest").toString().contains("The app lost my trips."));
    }
}
