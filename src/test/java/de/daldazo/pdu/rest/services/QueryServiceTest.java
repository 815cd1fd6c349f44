package de.daldazo.pdu.rest.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.core.StandInSession;
import app.core.WarningLight;
import de.daldazo.pdu.persistence.PduDatabase;
import standin.BackendStandIn;

/**
 * The PDU query job fetches the car's warning lights from the backend stand-in into pdu.db (its
 * warning-lights poll), and without the user's warning-lights consent the job asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryServiceTest {

    private static final String VIN = "WVWZZZ1KZ0P000007";
    private static BackendStandIn server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StandInSession.startBackend();
        // What the car reported to the backend.
        HttpURLConnection put = (HttpURLConnection) new URL(server.baseUrl() + "vcf/vehicle/" + VIN + "/warninglights").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write("{\"data\":[{\"name\":\"oil_pressure\",\"status\":\"ON\",\"timeStamp\":\"2026-12-01T08:00:00Z\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(200, put.getResponseCode());
    }

    @AfterClass
    public static void stopBackend() {
        StandInSession.stopBackend(server);
    }

    @Before
    public void signIn() throws Exception {
        StandInSession.signIn(server);
    }

    @Test
    public void theWarningLightsPollStoresThemInPduDb() {
        QueryService service = Robolectric.buildService(QueryService.class).get();

        assertFalse(service.pollWarningLightsFromBackend(VIN));

        WarningLight stored = PduDatabase.Companion.getInstance().warningLightsDao().getAll().get(0);
        assertEquals("oil_pressure", stored.getName());
    }

    @Test
    public void withoutTheConsentNothingIsAsked() {
        QueryService service = Robolectric.buildService(QueryService.class).get();
        long asked = server.requests().stream().filter(r -> r.startsWith("GET vcf/")).count();

        assertFalse(service.pollDataFromBackend(VIN));

        assertEquals(asked, server.requests().stream().filter(r -> r.startsWith("GET vcf/")).count());
    }
}
