/*
 * Turns vehicle readings from CarData and plain numbers into display strings and string resource
 * ids, and parses user-typed numbers back into doubles. Distance and speed helpers route through
 * isUkUnits, which checks the chosen country, to multiply by the miles factor and pick the miles
 * or km resource; the number always comes first, then a space and the localized unit text from the
 * application instance. Negative, zero or Integer.MIN_VALUE readings are mapped to a "not known"
 * style resource text instead of a number. Numeric formatters build a fresh NumberFormat or
 * DecimalFormat on every call from the default locale, so separators and grouping follow the
 * device and no formatter state is shared between calls.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.ui.language.Country;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class UnitFormatter {

    public static String formatFuelLitres(Context context, CarData data){
        String result = context.getString(R.string.refuel_state_not_known);
        // A negative level means unknown, while zero is still shown; the int cast truncates, so
        // 42.9 becomes "42" plus the litre text.
        if (data.getFuelLevel() >= 0) {
            result = (int) data.getFuelLevel() + " " + context.getString(R.string.liter);
        }
        return result;
    }

    public static String formatRange(Context context, CarData data){
        String result = context.getString(R.string.cruising_range_not_known);
        // Only a negative offset counts as unknown; zero is formatted as a distance.
        if (data.getOffset() >= 0) {
            result = formatDistance(data.getOffset());
        }
        return result;
    }

    public static String formatDistance(double meters) {
        int unit = (isUkUnits()) ? R.string.miles : R.string.km;
        // Rounds to the nearest whole unit after the optional miles conversion, e.g. 1000 outside
        // the UK gives "1000" plus the km text, and in the UK 621.371 rounds to "621" plus the
        // miles text.
        return (int) Math.round(toImperialIfUk(meters)) + " " + AvaCarApp.getInstance().getString(unit);
    }

    public static String formatDateLong(CarData data) {
        String value = AvaCarApp.getInstance().getString(R.string.no_value_available);
        long nextCheck = data.getDistance();
        // A zero or negative timestamp counts as no next check date.
        if (nextCheck > 0) {
            value = DateUtils.formatMonthYearSlash(nextCheck);
        }
        return value;
    }

    public static String toHexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            // Masking with 0xFF turns a signed byte into 0..255, so -1 gives "ff"; single-digit
            // results such as "a" for 10 get a leading zero below, keeping two characters per
            // byte.
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                buffer.append("0");
            }
            buffer.append(hex);
        }
        return buffer.toString();
    }

    public static String formatMileage(Context context, CarData data){
        String result = context.getString(R.string.kilometer_state_unknown);
        // Unlike fuel and range, a mileage of zero is treated as unknown here.
        if (data.getMileage() > 0) {
            result = formatDistance(data.getMileage());
        }
        return result;
    }


    public static String formatDefaultDigits(CarData data){
        // When there is no positive timestamp the result is the no-value text.
        String result = AvaCarApp.getInstance().getString(R.string.no_value_available);
        long createdAt = data.getCreatedAt();
        if (createdAt > 0) {
            result = DateUtils.formatDateLong(createdAt);
        }
        return result;
    }

    public static String formatTire(Context context, Tire tire){
        String result = context.getString(R.string.tires_delete_no_selection);
        // A null tire or a negative tire mileage falls through: offline mode then shows a zero
        // distance, otherwise the no-selection text.
        if (tire != null && tire.getMileage() >= 0) {
            result = formatDistance(tire.getMileage());
        } else if (AvaCarApp.isOfflineMode()) {
            result = formatDistance(0);
        }
        return result;
    }

    public static boolean isUkUnits(){
        // Every UK-dependent conversion and unit choice in this class hinges on this single
        // comparison against the chosen country.
        return AvaCarApp.getChosenCountry() == Country.United_Kingdom;
    }


    public static String formatVoltage(double voltage) {
        String result = AvaCarApp.getInstance().getString(R.string.voltage_unknown);
        if (voltage > 0){
            // One decimal with HALF_UP, e.g. 12.64 gives "12.6" with the locale's decimal
            // separator; zero or negative voltages show the unknown text.
            result = formatOneDecimal(voltage) + " " + AvaCarApp.getInstance().getString(R.string.volt);
        }
        return result;
    }

    public static String formatHalfEven(double value, int decimalPlaces) {
        NumberFormat nf = NumberFormat.getNumberInstance(currentLocale());
        nf.setMaximumFractionDigits(decimalPlaces);
        nf.setMinimumFractionDigits(decimalPlaces);
        // HALF_EVEN rounds ties to the even neighbour, so with zero places 2.5 gives "2" and 3.5
        // gives "4".
        nf.setRoundingMode(RoundingMode.HALF_EVEN);
        return nf.format(value);
    }

    private static Locale currentLocale() {
        return Locale.getDefault();
    }

    /**
     * Returns a constant false, so the temperature formatter below always takes its Celsius
     * branch.
     */
    public static boolean isFeatureDisabled() {
        return false;
    }

    public static String normalizeDecimal(String input) {
        String result = input;
        if (result == null)
            return null;

        // After commas become dots, only the last dot survives as decimal separator: "1.234,56"
        // becomes "1.234.56", the part before index 5 loses its dots, giving "1234" + ".56" =
        // "1234.56"; a single separator is always decimal, so "1,234" yields "1.234".
        if (result.contains(","))
            result = result.replaceAll(",", ".");
        if (result.contains(".")) {
            // only the last dot is kept as decimal separator
            int lastIndex = result.lastIndexOf(".");
            String integerPart = result.substring(0, lastIndex);
            String fractionPart = result.substring(lastIndex, result.length());
            result = integerPart.replaceAll("\\.", "") + fractionPart;
        }
        return result;
    }

    public static double parseDoubleSafe(String input) {
        double result = 0;
        try {
            // A null input makes normalizeDecimal return null, and Double.valueOf then throws;
            // that, like any unparsable text, is swallowed and leaves the result at 0.
            result = Double.valueOf(normalizeDecimal(input));
        } catch (Exception ex) {
        }
        return result;
    }

    public static char getDecimalSeparator2(Locale locale) {
        if (locale == null) {
            locale = currentLocale();
        }
        NumberFormat nf = NumberFormat.getInstance(locale);
        // The cast assumes the locale's NumberFormat is a DecimalFormat and throws
        // ClassCastException otherwise; a null locale falls back to the default one.
        DecimalFormatSymbols symbols = ((DecimalFormat) nf).getDecimalFormatSymbols();
        return symbols.getDecimalSeparator();
    }

    public static String formatDistanceRoundedHundreds(double meters) {
        int unit = (isUkUnits()) ? R.string.miles : R.string.km;
        // Rounds up to the next hundred: 12345 outside the UK gives 123.45, ceil 124, so "12400";
        // in the UK 12345 becomes about 7670.8, giving "7700".
        return (int) (Math.ceil(toImperialIfUk(meters) / 100) * 100) + " " + AvaCarApp.getInstance().getString(unit);
    }

    public static String formatDistanceUnit(double meters) {
        int digits = 0;
        int unit = (isUkUnits()) ? R.string.miles : R.string.km;
        // Rounded to a whole unit first, then grouped by the locale, e.g. 1234567 gives
        // "1,234,567" under a US locale.
        return UnitFormatter.formatGrouped((int) Math.round(toImperialIfUk(meters)), digits) + " " + AvaCarApp.getInstance().getString(unit);
    }

    public static String formatDistanceWithDigits(double meters, int digits) {
        int unit = (isUkUnits()) ? R.string.miles : R.string.km;
        return UnitFormatter.formatHalfUp(toImperialIfUk(meters), digits) + " " + AvaCarApp.getInstance().getString(unit);
    }

    public static double fromMilesIfUk(int miles) {
        if (isUkUnits()) {
            // Dividing by the miles factor turns miles back into kilometres, e.g. 100 gives about
            // 160.93; outside the UK the value passes through unchanged.
            return miles / 0.621371;
        }
        return miles;
    }

    public static int getDrivenDistanceUnitRes() {
        if (isUkUnits()) {
            return (R.string.refuel_driven_miles_additional);
        } else {
            return (R.string.refuel_driven_kilometer_additional);
        }
    }

    public static int getDistanceUnitRes() {
        if (isUkUnits()) {
            return (R.string.miles);
        } else {
            return (R.string.km);
        }
    }

    public static int getRefuelPriceUnitRes() {
        int res = R.string.refuel_paid_per_liter;
        // The per-kWh resource is chosen only when the current car profile reports online
        // capability.
        if (CarProfileManager.getInstance().isOnlineCapable()) {
            res = R.string.electric_vehicle_refuel_paid_per_kwh;
        }
        return res;
    }

    public static int getFuelUnitRes() {
        int res = R.string.liter;
        if (CarProfileManager.getInstance().isOnlineCapable()) {
            res = R.string.unit_percent;
        } else if (CarProfileManager.getInstance().isOnlineCapable()) {
            res = R.string.unit_kwh;
        }
        return res;
    }

    public static int getChargeUnitRes() {
        int res = R.string.refuel_fuel_amount_added_litres;
        // Online-capable profiles show the charged-percent text, others the litres-added text.
        if (CarProfileManager.getInstance().isOnlineCapable()) {
            res = R.string.electric_vehicle_charged_percent;
        }
        return res;
    }

    public static int getOdometerUnitRes() {
        if (isUkUnits()) {
            return (R.string.odometer_state_mile);
        } else {
            return (R.string.refuel_odometer_additional);
        }
    }

    public static double toImperialIfUk(double meters) {
        return isUkUnits() ? meters * 0.621371 : meters;
    }

    public static double toMilesIfUk(double kilometers) {
        return isUkUnits() ? kilometers * 0.621371 : kilometers;
    }

    public static double toMiles(int value) {
        double result = value;
        result *= 0.621371;
        return result;
    }

    public static double toMilesOdometer(double kilometers) {
        if (isUkUnits()) {
            // In the UK the value is divided by the miles factor via toKilometers; elsewhere it is
            // returned as is.
            return toKilometers(kilometers);
        }
        return kilometers;
    }

    public static double toFeetIfUk(double meters) {
        if (isUkUnits()) {
            double result = meters;
            result *= 3.28084;
            // Rounds up to a whole foot, e.g. 10 gives 32.8084 and then 33.
            result = Math.ceil(result);
            return result;
        }
        return meters;
    }

    public static String formatServiceDue(Context context, CarData data) {
        String result = "";

        double days = data.getSignedVoltage();
        // Integer.MIN_VALUE marks a missing part; each present part is appended, joined by " / "
        // when both exist, and if neither exists the no-value text is used.
        if (days != Integer.MIN_VALUE) {
            result = result + formatDistanceRoundedHundreds(data.getSignedVoltage());
        }

        double distance = data.getTemperature();
        if (distance != Integer.MIN_VALUE) {
            if (!result.isEmpty()) {
                result = result + " / ";
            }
            double kilometers = distance;
            // The int cast drops any fraction, and a trailing space follows the days text.
            result = result + ((int) kilometers) + " " + context.getString(R.string.days) + " ";
        }
        if (result.isEmpty()) {
            result = context.getString(R.string.no_value_available);
        }
        return result;
    }

    public static String formatServiceIntervals(Context context, CarData data) {
        String result = "";

        int distance = data.getSignedCount();
        if (distance != Integer.MIN_VALUE) {
            // With distance 15000 and 365 days outside the UK this gives "15000", the km text, " /
            // 365 ", the days text and a trailing space; both missing yields the unknown-intervals
            // text.
            result = result + formatDistanceRoundedHundreds(data.getSignedCount());
        }

        int days = data.getRangeSpan();
        if (days != Integer.MIN_VALUE) {
            if (result.length() > 0) {
                result = result + " / ";
            }
            result = result + data.getRangeSpan() + " " + context.getString(R.string.days) + " ";
        }

        if (result.length() == 0) {
            result = context.getString(R.string.service_intervals_unknown);
        }
        return result;
    }

    public static String formatSpeed(double kilometersPerHour) {
        String unit = (isUkUnits()) ? AvaCarApp.getInstance().getString(R.string.miles) : AvaCarApp.getInstance().getString(R.string.km);
        // The speed goes through the same miles factor as distances, rounds to a whole number and
        // gets "/h" appended to the unit text.
        return (int) Math.round(toImperialIfUk(kilometersPerHour)) + " " + unit + "/h";
    }

    public static String formatOneDecimal(double value) {
        return formatRounded(value, 1, RoundingMode.HALF_UP);
    }

    public static String formatTwoDecimals(double value) {
        return formatRounded(value, 2, RoundingMode.HALF_UP);
    }

    public static String formatAny(Object val) {
        return formatAnyWithDigits(val, 0);
    }

    public static String formatAnyWithDigits(Object val, int digits) {
        // Float and Double honour the requested digits, Integer is always formatted without
        // decimals, and any other type, including null, yields an empty string.
        String result = "";
        if (val instanceof Float) {
            result = formatGroupedDecimal(((Float) val).floatValue(), digits);
        } else if (val instanceof Double) {
            result = formatGroupedDecimal(((Double) val).doubleValue(), digits);
        } else if (val instanceof Integer) {
            result = formatGrouped(((Integer) val).intValue(), 0);
        }
        return result;
    }

    public static String formatPressure(double frontBar, double rearBar) {
        // String.format rounds HALF_UP with the default locale's separator, e.g. 2.25 and 2.4 give
        // "2.3 / 2.4 bar".
        return String.format(Locale.getDefault(), "%.1f / %.1f bar", frontBar, rearBar);
    }

    public static String formatRpm(double frontRpm, double rearRpm) {
        return String.format(Locale.getDefault(), "%.0f / %.0f rpm", frontRpm, rearRpm);
    }

    public static String formatPercent(double percent) {
        String result = AvaCarApp.getInstance().getString(R.string.electric_vehicle_charging_state_unknown);
        if (percent > 0){
            result = (int) percent + " " + AvaCarApp.getInstance().getString(R.string.unit_percent);
        }
        return result;
    }

    public static String formatDefaultDigits(double value) {
        // Because isFeatureDisabled returns false, values are always shown in Celsius with one
        // decimal, e.g. 20 gives "20.0 °C".
        return formatTemperature(value, isFeatureDisabled());
    }

    private static String formatTemperature(double value, boolean useFahrenheit) {
        if (useFahrenheit) {
            double fahrenheit = celsiusToFahrenheit(value);
            return String.format(Locale.getDefault(), "%.1f °F", Double.valueOf(fahrenheit));
        }
        return String.format(Locale.getDefault(), "%.1f °C", Double.valueOf(value));
    }

    public static double celsiusToFahrenheit(double value) {
        double result = value;
        // Writing 5.0 keeps the division in floating point; 20 becomes 20 * 1.8 + 32 = 68.
        result = result * (9 / 5.0) + 32;
        return result;
    }

    public static double toKilometers(double value) {
        double result = value;
        result /= 0.621371;
        return result;
    }

    public static String formatAngles(double leftDegrees, double rightDegrees) {
        return String.format(Locale.getDefault(), "%.1f / %.1f°", leftDegrees, rightDegrees);
    }

    private static String formatRounded(double value, int decimalPlaces, RoundingMode mode) {
        NumberFormat nf = NumberFormat.getNumberInstance(currentLocale());
        nf.setMaximumFractionDigits(decimalPlaces);
        nf.setMinimumFractionDigits(decimalPlaces);
        nf.setRoundingMode(mode);
        return nf.format(value);
    }

    public static String formatHalfUp(double value, int decimalPlaces) {
        return formatRounded(value, decimalPlaces, RoundingMode.HALF_UP);
    }

    // Taiwan shows no decimal places
    public static String formatHalfUpForCountry(double value, int decimalPlaces) {
        // A Taiwan country selection overrides the requested places with zero, so 12.5 gives "13"
        // there.
        return formatRounded(value, AvaCarApp.getChosenCountry() == Country.Taiwan ? 0 : decimalPlaces, RoundingMode.HALF_UP);
    }

    public static String formatGroupedInteger(double value) {
        return formatGroupedDecimal(value, 0);
    }

    public static String formatIntegerNoDecimals(int value) {
        return formatGrouped(value, 0);
    }

    public static String formatGrouped(int value, int decimalPlaces) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
        df.setMaximumFractionDigits(decimalPlaces);
        df.setMinimumFractionDigits(decimalPlaces);
        // Grouping is forced on in blocks of three, so 1234567 shows as "1.234.567" under a German
        // locale and "1,234,567" under a US one.
        df.setGroupingSize(3);
        df.setGroupingUsed(true);
        return df.format(value);
    }

    public static String formatGroupedDecimal(double value, int decimalPlaces) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
        df.setMaximumFractionDigits(decimalPlaces);
        df.setMinimumFractionDigits(decimalPlaces);
        df.setGroupingSize(3);
        df.setGroupingUsed(true);
        return df.format(value);
    }


    public static String formatConsumption(double liters, double kilometers) {
        String currency = CurrencyUtil.getCurrencySymbol();
        // A zero amount or distance short-circuits to a zero with one decimal, avoiding division
        // by zero.
        if (liters == 0 || kilometers == 0) {
            return formatOneDecimal(0) + " " + currency + "/" + AvaCarApp.getInstance().getString(R.string.unit_percent);
        }
        int decimals = 3;
        // Three decimals by default and one for Taiwan, e.g. 50 / 800 = 0.0625 gives "0.063", or
        // "0.1" in Taiwan.
        if (AvaCarApp.getChosenCountry().getIsoCode().equalsIgnoreCase(Country.Taiwan.getIsoCode())) {
            decimals = 1;
        }
        String result = formatHalfUp(liters / kilometers, decimals);
        return result + " " + currency + "/" + AvaCarApp.getInstance().getString(R.string.unit_percent);
    }

    public static String formatFuelPerDistance(double price, double diff) {
        String currency = CurrencyUtil.getCurrencySymbol();
        if (price == 0 || diff == 0) {
            // The unit text comes from getFuelUnitRes, so it follows the car profile's online
            // capability.
            return formatOneDecimal(0) + " " + currency + "/" + AvaCarApp.getInstance().getString(getFuelUnitRes());
        }
        int decimals = 3;
        if (AvaCarApp.getChosenCountry().getIsoCode().equalsIgnoreCase(Country.Taiwan.getIsoCode())) {
            decimals = 1;
        }
        diff = UnitFormatter.identity(diff);
        String res = UnitFormatter.formatHalfUp(price / diff, decimals);
        return res + " " + currency + "/" + AvaCarApp.getInstance().getString(getFuelUnitRes());
    }

    public static double identity(double diff) {
        return diff;
    }

    public static String formatDecimalOneDigit(double kilometers) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMinimumFractionDigits(1);
        decimalFormat.setMaximumFractionDigits(1);
        decimalFormat.setGroupingUsed(true);
        // Divides by 100 before formatting with one decimal in the default locale, e.g. 150000
        // gives "1,500.0" under a US locale.
        return decimalFormat.format(kilometers / 100);
    }

    public static double centiToUnit(double signedDrivingSpeed) {
        return signedDrivingSpeed / 100;
    }

    public static double parseDistance(String distance) {
        double parsedDistance = 0;
        // The input must not be null, since trim is called before the emptiness check; commas
        // become dots, so "1,5" gives 1.5, and in the UK the value is turned into kilometres.
        if (!TextUtils.isEmpty(distance.trim())) {
            try {
                parsedDistance = Double.valueOf(distance.replaceAll(",", "."));
                if (isUkUnits()) {
                    parsedDistance = toKilometers(parsedDistance);
                }
            } catch (NumberFormatException ignored) {
                // ignored
            }
        }
        return parsedDistance;
    }

    public static String stripSeparators(String value) {
        String result = value;
        // Removes every comma and dot, so "1.234,5" becomes "12345"; a null value throws.
        result = result.replaceAll(",", "");
        result = result.replaceAll("\\.","");
        return result;
    }

    public static double asIs(double value) {
        return value;
    }

    public static String getStringOrEmpty(CarData data) {
        String notes = data.getNotes();
        // A null note is shown as an empty string so callers never receive null.
        return notes == null ? "" : notes;
    }

}
