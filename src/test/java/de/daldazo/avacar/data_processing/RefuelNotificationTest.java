package de.daldazo.avacar.data_processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.core.AutowrittenItem;
import app.core.CarProfileManager;
import app.core.DongleManager;
import app.core.RegistrationPopupManager;
import app.core.VwProfile;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.test.mock.MockConnectionImpl;

/**
 * A refuel stop is detected when the dongle's fuel level has risen since the last drive, and the
 * user is notified to enter the amount.
 */
@RunWith(RobolectricTestRunner.class)
public class RefuelNotificationTest {

    private static void pass(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void drive(MockConnectionImpl dongle, double fuelLiters) throws InterruptedException {
        dongle.close();
        de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager.getInstance().disconnect();
        // the tank as the car reports it when the dongle connects
        dongle.setValue("FuelLevel", "FuelLiters", fuelLiters);
        DongleManager.getInstance().connectWithPin(null, "12345678");
        for (int i = 0; i < 200 && DongleManager.getInstance().getConnectionState() != ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK; i++) {
            pass(50);
        }
        // the car keeps reporting its tank while the dongle is connected
        for (int i = 0; i < 8; i++) {
            dongle.setValue("FuelLevel", "FuelLiters", fuelLiters);
            pass(250);
        }
        dongle.close();
        pass(300);
    }

    @Test
    public void aRisenFuelLevelIsARefuelStopAndTheUserIsAskedForTheAmount() throws Exception {
        // refuel stops are kept for registered users with a complete profile
        VwProfile profile = new VwProfile();
        profile.setSalutation("Mr");
        profile.setFirstName("Max");
        profile.setSurname("Muster");
        profile.setMobilePhone("0301234567");
        RegistrationPopupManager.getInstance().setRegistered(true);
        RegistrationPopupManager.getInstance().updateFreemiumState(profile);
        MockConnectionImpl dongle = MockConnectionImpl.getInstance();
        dongle.setVin("WVWZZZ1JZ3W386752");
        drive(dongle, 12.0);
        int before = AvaCarDatabase.getInstance().getSessionDao().findByCar(CarProfileManager.getInstance().getSelectedCar()).size();
        drive(dongle, 47.0);

        List<AutowrittenItem> stops = AvaCarDatabase.getInstance().getSessionDao().findByCar(CarProfileManager.getInstance().getSelectedCar());
        assertEquals(before + 1, stops.size());
        assertEquals(35.0, stops.get(stops.size() - 1).getAddedLiter(), 0.01);
        NotificationManager notifications = (NotificationManager) AvaCarApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        String title = AvaCarApp.getInstance().getString(R.string.notification_refuel_detected);
        boolean asked = false;
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            asked |= title.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE));
        }
        assertTrue(asked);
    }
}
