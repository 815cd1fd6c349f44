package app.core;

import java.util.Calendar;

import de.daldazo.avacar.model.car.CarData;

/**
 * Decides when the home screen shows the card of the general inspection: the car has a next
 * inspection date (stored as month and year), and that month has come or is past.
 */
public final class ReminderVisibility {

    private ReminderVisibility() {
    }

    public static boolean isDue(CarData car) {
        return isDue(car.getDistance(), System.currentTimeMillis());
    }

    static boolean isDue(long nextInspection, long now) {
        if (nextInspection <= 0) {
            return false;
        }
        Calendar monthStart = Calendar.getInstance();
        monthStart.setTimeInMillis(nextInspection);
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        monthStart.set(Calendar.HOUR_OF_DAY, 0);
        monthStart.set(Calendar.MINUTE, 0);
        monthStart.set(Calendar.SECOND, 0);
        monthStart.set(Calendar.MILLISECOND, 0);
        return now >= monthStart.getTimeInMillis();
    }
}
