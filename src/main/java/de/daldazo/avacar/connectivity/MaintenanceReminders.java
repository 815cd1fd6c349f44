/*
 * Decides when inspection, oil, refuel and tire reminders should fire for a CarData and records
 * which stages have already fired as boolean flags in AppSettings.INSTANCE, so each update method
 * returns true only the first time a stage is reached. The inspection and oil updaters share one
 * three-stage ladder: the first stage sets one flag, and deeper stages also set the earlier ones.
 * All three flags are cleared together only once both the day and distance values are back above
 * their outer limits. Appointment reminders are kept as a stored set of id strings.
 * scheduleServiceNotifications queues delayed Runnables through NotificationReceiver. The flag
 * keys are not tied to a car id, so every car shares the same flags.
 */
package de.daldazo.avacar.connectivity;

import android.content.Context;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.data_processing.NotificationReceiver;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;

import java.util.Iterator;
import java.util.Set;

import app.core.CarEvent;
import app.core.CarProfileManager;
import app.core.IndicatorElement;
import app.core.AppLogger;
import app.core.SignalManager;

public class MaintenanceReminders {

    /**
     * Tag passed to every AppLogger call in this class.
     */
    private static final String logTag = "A2iWe6AoHp";

    /**
     * Clears both refuel flags once fuel is back to 10 or more and the first refuel flag was set,
     * so the warning can fire again on the next low tank; returns true only in that case. Example:
     * fuel 12.0 with the first flag on gives true and both flags off, while fuel 8.0 gives false
     * and changes nothing.
     */
    public static boolean resetRefuelFlags(CarData car) {
        if (!hasServices(car)) {
            return false;
        } else if (!(car.getFuelLevel() >= 10.0) || !AppSettings.INSTANCE.isEnabled("FIRST_REFUEL_PREFERENCES_KEY")) {
            return false;
        } else {
            AppSettings.INSTANCE.setFlag("FIRST_REFUEL_PREFERENCES_KEY", false);
            AppSettings.INSTANCE.setFlag("SECOND_REFUEL_PREFERENCES_KEY", false);
            return true;
        }
    }

    /**
     * Either check is enough; both treat Integer.MIN_VALUE as no data.
     */
    public static boolean isInspectionDue(CarData car) {
        return isInspectionDueByDays(car) || isInspectionDueByMileage(car);
    }

    /**
     * Ladder over getSignedCount: above 500 up to 1500 is stage one, above 0 up to 500 is stage
     * two, and 0 or less is stage three. A stage returns true only while its own flag is unset,
     * and it also sets every lower flag, so jumping straight to stage three still marks stages one
     * and two. Example: 400 with the second flag unset sets the first and second flags and returns
     * true; calling again with 400 returns false.
     */
    public static boolean updateInspectionFlagsByMileage(CarData car) {
        if (!hasServices(car)) {
            return false;
        } else {
            double distance = car.getSignedCount();
            // Integer.MIN_VALUE marks a missing value
            if (distance == Integer.MIN_VALUE) {
                return false;
            } else if (distance <= 1500.0 && distance > 500.0 && !AppSettings.INSTANCE.isEnabled("FIRST_INSPECTION_PREFERENCES_KEY")) {
                AppSettings.INSTANCE.setFlag("FIRST_INSPECTION_PREFERENCES_KEY", true);
                return true;
            } else if (distance <= 500.0 && distance > 0.0 && !AppSettings.INSTANCE.isEnabled("SECOND_INSPECTION_PREFERENCES_KEY")) {
                AppSettings.INSTANCE.setFlag("FIRST_INSPECTION_PREFERENCES_KEY", true);
                AppSettings.INSTANCE.setFlag("SECOND_INSPECTION_PREFERENCES_KEY", true);
                return true;
            } else if (distance <= 0.0 && !AppSettings.INSTANCE.isEnabled("THIRD_INSPECTION_PREFERENCES_KEY")) {
                AppSettings.INSTANCE.setFlag("FIRST_INSPECTION_PREFERENCES_KEY", true);
                AppSettings.INSTANCE.setFlag("SECOND_INSPECTION_PREFERENCES_KEY", true);
                AppSettings.INSTANCE.setFlag("THIRD_INSPECTION_PREFERENCES_KEY", true);
                return true;
            } else {
                // The reset needs getRangeSpan above 30 as well as distance above 1500, so a
                // distance alone cannot re-arm reminders while the day check is still in range.
                if (car.getRangeSpan() > 30 && distance > 1500.0) {
                    AppSettings.INSTANCE.setFlag("FIRST_INSPECTION_PREFERENCES_KEY", false);
                    AppSettings.INSTANCE.setFlag("SECOND_INSPECTION_PREFERENCES_KEY", false);
                    AppSettings.INSTANCE.setFlag("THIRD_INSPECTION_PREFERENCES_KEY", false);
                }

                return false;
            }
        }
    }

