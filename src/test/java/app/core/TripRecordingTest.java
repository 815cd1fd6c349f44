package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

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
 * A trip recorded from the stand-in dongle's values: speed above zero starts it, stopping and
 * disconnecting pause it, the pause timer finishes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TripRecordingTest {

    private final List<String> heard = new CopyOnWriteArrayList<>();
    private volatile Trip finished;

    private static void until(java.util.function.BooleanSupplier condition, String what) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private static ShadowAlarmManager.ScheduledAlarm pauseTimer(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().getComponent() != null
                    && PausedTripTimer.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void aTripIsRecordedFromTheDonglesValuesAndFinishedByThePauseTimer() throws Exception {
        AppSettings.INSTANCE.setInt("automatic_trip_finish_minutes", 0);
        VehicleTripTracker.getInstance().addListener(new TripListener() {
            public void onTripStarted(Trip trip) { heard.add("started"); }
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
        DongleManager.getInstance().connectWithPin(null, "12345678");
        until(() -> DongleManager.getInstance().getConnectionState() == ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK, "connected");

        dongle.setValue("VehicleSpeed", "VehicleSpeed", 50.0);
        until(() -> heard.contains("started"), "trip started");
        Thread.sleep(500);
        dongle.setValue("Odometer", "Odometer", 12001.0);
        Thread.sleep(300);
        dongle.setValue("Odometer", "Odometer", 12013.0);
        Thread.sleep(300);
        dongle.setValue("VehicleSpeed", "VehicleSpeed", 0.0);
        dongle.close();
        until(() -> heard.contains("paused"), "trip paused: " + heard);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) AvaCarApp.getInstance().getSystemService(Context.ALARM_SERVICE));
        // The tracker tells its listeners of the pause before it sets the finish timer.
        until(() -> pauseTimer(alarms) != null, "pause timer");
        pauseTimer(alarms).operation.send();
        until(() -> heard.contains("finished"), "trip finished: " + heard);

        Trip trip = AvaCarDatabase.getInstance().getAddressDao().getById(finished.getId());
        assertEquals(12.0, trip.ensureStartOdometer(), 0.01);
        assertTrue(trip.getEndTime() > trip.getStartTime());
        assertTrue(trip.getDuration() >= 300);
    }
}
