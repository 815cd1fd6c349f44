/*
 * Builds a list dialog of reminder lead times, from "no reminder" up to four weeks. Each
 * ReminderOption keeps its lead time in milliseconds plus a unit string resource and count, which
 * it turns into localized label text. ReminderAdapter renders those labels into list rows.
 * showReminderDialog passes the same options list both to the adapter and to the click callback,
 * so the clicked row index picks the matching option for the listener.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import java.util.ArrayList;
import java.util.List;

public class ReminderDialogs {
    /**
     * Durations in milliseconds; each ReminderOption's value is one of these multiplied by its
     * count.
     */
    private static final long MILLISECONDS_PER_MINUTE = 60000L;
    private static final long MILLISECONDS_PER_HOUR = 3600000L;
    private static final long MILLISECONDS_PER_DAY = 86400000L;
    private static final long MILLISECONDS_PER_WEEK = 604800000L;

    public interface ReminderSelectListener {
        void onReminderSelected(ReminderOption reminderOption);
    }

    /**
     * Each constant's value is unique, from -1 for NO_REMINDER through 2419200000 for WEEK_4, so
     * fromValue can map a stored value back to exactly one option.
     */
    public enum ReminderOption {
        NO_REMINDER(1L, -1),
        INTIME(0, 0),
        MINUTES_5(MILLISECONDS_PER_MINUTE, 5),
        MINUTES_15(MILLISECONDS_PER_MINUTE, 15),
        MINUTES_30(MILLISECONDS_PER_MINUTE, 30),
        HOUR_1(MILLISECONDS_PER_HOUR, 1),
        HOUR_2(MILLISECONDS_PER_HOUR, 2),
        DAY_1(MILLISECONDS_PER_DAY, 1),
        DAY_2(MILLISECONDS_PER_DAY, 2),
        WEEK_1(MILLISECONDS_PER_WEEK, 1),
        WEEK_2(MILLISECONDS_PER_WEEK, 2),
        WEEK_3(MILLISECONDS_PER_WEEK, 3),
        WEEK_4(MILLISECONDS_PER_WEEK, 4);

        private int count;
        private long value;
        private int unit;

        /**
         * The product is computed in long arithmetic, so WEEK_4 (604800000 times 4 = 2419200000)
         * does not overflow; NO_REMINDER gives 1 times -1 = -1 and INTIME gives 0.
         */
        ReminderOption(long timeUnit, int count) {
            this.value = timeUnit * count;

            // The unit is picked by comparing timeUnit against the constants, and count 1 versus
            // more chooses singular or plural; for example, HOUR_2 gets hours_long.
            if (count <= 0) {
                // NO_REMINDER and INTIME have no unit text.
                this.unit = -1;
            }
            else if (count == 1) {
                // Singular unit strings.
                if (timeUnit == MILLISECONDS_PER_MINUTE) {
                    this.unit = R.string.minute_long;
                }
                else if (timeUnit == MILLISECONDS_PER_HOUR) {
                    this.unit = R.string.hour_long;
                }
                else if (timeUnit == MILLISECONDS_PER_DAY) {
                    this.unit = R.string.day_long;
                }
                else if (timeUnit == MILLISECONDS_PER_WEEK) {
                    this.unit = R.string.week_long;
                }
            }
            else {
                // Plural unit strings.
                if (timeUnit == MILLISECONDS_PER_MINUTE) {
                    this.unit = R.string.minutes_long;
                }
                else if (timeUnit == MILLISECONDS_PER_HOUR) {
                    this.unit = R.string.hours_long;
                }
                else if (timeUnit == MILLISECONDS_PER_DAY) {
                    this.unit = R.string.days_long;
                }
                else if (timeUnit == MILLISECONDS_PER_WEEK) {
                    this.unit = R.string.weeks_long;
                }
            }

            this.count = count;
        }

        /**
         * Returns a new mutable list on every call, leaving out NO_REMINDER, INTIME and the two to
         * four week options.
         */
        public static List<ReminderOption> defaultOptions() {
            List<ReminderOption> options = new ArrayList<>();
            options.add(MINUTES_5);
            options.add(MINUTES_15);
            options.add(MINUTES_30);
            options.add(HOUR_1);
            options.add(HOUR_2);
            options.add(DAY_1);
            options.add(DAY_2);
            options.add(WEEK_1);
            return options;
        }

        /**
         * Linear scan over all constants; 7200000 returns HOUR_2, and a value no constant holds
         * returns null.
         */
        public static ReminderOption fromValue(long reminderValue) {
            for (ReminderOption reminderOption : ReminderOption.values()) {
                if (reminderOption.value == reminderValue) {
                    return reminderOption;
                }
            }
            return null;
        }

        public long getValue() {
            return this.value;
        }

        /**
         * The two special options are handled first because their unit is -1, which is not a
         * string resource.
         */
        public String getDisplayText(Context context) {
            if (this.equals(ReminderOption.NO_REMINDER)) {
                return context.getResources().getString(R.string.choose_tire_change_reminder_without);
            }
            else if (this.equals(ReminderOption.INTIME)) {
                return context.getResources().getString(R.string.choose_tire_change_reminder_in_time);
            }
            else {
                // The unit resource is formatted with count as its argument, then followed by a
                // space and the "before" text.
                return String.format("%s %s",
                                     context.getResources().getString(this.unit, this.count),
                                     context.getString(R.string.choose_tire_change_reminder_before));
            }
        }
    }

    public static class ReminderAdapter extends ArrayAdapter<ReminderOption> {
        public ReminderAdapter(Context context, int resource, List<ReminderOption> options) {
            super(context, resource, options);
        }

        public ReminderAdapter(Context context, List<ReminderOption> options) {
            this(context, R.layout.simple_list_entry, options);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; a new row is inflated without a parent only when none is
            // supplied.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.simple_list_entry, null);
            }

            ReminderOption reminderOption = getItem(position);
            if (reminderOption != null) {
                TextView textView = (TextView) convertView.findViewById(R.id.simpleListEntryTextView);
                if (textView != null) {
                    textView.setText(reminderOption.getDisplayText(getContext()));
                }
            }

            return convertView;
        }
    }

    public static void showReminderDialog(Context context, String title, List<ReminderOption> reminderOptions, final ReminderSelectListener reminderSelectListener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(title);
        // The click index is used directly on reminderOptions, which works because the adapter
        // shows that same list in the same order.
        dialog.setAdapter(ReminderDialogs.createAdapter(context, reminderOptions), (dialogInterface, which) -> reminderSelectListener.onReminderSelected(reminderOptions.get(which)));
        dialog.show();
    }

    public static ReminderAdapter createAdapter(Context context, List<ReminderOption> reminderOptions) {
        return new ReminderAdapter(context, reminderOptions);
    }
}
