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
import java.util.concurrent.atomic.AtomicInteger;

import com.mivanix.datlib.DataObject;
import com.mivanix.datlib.IDataListener;
import com.mivanix.datlib.IDongleStatus;
import com.mivanix.datlib.PDUResponse;

import app.core.AutowrittenItem;
import app.core.CarProfileManager;
import app.core.DataIdRegistry;
import app.core.DongleManager;
import app.core.StandInSession;
import app.core.RefuelDetector;
import app.core.RegistrationPopupManager;
import app.core.VwProfile;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionProgress.ConnectionState;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.test.mock.MockConnectionImpl;

/**
 * A refuel stop is detected when the dongle's fuel level has risen since the last drive, and the
 * user is notified to enter the amount. The app hands each car value to its listeners on a thread
 * of its own, so each phase waits until the app has handled its values before the next begins.
 */
@RunWith(RobolectricTestRunner.class)
public class RefuelNotificationTest {

    /** Fuel values the dongle delivered to the app, and fuel values the app's refuel detector has handled. */
    private final AtomicInteger delivered = new AtomicInteger();
    private final AtomicInteger handled = new AtomicInteger();

    private void countFuelValues() {
        final int fuel = DataIdRegistry.getInstance().getUrlId("FuelLevel");
        DongleManager.getInstance().addDataListener(new IDataListener() {
            @Override public void onData(DataObject data) { if (data.getUrl() == fuel) delivered.incrementAndGet(); }
            @Override public void onDeviceStatus(IDongleStatus status) { }
            @Override public void onChunk(byte[] data) { }
            @Override public void onPDUresponse(PDUResponse response) { }
        });
        RefuelDetector.getInstance().addFuelLevelListener(new RefuelDetector.FuelLevelListener() {
            @Override public void onCarChanged(CarData car) { handled.incrementAndGet(); }
            @Override public void onFuelLevelChanged(CarData car, double distance) { }
        });
    }

    /** Until every delivered fuel value has been handled and none has come for 1.5 s. */
    private void awaitFuelValuesHandled() throws InterruptedException {
        int quiet = 0;
        for (int i = 0; i < 600 && quiet < 30; i++) {
            int seen = delivered.get();
            pass(50);
            quiet = seen == delivered.get() && handled.get() >= seen ? quiet + 1 : 0;
        }
    }

    private static void pass(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static double storedFuelLevel() {
        long id = CarProfileManager.getInstance().getSelectedCar().getId();
        return AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(id).getFuelLevel();
    }

    private static List<AutowrittenItem> stops() {
        return AvaCarDatabase.getInstance().getRefuelStopDao().findByCar(CarProfileManager.getInstance().getSelectedCar());
    }

    private static boolean askedForAmount() {
        NotificationManager notifications = (NotificationManager) AvaCarApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        String title = AvaCarApp.getInstance().getString(R.string.notification_refuel_detected);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            if (title.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))) {
                return true;
            }
        }
        return false;
    }

    private static void connect() throws InterruptedException {
        StandInSession.awaitDisconnected();
        DongleManager.getInstance().connectWithPin(null, "12345678");
        for (int i = 0; i < 600 && !(DongleManager.getInstance().getConnectionState() == ConnectionState.BLUETOOTH_OK_DONGLE_OK
                && CarProfileManager.getInstance().isActive()); i++) {
            pass(50);
        }
    }

    private static void disconnect(MockConnectionImpl dongle) throws InterruptedException {
        dongle.close();
        for (int i = 0; i < 600 && CarProfileManager.getInstance().isActive(); i++) {
            pass(50);
        }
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
        disconnect(dongle);
        de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager.getInstance().disconnect();
        dongle.setVin("WVWZZZ1JZ3W386752");
        countFuelValues();

        // first drive: the tank reads 12 l; the drive ends once the app has stored that level
        connect();
        dongle.setValue("FuelLevel", "FuelLiters", 12.0);
        for (int i = 0; i < 600 && storedFuelLevel() != 12.0; i++) {
            pass(50);
        }
        awaitFuelValuesHandled();
        assertEquals(12.0, storedFuelLevel(), 0.001);
        disconnect(dongle);
        int before = stops().size();

        // refuelled while parked: the car reports 47 l when the dongle connects again
        dongle.setValue("FuelLevel", "FuelLiters", 47.0);
        connect();
        dongle.setValue("FuelLevel", "FuelLiters", 47.0);
        for (int i = 0; i < 600 && !(stops().size() > before && askedForAmount()); i++) {
            pass(50);
        }

        List<AutowrittenItem> stops = stops();
        assertEquals(before + 1, stops.size());
        assertEquals(35.0, stops.get(stops.size() - 1).getAddedLiter(), 0.01);
        assertTrue(askedForAmount());
    }
}
