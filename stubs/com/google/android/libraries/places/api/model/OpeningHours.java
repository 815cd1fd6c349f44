// Stand-in for the places library (see stubs/.../places/api/Places.java): opening periods of a place, each
// from an open day and time to a close day and time (the close may be missing: open around the clock).
package com.google.android.libraries.places.api.model;

import java.util.List;

public final class OpeningHours {
    private List<Period> periods;

    public List<Period> getPeriods() {
        return periods;
    }

    public static final class Period {
        private TimeOfWeek open;
        private TimeOfWeek close;

        public TimeOfWeek getOpen() {
            return open;
        }

        public TimeOfWeek getClose() {
            return close;
        }
    }

    public static final class TimeOfWeek {
        private DayOfWeek day;
        private LocalTime time;

        public DayOfWeek getDay() {
            return day;
        }

        public LocalTime getTime() {
            return time;
        }
    }

    public enum DayOfWeek { SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY }

    public static final class LocalTime {
        private int hours;
        private int minutes;

        public int getHours() {
            return hours;
        }

        public int getMinutes() {
            return minutes;
        }
    }
}
