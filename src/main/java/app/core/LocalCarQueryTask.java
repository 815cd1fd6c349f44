/*
 * Looks up service partners off the main thread and hands the result to a callback on the main
 * thread. The background step first puts in the chosen country's capital location when there is no
 * location or a 0,0 location. It then builds a single partner straight from the query text when
 * the text matches the dealer pattern, or otherwise runs a remote query with the location.
 * onPostExecute passes the list to the callback together with whether the query was non-empty.
 */
package app.core;

import android.location.Location;
import android.os.AsyncTask;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.ui.language.Country;

import java.util.ArrayList;
import java.util.List;

public class LocalCarQueryTask extends AsyncTask<Void, Void, List<ServicePartner>> {

    private static final String TAG = LocalCarQueryTask.class.getSimpleName();

    private Location location;
    private String query;
    private ResultCallback callback;
    /**
     * Passed to the remote query; callers can change it through setUseRemote before the task runs.
     */
    private boolean useRemote = true;

    private boolean hasQuery = false;

    public LocalCarQueryTask(Location location, String query, ResultCallback callback) {
        this.location = location;
        this.query = query;
        this.callback = callback;
    }

    @Override
    protected List<ServicePartner> doInBackground(Void... voids) {
        List<ServicePartner> response = new ArrayList<>();

        NetworkUtils.validateLocation(location);
        // A latitude and longitude of exactly 0,0 is treated as no fix; an existing Location
        // object is updated in place rather than replaced.
        if (location == null || (location.getLatitude() == 0 && location.getLongitude() == 0)) {
            Country country = AvaCarApp.getChosenCountry();
            if (location == null) {
                location = new Location(country.getCapitalLocation());
            } else {
                location.set(country.getCapitalLocation());
            }
        }

        AppLogger.debug(TAG, "QUERY LOCAL");

        if (DealerLocation.matchesSearchPattern(query)) {
            ServicePartner result = DealerLocation.fromSearchPattern(query);
            response = new ArrayList<>(1);
            response.add(result);

        } else {
            new RemoteCarQuery();
            List<ServicePartner> servicePartners = RemoteCarQuery.query(location, query, useRemote);
            // A null remote result keeps the empty list, so this path hands the callback an empty
            // list instead of null.
            if (servicePartners != null) {
                response = servicePartners;
            }
        }

        // query must not be null here, because isEmpty is called on it.
        hasQuery = !query.isEmpty();
        return response;
    }

    @Override
    protected void onPostExecute(List<ServicePartner> servicePartners) {
        super.onPostExecute(servicePartners);
        callback.onResult(servicePartners, hasQuery);
    }

    public void setUseRemote(boolean useRemote) {
        this.useRemote = useRemote;
    }

    public interface ResultCallback {
        void onResult(List<ServicePartner> servicePartners, boolean withQuery);
    }
}
