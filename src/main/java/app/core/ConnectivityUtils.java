package app.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import de.daldazo.avacar.AvaCarApp;

/**
 * Network state (the checks of NetworkUtils) and the country a location lies in.
 */
public final class ConnectivityUtils {

    private static final String TAG = "ConnectivityUtils";

    private ConnectivityUtils() {
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isOnline(Context context) {
        return NetworkUtils.isOnline(context);
    }

    /**
     * @return the ISO 3166-1 alpha-2 code of the country the location lies in, or an empty
     * string when there is no location or the geocoder knows no address for it
     */
    public static String getCountryCode(Location location) {
        if (location == null || !Geocoder.isPresent()) {
            return "";
        }
        try {
            Geocoder geocoder = new Geocoder(AvaCarApp.getInstance(), Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getCountryCode() != null) {
                return addresses.get(0).getCountryCode();
            }
        } catch (IOException | IllegalArgumentException e) {
            AppLogger.warn(TAG, "no address for the location", e);
        }
        return "";
    }

    /**
     * The text kept for a place: the code of its country (see getCountryCode).
     */
    public static String formatLocation(Location location) {
        return getCountryCode(location);
    }
}
