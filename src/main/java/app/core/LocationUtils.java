/*
 * Finds the device's current position by comparing the last known GPS and network fixes. Each fix
 * it chooses is saved to AppSettings, so later calls can fall back to that saved position, and
 * then to the chosen country's capital. Other callers reuse the chosen position to measure and
 * format distances to map points. The file also holds checks on GPS and system location settings
 * and a dialog that sends the user to the system settings.
 */
package app.core;

import app.core.ConfirmDialog;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.m4b.maps.model.LatLng;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;

public class LocationUtils {
    private static final String TAG = "JZMxhakW2G";

    public static Location getBestLocation(Context context) {
        return getBestLocation(context, true);
    }

    /**
     * When only one provider has a fix, that fix wins. When both have one, a fix less than 15
     * minutes old wins, with GPS checked first. For example, if GPS is 20 minutes old and network
     * is 5 minutes old, network wins. If both are too old, the newer one wins.
     */
    public static Location getBestLocation(Context context, boolean useCountryCenterFallback) {
        Location location = null;
        Location gpsLocation = getProviderLocation(LocationManager.GPS_PROVIDER, context);
        Location networkLocation = getProviderLocation(LocationManager.NETWORK_PROVIDER, context);

        if (gpsLocation != null && networkLocation == null) {
            saveLocation(gpsLocation);
            return gpsLocation;
        } else if (networkLocation != null && gpsLocation == null) {
            saveLocation(networkLocation);
            return networkLocation;
        } else if (networkLocation == null && gpsLocation == null) {
            // The saved position is only read here and never re-saved. The capital is used only
            // when nothing is saved and the flag allows it, otherwise null is returned.
            return hasSavedLocation() ? getSavedLocation(): useCountryCenterFallback ? AvaCarApp.getChosenCountry().getCapitalLocation() : null;
        } else {
            // 15 × 60 × 1000 = 900,000 ms is the age past which a fix counts as outdated.
            final long hardOutdatedMilis = 15 * 60 * 1000;
            final long now = System.currentTimeMillis();
            boolean gpsOutdated = gpsLocation.getTime() < (now - hardOutdatedMilis);
            boolean networkOutdated = networkLocation.getTime() < (now - hardOutdatedMilis);
            if (!gpsOutdated) {
                saveLocation(gpsLocation);
                location = gpsLocation;
            } else if (!networkOutdated) {
                saveLocation(networkLocation);
                location = networkLocation;
            } else if (gpsLocation.getTime() > networkLocation.getTime()) {
                saveLocation(gpsLocation);
                location = gpsLocation;
            } else {
                saveLocation(networkLocation);
                location = networkLocation;
            }
            return location;
        }
    }

    public static String getLocationText() {
        Context context = AvaCarApp.getInstance().getApplicationContext();
        Location location = getBestLocation(context);
        return ConnectivityUtils.formatLocation(location);
    }

    /**
     * @param ctx   context used to look up the current location and resources.
     * @param loc   any geolocation.
     * @return a formatted text containing distance from current LatLng to given geolocation, without unit.
     */
    public static String getDistanceText(Context ctx, LatLng loc) {
        // Calls the overload with the capital fallback enabled. Passing false to formatDistance
        // leaves the unit off the text.
        final Location myLoc = getBestLocation(ctx);
        final LatLng myLatLng = new LatLng(myLoc.getLatitude(), myLoc.getLongitude());
        return formatDistance(ctx, myLatLng, loc, false);
    }

    /**
     * A null location has an age of Long.MAX_VALUE, so it always counts as stale. A fix more than
     * 10 seconds old is also stale.
     */
    public static boolean isStale(Location location) {
        long ageInMilliseconds = getAgeMillis(location);
        return ageInMilliseconds > 10000;
    }

    public static void saveLocation(Location location) {
        if (location == null) {
            return;
        }
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        // A position of exactly 0,0 is treated as no fix and skipped, so it never overwrites a
        // good saved position.
        if (lat == 0.0d && lon == 0.0d) {
            return;
        }
        // The coordinates are stored as floats, so a saved position comes back with less precision
        // than the original double.
        AppSettings.INSTANCE.setFloat("pref_last_saved_location_lat", (float) lat);
        AppSettings.INSTANCE.setFloat("pref_last_saved_location_lon", (float) lon);
    }

