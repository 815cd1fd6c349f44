/*
 * Click handler that opens a date picker prefilled from a TextView's text, writes the chosen date
 * back, and optionally follows with a time picker. One Calendar is shared by both dialogs and
 * across clicks: onClick loads the parsed text, the date dialog sets year, month and day, and with
 * pickTime the time dialog then sets hour and minute. Subclasses supply the Context and receive
 * the Calendar through onDateSelected only after the text is updated.
 */
package app.core;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public abstract class DateTimePickerListener implements View.OnClickListener {

    /**
     * Kept between clicks, so on a parse failure the picker opens on the last chosen value, or on
     * construction time before any choice.
     */
    final Calendar calendar = Calendar.getInstance();

    private TextView textView;
    private long maxDate;
    private long minDate;
    private boolean useAltFormat;
    private boolean pickTime;

    public DateTimePickerListener(TextView textView, long maxDate, long minDate, boolean useAltFormat) {

      this(textView, maxDate, minDate, useAltFormat, false);

    }

    public DateTimePickerListener(TextView textView, long maxDate, long minDate, boolean useAltFormat, boolean pickTime) {

        this.textView = textView;
        this.maxDate = maxDate;
        this.minDate = minDate;
        this.useAltFormat = useAltFormat;
        this.pickTime = pickTime;

    }

    private void showTimePicker() {

        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);

        // The 24-hour dialog starts from the calendar's current hour and minute; its callback
        // overwrites only those two fields, keeping the date picked just before.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), (view, hourOfDay, minute1) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute1);

            if (useAltFormat) {
                textView.setText(DateUtils.formatMonthYearSlash(calendar.getTime().getTime()));
            } else {
                textView.setText(DateUtils.formatDateTimeMinute(calendar.getTime().getTime()));
            }
            // Seconds and milliseconds are never reset here, so they carry over from earlier
            // values of the calendar.
            onDateSelected(calendar);

        }, hour, minute, true);
        timePickerDialog.show();

    }

    @Override
    public void onClick(View v) {
        // Non-clickable views are ignored, so turning off clickability disables the picker without
        // removing the listener.
        if (!v.isClickable()) return;

        Date d1 = null;
        try {
            if (useAltFormat) {
                d1 = DateUtils.parseMonthYear(textView.getText().toString());
            }
            else {
                d1 = DateUtils.parseDate(textView.getText().toString());
            }
            // With pickTime the previous hour and minute are added onto the parsed instant, e.g. a
            // previous 14:30 adds 14*3600000 + 30*60000 = 52,200,000 ms.
            if(!pickTime) calendar.setTime(d1);
            else calendar.setTimeInMillis(d1.getTime() + calendar.get(Calendar.HOUR_OF_DAY) * 60*60*1000 + calendar.get(Calendar.MINUTE) * 60*1000 );
        } catch (ParseException e) {
            AppLogger.logException(e);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), 0, (view, year1, month1, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year1);
            calendar.set(Calendar.MONTH, month1);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            if(pickTime) {
                showTimePicker();
            }
            else {
                if (useAltFormat) {
                    textView.setText(DateUtils.formatMonthYearSlash(calendar.getTime().getTime()));
                } else {
                    textView.setText(DateUtils.formatDateLong(calendar.getTime().getTime()));
                }
                onDateSelected(calendar);
            }


        }, year, month, day);

        // A max of zero or less leaves the picker unbounded above, while the min below is always
        // applied.
        if (maxDate > 0) {
            datePickerDialog.getDatePicker().setMaxDate(maxDate);
        }

        Calendar maxDateCalendar = Calendar.getInstance();
        maxDateCalendar.setTimeInMillis(maxDate);
        datePickerDialog.getDatePicker().updateDate(
                maxDateCalendar.get(Calendar.YEAR),
                maxDateCalendar.get(Calendar.MONTH),
                maxDateCalendar.get(Calendar.DAY_OF_MONTH)
                );

        Calendar minDateCalendar = Calendar.getInstance();
        minDateCalendar.setTimeInMillis(minDate);
        datePickerDialog.getDatePicker().setMinDate(minDate);
        datePickerDialog.getDatePicker().updateDate(
                minDateCalendar.get(Calendar.YEAR),
                minDateCalendar.get(Calendar.MONTH),
                minDateCalendar.get(Calendar.DAY_OF_MONTH)
        );

        // This last updateDate decides the date the dialog opens on, overriding the moves to the
        // max and min dates above.
        datePickerDialog.getDatePicker().updateDate(
                year,
                month,
                day
        );

        datePickerDialog.setTitle("");

        datePickerDialog.show();
    }

    /**
     * Read on each click to build both dialogs.
     */
    public abstract Context getContext();
    /**
     * Receives the shared calendar itself, so a kept reference changes on later clicks.
     */
    public abstract void onDateSelected(Calendar selectedDate);
}
