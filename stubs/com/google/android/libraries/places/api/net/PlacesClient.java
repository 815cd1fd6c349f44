// Stand-in for the places library's client (see stubs/.../places/api/Places.java): it reads the places the
// backend stand-in serves at <backend>/places (a JSON array) and answers from them.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.core.ProductionConfig;

public class PlacesClient {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private static List<Place> readPlaces() throws Exception {
        // Each call downloads and parses the whole list again from the configured server instead
        // of querying the places service.
        try (Reader reader = new InputStreamReader(new URL(ProductionConfig.getServerUrl() + "places").openStream(),
                StandardCharsets.UTF_8)) {
            Place[] places = new Gson().fromJson(reader, Place[].class);
            return places == null ? new ArrayList<>() : Arrays.asList(places);
        }
    }

    /** The places whose name or address contains the query, ignoring case. */
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return Tasks.call(EXECUTOR, () -> {
            String query = request.getQuery() == null ? "" : request.getQuery().toLowerCase(Locale.ROOT);
            List<AutocompletePrediction> found = new ArrayList<>();
            for (Place place : readPlaces()) {
                String name = place.getDisplayName() == null ? "" : place.getDisplayName();
                String address = place.getFormattedAddress() == null ? "" : place.getFormattedAddress();
                // Matching is a plain case-insensitive substring test, so an empty or null query
                // matches every place.
                if (name.toLowerCase(Locale.ROOT).contains(query) || address.toLowerCase(Locale.ROOT).contains(query)) {
                    found.add(new AutocompletePrediction(place.getId(), name, address));
                }
            }
            return new FindAutocompletePredictionsResponse(found);
        });
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return Tasks.call(EXECUTOR, () -> {
            for (Place place : readPlaces()) {
                if (request.getPlaceId().equals(place.getId())) {
                    return new FetchPlaceResponse(place);
                }
            }
            throw new IllegalArgumentException("Unknown place " + request.getPlaceId());
        });
    }
}
