/*
 * Takes a date picked for a trip's end, clamps it to lie between the start time and now, shows it
 * in the display view and stores it in the fragment's endTime.
 */
package de.daldazo.avacar.ui.trips.newdetail;

import android.content.Context;
import android.widget.TextView;

import java.util.Calendar;

import app.core.DateUtils;
import app.core.DateTimePickerListener;

/**
 * Date/time picker implementation for trip time updates.
 */
class TripDatePicker extends DateTimePickerListener {
    final TripDetailFragment fragment;

    final TextView startTextView;
    final TextView displayView;

    TripDatePicker(TripDetailFragment fragment, TextView startView, long minDate,
                          long maxDate, boolean afterAltFormat, boolean afterAltFormat1,
                          TextView startTextView, TextView displayView) {
        super(startView, minDate, maxDate, afterAltFormat, afterAltFormat1);
        this.fragment = fragment;
        this.startTextView = startTextView;
        this.displayView = displayView;
    }

    @Override
    public Context getContext() {
        // The hosting activity of the fragment serves as the picker's context.
        return fragment.getActivity();
    }

    @Override
    public void onDateSelected(Calendar date) {
        long newTime = date.getTime().getTime();
        // The start is read back from the start text view in minute format, so it matches what the
        // user sees.
        long startTime = DateUtils.parseDateTimeMinute(startTextView.getText().toString());
        long nowTime = System.currentTimeMillis();

        // Validate that the selected date is not in the future and after start date
        if (newTime > nowTime) {
            newTime = System.currentTimeMillis();
        }
        if (startTime > newTime) {
            newTime = startTime;
        }
        displayView.setText(DateUtils.formatDateTimeMinuteAlt(newTime));
        // endTime is set before updateDuration is called, so the fragment already holds the
        // clamped value.
        fragment.endTime = newTime;
        fragment.updateDuration();
    }
}