    private static boolean hasSavedLocation() {
        boolean hasLatitude = AppSettings.INSTANCE.hasValue("pref_last_saved_location_lat");
        // A saved position needs both keys. Since getSavedLocation calls this again, the fallback
        // path logs the message twice.
        boolean hasSavedLocation = hasLatitude && AppSettings.INSTANCE.hasValue("pref_last_saved_location_lon");
        AppLogger.log(TAG, hasSavedLocation ? "AvaCar has a saved location" : "AvaCar has no saved location");
        return hasSavedLocation;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Longitude comes before latitude here. The result of Location.distanceTo is the distance in
     * metres.
     */
    public static double distanceBetween(double lon1, double lat1, double lon2, double lat2) {
        Location loc0 = new Location("custom");
        loc0.setLatitude(lat1);
        loc0.setLongitude(lon1);
        loc0.setAltitude(0);
        loc0.setAccuracy(1);
        Location loc1 = new Location("custom");
        loc1.setLatitude(lat2);
        loc1.setLongitude(lon2);
        loc1.setAltitude(0);
        loc1.setAccuracy(1);
        return loc0.distanceTo(loc1);
    }

    /**
     * Returns 0 when either point is null instead of throwing.
     */
    public static double distanceBetween(LatLng loc1, LatLng loc2) {
        return loc1 == null || loc2 == null
                ? 0
                : distanceBetween(loc1.longitude, loc1.latitude, loc2.longitude, loc2.latitude);
    }

    public static long getAgeMillis(Location location) {
        if (location == null) {
            // Long.MAX_VALUE makes a missing location older than any threshold a caller compares
            // against.
            return Long.MAX_VALUE;
        } else {
            return System.currentTimeMillis() - location.getTime();
        }
    }

    private static Location getSavedLocation() {
        if (!hasSavedLocation()) {
            return null;
        }
        // Only latitude and longitude are set, so the fix keeps Location's default time of 0 and
        // getAgeMillis treats it as very old.
        Location location = new Location("AvaCar stored location provider");
        float lat = AppSettings.INSTANCE.getFloat("pref_last_saved_location_lat");
        float lon = AppSettings.INSTANCE.getFloat("pref_last_saved_location_lon");
        location.setLatitude((double) lat);
        location.setLongitude((double) lon);
        return location;
    }

    private static Location getProviderLocation(String providerName, Context context) {
        // A null context, a missing LocationManager or a disabled provider all give null. So does
        // a SecurityException when location permission is missing. getBestLocation treats each of
        // these as no fix from that provider.
        final LocationManager lm = context != null ? (LocationManager) context.getSystemService(Context.LOCATION_SERVICE) : null;
        try {
            return lm != null && lm.isProviderEnabled(providerName) ? lm.getLastKnownLocation(providerName) : null;
        } catch (SecurityException ex) {
            return null;
        }
    }

    public static LatLng getLatLng(Context ctx) {
        return getLatLng(ctx, true);
    }

    public static LatLng getLatLng(Context ctx, boolean useCountryCenterFallback) {
        final Location loc = getBestLocation(ctx, useCountryCenterFallback);
        // Returns null only when getBestLocation found no fix and no saved position, and the
        // fallback was turned off.
        return loc == null ? null : new LatLng(loc.getLatitude(), loc.getLongitude());
    }

    public static String getDistanceWithUnit(Context ctx, LatLng loc) {
        final Location myLoc = getBestLocation(ctx);
        final LatLng myLatLng = new LatLng(myLoc.getLatitude(), myLoc.getLongitude());
        return formatDistance(ctx, myLatLng, loc, true);
    }

    public static String formatDistance(Context ctx, LatLng from, LatLng to, boolean withUnit) {
        final double distInMeters = distanceBetween(from, to);
        final double distInKilometers = distInMeters / 1000.;
        // The distance is passed on in kilometres; for example, 1234 m becomes 1.234 before
        // UnitFormatter converts it. UnitFormatter also supplies the unit string that is appended
        // when withUnit is true.
        final double distInKmOrMiles = UnitFormatter.toFeetIfUk(distInKilometers);
        return UnitFormatter.formatTwoDecimals(distInKmOrMiles)
                + (withUnit ? ' ' + ctx.getString(UnitFormatter.getDistanceUnitRes()) : "");
    }

    public static void showGpsDisabledDialog(Activity activity, int requestCode, DialogInterface.OnClickListener negativeClickListener) {
        ConfirmDialog builder = new ConfirmDialog(activity);
        builder.setMessage(activity.getString(R.string.no_gps_message));
        // A dialog that can't be dismissed forces the user to choose one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(R.string.yes), (dialog, which) -> {
            // The requestCode comes back to the caller's onActivityResult, where it can check the
            // settings again after the user returns.
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
        });
        builder.setNegativeButton(activity.getString(R.string.no), negativeClickListener);
        builder.show();
    }

    public static boolean isLocationEnabled(Context context) {
        // Starts at off, so it falls back to disabled unless a value is read.
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            // When the setting is missing, it is logged and location is reported as disabled.
            AppLogger.logException(e);
            return false;
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }
}
