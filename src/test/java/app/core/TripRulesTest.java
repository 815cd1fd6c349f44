/*
 * Checks the trip tracker singleton against speed values and car clear and change events, reading
 * results from a listener that appends "started" and "paused" to heard and from the trip DAO. Real
 * time runs through pass(), which sleeps in steps and idles the main looper so that the tracker's
 * pause check and broadcast receivers get to run before the next assertion. Some tests feed values
 * directly into the tracker. Others pair a MockConnectionImpl dongle so that engine speed reaches
 * the tracker through the connection. The last test drives DeviceInfoProvider on its own to check
 * how the odometer is summed.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.test.mock.MockConnectionImpl;

/**
 * The rules trip recording rests on: a speed above zero starts a trip (zero does not), a stop pauses
 * it unless data come again within the pause check, and the trip distance sums the odometer while
 * the trip runs.
 */
@RunWith(RobolectricTestRunner.class)
public class TripRulesTest {

    /**
     * JUnit creates a new instance for each test, so every test starts with an empty list. The
     * copy-on-write list lets callbacks append from other threads while the test reads it.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    /**
     * Registers a listener on the shared tracker that records trip starts and pauses in heard.
     * Every other callback keeps the empty default of EmptyTripListener.
     */
    private VehicleTripTracker listenedTracker() {
        VehicleTripTracker tracker = VehicleTripTracker.getInstance();
        tracker.addListener(new VehicleTripTracker.EmptyTripListener() {
            @Override
            public void onTripStarted(Trip trip) { heard.add("started"); }
            @Override
            public void onTripPaused(Trip trip) { heard.add("paused"); }
        });
        return tracker;
    }

    /** A car of its own, so that no trip of another test is continued. */
    private static CarData newCar(VehicleTripTracker tracker) {
        // The nanoTime suffix makes each call's name distinct, so a new car is created for every
        // test.
        CarData car = CarProfileManager.getInstance().createDefaultCar("RULES" + System.nanoTime());
        // The tracker records against this car from now on, so findActiveTrip(car) sees only this
        // test's trip.
        tracker.onCarChanged(car);
        return car;
    }

