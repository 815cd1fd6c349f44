/*
 * Parses a period pattern such as "M/D H:M - M/D H:M", a day number with an hour, or a time-only
 * pattern into start and end fields. It then answers whether timestamps fall inside the pattern
 * and what share of a span it covers. The constructor sets every field once and picks a pattern
 * kind. matchesTime, isWithinPattern and getOverlapPercent all switch on that kind. Month ranges
 * are compared by moving each timestamp into a reference year near 2000 through toPatternDate. The
 * overlap helpers rebuild both the pattern and the span as field arrays in early 2000 and pass the
 * resulting millis to overlapPercent.
 */
package app.core;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimePeriodPattern {

    /**
     * -1 marks a part missing from the pattern. The constructor always assigns the hours and
     * minutes: 0:00 for a wildcard start and 23:59 for a wildcard end, so after construction these
     * four are never -1.
     */
    private int startHour, endHour, startMinute, endMinute;
    private int startDayOfMonth, endDayOfMonth;
    /**
     * Weekday numbers compared with DateUtils.getDayOfWeek; -1 when the date part is a month/day
     * form or "*".
     */
    private int startDayNumber, endDayNumber;
    private int startMonth, endMonth; // january = 0
    /**
     * Set while parsing the start time, then overwritten in every branch of the end-time parse, so
     * the end part decides the final value.
     */
    private boolean hasTimeOfDay;
    /**
     * 0 means no usable pattern: matchesTime then returns false and getOverlapPercent returns 0.
     */
    private int patternKind;
    /**
     * Each is -1, 0 or 1, added to the year 2000 so that a month range crossing New Year keeps its
     * start before its end.
     */
    private int startYearOffset, endYearOffset;
    /**
     * Built only for pattern kind 1 and null for every other kind.
     */
    private Date startDate, endDate;

    public TimePeriodPattern(String timePeriod) {

        startDayNumber = -1;
        startDayOfMonth = -1;
        startMonth = -1;
        startHour = -1;
        startMinute = -1;
        endDayNumber = -1;
        endDayOfMonth = -1;
        endMonth = -1;
        endHour = -1;
        endMinute = -1;
        startYearOffset = 0;
        endYearOffset = 0;
        startDate = null;
        endDate = null;

        hasTimeOfDay = false;

        // Allows at most one hyphen: no hyphen uses the same text for both ends, and three or more
        // pieces throw.
        String[] twoPeriods = timePeriod.split("-");
        String[] startPeriod;
        String[] endPeriod;

        if (twoPeriods.length == 2) {
            // "start - end"
            startPeriod = twoPeriods[0].trim().split(" ");
            endPeriod = twoPeriods[1].trim().split(" ");
        } else if (twoPeriods.length == 1) {
            // a single period is used as both start and end
            startPeriod = twoPeriods[0].trim().split(" ");
            endPeriod = twoPeriods[0].trim().split(" ");
        } else {
            throw new IllegalArgumentException("Pattern does not contain a proper time period.");
        }

        // Each side must be exactly "date time" with one space between them. For example "3 8"
        // passes, while "3  8" (two spaces) or a lone "8" throws.
        if (startPeriod.length != 2 || endPeriod.length != 2) {
            throw new IllegalArgumentException("Pattern does not contain a proper time period.");
        }

        // Accepts "H:M", a bare "H" (minute 0) or "*". For example "8:30" gives 8 and 30, while
        // "*:30" gives hour 0, minute 30 and clears hasTimeOfDay.
        if (startPeriod[1].contains(":")) {
            String[] time = startPeriod[1].split(":");
            hasTimeOfDay = true;
            if (!time[0].equals("*")) {
                startHour = Integer.parseInt(time[0]);
            } else {
                startHour = 0;
                hasTimeOfDay = false;
            }
            if (!time[1].equals("*")) {
                startMinute = Integer.parseInt(time[1]);
            } else {
                startMinute = 0;
                hasTimeOfDay = false;
            }
        } else if (!startPeriod[1].equals("*")) {
            startHour = Integer.parseInt(startPeriod[1]);
            startMinute = 0;
            hasTimeOfDay = true;
        } else {
            startHour = 0;
            startMinute = 0;
            hasTimeOfDay = false;
        }

        // Wildcards default to 23:59, and a bare hour gets minute 59, so "18" covers up to 18:59.
        // The end dates later add second 59 to make that minute inclusive.
        if (endPeriod[1].contains(":")) {
            String[] time = endPeriod[1].split(":");
            hasTimeOfDay = true;
            if (!time[0].equals("*")) {
                endHour = Integer.parseInt(time[0]);
            } else {
                endHour = 23;
                hasTimeOfDay = false;
            }
            if (!time[1].equals("*")) {
                endMinute = Integer.parseInt(time[1]);
            } else {
                endMinute = 59;
                hasTimeOfDay = false;
            }
        } else if (!endPeriod[1].equals("*")) {
            endHour = Integer.parseInt(endPeriod[1]);
            endMinute = 59;
            hasTimeOfDay = true;
        } else {
            endHour = 23;
            endMinute = 59;
            hasTimeOfDay = false;
        }

        // "M/D" sets the month (converted to 0-based) and/or the day of month, either of which may
        // be "*". A plain number sets a weekday number instead, and "*" leaves all three at -1.
        if (startPeriod[0].contains("/")) {
            /* Date has month/day elements
             * */
            String month_day [] = startPeriod[0].split("/");
            if (!month_day[0].equals("*")) {
                startMonth = Integer.parseInt(month_day[0]);
                startMonth--; //January : 0
            }
            if (!month_day[1].equals("*")) {
                startDayOfMonth = Integer.parseInt(month_day[1]);
            }
        } else if (!startPeriod[0].equals("*")) {
            /* Date has only a day number
            *
            * */
            startDayNumber = Integer.parseInt(startPeriod[0]);
        }
        if (endPeriod[0].contains("/")) {
            /* Date has month/day elements
             * */
            String month_day [] = endPeriod[0].split("/");
            if (!month_day[0].equals("*")) {
                endMonth = Integer.parseInt(month_day[0]);
                endMonth--; //January : 0
            }
            if (!month_day[1].equals("*")) {
                endDayOfMonth = Integer.parseInt(month_day[1]);
            }
        } else if (!endPeriod[0].equals("*")) {
            /* Date has only a day number
            *
            * */
            endDayNumber = Integer.parseInt(endPeriod[0]);

        }
        /* Pattern kind: 1 = month range (start and end dates are built), 2 = day-of-month range,
         * 3 = day-number range, 4 = time of day only, 0 = nothing usable. */

        if ((startMonth != -1 && endMonth != -1)) {
            // A month range needs both months; missing days of month are filled in below.
            patternKind = 1;
            if (startMonth > endMonth) {

                // For example "11/1 * - 2/28 *" gives startMonth 10 and endMonth 1, so
                // endYearOffset is 1 and the range runs from 2000-11-01 into 2001. An end of 2/29
                // cannot sit in 2001, so the start is moved back to 1999 instead and the end stays
                // in leap year 2000.
                if (endMonth <= 1 && (endMonth != 1 || endDayOfMonth != 29)) {
                    endYearOffset = 1;
                } else {
                    startYearOffset = -1;
                }
            }

            if (startDayOfMonth != -1) {
                startDate = new Date(DateUtils.getMillisFromFields(2000 + startYearOffset, startMonth, startDayOfMonth, startHour, startMinute, 0));
            } else {
                startDate = new Date(DateUtils.getMillisFromFields(2000 + startYearOffset, startMonth, 1, startHour, startMinute, 0));
            }
            // A missing end day uses the last day of the end month in the end's own year, so
            // February in 2000 ends on the 29th.
            if (endDayOfMonth != -1) {
                endDate = new Date(DateUtils.getMillisFromFields(2000 + endYearOffset, endMonth, endDayOfMonth, endHour, endMinute, 59));
            } else {
                endDate = new Date(DateUtils.getMillisFromFields(2000 + endYearOffset, endMonth, DateUtils.getMaxDayOfMonth(endMonth, 2000 + endYearOffset), endHour, endMinute, 59));
            }
        } else if (startDayOfMonth != -1 && endDayOfMonth != -1) {
            patternKind = 2;
            //Day of month
        } else if (startDayNumber != -1 && endDayNumber != -1) {
            patternKind = 3;
        } else if (hasTimeOfDay) {
            // Reached only if the end part carried a time of day.
            patternKind = 4;
        }
    }


    /**
     * Lays the pattern out on days of January 2000, at day index dayNumber + 1 with the pattern's
     * hours. The span's start is placed at the same index for its own weekday. Its end is placed
     * diff days later, where diff is the difference of the day-of-month fields. overlapPercent
     * then measures how much of that laid-out span the pattern covers.
     */
    private double dailyOverlapPercent(long start, long end) {
        int[] startPeriodDays = new int[]{2000, 1, startDayNumber + 2 - 1, startHour, startMinute, 0};
        int[] endPeriodDays = new int[]{2000, 1, endDayNumber + 2 - 1, endHour, endMinute, 59};
        int weekEndDayShift = 0;
        // For a pattern that wraps the week, for example start day 6 and end day 2, the pattern
        // end is pushed seven days later so it follows the start.
        if (startDayNumber > endDayNumber) {
            endPeriodDays[2] += 7;
            weekEndDayShift = 7;
        }
        int[] beginFields = DateUtils.getDateFields(start);
        int[] endFields = DateUtils.getDateFields(end);
        int beginDay = DateUtils.getDayOfWeek(start);
        int diff = endFields[2] - beginFields[2];
        // The span is shifted a week as well only when its start weekday and its end reach fall
        // inside the wrapped stretch; otherwise it stays at the unshifted position.
        if (weekEndDayShift == 7 && (beginDay > endDayNumber || beginDay + diff < endDayNumber)) {
            weekEndDayShift = 0;
        }
        int[] patternStart = new int[]{2000, 1, (weekEndDayShift + 2) + beginDay - 1, beginFields[3], beginFields[4], beginFields[5]};
        return overlapPercent(DateUtils.toDate(startPeriodDays).getTime(), DateUtils.toDate(endPeriodDays).getTime(), DateUtils.toDate(patternStart).getTime(), DateUtils.toDate(new int[]{2000, 1, patternStart[2] + diff, endFields[3], endFields[4], endFields[5]}).getTime());
    }

    private boolean isInHourRange(long start) {
        // The remainder of epoch millis by one day gives the hour of the UTC day. For example 26
        // hours after the epoch yields hour 2.
        return isInWrappingRange((start % 86400000L) / 3600000, startHour, endHour);
    }
    private boolean isDayInRange(int dayOfWeek) {
        return isInWrappingRange(dayOfWeek, startDayNumber, endDayNumber);
    }

    private double dateRangeOverlapPercent(long start, long end) {
        // Both span ends are moved into the pattern's reference year first, so only their month,
        // day and time matter.
        return overlapPercent(startDate.getTime(), endDate.getTime(), toPatternDate(start).getTime(), toPatternDate(end).getTime());
    }

    /**
     * Returns the share of [rangeStart, rangeEnd] lying inside [patternStart, patternEnd] by
     * cutting off the parts before the pattern start and after the pattern end. For example a
     * range of 10:00–14:00 against a pattern of 12:00–18:00 gives 2h/4h = 50. A range of
     * 10:00–12:00 against a pattern of 14:00–18:00 gives -100, and a zero-length range divides 0.0
     * by zero.
     */
    private double overlapPercent(long patternStart, long patternEnd, long rangeStart, long rangeEnd) {
        long overlapDuration = 0;
        long rangeDuration = rangeEnd - rangeStart;
        if (patternStart - rangeStart > 0) {
            overlapDuration = rangeDuration - (patternStart - rangeStart);
        } else {
            overlapDuration = rangeDuration;
        }
        if (rangeEnd - patternEnd > 0) {
            overlapDuration = overlapDuration - (rangeEnd - patternEnd);
        }
        return overlapDuration * 100.0 / rangeDuration;
    }

    /**
     * Time-only patterns: the pattern is set on day 2 of January 2000. The span's start time of
     * day is placed on day 2, and its end time of day is placed (end day − start day) days later.
     * Despite the variable names, endDateInWeek holds the span start and startDateInWeek holds the
     * span end.
     */
    private double weeklyOverlapPercent(long start, long end) {
        int[] startFields = DateUtils.getDateFields(start);
        int[] endFields = DateUtils.getDateFields(end);
        int[] startDateInWeek = new int[]{2000, 1, ((endFields[2] + 2) - startFields[2]), endFields[3], endFields[4], endFields[5]};
        int[] endDateInWeek = new int[]{2000, 1, 2, startFields[3], startFields[4], startFields[5]};
        Date patternStart = DateUtils.toDate(new int[]{2000, 1, 2, startHour, startMinute, 0});
        Date patternEnd = DateUtils.toDate(new int[]{2000, 1, 2, endHour, endMinute, 59});
        return overlapPercent(patternStart.getTime(), patternEnd.getTime(), DateUtils.toDate(endDateInWeek).getTime(), DateUtils.toDate(startDateInWeek).getTime());
    }

    /**
     * Day-of-month patterns: the span keeps its days and times but is moved to the first month of
     * 2000, with its end month advanced by the number of months the span covers. The pattern uses
     * its start and end days in that same month.
     */
    private double yearlyOverlapPercent(long start, long end) {

        int[] startFields = DateUtils.getDateFields(start);
        int[] endFields = DateUtils.getDateFields(end);
        int monthDiff = (endFields[0] - startFields[0]) * 12 + endFields[1] - startFields[1];
        int[] rangeStart = new int[]{2000, 1, startFields[2], startFields[3], startFields[4], startFields[5]};
        int[] rangeEnd = new int[]{2000, 1 + monthDiff, endFields[2], endFields[3], endFields[4], endFields[5]};

        int[] patternStart = new int[]{2000, 1, startDayOfMonth, startHour, startMinute, 0};
        int[] patternEnd = new int[]{2000, 1, endDayOfMonth, endHour, endMinute, 59};

        // A wrapping pattern such as days 25 to 5 moves its end into the following month.
        if (startDayOfMonth > endDayOfMonth) {
            patternEnd[1] += 1;
        }
        //first is the pattern, second is the range
        return overlapPercent(DateUtils.toDate(patternStart).getTime(), DateUtils.toDate(patternEnd).getTime(), DateUtils.toDate(rangeStart).getTime(), DateUtils.toDate(rangeEnd).getTime());
    }

    /**
     * Used only as a carrier date in toString, for formatting month and weekday names.
     */
    private Date getBaseDate() {
        return new Date(DateUtils.getMillisFromFields(2017, 0, 1, 0, 0, 0));
    }

    /**
     * Keeps all fields of the time but replaces the year with 2000 plus an offset, so the time can
     * be compared with startDate and endDate. For example, with "11/1 * - 2/28 *" (startMonth 10,
     * endYearOffset 1), a time whose month field is 1 gives 9 > 1 and goes to 2001.
     */
    private Date toPatternDate(long time) {
        int[] fields = DateUtils.getDateFields(time);
        int yearOffset = (startMonth - 1) > fields[1] && endYearOffset > 0 ? endYearOffset : ((startMonth - 1) > fields[1] || startYearOffset >= 0 ? 0 : startYearOffset);
        fields[0] = 2000 + yearOffset;
        return DateUtils.toDate(fields);
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public boolean isBeforeStart(long time) {
        // Depends on startDate, so it works only for pattern kind 1; for other kinds it throws
        // NullPointerException.
        return getStartDate().after(toPatternDate(time));
    }

    public boolean isFutureTime(long time) {
        Date timeDate = toPatternDate(time);
        return getEndDate().before(timeDate);
    }

    /**
     * Both endpoints must match the pattern on their own. For time-only patterns they must also be
     * less than 24 hours apart in either order, since the integer division truncates toward zero.
     */
    public boolean isWithinPattern(long timeA, long timeB) {
        if (patternKind == 4) {
            long differenceBetweenStartAndEnd = (timeA - timeB) / (1000 * 60 * 60 * 24);
            if ((differenceBetweenStartAndEnd == 0) && matchesTime(timeA) && matchesTime(timeB)) {
                return true;
            } else {
                return false;
            }
        } else if (matchesTime(timeA) && matchesTime(timeB)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * A span whose both ends match scores 100 without further calculation. Otherwise the kind
     * picks the overlap helper, and kind 0 scores 0.
     */
    public double getOverlapPercent(long start, long end) {
        if (isWithinPattern(start, end)) {
            return 100.0;
        }
        switch (patternKind) {
            case 1:
                return dateRangeOverlapPercent(start, end);
            case 2:
                return yearlyOverlapPercent(start, end);
            case 3:
                return dailyOverlapPercent(start, end);
            case 4:
                return weeklyOverlapPercent(start, end);
            default:
                return 0.0;
        }
    }

    /**
     * Each kind sets a day check and/or an hour check, and both must hold. Kind 1 compares the
     * time moved into the reference year with the inclusive start and end dates.
     */
    public boolean matchesTime(long time) {
        boolean dayCheck = true;
        boolean hourCheck = true;
        Date valueTime = toPatternDate(time);
        switch (patternKind) {
            case 1:
                dayCheck = false;
                if (isWithinDateRange(valueTime)) {
                    dayCheck = true;
                }
                break;
            case 2:
                dayCheck = isDayOfMonthInRange(DateUtils.getDayOfMonth(time));
                break;
            case 3:
                // For weekday patterns with a time of day, the minutes are checked only on the
                // boundary days. On the start day the minute of day must be at least the start
                // minute; if the start and end weekday are the same, only this start check runs.
                int currentDay = DateUtils.getDayOfWeek(time);
                dayCheck = isDayInRange(currentDay);
                if (dayCheck && hasTimeOfDay) {

                    if (currentDay == startDayNumber) {
                        long rangeStartTime = 0;
                        // The minute of the UTC day is taken from the epoch-millis remainder. For
                        // example startHour 8 and startMinute 30 give a lower bound of 510.
                        long differenceSeconds = (time % (86400000)) / 60000;//time in minutes
                        rangeStartTime = startHour == -1 ? 0 : rangeStartTime + startHour * 60;
                        rangeStartTime = startMinute == -1 ? rangeStartTime : rangeStartTime + startMinute;
                        hourCheck = !(rangeStartTime > differenceSeconds);

                    } else if (currentDay == endDayNumber) {

                        long rangeEndTime = 0;
                        long differenceSeconds = (time % (86400000)) / 60000;//time in minutes
                        rangeEndTime = endHour == -1 ? 0 : rangeEndTime + endHour * 60;
                        rangeEndTime = endMinute == -1 ? rangeEndTime : rangeEndTime + endMinute;

                        hourCheck = !(rangeEndTime < differenceSeconds);
                    }
                }

                break;
            case 4:
                if (startHour != -1 && endHour != -1) {
                    if (startMinute != -1 && endMinute != -1) {
                        // Compares seconds of the day. For example "* 22 - * 6" has start 22:00 =
                        // 79200 and end 6:59 = 25140 (the seconds are not added). Because 25140 <
                        // 79200 the range wraps past midnight.
                        hourCheck = isInWrappingRange(DateUtils.getSecondsOfDay(time), startHour * 60L * 60L + startMinute * 60, endHour * 60L * 60L + endMinute * 60);
                    } else {
                        hourCheck = isInHourRange(time);
                    }
                } else if (startMinute != -1 && endMinute != -1) {
                    hourCheck = isWithinMinuteRange(time);
                }
                break;
            default:
                return false;
        }
        return dayCheck && hourCheck;
    }

    /**
     * Both bounds are inclusive, and a start equal to the end matches only that single value. For
     * example start 22 and end 6 wraps: 23 and 3 match, 12 does not.
     */
    private boolean isInWrappingRange(long value, long start, long end) {
        if (end == start && value != start) {
            return false;
        }
        boolean result = false;
        if (end > start) {	// normal range
            result = (start <= value) && (value <= end);
        } else {			// wrapping range
            result = (value >= start) || (value <= end);
        }
        return result;
    }

    private boolean isWithinMinuteRange(long time) {
        // The remainder by one hour gives the minute within the current hour, not within the day.
        long minute = (time % 3600000L) / 60000;
        return isInWrappingRange(minute, startMinute, endMinute);
    }

    private boolean isWithinDateRange(Date value) {
        // Inclusive at both ends: times equal to startDate or endDate count as inside.
        return (startDate.before(value) || startDate.equals(value)) && (endDate.after(value) || endDate.equals(value));
    }

    private boolean isDayOfMonthInRange(int day) {
        return isInWrappingRange(day, startDayOfMonth, endDayOfMonth);
    }

    /**
     * Builds "day month weekday hour:minute h – …" from the parts that are present, with month and
     * weekday names in the default locale. Minutes of 0 are omitted. For example "3/1 8 - 3/31 18"
     * yields "1 Mar 8 h – 31 Mar 18:59 h", where h is the R.string.h text.
     */
    public String toString() {

        SimpleDateFormat sdf = new SimpleDateFormat("EE", Locale.getDefault());
        SimpleDateFormat df = new SimpleDateFormat("MMM", Locale.getDefault());
        String timePeriod = "";

        if (startDayOfMonth != -1) {

            timePeriod += startDayOfMonth;

        }

        if (startMonth != -1) {

            Date startMonthDate = getBaseDate();
            startMonthDate.setMonth(startMonth);
            timePeriod += " " + df.format(startMonthDate);

        }

        if (startDayNumber != -1) {

            Date startDayDate = getBaseDate();
            // Weekday number n is formatted as the weekday of day n in the base date's month.
            startDayDate.setDate(startDayNumber);

            timePeriod += " " + sdf.format(startDayDate);

        }

        boolean plusOneHour = false;

        if (startHour != -1) {

            plusOneHour = true;
            timePeriod += " " + startHour;

        }

        if (startMinute != -1 && startMinute != 0) {

            timePeriod += ":" + startMinute;

        }

        if (plusOneHour) {

            timePeriod += " " + AvaCarApp.getInstance().getResources().getString(R.string.h);

        }

        // An en dash with spaces separates the start part from the end part.
        timePeriod += " \u2013 ";

        if (endDayOfMonth != -1) {

            timePeriod += endDayOfMonth;

        }

        if (endMonth != -1) {

            Date endMonthDate = getBaseDate();
            endMonthDate.setMonth(endMonth);
            timePeriod += " " + df.format(endMonthDate);

        }

        if (endDayNumber != -1) {

            Date endDayDate = getBaseDate();
            endDayDate.setDate(endDayNumber);

            timePeriod += " " + sdf.format(endDayDate);

        }

        plusOneHour = false;

        if (endHour != -1) {

            plusOneHour = true;
            timePeriod += " " + endHour;

        }

        if (endMinute != -1 && endMinute != 0) {

            timePeriod += ":" + endMinute;

        }

        if (plusOneHour) {

            timePeriod += " " + AvaCarApp.getInstance().getResources().getString(R.string.h);

        }

        return timePeriod;
    }
}