    /**
     * Same ladder as the mileage version, but over getRangeSpan with limits 30, 10 and 0. It
     * writes the same inspection flags, so whichever updater reaches a stage first marks it for
     * both.
     */
    public static boolean updateInspectionFlagsByDays(CarData car) {
        if (!hasServices(car)) {
            return false;
        } else {
            double days = (double)car.getRangeSpan();
            // getRangeSpan is widened from int to double, so comparing with Integer.MIN_VALUE
            // still matches exactly.
            if (days == Integer.MIN_VALUE) {
                return false;
            } else if (days <= 30.0 && days > 10.0 && !AppSettings.INSTANCE.isEnabled("FIRST_INSPECTION_PREFERENCES_KEY")) {
                AppSettings.INSTANCE.setFlag("FIRST_INSPECTION_PREFERENCES_KEY", true);
                return true;
            } else if (days <= 10.0 && days > 0.0 && !AppSettings.INSTANCE.isEnabled("SECOND_INSPECTION_PREFERENCES_KEY")) {
                AppSettings.INSTANCE.setFlag("FIRST_INSPECTION_PREFERENCES_KEY", true);
                AppSettings.INSTANCE.setFlag("SECOND_INSPECTION_PREFERENCES_KEY", true);
                return true;
            } else if (days <= 0.0 && !AppSettings.INSTANCE.isEnabled("THIRD_INSPECTION_PREFERENCES_KEY")) {
                AppSettings.INSTANCE.setFlag("FIRST_INSPECTION_PREFERENCES_KEY", true);
                AppSettings.INSTANCE.setFlag("SECOND_INSPECTION_PREFERENCES_KEY", true);
                AppSettings.INSTANCE.setFlag("THIRD_INSPECTION_PREFERENCES_KEY", true);
                return true;
            } else {
                if (days > 30.0 && car.getSignedCount() > 1500) {
                    AppSettings.INSTANCE.setFlag("FIRST_INSPECTION_PREFERENCES_KEY", false);
                    AppSettings.INSTANCE.setFlag("SECOND_INSPECTION_PREFERENCES_KEY", false);
                    AppSettings.INSTANCE.setFlag("THIRD_INSPECTION_PREFERENCES_KEY", false);
                }

                return false;
            }
        }
    }

