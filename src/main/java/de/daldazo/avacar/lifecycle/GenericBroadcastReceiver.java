/*
 * Receiver that shows the welcome experience notification when the intent's "type_of_intent" extra
 * is 1.
 */
package de.daldazo.avacar.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.daldazo.avacar.data_processing.AvaCarNotifier;

public class GenericBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, and any value except 1 does nothing.
        int requestType = intent.getIntExtra("type_of_intent", 0);

        if (requestType == 1) {
            AvaCarNotifier.getInstance().showWelcomeExperienceNotification();
        }
    }
}
