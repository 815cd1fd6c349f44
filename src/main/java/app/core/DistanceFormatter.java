package app.core;

import android.content.Context;

import java.util.Locale;

import cz.skodaauto.connectlite.R;

/**
 * Texts for a distance given in metres: metres below one kilometre, else kilometres with one
 * decimal; miles with one decimal where the chosen country uses them.
 */
public final class DistanceFormatter {

    private static final double METERS_PER_MILE = 1609.344;

    private DistanceFormatter() {
    }

    public static String formatDistance(Context context, double meters) {
        if (UnitFormatter.isUkUnits()) {
            return String.format(Locale.getDefault(), "%.1f", meters / METERS_PER_MILE) + " " + context.getString(R.string.miles);
        }
        return format(context, meters);
    }

    public static String formatDistanceMetric(double meters) {
        return format(de.daldazo.avacar.AvaCarApp.getInstance(), meters);
    }

    private static String format(Context context, double meters) {
        if (meters < 1000) {
            return Math.round(meters) + " " + context.getString(R.string.unit_meter);
        }
        return String.format(Locale.getDefault(), "%.1f", meters / 1000) + " " + context.getString(R.string.km);
    }
}
