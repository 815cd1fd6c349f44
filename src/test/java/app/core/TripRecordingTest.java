package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import com.google.android.gms.location.LocationResult;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.test.mock.MockConnectionImpl;
import de.daldazo.avacar.ui.trips.PausedTripTimer;

/**
 * Trips recorded from the stand-in dongle's values: speed above zero starts one, stopping and
 * disconnecting pause it, the pause timer finishes it; a finished trip stays finished when the car
 * connects again, and the parking place is where the last trip ended.
 */
@RunWith(RobolectricTestRunner.class)
public class TripRecordingTest {

    private final List<String> heard = new CopyOnWriteArrayList<>();
    private volatile Trip finished;
    private volatile Trip started;

    private static void until(java.util.function.BooleanSupplier condition, String what) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The pause timer set for the given trip. */
    public static ShadowAlarmManager.ScheduledAlarm pauseTimer(ShadowAlarmManager alarms, long tripId) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().getComponent() != null
                    && PausedTripTimer.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())
                    && shadowOf(alarm.operation).getSavedIntent().getLongExtra("trip_to_finish_id", -1) == tripId) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * A trip driven on the stand-in dongle from one odometer reading to another, then stopped and
     * unplugged: it is paused, still the running trip, until its pause timer ends it ({@link #finish}).
     */
    public static Trip driveAndStop(double odometerFrom, double odometerTo) throws InterruptedException {
        MockConnectionImpl dongle = MockConnectionImpl.getInstance();
        dongle.close();
        dongle.setVin("WVWZZZAUZ8W012345");
        StandInSession.awaitDisconnected();
        DongleManager.getInstance().connectWithPin(null, "12345678");
        StandInSession.waitFor(() -> DongleManager.getInstance().getConnectionState() == ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK);
        dongle.setValue("VehicleSpeed", "VehicleSpeed", 50.0);
        Trip[] trip = new Trip[1];
        StandInSession.waitFor(() -> (trip[0] = AvaCarDatabase.getInstance().getTripDao().findActiveTrip(CarProfileManager.getInstance().getSelectedCar())) != null
                && !AvaCarDatabase.getInstance().getSmoothDriveDao().getPoints(trip[0]).isEmpty());
        StandInSession.awaitValuesHandled();
        dongle.setValue("Odometer", "Odometer", odometerFrom);
        Thread.sleep(300);
        dongle.setValue("Odometer", "Odometer", odometerTo);
        Thread.sleep(300);
        dongle.setValue("VehicleSpeed", "VehicleSpeed", 0.0);
        dongle.close();
        StandInSession.waitFor(() -> pauseTimer(alarms(), trip[0].getId()) != null);
        return trip[0];
    }

    /** The paused trip's timer goes off with no finish delay set: the trip is finished. */
    public static Trip finish(Trip trip) throws Exception {
        AppSettings.INSTANCE.setInt("automatic_trip_finish_minutes", 0);
        pauseTimer(alarms(), trip.getId()).operation.send();
        StandInSession.waitFor(() -> !AvaCarDatabase.getInstance().getTripDao().getById(trip.getId()).isStartOdometerManual());
        return AvaCarDatabase.getInstance().getTripDao().getById(trip.getId());
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) AvaCarApp.getInstance().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * One drive with the phone at the given place: connect, drive, stop and unplug; the pause timer ends it.
     * Returns the finished trip as the tracker told its listeners.
     */
    private Trip drive(double latitude, double longitude, double odometerStart) throws Exception {
        heard.clear();
        MockConnectionImpl dongle = MockConnectionImpl.getInstance();
        StandInSession.awaitDisconnected();
        DongleManager.getInstance().connectWithPin(null, "12345678");
        until(() -> DongleManager.getInstance().getConnectionState() == ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK, "connected");
        Location place = new Location(LocationManager.GPS_PROVIDER);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        place.setAccuracy(5);
        if (finished != null) {
            // connected again, before driving: the trip finished before stays finished (the trip statistics
            // saved their copy of it every 5 s)
            long before = finished.getId();
            for (int i = 0; i < 120 && !AvaCarDatabase.getInstance().getTripDao().getById(before).isStartOdometerManual(); i++) {
                Thread.sleep(50);
            }
            assertFalse("the finished trip came back as active", AvaCarDatabase.getInstance().getTripDao().getById(before).isStartOdometerManual());
        }
        // the phone's location service reports where the car is
        VehicleLocationReader.obtainInstance().onLocationResult(LocationResult.create(Collections.singletonList(place)));

        dongle.setValue("VehicleSpeed", "VehicleSpeed", 50.0);
        until(() -> heard.contains("started"), "trip started");
        until(() -> started != null && AvaCarDatabase.getInstance().getSmoothDriveDao().getEndPoint(started) != null
                && AvaCarDatabase.getInstance().getSmoothDriveDao().getEndPoint(started).getLatitude() != 0, "a position recorded");
        StandInSession.awaitValuesHandled();
        dongle.setValue("Odometer", "Odometer", odometerStart + 1);
        Thread.sleep(300);
        dongle.setValue("Odometer", "Odometer", odometerStart + 13);
        Thread.sleep(300);
        dongle.setValue("VehicleSpeed", "VehicleSpeed", 0.0);
        dongle.close();
        until(() -> heard.contains("paused"), "trip paused: " + heard);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) AvaCarApp.getInstance().getSystemService(Context.ALARM_SERVICE));
        // The tracker tells its listeners of the pause before it sets the finish timer.
        until(() -> pauseTimer(alarms, started.getId()) != null, "pause timer");
        pauseTimer(alarms, started.getId()).operation.send();
        until(() -> heard.contains("finished"), "trip finished: " + heard);
        return AvaCarDatabase.getInstance().getTripDao().getById(finished.getId());
    }

    @Test
    public void twoTripsRecordedFromTheDonglesValuesStayFinishedAndTheCarIsParkedWhereTheLastEnded() throws Exception {
        AppSettings.INSTANCE.setInt("automatic_trip_finish_minutes", 0);
        shadowOf((LocationManager) AvaCarApp.getInstance().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        VehicleTripTracker.getInstance().addListener(new TripListener() {
            public void onTripStarted(Trip trip) { started = trip; heard.add("started"); }
            public void onTripPaused(Trip trip) { heard.add("paused"); }
            public void onTripResumed(Trip trip) { heard.add("resumed"); }
            public void onTripSaved(Trip trip) { heard.add("saved"); }
            public void onTripFinished(Trip trip) { finished = trip; heard.add("finished"); }
            public void onParkingSaved(Trip trip, CarLocation location) { }
        });
        MockConnectionImpl dongle = MockConnectionImpl.getInstance();
        dongle.close();
        de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager.getInstance().disconnect();
        dongle.setVin("WVWZZZAUZ8W012345");

        Trip first = drive(52.52, 13.40, 12000);
        assertEquals(12.0, first.ensureStartOdometer(), 0.01);
        assertTrue(first.getEndTime() > first.getStartTime());
        assertTrue(first.getDuration() >= 300);
        assertFalse(first.isStartOdometerManual());

        Trip second = drive(48.14, 11.58, 12013);
        assertFalse(AvaCarDatabase.getInstance().getTripDao().getById(first.getId()).isStartOdometerManual());
        assertFalse(second.isStartOdometerManual());

        // the parking row the tracker stored at the end of the drive
        CarLocation parking = AvaCarDatabase.getInstance().getParkingDao().getParkingForMeasurement(CarProfileManager.getInstance().getSelectedCar());
        assertEquals(48.14, parking.getLatitude(), 1e-9);
        assertEquals(11.58, parking.getLongitude(), 1e-9);
    }
}