    private static void pass(long millis) throws InterruptedException {
        // Runs in 50 ms steps, so a call rounds up to the next multiple: pass(120) sleeps three
        // times, 150 ms in total.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (IllegalStateException staleLayoutPass) {
                // a screen left by an earlier test in this JVM may still post its layout pass
            }
        }
    }

    @Test
    public void onlyASpeedAboveZeroStartsATrip() {
        // A speed of 0 must leave no active trip. The following 0.5 must create one.
        VehicleTripTracker tracker = listenedTracker();
        CarData car = newCar(tracker);
        tracker.onDoubleValue("VehicleSpeed", 0);
        assertNull(AvaCarDatabase.getInstance().getTripDao().findActiveTrip(car));
        tracker.onDoubleValue("VehicleSpeed", 0.5);
        assertNotNull(AvaCarDatabase.getInstance().getTripDao().findActiveTrip(car));
        // An exact match, so the zero reading raising a start, or a second start, fails the test.
        assertEquals("[started]", heard.toString());
    }

    @Test
    public void aStopWithoutFurtherDataPausesTheTrip() throws Exception {
        // Clearing the car while driving at 30 begins the pause check. No data follow, so the 1500
        // ms wait must end with a pause heard after the start.
        VehicleTripTracker tracker = listenedTracker();
        newCar(tracker);
        tracker.onDoubleValue("VehicleSpeed", 30);
        tracker.onCarCleared();
        pass(1500);
        assertEquals("[started, paused]", heard.toString());
    }

    @Test
    public void dataWithinThePauseCheckResumeTheTrip() throws Exception {
        // The 500 ms pass gives the pairing time to be processed on the main looper before the
        // tracker is fed.
        MockConnectionImpl dongle = StandInSession.pairDongle("WVWZZZ1JZ3W386752");
        pass(500);
        VehicleTripTracker tracker = listenedTracker();
        tracker.onDoubleValue("VehicleSpeed", 30);
        tracker.onCarCleared();
        // Engine speed arrives 100 ms after the stop, inside the pause check, so the trip must not
        // be reported as paused during the following 1500 ms.
        pass(100);
        dongle.setValue("EngineSpeed", "EngineSpeed", 1500.0);
        pass(1500);
        // The message shows what the listener heard if the assertion fails.
        assertFalse(heard.toString(), heard.contains("paused"));
    }

    @Test
    public void aTripResumedWithinThePauseCheckAddsOnlyTheTimeSinceThenAtTheNextStop() throws Exception {
        MockConnectionImpl dongle = StandInSession.pairDongle("WVWZZZ1JZ3W386752");
        pass(500);
        VehicleTripTracker tracker = listenedTracker();
        // driven, stopped until paused, then driven on
        tracker.onDoubleValue("VehicleSpeed", 30);
        // One second of driving gives the trip a duration before the first stop.
        pass(1000);
        tracker.onCarCleared();
        pass(1500);
        // Selecting the car again after the pause lets the following speed carry on with the trip.
        tracker.onCarChanged(CarProfileManager.getInstance().getSelectedCar());
        pass(1000);
        tracker.onDoubleValue("VehicleSpeed", 30);
        pass(1000);
        // a stop that data follow within the pause check, then the next stop
        tracker.onCarCleared();
        // The wall-clock time of the second stop, the baseline for the bound checked below.
        long stopped = System.currentTimeMillis();
        Trip trip = AvaCarDatabase.getInstance().getTripDao().findActiveTrip(CarProfileManager.getInstance().getSelectedCar());
        // The duration stored at that stop. Whatever the next stop adds is measured against it.
        long saved = trip.getDuration();
        dongle.setValue("EngineSpeed", "EngineSpeed", 1500.0);
        pass(1500);
        tracker.onCarCleared();
        // Duration gained between the stop at stopped and the clear just above. If that clear
        // comes 1520 ms after stopped, added may be at most 1520 ms.
        long added = AvaCarDatabase.getInstance().getTripDao().getById(trip.getId()).getDuration() - saved;
        assertTrue("added " + added + " " + heard, added <= System.currentTimeMillis() - stopped);
    }

    @Test
    public void aTripPausedAfterADisconnectKeepsTheCarValuesOfTheStop() throws Exception {
        // a pause check left by an earlier case ends first
        pass(1500);
        VehicleTripTracker tracker = listenedTracker();
        CarData car = newCar(tracker);
        tracker.onDoubleValue("VehicleSpeed", 30);
        // Looked up while the trip is still running, so its id can be read back after the pause.
        Trip trip = AvaCarDatabase.getInstance().getTripDao().findActiveTrip(car);
        tracker.onCarCleared();
        pass(1500);
        // The stop was followed by no data, so the trip must be paused exactly once.
        assertEquals("[started, paused]", heard.toString());
        // unset (-1) until the stop stores the car's value
        assertEquals(Math.max(0.0, car.getRangeSpan()), AvaCarDatabase.getInstance().getTripDao().getById(trip.getId()).getEcoScore(), 1e-9);
    }

    @Test
    public void bluetoothTurnedOffDuringATripWarnsThatTheTripIsNotFullyRecorded() throws Exception {
        // a pause check left by an earlier case ends first
        pass(1500);
        VehicleTripTracker tracker = listenedTracker();
        newCar(tracker);
        tracker.onDoubleValue("VehicleSpeed", 30);
        // Robolectric's shadow of this service lists every notification posted during the test.
        NotificationManager notifications = (NotificationManager) AvaCarApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        String warning = AvaCarApp.getInstance().getString(R.string.no_bluetooth);
        // True once any posted notification has the no_bluetooth text as its title.
        BooleanSupplier warned = () -> shadowOf(notifications).getAllNotifications().stream().anyMatch(n -> warning.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // Bluetooth turning on during a trip must not raise the warning. Idling the main looper
        // delivers the broadcast to its receivers.
        AvaCarApp.getInstance().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(warned.getAsBoolean());

        // Bluetooth turning off while the trip runs must raise the warning.
        AvaCarApp.getInstance().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(warned.getAsBoolean());
    }

    @Test
    public void theTripDistanceSumsTheOdometerWhileTheTripRuns() {
        // The trip callbacks receive null because the distance here depends only on the odometer
        // values.
        DeviceInfoProvider distance = DeviceInfoProvider.getInstance();
        distance.onTripStarted(null);
        distance.onDoubleValue("Odometer", 100);
        distance.onDoubleValue("Odometer", 112.5);
        // 112.5 − 100 = 12.5.
        assertEquals(12.5, distance.getDistance(), 1e-9);
        distance.onTripPaused(null);
        // A reading taken while paused is not summed.
        distance.onDoubleValue("Odometer", 200);
        distance.onTripResumed(null);
        distance.onDoubleValue("Odometer", 130);
        // After the resume, 130 is measured from the last reading taken while running: 12.5 + (130
        // − 112.5) = 30. Measured from 200 instead, the result would not be 30.
        assertEquals(30, distance.getDistance(), 1e-9);
    }
}
