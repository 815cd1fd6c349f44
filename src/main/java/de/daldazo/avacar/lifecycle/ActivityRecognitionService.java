/*
 * Starts the Bluetooth dongle scan when Google Play services reports that the phone is in a
 * vehicle. start registers a PendingIntent aimed at this service with the activity recognition
 * client. From then on each recognition result arrives as an intent and is handled on the
 * IntentService worker thread, where only the most probable activity is looked at.
 */
package de.daldazo.avacar.lifecycle;

import android.Manifest;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;

import app.core.AppLogger;

/**
 * Hears the phone's activity recognition: when the user is seen driving, the dongle scan is
 * started, as at app start.
 */
public class ActivityRecognitionService extends IntentService {

    private static final String TAG = ActivityRecognitionService.class.getSimpleName();
    /**
     * The requested gap between recognition results is one minute; Play services may deliver them
     * more or less often.
     */
    private static final long DETECTION_INTERVAL_MS = 60_000L;

    public ActivityRecognitionService() {
        super(TAG);
    }

    /**
     * Asks for activity updates to this service; without the user's permission nothing is asked.
     */
    public static void start(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            AppLogger.log(TAG, "no permission for activity recognition");
            return;
        }
        // FLAG_MUTABLE lets Play services add the result extras to the intent. FLAG_UPDATE_CURRENT
        // makes repeated start calls reuse one PendingIntent, so a second call replaces the
        // earlier request.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                new Intent(context, ActivityRecognitionService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        ActivityRecognition.getClient(context).requestActivityUpdates(DETECTION_INTERVAL_MS, pendingIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ActivityRecognitionResult.hasResult(intent)) {
            return;
        }
        DetectedActivity activity = ActivityRecognitionResult.extractResult(intent).getMostProbableActivity();
        AppLogger.log(TAG, "detected activity " + activity.getType());
        // Other activities, such as on foot or still, start nothing. A scan is asked for at every
        // IN_VEHICLE result, so roughly once per interval while driving.
        if (activity.getType() == DetectedActivity.IN_VEHICLE) {
            BluetoothDongleManager.getInstance().startScan(false);
        }
    }
}
