package de.daldazo.avacar.challenges.geofencing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.Geofence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.core.Challenge;
import app.core.ChallengeManager;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;

/**
 * Entering the geofence of a challenge checkpoint, delivered by location services as a broadcast
 * to GeofencingService, notifies the user that the checkpoint is near.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofencingServiceTest {

    @Test
    public void enteringACheckpointsGeofenceNotifiesTheUser() throws InterruptedException {
        AppSettings.INSTANCE.setFlag("settings_settings_is_exploration_gps_allowed", true);
        // the app loads its challenges in the background when it starts; wait for that load (on a
        // loaded machine it can take a while, at most 30 s here)
        for (int i = 0; i < 600 && !ChallengeManager.getInstance().isInitialized(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Challenge checkpoint = ChallengeManager.getInstance().getChallengeById(21);
        Geofence geofence = GeofenceManager.getInstance().buildChallengeGeofence(checkpoint);
        assertNotNull("checkpoint geofence", geofence);

        // the broadcast location services send for a transition: the geofences as parcel bytes
        Parcel parcel = Parcel.obtain();
        ((Parcelable) geofence).writeToParcel(parcel, 0);
        ArrayList<byte[]> geofences = new ArrayList<>();
        geofences.add(parcel.marshall());
        parcel.recycle();
        AvaCarApp.getInstance().sendBroadcast(new Intent(AvaCarApp.getInstance(), GeofencingService.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) AvaCarApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification near = shadowOf(notifications).getNotification((int) checkpoint.getId() + 100);
        assertNotNull("checkpoint notification", near);
        assertEquals(checkpoint.getNameText(), near.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
