/*
 * Deletes each given trip through AddressDao on a background thread, then runs the callback on the
 * UI thread, but only when a callback and a non-finishing activity were given.
 */
package app.core;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.List;

import de.daldazo.avacar.model.car.Trip;

/**
 * Deletes the given trips off the UI thread, then runs the callback (if any) on the UI thread.
 */
public class DeleteTripsTask extends AsyncTask<Void, Void, Void> {
    private final List<Trip> trips;
    private final Activity activity;
    private final Runnable onDeleted;

    public DeleteTripsTask(List<Trip> trips, Activity activity, Runnable onDeleted) {
        this.trips = trips;
        this.activity = activity;
        this.onDeleted = onDeleted;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // A null list deletes nothing, yet onPostExecute still runs the callback.
        if (trips == null) {
            return null;
        }
        for (Trip trip : trips) {
            AddressDao.getInstance().delete(trip);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Once the activity is finishing, the callback is skipped.
        if (onDeleted != null && activity != null && !activity.isFinishing()) {
            onDeleted.run();
        }
    }
}
