package app.core;

import android.content.Context;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.MapsInitializer;

import de.daldazo.avacar.AvaCarApp;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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
    }

    /**
     * Asks the places service for the predictions matching query; onSuccess gets them on the main
     * thread. A failed request calls nothing.
     */
    public static void searchPlaces(String query, Function1<? super List<AutocompletePrediction>, Unit> onSuccess) {
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder().setQuery(query).build();
        Places.createClient(AvaCarApp.getInstance()).findAutocompletePredictions(request)
                .addOnSuccessListener(response -> onSuccess.invoke(response.getAutocompletePredictions()));
    }

    /**
     * Fetches name, address, position and opening hours of the predicted place; onSuccess gets the
     * place on the main thread. A failed request calls nothing.
     */
    public static void fetchPlaceDetails(String placeId, Function1<? super Place, Unit> onSuccess) {
        List<Place.Field> fields = Arrays.asList(Place.Field.DISPLAY_NAME, Place.Field.FORMATTED_ADDRESS,
                Place.Field.LOCATION, Place.Field.OPENING_HOURS);
        Places.createClient(AvaCarApp.getInstance()).fetchPlace(FetchPlaceRequest.newInstance(placeId, fields))
                .addOnSuccessListener(response -> onSuccess.invoke(response.getPlace()));
    }
}
