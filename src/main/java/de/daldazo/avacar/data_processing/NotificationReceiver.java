/*
 * Schedules maintenance alarms through AlarmManager and handles the broadcasts they fire. The
 * reschedule methods read a due time from the database and pass it to scheduleServiceAlarm. That
 * method cancels the intent it kept from the last call, then either runs the action at once for an
 * overdue time or sets an exact wakeup broadcast. onReceive reads the id extra and hands the
 * action to handleAlarmAction, which contacts a service provider, shows a tire or appointment
 * reminder, or runs a stored custom Runnable. The alarm manager, the last intent per type and the
 * custom actions are static fields, so they last only as long as the process.
 */
package de.daldazo.avacar.data_processing;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cz.skodaauto.connectlite.R;

import app.core.CarProfileManager;
import app.core.DateUtils;
import app.core.DialogHelper;
import app.core.StringUtils;
import app.core.AppLogger;
import app.core.MarkerFactory;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.MaintenanceReminders;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AutoServiceLeadPrompt;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Fetched from the first Context passed in and shared by every scheduling and cancel method.
     */
    private static AlarmManager alarmManager;

    /**
     * Last intent scheduled per type, kept so the next call can cancel it; null when that call set
     * no alarm.
     */
    private static PendingIntent inspectionIntent;
    private static PendingIntent oilServiceIntent;
    private static PendingIntent tireIntent;
    private static PendingIntent sadReminderIntent;

    public static final String logTag = NotificationReceiver.class.getSimpleName();

    /**
     * Reads the range span as whole days and returns now plus that many milliseconds;
     * Integer.MIN_VALUE means not set and gives -1. A span of 3 gives now + 259,200,000. The long
     * cast comes before the multiplication, so large spans do not overflow int.
     */
    private static long getInspectionAlarmTime(long vehicleId) {
        int span = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(vehicleId).getRangeSpan();

        if (span != Integer.MIN_VALUE) {
            return System.currentTimeMillis() + (long) span * 1000 * 60 * 60 * 24;
        }

        return -1;
    }

    /**
     * Uses the same day-to-millisecond conversion on the temperature value; the cast drops
     * fractional days first, so 2.7 counts as 2 days.
     */
    private static long getOilServiceAlarmTime(long vehicleId) {
        double span = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(vehicleId).getTemperature();

        if (span != Integer.MIN_VALUE) {
            return System.currentTimeMillis() + (long) span * 1000 * 60 * 60 * 24;
        }

        return -1;
    }

    /**
     * Returns the current tire's remaining time only if a change date is recorded and the push
     * reminder is non-negative, otherwise -1. The result is compared with the clock, so it is used
     * as an epoch-millisecond time.
     */
    private static long getTireAlarmTime() {
        Tire car = AvaCarDatabase.getInstance().getTireDao().findCurrentTire();

        if (car != null && car.getTireChangeDate() != 0 && car.getReminderForPush() >= 0) {
            return car.getRemainingTime();
        }

        return -1;
    }

    /**
     * Parses the partner-name text as a millisecond offset and subtracts it from the expiration
     * time. Expiration 10,000,000 with "3600000" gives 6,400,000. Text that is not a number throws
     * NumberFormatException; a missing appointment or empty text gives -1.
     */
    private static long getAppointmentAlarmTime(long id) {
        ServiceAppointment appointment = AvaCarDatabase.getInstance().getServiceAppointmentDao().findById(id);

        if (appointment != null && StringUtils.hasText(appointment.getPartnerName())) {
            long alarmTimestamp = appointment.getExpirationTime() - Long.parseLong(appointment.getPartnerName());

            AppLogger.debug(logTag, "AlarmTimestamp = " + appointment.getExpirationTime() + " - " + appointment.getPartnerName() + " = " + alarmTimestamp);

            return alarmTimestamp;
        }

        return -1;
    }

    public static PendingIntent scheduleCustomAlarmIfFuture(Context context, long alarmTimeStemp, Runnable action, long customId) {
        AppLogger.debug(logTag,  "Triggering alaram @" + new Date(alarmTimeStemp));

        //Only schedule when alarmTime is set
        if (alarmTimeStemp < System.currentTimeMillis()) {
            return null;
        } else {
            return scheduleCustomAlarm(context, alarmTimeStemp, action, customId);
        }
    }

    /**
     * Runnables keyed by custom id, created on first use; handleAlarmAction removes each entry
     * when its alarm fires.
     */
    private static Map<Long,Runnable> customActions;
    /**
     * Returns null for a past time, for an id that already has a pending action (the first action
     * is kept), or on any exception. Otherwise it sets a one-shot RTC_WAKEUP broadcast carrying
     * the id and stores the Runnable.
     */
    public static PendingIntent scheduleCustomAlarm(Context context, long alarmTimeStemp, Runnable action, long customId) {
        try {
            AppLogger.debug(logTag, "Triggering alaram @" + new Date(alarmTimeStemp));

            //Only schedule when alarmTime is set
            if (alarmTimeStemp < System.currentTimeMillis()) {
                return null;
            } else {
                if (alarmManager == null) {
                    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                }

                if (customActions == null) {
                    customActions = new HashMap<>();
                }
                if (customActions.containsKey(customId)) {
                    return null;
                } else {
                    Intent alarmIntent = new Intent(context, NotificationReceiver.class);
                    alarmIntent.setAction("action.vwconnect.custom_notification");
                    alarmIntent.putExtra("custom_id", customId);
                    // The request code is the id truncated to int, so ids that differ only above
                    // 32 bits share one PendingIntent.
                    PendingIntent time = PendingIntent.getBroadcast(context, (int)customId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // Uses set rather than setExact, so the system may deliver this alarm late.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTimeStemp, time);

                    customActions.put(customId, action);

                    return time;
                }
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * An unknown action returns null before anything is cancelled. For a known type the kept
     * intent is cancelled first. Then -1 schedules nothing, a past time runs handleAlarmAction on
     * the calling thread, and a future time sets an exact alarm with the id as vehicle_id. Returns
     * the new intent or null.
     */
    public static PendingIntent scheduleServiceAlarm(Context context, String action, long alarmTime, long id) {

        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        PendingIntent intent = null;
        // The request code is derived from the action name
        int requestCode = action.hashCode();

        switch (action) {

            case "action.vwconnect.inspection_service":
                intent = inspectionIntent;
                break;
            case "action.vwconnect.oil_service":
                intent = oilServiceIntent;
                break;
            case "action.vwconnect.tire_change":
                intent = tireIntent;
                break;
            case "action.vwconnect.sad_reminder":
                // Adding the id gives each appointment its own request code, so reminders for
                // different appointments do not replace one another.
                requestCode = (int) (requestCode + id);
                intent = sadReminderIntent;
                break;
            default:
                return null;
        }

        if (intent != null) {
            alarmManager.cancel(intent);
            intent = null;
        }

        AppLogger.debug(logTag,  "triggerTireAlarmIntent @ " + alarmTime);

        //Only schedule when alarmTime is set
        if (alarmTime == -1) {
            //Do nothing
        } else if (alarmTime < System.currentTimeMillis()) {
            // An overdue alarm fires at once instead of being dropped: an inspection span of -2
            // days triggers the provider contact now.
            handleAlarmAction(action, id);
        } else {
            Intent alarmIntent = new Intent(context, NotificationReceiver.class);

            alarmIntent.setAction(action);
            alarmIntent.putExtra("vehicle_id", id);

            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
            intent = PendingIntent.getBroadcast(context, requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, intent);
        }

        return intent;
    }

    public static void cancelAlarm(PendingIntent intent, Context context) {

        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        if (alarmManager != null) {
            alarmManager.cancel(intent);
        }
    }

    /**
     * Cancels the pending tire alarm and schedules it again from the latest tire data
     */
    public static void cancelTireAlarm(Context context) {
        rescheduleAlarmForType(context, "action.vwconnect.tire_change", -1);
    }
    public static void cancelServiceAlarms(Context context, long currentVehicleId) {
        rescheduleAlarmForType(context, "action.vwconnect.oil_service", currentVehicleId);
        rescheduleAlarmForType(context, "action.vwconnect.inspection_service", currentVehicleId);
    }
    public static void scheduleAppointmentReminder(Context context, long appointmentId) {
        rescheduleAlarmForType(context, "action.vwconnect.sad_reminder", appointmentId);
    }
    /**
     * Each case reads the due time again from the database and stores the returned intent for the
     * next cancel. For tires the id only travels as the extra.
     */
    private static void rescheduleAlarmForType(Context context, String action, long currentVehicleId) {
        switch (action) {
            case "action.vwconnect.inspection_service":
                inspectionIntent = scheduleServiceAlarm(context, action, getInspectionAlarmTime(currentVehicleId), currentVehicleId);
                break;
            case "action.vwconnect.oil_service":
                oilServiceIntent = scheduleServiceAlarm(context, action, getOilServiceAlarmTime(currentVehicleId), currentVehicleId);
                break;
            case "action.vwconnect.tire_change":
                tireIntent = scheduleServiceAlarm(context, action, getTireAlarmTime(), currentVehicleId);
                break;
            case "action.vwconnect.sad_reminder":
                sadReminderIntent = scheduleServiceAlarm(context, action, getAppointmentAlarmTime(currentVehicleId), currentVehicleId);
                // The returned intent is discarded, so the next appointment call cancels nothing
                // and several appointment alarms can be pending at once.
                sadReminderIntent = null;
                break;
        }
    }

    /**
     * Service cases look up the vehicle and contact the provider on a new thread. Unknown actions
     * do nothing.
     */
    private static void handleAlarmAction(String action, long id) {
        Runnable task;

        switch (action) {

            case "action.vwconnect.inspection_service":
                task = () -> AutoServiceLeadPrompt.getInstance().tryContactServiceProvider("Service", AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(id));
                new Thread(task).start();
                break;

            case "action.vwconnect.oil_service":
                task = () -> AutoServiceLeadPrompt.getInstance().tryContactServiceProvider("OilService", AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(id));
                new Thread(task).start();
                break;

            case "action.vwconnect.tire_change":
                showTireChangeNotification();
                break;
            case "action.vwconnect.sad_reminder":
                ServiceAppointment appointment = AvaCarDatabase.getInstance().getServiceAppointmentDao().findById(id);
                // If the appointment was deleted after its alarm was set, handling stops here.
                if(appointment == null) return;
                CarData car = CarProfileManager.getInstance().getSelectedCar();
                Activity activity = AvaCarApp.getInstance().getRunningActivity();

                AppLogger.debug(logTag, "Activity: " + activity);

                // With no running activity, the reminder is recorded and, if inspection
                // notifications are enabled, shown as a notification. With an activity, a dialog
                // opens whose button dismisses the reminder.
                if(activity == null) {
                    MaintenanceReminders.addReminderAppointment(id);

                    if(car.loadSetting("settings_notifications_inspection")) {
                        AvaCarNotifier.getInstance().showAppointmentNotification(id);
                    }
                }else{
                    ServiceAppointment.AppointmentReason lead = appointment.getLead();
                    String date = DateUtils.formatDateLong(appointment.getExpirationTime());
                    String time = DateUtils.formatHourMinuteLong(appointment.getExpirationTime());
                    ServicePartner partner = MarkerFactory.getInstance().findByUniqueKey(appointment.getBookingReference());
                    // Falls back to the unknown-partner text when the booking reference matches no
                    // marker.
                    String partnerName = partner != null ? partner.getName() : AvaCarApp.getInstance().getResources().getString(R.string.unknown);
                    String buttonText = String.format(AvaCarApp.getInstance().getResources().getString(R.string.appointment_reminder_title)
                            , AvaCarApp.getInstance().getResources().getString(lead.getNameId()));

                    DialogHelper.showTextDialogWithOption(activity,
                            String.format(AvaCarApp.getInstance().getResources().getString(R.string.appointment_reminder_message),
                                    date, time, partnerName), buttonText, (dialog, which) -> MaintenanceReminders.dismissReminderForAppointment(id), false);
                }
                break;

            case "action.vwconnect.custom_notification":
                AppLogger.debug(logTag, "Custom Action triggered");
                if(customActions == null){
                    AppLogger.debug(logTag, "Custom Map null");
                } else{
                    Runnable action1 = customActions.get(id);

                    if(action1 != null) {
                        new Thread(action1).start();
                    }else{
                        AppLogger.debug(logTag, "Custom Action null");
                    }
                    // Removed whether or not a Runnable was found, so the same id can be scheduled
                    // again.
                    customActions.remove(id);
                }
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        AppLogger.debug(logTag, "onReceive");

        long vehicleId;

        // Custom alarms carry their id as custom_id and the service alarms as vehicle_id; a
        // missing extra gives -1.
        String action = "action.vwconnect.custom_notification".equals(intent.getAction())
                ? "custom_id" : "vehicle_id";

        vehicleId = intent.getLongExtra(action, -1);

        handleAlarmAction(intent.getAction(), vehicleId);
    }

    /**
     * Method to trigger the tire notification
     */
    public static void showTireChangeNotification() {
        // Does nothing until the selected car is ready. Because && short-circuits,
        // updateTireMileageFlag is only called when the tire setting is on, and the notification
        // shows only when it returns true.
        CarData car = CarProfileManager.getInstance().getSelectedCar();

        if(!car.isReady()) {
            return;
        }

        if(car.loadSetting("settings_notifications_tire") && MaintenanceReminders.updateTireMileageFlag()) {
            AvaCarNotifier.getInstance()
                    .showTireNotification();
        }
    }
}
