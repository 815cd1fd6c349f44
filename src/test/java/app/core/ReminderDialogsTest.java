/*
 * Checks ReminderOption, the offsets an appointment reminder can use. The tests cover each
 * option's value in milliseconds before the date, the lookup from a stored value back to its
 * option, the default list of choices and the display text. The last test shows the reminder
 * dialog on an activity and clicks a list row. It then checks that the callback receives the
 * option at that position.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;


import cz.skodaauto.connectlite.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.core.ReminderDialogs.ReminderOption;

/**
 * The reminder of an appointment: how far before the date it goes off, and how the choice is made.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderDialogsTest {

    @Test
    public void reminderGoesOffUnitTimesCountBeforeTheDate() {
        // Values are milliseconds, at 60 000 per minute: 5 minutes is 300 000, 2 days 172 800 000
        // and a week 604 800 000. INTIME is an offset of 0, and NO_REMINDER uses -1, which no real
        // offset can take.
        assertEquals(5 * 60_000L, ReminderOption.MINUTES_5.getValue());
        assertEquals(2 * 3_600_000L, ReminderOption.HOUR_2.getValue());
        assertEquals(2 * 86_400_000L, ReminderOption.DAY_2.getValue());
        assertEquals(604_800_000L, ReminderOption.WEEK_1.getValue());
        assertEquals(0L, ReminderOption.INTIME.getValue());
        assertEquals(-1L, ReminderOption.NO_REMINDER.getValue());
    }

    @Test
    public void storedValueReadsBackAsItsOption() {
        // fromValue must give back the very same constant for each option's value, so no two
        // options may share a value. A value no option has gives null.
        for (ReminderOption option : ReminderOption.values()) {
            assertSame(option, ReminderOption.fromValue(option.getValue()));
        }
        assertNull(ReminderOption.fromValue(12_345L));
    }

    @Test
    public void defaultChoicesRunFromFiveMinutesToOneWeek() {
        // INTIME and NO_REMINDER are not among the defaults, and the list runs from the shortest
        // offset to the longest.
        assertEquals(Arrays.asList(ReminderOption.MINUTES_5, ReminderOption.MINUTES_15, ReminderOption.MINUTES_30,
                ReminderOption.HOUR_1, ReminderOption.HOUR_2, ReminderOption.DAY_1, ReminderOption.DAY_2,
                ReminderOption.WEEK_1), ReminderOption.defaultOptions());
    }

    @Test
    public void textNamesSingularOrPluralUnit() {
        Context context = RuntimeEnvironment.getApplication();
        // The expected text is the unit string for the count, a space, then the "before" string. A
        // count of 1 picks hour_long and 2 picks hours_long, while NO_REMINDER uses only its own
        // string.
        String before = context.getString(R.string.choose_tire_change_reminder_before);
        assertEquals(context.getString(R.string.hour_long, 1) + " " + before, ReminderOption.HOUR_1.getDisplayText(context));
        assertEquals(context.getString(R.string.hours_long, 2) + " " + before, ReminderOption.HOUR_2.getDisplayText(context));
        assertEquals(context.getString(R.string.choose_tire_change_reminder_without), ReminderOption.NO_REMINDER.getDisplayText(context));
    }

    @Test
    public void choosingARowOfTheDialogReportsThatOption() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ReminderOption> picked = new ArrayList<>();
        List<ReminderOption> options = ReminderOption.defaultOptions();
        // picked::add collects every reported choice, so the test can see that one click reports
        // exactly one option.
        ReminderDialogs.showReminderDialog(activity, "Reminder", options, picked::add);
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        assertEquals(options.size(), list.getAdapter().getCount());
        // Position 3, counting from 0, of the default list is HOUR_1, after MINUTES_5, MINUTES_15
        // and MINUTES_30.
        list.performItemClick(null, 3, 3);

        assertEquals(Arrays.asList(ReminderOption.HOUR_1), picked);
    }
}
