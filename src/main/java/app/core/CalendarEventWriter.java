/*
 * Writes a service appointment into the device calendar as a 30-minute event and, when a reminder
 * option other than none is given, attaches a reminder row to it. addAppointment gathers the event
 * values, picks the target calendar through findCalendarId, inserts them through the content
 * resolver, then uses the numeric id at the end of the returned URI as the reminder's event_id.
 * Both inserts wait on the calendar write permission, and any failure ends in a log entry.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.TimeZone;

public class CalendarEventWriter {
    private static final String logTag = "yOssxynACJ";
    /**
     * The column order fixes the cursor indexes used below: 0 is the id, 2 the display name and 4
     * the primary flag.
     */
    private static final String[] calendarProjection = {"_id", "account_name", "calendar_displayName", "ownerAccount", "isPrimary"};

    /**
     * Returns -1 when there is no content resolver, 1 when the query gives no cursor or no rows,
     * otherwise the id of the first row flagged "1". The long id is narrowed to int.
     */
    @SuppressLint({"MissingPermission"})
    private static int findCalendarId(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        if (contentResolver == null) {
            return -1;
        }
        Cursor cursor = contentResolver.query(uri, calendarProjection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            long calendarId;
            do {
                String displayName = cursor.getString(2);
                calendarId = cursor.getLong(0);
                String isPrimary = cursor.getString(4);
                // A null flag ends the scan at once with 1, whatever the rows not yet read hold.
                if (isPrimary == null) {
                    cursor.close();
                    return 1;
                }
                if (isPrimary.equals("1")) {
                    break;
                }
                // Only rows passed over as non-primary reach this log line.
                AppLogger.log("Calendar Id : ", calendarId + " : " + displayName + " : " + isPrimary);
            } while (cursor.moveToNext());
            // without a primary calendar the last one listed is used
            cursor.close();
            return (int) calendarId;
        }
        if (cursor != null) {
            cursor.close();
        }
        return 1;
    }

    /**
     * The location is the full address of the service partner whose unique key equals the
     * appointment's booking reference, and the title is the string resource named by the
     * appointment's reason.
     */
    @SuppressLint({"MissingPermission"})
    public static void addAppointment(Context context, ServiceAppointment serviceAppointment, ReminderDialogs.ReminderOption reminderOption) {
        try {
            String location = AvaCarDatabase.getInstance().getServicePartnerDao().findByUniqueKey(serviceAppointment.getBookingReference()).getFullAddress();
            String title = AvaCarApp.getInstance().getApplicationContext().getResources().getString(serviceAppointment.getReason().getNameId());
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues eventValues = new ContentValues();
            eventValues.put("dtstart", Long.valueOf(serviceAppointment.getExpirationTime()));
            // the event lasts 30 minutes
            eventValues.put("dtend", Long.valueOf(serviceAppointment.getExpirationTime() + 1800000L));
            eventValues.put("title", title);
            eventValues.put("description", serviceAppointment.getDescription());
            eventValues.put("calendar_id", Integer.valueOf(findCalendarId(context)));
            // The device's default time zone id is stored with the event so its start and end
            // millis are shown in that zone, and it is logged below.
            String id = TimeZone.getDefault().getID();
            eventValues.put("eventTimezone", id);
            eventValues.put("eventLocation", location);
            // Without write permission the method returns quietly, having inserted nothing.
            if (!PermissionChecker.hasPermission(PermissionChecker.PermissionType.WRITE_CALENDAR)) {
                return;
            }
            Uri eventUri = contentResolver.insert(CalendarContract.Events.CONTENT_URI, eventValues);
            // The inserted event's URI ends with its row id, which links the reminder below; a
            // null URI or a non-numeric segment throws and lands in the catch.
            long eventId = Long.parseLong(eventUri.getLastPathSegment());
            StringBuilder eventLog = new StringBuilder();
            eventLog.append("Added a new Calendar-Event! Id: ");
            eventLog.append(eventId);
            eventLog.append(". Location: ");
            eventLog.append(location);
            eventLog.append(". TimeZone:");
            eventLog.append(id);
            String tag = logTag;
            AppLogger.log(tag, eventLog.toString());
            if (reminderOption != null && reminderOption != ReminderDialogs.ReminderOption.NO_REMINDER) {
                ContentValues reminderValues = new ContentValues();
                reminderValues.put("event_id", Long.valueOf(eventId));
                // The option value is treated as milliseconds and turned into whole minutes before
                // the start, e.g. 3600000 gives 60; any remainder is truncated.
                long minutes = reminderOption.getValue() / 60000L;
                reminderValues.put("minutes", Long.valueOf(minutes));
                reminderValues.put("method", Integer.valueOf(CalendarContract.Reminders.METHOD_DEFAULT));
                // Checked again here, so when permission is missing at this point the event stays
                // without a reminder.
                if (!PermissionChecker.hasPermission(PermissionChecker.PermissionType.WRITE_CALENDAR)) {
                    return;
                }
                Uri reminderUri = contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
                long reminderId = Long.parseLong(reminderUri.getLastPathSegment());
                StringBuilder reminderLog = new StringBuilder();
                reminderLog.append("Added Reminder for the Event! Id: ");
                reminderLog.append(reminderId);
                reminderLog.append(". EventId: ");
                reminderLog.append(eventId);
                reminderLog.append(". Minutes before: ");
                reminderLog.append(minutes);
                AppLogger.log(tag, reminderLog.toString());
            }
        } catch (Exception e) {
            // Any Exception, including a null result from the partner lookup or a failed insert,
            // is logged and swallowed, so none reaches the caller.
            AppLogger.log(logTag, "Reminder could not be inserted...", e);
        }
    }
}
