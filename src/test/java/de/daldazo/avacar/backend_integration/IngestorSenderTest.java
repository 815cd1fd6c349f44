package de.daldazo.avacar.backend_integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.CarProfileManager;
import app.core.StandInSession;
import app.core.StandInTest;
import app.core.VehicleDao;
import app.core.VehicleTripTracker;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.test.mock.MockConnectionImpl;

/**
 * When a trip recorded from the stand-in dongle is paused the car's device information goes to the trip ingestor of the
 * backend stand-in; with the session's token refused nothing is kept there.
 */
@RunWith(RobolectricTestRunner.class)
public class IngestorSenderTest extends StandInTest {

    private static final String VIN = "WVWZZZ1KZ0P000004";

    @Test
    public void aPausedTripSendsTheCarsDataToTheIngestor() throws Exception {
        signInWithCar();

        // A trip recorded from the stand-in dongle: driving starts it, stopping and unplugging the
        // adapter pause it, and the trip tracker tells its listeners (the sender the start registered).
        MockConnectionImpl dongle = StandInSession.pairDongle(VIN);
        AtomicLong started = new AtomicLong();
        VehicleTripTracker.getInstance().addListener(new VehicleTripTracker.EmptyTripListener() {
            @Override
            public void onTripStarted(Trip trip) {
                started.set(trip.getId());
            }
        });
        dongle.setValue("VehicleSpeed", "VehicleSpeed", 50.0);
        // The tracker tells of the start before it keeps the trip as the running one.
        StandInSession.waitFor(() -> started.get() > 0);
        StandInSession.awaitValuesHandled();
        dongle.setValue("VehicleSpeed", "VehicleSpeed", 0.0);
        StandInSession.awaitValuesHandled(); // the car stops before the adapter is unplugged
        dongle.close();
        StandInSession.waitFor(() -> server.stored("ingestor-data/v3") != null);

        JsonObject sent = server.stored("ingestor-data/v3").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(VIN.substring(0, 11), sent.get("vid").getAsString());
    }

    @Test
    public void anExpiredSessionSendsNothing() throws Exception {
        signInWithCar();
        server.revokeSessions();
        int before = server.stored("ingestor-data/v3") == null ? 0 : server.stored("ingestor-data/v3").getAsJsonArray().size();

        assertFalse(IngestorSender.getInstance().sendIngestorData(0));

        int after = server.stored("ingestor-data/v3") == null ? 0 : server.stored("ingestor-data/v3").getAsJsonArray().size();
        assertEquals(before, after);
    }

    private static void signInWithCar() throws Exception {
        StandInSession.signIn(server);
        CarData car = new CarData();
        car.setModelName(VIN);
        car.setId(VehicleDao.getVehicleDao().insertVehicle(car));
        CarProfileManager.getInstance().selectCar(car);
    }
}
