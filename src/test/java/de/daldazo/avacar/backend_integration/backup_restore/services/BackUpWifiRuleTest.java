package de.daldazo.avacar.backend_integration.backup_restore.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.CarProfileManager;
import app.core.SessionManager;
import app.core.StandInSession;
import app.core.StandInTest;
import app.core.VehicleDao;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

/**
 * The Wi-Fi rule of the backup: with "WLAN only" chosen and no Wi-Fi (Robolectric's network is
 * mobile) the journal waits, unless the upload is forced.
 */
@RunWith(RobolectricTestRunner.class)
public class BackUpWifiRuleTest extends StandInTest {

    @Test
    public void withWlanOnlyAndNoWifiTheBackUpWaitsUnlessForced() throws Exception {
        StandInSession.signIn(server);
        CarData car = new CarData();
        car.setModelName("WVWZZZ1KZ0P000006");
        car.setVin("WVWZZZ1KZ0P000006");
        car.setId(VehicleDao.getVehicleDao().insertVehicle(car));
        CarProfileManager.getInstance().selectCar(car);
        StandInSession.waitFor(() -> AvaCarDatabase.getInstance().getBackUpDao().getCount() > 0);
        SessionManager.getInstance().setConnectionType(SessionManager.ConnectionType.ONLY_WLAN);
        // The changed setting is queued in the journal on the backup handler's thread; the
        // journal is compared once that entry (the last change sent to the handler) is in.
        StandInSession.waitFor(() -> AvaCarDatabase.getInstance().getBackUpDao().findByKeyAndTime("connection_type", -1L) != null);
        BackUpService service = new BackUpService(SessionManager.getInstance());

        java.util.List<Long> queued = BackUpAndRestoreTest.journalIds();

        assertFalse(service.runBackUp(false));
        assertEquals(queued, BackUpAndRestoreTest.journalIds());

        assertTrue(service.runBackUp(true));
        assertTrue(java.util.Collections.disjoint(queued, BackUpAndRestoreTest.journalIds()));
    }
}