    /**
     * Cancels the notification for the id and removes the id from the stored set. Matching is a
     * case-insensitive compare against the decimal form of the id and stops at the first hit. An
     * id that is not in the set leaves settings untouched.
     */
    public static void dismissReminderForAppointment(long appointmentId) {
        AppLogger.debug(logTag, "flagReminderAsSenn - id: " + appointmentId);
        Set ids = AppSettings.INSTANCE.getStringSet("SERVICE_REMINDER_APPOINTMENT_ID_SET");
        if (ids == null) {
            AppLogger.debug(logTag, "StringSet == null -> return");
        } else {
            Iterator iterator = ids.iterator();
            String idString = String.valueOf(appointmentId);

            // The inner do-while skips entries that do not match. Leaving it means a match was
            // found, and running out of entries returns without writing anything.
            while(true) {
                String entry;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    entry = (String)iterator.next();
                } while(!idString.equalsIgnoreCase(entry));

                // reminder notifications use the appointment id offset by 5000
                AvaCarNotifier.getInstance().cancelNotification((int)(5000L + appointmentId));
                // The changed set is written back with setStringSet so the removal is stored.
                // Returning right after means the iterator is never advanced once the set has
                // changed.
                ids.remove(entry);
                AppLogger.debug(logTag, "id " + appointmentId + " found and removed from Set. Remaining Size: " + ids.size());
                AppSettings.INSTANCE.setStringSet("SERVICE_REMINDER_APPOINTMENT_ID_SET", ids);
                return;
            }
        }
    }

    /**
     * True when the stored appointment set has any entry; the loop only logs each id and does not
     * change the result.
     */
    public static boolean hasPendingReminders() {
        Set ids = AppSettings.INSTANCE.getStringSet("SERVICE_REMINDER_APPOINTMENT_ID_SET");
        if (ids == null || ids.isEmpty()) {
            AppLogger.debug(logTag, "needReminder - false");
            return false;
        } else {
            AppLogger.debug(logTag, "needReminder - string set size: " + ids.size());
            Iterator iterator = ids.iterator();

            while(iterator.hasNext()) {
                String entry = (String)iterator.next();
                AppLogger.debug(logTag, "Eintrag vorhanden für Appointment " + entry);
            }

            return true;
        }
    }

    /**
     * True for a fuel level strictly between 0 and 10 when the car's refuel notification setting
     * is on. Example: 7.5 gives true, while 10.0 or 0.0 gives false.
     */
    public static boolean isRefuelWarningDue(CarData car) {
        return !(car.getFuelLevel() >= 10.0) && !(car.getFuelLevel() <= 0.0) && car.loadSetting("settings_notifications_refuel");
    }

    /**
     * Two-stage refuel ladder: fuel at or below 5 sets both flags once, and fuel above 5 and below
     * 10 sets only the first. Example: 8.0 with no flags gives true; a later 4.0 also gives true
     * because the second flag is still unset; a repeat 4.0 gives false.
     */
    public static boolean updateRefuelFlags(CarData car) {
        if (!hasServices(car)) {
            return false;
        } else if (car.getFuelLevel() <= 5.0 && !AppSettings.INSTANCE.isEnabled("SECOND_REFUEL_PREFERENCES_KEY")) {
            AppSettings.INSTANCE.setFlag("FIRST_REFUEL_PREFERENCES_KEY", true);
            AppSettings.INSTANCE.setFlag("SECOND_REFUEL_PREFERENCES_KEY", true);
            return true;
        } else if (!(car.getFuelLevel() < 10.0) || !(car.getFuelLevel() > 5.0) || AppSettings.INSTANCE.isEnabled("FIRST_REFUEL_PREFERENCES_KEY")) {
            return false;
        } else {
            AppSettings.INSTANCE.setFlag("FIRST_REFUEL_PREFERENCES_KEY", true);
            return true;
        }
    }

    /**
     * Ladder over getTemperature with limits 30, 10 and 0, writing the oil flags that
     * updateOilFlagsByMileage also uses.
     */
    public static boolean updateOilFlagsByDays(CarData car) {
        if (!hasServices(car)) {
            return false;
        } else {
            double days = car.getTemperature();
            if (days == Integer.MIN_VALUE) {
                return false;
            } else if (days <= 30.0 && days > 10.0 && !AppSettings.INSTANCE.isEnabled("FIRST_OIL_PREFERENCES_KEY")) {
                AppSettings.INSTANCE.setFlag("FIRST_OIL_PREFERENCES_KEY", true);
                return true;
            } else if (days <= 10.0 && days > 0.0 && !AppSettings.INSTANCE.isEnabled("SECOND_OIL_PREFERENCES_KEY")) {
                AppSettings.INSTANCE.setFlag("FIRST_OIL_PREFERENCES_KEY", true);
                AppSettings.INSTANCE.setFlag("SECOND_OIL_PREFERENCES_KEY", true);
                return true;
            } else if (days <= 0.0 && !AppSettings.INSTANCE.isEnabled("THIRD_OIL_PREFERENCES_KEY")) {
                AppSettings.INSTANCE.setFlag("FIRST_OIL_PREFERENCES_KEY", true);
                AppSettings.INSTANCE.setFlag("SECOND_OIL_PREFERENCES_KEY", true);
                AppSettings.INSTANCE.setFlag("THIRD_OIL_PREFERENCES_KEY", true);
                return true;
            } else {
                // The reset needs getSignedVoltage above 1500 as well, which is the same pair of
                // conditions that updateOilFlagsByMileage checks.
                if (days > 30.0 && car.getSignedVoltage() > 1500.0) {
                    AppSettings.INSTANCE.setFlag("FIRST_OIL_PREFERENCES_KEY", false);
                    AppSettings.INSTANCE.setFlag("SECOND_OIL_PREFERENCES_KEY", false);
                    AppSettings.INSTANCE.setFlag("THIRD_OIL_PREFERENCES_KEY", false);
                }

                return false;
            }
        }
    }

    /**
     * Clears every reminder flag. resetRefuelFlags runs first only to decide whether fuel
     * notifications must be cancelled. The refuel flags are then set false in every case,
     * including when resetRefuelFlags returned false.
     */
    public static void resetAllReminderFlags(CarData car) {
        AppSettings.INSTANCE.setFlag("FIRST_INSPECTION_PREFERENCES_KEY", false);
        AppSettings.INSTANCE.setFlag("SECOND_INSPECTION_PREFERENCES_KEY", false);
        AppSettings.INSTANCE.setFlag("THIRD_INSPECTION_PREFERENCES_KEY", false);
        AppSettings.INSTANCE.setFlag("FIRST_OIL_PREFERENCES_KEY", false);
        AppSettings.INSTANCE.setFlag("SECOND_OIL_PREFERENCES_KEY", false);
        AppSettings.INSTANCE.setFlag("THIRD_OIL_PREFERENCES_KEY", false);
        AppSettings.INSTANCE.setFlag("TIRE_MILEAGE_PREFERENCES_KEY", false);
        if (resetRefuelFlags(car)) {
            AvaCarNotifier.getInstance().cancelFuelNotifications();
        }

        AppSettings.INSTANCE.setFlag("FIRST_REFUEL_PREFERENCES_KEY", false);
        AppSettings.INSTANCE.setFlag("SECOND_REFUEL_PREFERENCES_KEY", false);
    }

    /**
     * Finds the current tire and reports true once the current time is past the timestamp from
     * getRemainingTime. A missing tire, mileage 0 or a negative getReminderForPush gives false
     * without reading that timestamp.
     */
    public static boolean isTireChangeNeeded() {
        Tire tire = AvaCarDatabase.getInstance().getTireDao().findCurrentTire();
        boolean needed;
        if (tire != null && tire.getMileage() != 0 && tire.getReminderForPush() >= 0) {
            Long dueTimestamp = tire.getRemainingTime();
            needed = System.currentTimeMillis() > dueTimestamp;
        } else {
            needed = false;
        }

        AppLogger.info(logTag, "needToChangeTire:" + needed);
        return needed;
    }

    /**
     * True for getTemperature below 30, negative values included, except for the Integer.MIN_VALUE
     * marker.
     */
    public static boolean isOilDueByDays(CarData car) {
        return car.getTemperature() < 30.0 && car.getTemperature() != Integer.MIN_VALUE;
    }

    /**
     * Sets the tire flag and returns true only while the flag was unset. Within this class, only
     * resetAllReminderFlags clears the flag again.
     */
    public static boolean updateTireMileageFlag() {
        if (isTireChangeNeeded() && !AppSettings.INSTANCE.isEnabled("TIRE_MILEAGE_PREFERENCES_KEY")) {
            AppSettings.INSTANCE.setFlag("TIRE_MILEAGE_PREFERENCES_KEY", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the id as a decimal string; adding it again leaves the size unchanged because the
     * collection is a Set.
     */
    public static void addReminderAppointment(long appointmentId) {
        Set ids = AppSettings.INSTANCE.getStringSet("SERVICE_REMINDER_APPOINTMENT_ID_SET");
        ids.add(String.valueOf(appointmentId));
        AppSettings.INSTANCE.setStringSet("SERVICE_REMINDER_APPOINTMENT_ID_SET", ids);
        AppLogger.debug(logTag, "Added Reminder for Appointment with id: " + appointmentId + ". New Set Size: " + ids.size());
    }

    /**
     * Does nothing until a first-shown timestamp has been stored under a key built from the car's
     * id. Otherwise it schedules one reminder Runnable for 4, 7 and 10 days from now, plus a
     * separate task for day 11. Each task reloads the car by carId when it runs, so it acts on the
     * state at that time.
     */
    public static void scheduleServiceNotifications(final Context context, final long carId) {
        String key = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(carId).getId() + "_SERVICES_CARD_SHOWN_FIRST_TIMSTAMP";
        long firstShown = AppSettings.INSTANCE.getLong(key, Long.MIN_VALUE);
        if (firstShown == Long.MIN_VALUE) {
            return;
        } else {
            int[] reminderDays = new int[]{4, 7, 10};
            Runnable reminder = new Runnable() {

                public void run() {
                    CarData car = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(carId);
                    // Posts only while the car is not visible. Once the day-11 task has made it
                    // visible, any later run posts nothing.
                    if (!car.isVisible()) {
                        String title = context.getString(R.string.app_name);
                        String message = String.format(context.getString(R.string.vehicle_services_notification_msg), car.getDisplayName());
                        AvaCarNotifier.getInstance().postNotificationWithoutIntent(title, R.drawable.caradministration_fav_no, AvaCarNotifier.NotificationType.VEHICLE_SERVICES, message);
                    }

                }
            };
            int[] days = reminderDays;
            int count = reminderDays.length;

            for(int index = 0; index < count; ++index) {
                // Example: day 4 fires at now plus 4 × 86400000 ms = 345600000 ms and uses alarm
                // id 1000004; days 7 and 10 use 1000007 and 1000010.
                int day = days[index];
                long now = System.currentTimeMillis();
                // alarm ids are the day offset plus 1000000
                NotificationReceiver.scheduleCustomAlarmIfFuture(context, (long)day * 86400000L + now, reminder, (long)day + 1000000L);
            }

            // The id 1000100 lies outside the 1000004 to 1000010 ids of the reminders. When it
            // runs, a hidden car is made visible, marked not ready, saved through the DAO, and the
            // selected car is refreshed.
            NotificationReceiver.scheduleCustomAlarmIfFuture(context, System.currentTimeMillis() + 11 * 86400000L, (Runnable)(new Runnable() {
                public void run() {
                    CarData car = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(carId);
                    if (!car.isVisible()) {
                        car.setVisible(true);
                        car.setReady(false);
                        AvaCarDatabase.getInstance().getCarDataDao().update(car);
                        CarProfileManager.getInstance().refreshSelectedCar();
                    }

                }
            }), 1000100L);
        }
    }

    /**
     * Returns false only when the dongle is connected and a VehicleSpeed value is present that is
     * not 0.0. With no connection, no event or no value, the vehicle is assumed to be still.
     */
    public static boolean isVehicleNotMoving() {
        if (BluetoothDongleManager.getInstance().isConnected()) {
            CarEvent speedEvent = SignalManager.getInstance().getDataObject("VehicleSpeed");
            if (speedEvent != null) {
                IndicatorElement speedElement = speedEvent.getElement("VehicleSpeed");
                if (speedElement != null && speedElement.hasValue()) {
                    // Double.equals treats -0.0 as different from 0.0, and a value that is not a
                    // Double never matches.
                    return Double.valueOf(0.0).equals(speedElement.getNumericValue());
                }
            }
        }

        return true;
    }

    /**
     * True when the model name is non-null and non-empty. The inspection, oil and refuel update
     * methods and resetRefuelFlags all return false before touching settings when this fails.
     */
    private static boolean hasServices(CarData car) {
        if (car.getModelName() != null && !car.getModelName().isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True at 29 or less, negatives included; false at 30 and above or for the Integer.MIN_VALUE
     * marker.
     */
    public static boolean isInspectionDueByDays(CarData car) {
        return car.getRangeSpan() < 30 && car.getRangeSpan() != Integer.MIN_VALUE;
    }

    /**
     * Ladder over getSignedVoltage with limits 1500, 500 and 0, sharing the oil flags with
     * updateOilFlagsByDays. Example: 1200 with the first oil flag unset sets it and returns true;
     * 2000 returns false and clears all three flags only if getTemperature is also above 30.
     */
    public static boolean updateOilFlagsByMileage(CarData car) {
        if (!hasServices(car)) {
            return false;
        } else {
            double distance = car.getSignedVoltage();
            if (distance == Integer.MIN_VALUE) {
                return false;
            } else if (distance <= 1500.0 && distance > 500.0 && !AppSettings.INSTANCE.isEnabled("FIRST_OIL_PREFERENCES_KEY")) {
                AppSettings.INSTANCE.setFlag("FIRST_OIL_PREFERENCES_KEY", true);
                return true;
            } else if (distance <= 500.0 && distance > 0.0 && !AppSettings.INSTANCE.isEnabled("SECOND_OIL_PREFERENCES_KEY")) {
                AppSettings.INSTANCE.setFlag("FIRST_OIL_PREFERENCES_KEY", true);
                AppSettings.INSTANCE.setFlag("SECOND_OIL_PREFERENCES_KEY", true);
                return true;
            } else if (distance <= 0.0 && !AppSettings.INSTANCE.isEnabled("THIRD_OIL_PREFERENCES_KEY")) {
                AppSettings.INSTANCE.setFlag("FIRST_OIL_PREFERENCES_KEY", true);
                AppSettings.INSTANCE.setFlag("SECOND_OIL_PREFERENCES_KEY", true);
                AppSettings.INSTANCE.setFlag("THIRD_OIL_PREFERENCES_KEY", true);
                return true;
            } else {
                if (car.getTemperature() > 30.0 && distance > 1500.0) {
                    AppSettings.INSTANCE.setFlag("FIRST_OIL_PREFERENCES_KEY", false);
                    AppSettings.INSTANCE.setFlag("SECOND_OIL_PREFERENCES_KEY", false);
                    AppSettings.INSTANCE.setFlag("THIRD_OIL_PREFERENCES_KEY", false);
                }

                return false;
            }
        }
    }

    /**
     * 1500 itself is not due; the Integer.MIN_VALUE marker is excluded.
     */
    public static boolean isOilDueByMileage(CarData car) {
        return car.getSignedVoltage() < 1500.0 && car.getSignedVoltage() != Integer.MIN_VALUE;
    }

    /**
     * Either the day-based or the distance-based oil check is enough.
     */
    public static boolean isOilDue(CarData car) {
        return isOilDueByDays(car) || isOilDueByMileage(car);
    }

    /**
     * True below 1500 except for the Integer.MIN_VALUE marker, using the same value that drives
     * updateInspectionFlagsByMileage.
     */
    public static boolean isInspectionDueByMileage(CarData car) {
        return car.getSignedCount() < 1500 && car.getSignedCount() != Integer.MIN_VALUE;
    }
}
