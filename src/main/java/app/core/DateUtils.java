package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import cz.skodaauto.connectlite.R;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utility method used for formatting dates
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {

    public static SimpleDateFormat fileStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
    
    private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    private static SimpleDateFormat dateTimeSecondsFormat = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");
    private static SimpleDateFormat dateTimeMinuteFormat = new SimpleDateFormat("dd.MM.yyyy, HH:mm");
    private static SimpleDateFormat altDateTimeMinuteFormat = new SimpleDateFormat("dd.MM.yyyy, HH:mm");
    
    private static SimpleDateFormat monthYearFormat = new SimpleDateFormat("MM/yyyy");
    private static SimpleDateFormat monthYearLongFormat = new SimpleDateFormat("MMMM yyyy");
    private static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat fileDateTimeFormat = new SimpleDateFormat("dd-MM-yyyy_HH-mm");
    private static SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
    private static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private static SimpleDateFormat monthShortFormat = new SimpleDateFormat("MMM", Locale.getDefault());
    private static SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());


    @NonNull
    public static String formatDateTimeMinute(long millis) {
        return dateTimeMinuteFormat.format(new Date(millis));
    }

    @SuppressLint("SimpleDateFormat")
    private static final Calendar calendar = Calendar.getInstance();
    private static final String TAG = DateUtils.class.getSimpleName();


    @NonNull
    public static String formatDateLong(long millis) {
        return formatDate(new Date(millis));
    }

    public static int getMonth(long millis) {
        // Characters 3 and 4 of "dd.MM.yyyy" are the month digits, so the result runs 1–12, unlike
        // the 0-based Calendar.MONTH.
        return Integer.parseInt(formatDateLong(millis).substring(3, 5));
    }

    @NonNull
    public static String formatMonthYearLong(long millis) {
        return monthYearLongFormat.format(new Date(millis));
    }

    /*
    recreates the shared formatters
     */
    public static void resetFormatters() {
        //concurrency warning
        hourMinuteFormat = new SimpleDateFormat("HH:mm");
        dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        altDateTimeMinuteFormat = new SimpleDateFormat("dd.MM.yyyy, HH:mm");
        monthYearFormat = new SimpleDateFormat("MM/yyyy");

        fileDateTimeFormat = new SimpleDateFormat("dd-MM-yyyy_HH-mm");
        monthNameFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
        yearFormat = new SimpleDateFormat("yyyy");
        monthShortFormat = new SimpleDateFormat("MMM", Locale.getDefault());
    }

    /**
     * @param time time in millis since epoch
     * @return int array - array[0] = year, array[1] = month, array[2] = dayOfMonth,
     * array[3] = hourOfDay, array[4] = minute, array[5] = second
     */
    public static int[] getDateFields(long time) {
        // Writes the shared calendar. The month in the result is 0-based, matching what
        // getMillisFromFields and toDate expect.
        calendar.setTimeInMillis(time);
        return new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND),
        };
    }

    @NonNull
    public static String formatYear(long date) {
        // Format.format accepts the long as a Number, which DateFormat treats as epoch millis.
        return yearFormat.format(date);
    }

    /**
     * @param milis original date in millis;
     * @return milis minus 1 week in millis
     */
    public static long subtractWeek(long milis) {
        return addPeriod(milis, 0, 0, -7);
    }

    @NonNull
    public static String formatIsoDateTime(long milis) {
        isoDateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return isoDateTimeFormat.format(new Date(milis));

    }

    /**
     * clear() comes first so that fields left in the shared calendar by earlier calls don't mix
     * into the week lookup. Week numbering follows the default locale's first day of week and
     * minimal days in the first week.
     */
    public static long getWeekStartMillis(int year, int week) {
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.WEEK_OF_YEAR, week);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static Pair<Long, Long> getLastMonthRange() {
        // The clock is read separately for each bound, so "to" is taken slightly after "from" was
        // derived.
        long from = DateUtils.minusOneMonth(System.currentTimeMillis());
        long to = System.currentTimeMillis();
        return Pair.create(from, to);
    }

    @NonNull
    public static String formatIsoDate(Date date) {
        return isoDateFormat.format(date);
    }

    @NonNull
    public static Date parseIsoDate(String isoDate) throws ParseException {
        return isoDateFormat.parse(isoDate);
    }

    public static boolean isDifferentMonth(Date left, Date right) {
        // A null left date always counts as a different month.
        if (left != null) {
            Calendar cal1 = GregorianCalendar.getInstance();
            cal1.setTime(left);

            int month1 = cal1.get(Calendar.MONTH);
            int year1 = cal1.get(Calendar.YEAR);

            Calendar cal2 = GregorianCalendar.getInstance();
            cal2.setTime(right);
            int month2 = cal2.get(Calendar.MONTH);
            int year2 = cal2.get(Calendar.YEAR);
            return month1 != month2 || year1 != year2;
        }

        return true;
    }

    public static int[] getYearsAndMonthsSince(long millis) {
        GregorianCalendar startDate = new GregorianCalendar();
        startDate.setTime(new Date(millis));

        GregorianCalendar endDate = new GregorianCalendar();
        int diffYear = endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based. The raw month difference is taken modulo 12 and can be
        // negative here. For example, a start in March (2) and an end in January (0) two years
        // later give diffYear 2 and (24 + 0 - 2) % 12 = 10. Because the end's month is
        // earlier, diffYear then drops to 1, and the result is {1, 10}.
        int dayBorrow = endDate.get(Calendar.DAY_OF_MONTH) < startDate.get(Calendar.DAY_OF_MONTH) ? 1 : 0;
        int diffMonth = (diffYear * 12 + endDate.get(Calendar.MONTH) - startDate.get(Calendar.MONTH) - dayBorrow) % 12;
        if (endDate.get(Calendar.MONTH) - dayBorrow < startDate.get(Calendar.MONTH)) {
            diffYear = diffYear - 1;
        }
        // Brings a negative remainder into 0..11, so -3 becomes 9.
        if (diffMonth < 0) {
            diffMonth = diffMonth + 12;
        }
        // A start time in the future yields negative years; both values are then clamped to 0.
        if (diffYear < 0 || diffMonth < 0) {
            diffYear = 0;
            diffMonth = 0;
        }
        return new int[]{diffYear, diffMonth};
    }

    public static String getWeekOfYearString(long millis) {
        calendar.setTimeInMillis(millis);
        int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
        // Pads to two digits, so week 7 becomes "07".
        if (weekOfYear < 10) {
            return "0" + weekOfYear;
        }
        return String.valueOf(weekOfYear);
    }

    public static String formatDateTimeSeconds(long millis) {
        return dateTimeFormat.format(new Date(millis));

    }

    /**
     * @return time in seconds between the given time and midnight of its day
     */
    public static long getSecondsOfDay(long millis) {
        calendar.setTimeInMillis(millis);
        // Example: 13:05:30 gives 13 × 3600 + 5 × 60 + 30 = 47130.
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
    }

    public static String formatDateTimeSecondsLocal(long millis) {
        return dateTimeSecondsFormat.format(new Date(millis));
    }


    public static int getYear(long time) {
        return getDateFields(time)[0];
    }

    public static int getDayOfMonth(long timestamp) {
        final Date date = new Date(timestamp);
        calendar.setTime(date);
        return  calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static long minusOneMonth(long milis) {
        return DateUtils.addPeriod(milis, 0, -1, 0);
    }

    /**
     * @return whole hours between epoch and the given time
     */
    public static int getHoursFromEpoch(long millis) {
        String hhmm = DateUtils.formatHoursMinutes(new Date(0), new Date(millis));
        int result = 0;
        try {
            // Reads the hours before the colon of the "H:mmh" text, so "8:35h" gives 8. On any
            // failure the exception is logged and 0 is returned.
            result = Integer.parseInt(hhmm.substring(0, hhmm.indexOf(":")));
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        return result;
    }

    public static Pair<Long, Long> getLastWeekRange() {
        long from = DateUtils.subtractWeek(System.currentTimeMillis());
        long to = System.currentTimeMillis();
        return Pair.create(from, to);
    }

    @NonNull
    public static String formatFileStamp(long millis) {
        return fileStampFormat.format(new Date(millis));
    }

    /**
     * Formats date in format dd.MM.YYYY
     *
     * @param date Date to be formatted
     * @return String containing formatted date
     */
    @NonNull
    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    @NonNull
    public static Date parseMonthYear(String serialized) throws ParseException {
        return monthYearFormat.parse(serialized);
    }

    public static boolean isDifferentYear(Date left, Date right) {
        calendar.setTime(left);
        final int year1 = calendar.get(Calendar.YEAR);

        calendar.setTime(right);
        final int year2 = calendar.get(Calendar.YEAR);

        return year1 != year2;

    }

    public static int getMaxDayOfMonth(int month, int year) {
        // Day 1 is set so that a day left over from earlier use can't push the month forward. For
        // example, day 31 with February would roll over into March. The month is 0-based.
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param milis time in millis
     * @return how many minutes have passed from given time till now
     */
    public static int getMinutesSince(long milis) {
        // Integer division drops any partial minute, so 119 seconds gives 1. A time in the future
        // gives a negative value.
        return (int) ((System.currentTimeMillis() - milis) / 1000 / 60);
    }

    public static long getEndOfYearMillis(int year) {
        // Month 11 is December. Adding 999 ms moves to the last millisecond of 23:59:59.
        long startMilis = getMillisFromFields(year, 11, 31, 23, 59, 59);
        return startMilis + 999;
    }

    /**
     * @return time in millis for the current day at the given hour, minute and second
     */
    public static long getTodayTimeMillis(int hour, int minute, int second) {
        final Calendar cal = Calendar.getInstance();
        final Date currentDate = new Date(System.currentTimeMillis());

        cal.setTime(currentDate);

        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);

        return cal.getTimeInMillis();
    }

    /**
     * Caluclates time in millis from date fields
     */
    public static long getMillisFromFields(int year, int month, int day, int hour, int min, int sec) {
        // MILLISECOND is reset to 0 so that values left in the shared calendar don't carry over.
        // The month is 0-based.
        calendar.set(year, month, day, hour, min, sec);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * @param initialTimeMilis initial time value
     * @param yearDiff         years to add to initial value
     * @param monthDiff        months to add to initial value
     * @param dayDiff          days to add to initial value
     * @return input value with the added period
     */
    public static long addPeriod(long initialTimeMilis, int yearDiff, int monthDiff, int dayDiff) {

        final Calendar cal = Calendar.getInstance();
        final Date initialDate = new Date(initialTimeMilis);
        cal.setTime(initialDate);
        cal.add(Calendar.YEAR, yearDiff);
        cal.add(Calendar.MONTH, monthDiff);
        // Year, then month, then day are added in this order. A month step clamps to the length of
        // the target month, so one month before the 31st of a month that follows a 30-day month
        // lands on the 30th.
        cal.add(Calendar.DAY_OF_YEAR, dayDiff);

        return cal.getTimeInMillis();
    }

    public static Pair<Long, Long> getYesterdayRange() {
        final long from = DateUtils.minusOneDay(System.currentTimeMillis());
        final long to = System.currentTimeMillis();
        return Pair.create(from, to);
    }

    public static long minusOneDay(long milis) {
        return DateUtils.addPeriod(milis, 0, 0, -1);
    }

    @NonNull
    public static String formatDateTimeMinuteAlt(long timestamp) {
        return altDateTimeMinuteFormat.format(new Date(timestamp));
    }

    public static long parseDateToMillis(String dateString) {
        if (dateString != null) {
            try {
                // Returns -1 when the input is null or does not match "dd.MM.yyyy".
                return dateFormat.parse(dateString).getTime();

            } catch (ParseException e) {
                AppLogger.logError(TAG, e.getMessage(), e);
            }
        }
        return -1;
    }

    /**
     * @param dateTimeMinute date time
     * @return millis or -1 if not possible
     */
    public static long parseDateTimeMinute(String dateTimeMinute) {
        // Returns -1 when the text does not match "dd.MM.yyyy, HH:mm".
        long result = -1;
        try {
            Date parse = altDateTimeMinuteFormat.parse(dateTimeMinute);
            result = parse.getTime();
        } catch (ParseException e) {
            AppLogger.logError(TAG, e.getMessage(), e);
        }
        return result;
    }


    public static Pair<Long, Long> getLastYearRange() {
        final long from = DateUtils.minusOneYear(System.currentTimeMillis());
        final long to = System.currentTimeMillis();
        return Pair.create(from, to);
    }

    public static String formatFileDateTimeMinute(long millis) {
        return fileDateTimeFormat.format(new Date(millis));
    }

    public static String formatMonthShort(Date date) {
        // A new formatter is built on each call, so the current Locale.getDefault() is used rather
        // than the one at class load.
        monthShortFormat = new SimpleDateFormat("MMM", Locale.getDefault());
        return monthShortFormat.format(date);
    }

    public static boolean isSameDay(Date d1, Date d2) {
        // Both dates are rendered as day, month and year text in the default zone and compared, so
        // the time of day is ignored.
        SimpleDateFormat dayFormat = new SimpleDateFormat("ddMMyyyy");

        String a = dayFormat.format(d1);
        String b = dayFormat.format(d2);
        return a.equals(b);
    }

    public static boolean isOlderThanOneDay(long timestamp) {
        // 86400000 ms is 24 × 60 × 60 × 1000, a fixed 24 hours rather than a calendar day.
        return timestamp + 86400000 < System.currentTimeMillis();
    }

    public static long getCurrentTimestamp() {
        // Round-trips through Timestamp and yields the same millis as System.currentTimeMillis().
        return new Timestamp(System.currentTimeMillis()).getTime();
    }

    public static String formatHourMinuteLong(long millis) {
        // Reapplies the current default time zone, so a zone change after class load is reflected
        // in the output.
        hourMinuteFormat.setTimeZone(TimeZone.getDefault());
        return hourMinuteFormat.format(new Date(millis));
    }

    public static String formatMonthNameLong(Date datum) {
        // A new formatter is built on each call so that month names follow the current default
        // locale.
        monthNameFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
        return monthNameFormat.format(datum);
    }

    public static boolean isSameYear(Date left, Date right) {
        calendar.setTime(left);
        int mY = calendar.get(Calendar.YEAR);
        int mM = calendar.get(Calendar.MONTH);
        calendar.setTime(right);
        int rY = calendar.get(Calendar.YEAR);
        int rM = calendar.get(Calendar.MONTH);
        return mY == rY && mM == rM;
    }

    public static long minusOneYear(long milis) {
        return DateUtils.addPeriod(milis, -1, 0, 0);
    }

    public static int getDayOfWeek(long timestamp) {
        final Date date = new Date(timestamp);
        calendar.setTime(date);
        return  calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static String getHourShortString(long millis, @NonNull Context context) {
        final int hours = DateUtils.getHoursFromEpoch(millis);

        // The hours are computed from epoch 0 and passed as the format argument of the hour
        // string.
        return context.getResources().getString(R.string.hour_short, hours);
    }

    /**
     * Formats date according to format pattern
     *
     * @param timestamp timestamp milis to be formatted
     * @param pattern   to be used for formatting
     * @return formated string or null if pattern is malformed
     */
    public static String formatDateWithPattern(long timestamp, @NonNull String pattern) {
        return formatWithPattern(new Date(timestamp), pattern);
    }

    public static String formatHourMinute(Date datum) {
        // Reapplies the current default time zone before formatting.
        hourMinuteFormat.setTimeZone(TimeZone.getDefault());
        return hourMinuteFormat.format(datum);
    }


    public static String formatLocaleDate(Date date, Context context) {
        // Uses the medium date style of the locale from the context's configuration, not
        // Locale.getDefault().
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
        return df.format(date);
    }

    /**
     * Formats date according to format pattern
     *
     * @param datum   datum to be formatted
     * @param pattern to be used for formatting
     * @return formated string or null if pattern is malformed
     */
    public static String formatWithPattern(Date datum, String pattern) {
        // Stays null when the pattern is rejected by SimpleDateFormat; the error is logged and
        // null is returned.
        String result = null;

        try {
            final SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            result = dateFormat.format(datum);
        } catch (Exception ex) {
            AppLogger.logError("DateUtils", "EXCEPTION: Error while formatting " + datum.toString(), ex);

        }

        return result;
    }


    /**
     * Calculates difference in hours and minutes and serializes them as String
     * Expected format is correct and datetime2 > datetime1
     *
     * @param datetime1 start datetime
     * @param datetime2 end datetime
     * @return String containing hours and minutes, e.g. "8:35h"
     */
    public static String formatHoursMinutes(Date datetime1, Date datetime2) {
        final GregorianCalendar startCal = new GregorianCalendar();
        startCal.setTime(datetime1);
        final GregorianCalendar endCal = new GregorianCalendar();
        endCal.setTime(datetime2);

        int timediff = 0;
        // Steps one minute at a time until the start is no longer before the end, so any partial
        // minute counts as a whole one and the loop runs once per minute of difference. For
        // example, a gap of 8 h 35 min gives 515 steps, 515 / 60 = 8 and 515 % 60 = 35, so the
        // result is "8:35h". An end equal to or before the start gives "0:00h".
        while (startCal.before(endCal)) {
            startCal.add(Calendar.MINUTE, 1);
            timediff++;
        }
        int hours = timediff / 60;
        int minutes = timediff % 60;

        String minuteS;
        if (minutes < 10) {
            minuteS = "0" + minutes;
        } else {
            minuteS = minutes + "";
        }
        final String hhmm = hours + ":" + minuteS + "h";

        return hhmm;
    }

    /**
     * Calculates difference in hours, days and minutes and serializes them as String according to locale settings
     * Expected format is correct and datetime2 > datetime1
     *
     * @param datetime1 start datetime
     * @param datetime2 end datetime
     * @param context
     * @return String containing hours, days and minutes, e.g. "3d 5h 35m" or "3h 2m" etc.
     */
    public static String formatDurationLocalized(Date datetime1, Date datetime2, @NonNull Context context) {
        final GregorianCalendar startCal = new GregorianCalendar();
        startCal.setTime(datetime1);
        final GregorianCalendar endCal = new GregorianCalendar();
        endCal.setTime(datetime2);
        int daydiff = 0, hourdiff = 0, minutediff = 0;
        String result = "";
        Resources resources = context.getResources();

        // Counts whole days first, then hours, then minutes. Each loop takes the start back one
        // step when it overshoots the end, so the next, smaller unit handles the remainder. Only
        // units above zero are written, joined by single spaces, for example "3d 5h 35m" through
        // the resource strings.
        while (startCal.before(endCal)) {
            startCal.add(Calendar.DATE, 1);
            daydiff++;
            if (startCal.equals(endCal)) {
                if (daydiff > 0) {
                    result += resources.getString(R.string.day_short, daydiff);
                }
                break;
            }
            if (startCal.after(endCal)) {
                startCal.add(Calendar.DATE, -1);
                daydiff--;
                if (daydiff > 0) {
                    result += resources.getString(R.string.day_short, daydiff);
                }
                break;
            }

        }
        while (startCal.before(endCal)) {
            startCal.add(Calendar.HOUR_OF_DAY, 1);
            hourdiff++;
            if (startCal.equals(endCal)) {
                if (hourdiff > 0) {
                    if (result.length() > 0) {
                        result += " ";
                    }
                    result += resources.getString(R.string.hour_short, hourdiff);
                }
                break;
            }
            if (startCal.after(endCal)) {
                startCal.add(Calendar.HOUR_OF_DAY, -1);
                hourdiff--;
                if (hourdiff > 0) {
                    if (result.length() > 0) {
                        result += " ";
                    }
                    result += resources.getString(R.string.hour_short, hourdiff);
                }
                break;
            }
        }

        while (startCal.before(endCal)) {
            startCal.add(Calendar.MINUTE, 1);
            minutediff++;
            if (startCal.equals(endCal)) {
                if (minutediff > 0) {
                    if (result.length() > 0) {
                        result += " ";
                    }
                    result += resources.getString(R.string.minutes_short, minutediff);
                }
                break;
            }
            if (startCal.after(endCal)) {
                minutediff--;
                if (minutediff > 0) {
                    if (result.length() > 0) {
                        result += " ";
                    }
                    result += resources.getString(R.string.minutes_short, minutediff);
                }
                break;
            }
        }

        // Equal start and end leave all three loops without output, so a zero-minute string is
        // returned instead of an empty one.
        if (result.length() == 0) {
            // from and to are identical. Return min here.
            result = resources.getString(R.string.minutes_short, 0);
        }

        return result;
    }

    @NonNull
    public static Date parseDate(String serialized) throws ParseException {
        return dateFormat.parse(serialized);
    }

    /**
     * @param dateFields int array - array[0] = year, array[1] = month, array[2] = dayOfMonth,
     *                   array[3] = hourOfDay, array[4] = minute, array[5] = second
     * @return date from given int[]
     */
    public static Date toDate(int[] dateFields) {
        //@formatter:off
        return new Date(getMillisFromFields(
                dateFields[0],
                dateFields[1],
                dateFields[2],
                dateFields[3],
                dateFields[4],
                dateFields[5])
        );
        //@formatter:on
    }

    /**
     * Both arguments are epoch millis; only the years they fall in are compared.
     */
    public static boolean isYearBefore(long year1, long year2) {
        return getYear(year1) < getYear(year2);
    }

    public static boolean isSameField(long millis1, long millis2, int field) {
        final Calendar cal1 = Calendar.getInstance();
        final Calendar cal2 = Calendar.getInstance();

        cal1.setTimeInMillis(millis1);
        cal2.setTimeInMillis(millis2);

        // Only the given Calendar field is compared. With MONTH, the same month in different years
        // counts as equal.
        return cal1.get(field) == cal2.get(field);
    }

    public static boolean isSameDate(@NonNull int[] left, @NonNull int[] right) {
        // Compares the year, month and day slots of getDateFields arrays; the time slots are
        // ignored.
        return left[0] == right[0] && left[1] == right[1] && left[2] == right[2];
    }

    @NonNull
    public static String formatMonthYearSlash(long millis) {
        return monthYearFormat.format(new Date(millis));
    }


    public static boolean isSameMonthAndYear(Date left, Date right) {
        return !isDifferentMonth(left, right);
    }

    /**
     * Whether both times fall in the same period; field is the Calendar field that gives the
     * period (DAY_OF_YEAR, WEEK_OF_YEAR, MONTH), compared as in isSameField.
     */
    public static boolean isSamePeriod(long millis1, long millis2, int field) {
        return isSameField(millis1, millis2, field);
    }

    public static boolean getMonthsBetween(long millis1, long millis2, int field) {
        return isSameField(millis1, millis2, field);
    }

    public static String formatMonthName(Date date) {
        return formatMonthNameLong(date);
    }
}
