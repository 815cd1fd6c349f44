/*
 * Broadcast receiver for the pending intent GeofenceManager registers with the geofencing client.
 * It decodes the intent into a geofencing event and hands enter and exit transitions, with their
 * triggering geofences, to the GeofenceManager singleton. Errors and other transition types are
 * only logged.
 */
package de.daldazo.avacar.challenges.geofencing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import app.core.AppLogger;

public class GeofencingService extends BroadcastReceiver {

    private static final String TAG = GeofencingService.class.getName();

    protected void handleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        AppLogger.log(TAG, "geofence received: " + geofencingEvent);
        if (geofencingEvent.hasError()) {
            AppLogger.log(TAG, "error receiving geofence");
        } else {
            int geofenceTransition = geofencingEvent.getGeofenceTransition();
            // Every geofence GeofenceManager builds asks only for enter and exit, so any other
            // value falls into the error log branch.
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER
                    || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                AppLogger.log(TAG, "geofence received: " + geofencingEvent);
                GeofenceManager.getInstance().onGeofenceTransition(geofencingEvent
                        .getTriggeringGeofences(), geofenceTransition);
            } else {
                AppLogger.log(TAG, "error processing geofence");
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(intent);
    }

}
