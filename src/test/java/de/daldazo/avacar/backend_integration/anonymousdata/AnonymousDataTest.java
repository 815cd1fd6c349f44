package de.daldazo.avacar.backend_integration.anonymousdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AnonymousDataManager;
import app.core.CarProfileManager;
import app.core.StandInSession;
import app.core.StandInTest;
import app.core.VehicleDao;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.settings.AppSettings;

/**
 * Anonymous usage data goes to the backend stand-in's tracker only where the chosen country is
 * one of the markets the backend names (client/countries.json: DE, AT, CH).
 */
@RunWith(RobolectricTestRunner.class)
public class AnonymousDataTest extends StandInTest {

    /**
     * Runs before each test, so initDataPlug always finds a signed-in user with a selected car.
     */
    @Before
    public void signInWithAFavouritePartner() throws Exception {
        StandInSession.signIn(server);
        CarData car = new CarData();
        car.setModelName("WVWZZZ1KZ0P000002");
        // The notes hold the favourite partner id.
        car.setNotes("DEU00001");
        car.setId(VehicleDao.getVehicleDao().insertVehicle(car));
        CarProfileManager.getInstance().selectCar(car);
    }

    @Test
    public void theFirstDongleConnectionIsSentOnlyInAMarketThatTakesUsageData() {
        // FR is not among the listed markets, so nothing may be sent.
        AppSettings.INSTANCE.setString("chosen_country", "FR");
        int before = sent();

        assertFalse(AnonymousDataManager.initDataPlug());
        assertEquals(before, sent());

        // The same call after switching to a listed market must send one record.
        AppSettings.INSTANCE.setString("chosen_country", "DE");

        assertTrue(AnonymousDataManager.initDataPlug());
        assertEquals(before + 1, sent());
    }

    private static int sent() {
        // Counts the records on the server, treating a path that was never written as 0.
        return server.stored("track/v2") == null ? 0 : server.stored("track/v2").getAsJsonArray().size();
    }
}
