package app.core;

import de.daldazo.avacar.model.car.CarData;

/**
 * The general inspection reminder of a car: due in the month of the car's next inspection date
 * (ReminderVisibility), and posted as a notification once; the per-car flag remembers that it
 * is still pending.
 */
public final class ReminderStore {

    private static final String KEY_INSPECTION_WARNING_PENDING = "GENERAL_INSPECTION_WARNING_PENDING";

    private ReminderStore() {
    }

    public static boolean isInspectionWarningDue(CarData car) {
        return ReminderVisibility.isDue(car) && car.loadSetting(KEY_INSPECTION_WARNING_PENDING);
    }

    public static void setWarningShown(CarData car, boolean pending) {
        car.saveSetting(KEY_INSPECTION_WARNING_PENDING, pending);
    }
}
