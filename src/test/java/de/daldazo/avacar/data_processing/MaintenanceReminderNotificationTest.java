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

import app.core.CarProfileManager;
import app.core.StandInSession;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.test.mock.MockConnectionImpl;

/** The inspection and oil reminders from the service values of the car connected through the dongle reach the user as notifications. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceReminderNotificationTest {

    /** Lets the given time pass while running the main looper. */
    static void pass(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static CarData connect() throws InterruptedException {
        StandInSession.pairDongle("WVWZZZAUZ8W012345");
        pass(800);
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        car.setReady(true);
        return car;
    }

    /** Whether a notification with the given title was posted. */
    static boolean notified(int titleRes) {
        NotificationManager notifications = (NotificationManager) AvaCarApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        String title = AvaCarApp.getInstance().getString(titleRes);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            if (title.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void serviceValuesFromTheCarGiveTheInspectionAndOilReminders() throws Exception {
        connect();
        MockConnectionImpl dongle = MockConnectionImpl.getInstance();
        dongle.setValue("BatteryVoltage", "BatteryVoltage", 12.6);
        dongle.setValue("Service", "TimeSinceLastTimeBasedService", 0.0);
        dongle.setValue("Service", "MaxDaysToNextService", 12.0);
        dongle.setValue("Service", "NextServiceTime", 20.0);
        for (int i = 0; i < 100 && !(notified(R.string.notification_inspection) && notified(R.string.notification_oil)
                && CarProfileManager.getInstance().getSelectedCar().getReading() == 12.6); i++) {
            pass(50);
        }
        assertTrue(notified(R.string.notification_inspection));
        assertTrue(notified(R.string.notification_oil));
        // the battery voltage is kept as the car's voltage reading, apart from the service values
        assertEquals(12.6, CarProfileManager.getInstance().getSelectedCar().getReading(), 0.001);
    }
}
