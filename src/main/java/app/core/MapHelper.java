package app.core;

import android.content.Context;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.MapsInitializer;

/**
 * The app's one place for the maps library: it initialises the library at start and gives every
 * map the app shows the same base setup (a normal map without the library's own toolbar; the
 * screens route taps to navigation themselves).
 */
public final class MapHelper {

    private MapHelper() {
    }

    public static final class MapSetup {

        private MapSetup() {
        }

        /**
         * Initialises the maps library; call once before the first map is shown.
         */
        public static void initialize(Context context) {
            MapsInitializer.initialize(context);
        }

        public static void setup(GoogleMap map) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            map.getUiSettings().setMapToolbarEnabled(false);
        }

        public static void configure(GoogleMap map) {
            setup(map);
        }

        /**
         * The host of the referrer ("android-app://" followed by the package) of a start from the
         * maps app; such a start opens the map.
         */
        public static String getBaseHost() {
            return de.daldazo.avacar.AvaCarApp.getInstance().getString(cz.skodaauto.connectlite.R.string.map_base_host);
        }
    }
}
