package de.daldazo.weconnect.ui.refuel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.AutowrittenItem;
import app.core.CarProfileManager;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.persistence.AvaCarDatabase;

/** The detected-stop notification opens the enter-fuel screen, and the amount entered there is stored on the stop. */
@RunWith(RobolectricTestRunner.class)
public class EnterFuelFragmentTest {

    @Test
    public void theNotificationOpensTheAmountEntryAndTheAmountIsStored() {
        AutowrittenItem stop = new AutowrittenItem();
        stop.setVehicleId(CarProfileManager.getInstance().getSelectedCar().getId());
        stop.setTimestamp(System.currentTimeMillis());
        stop.setAddedLiter(35);
        long id = AvaCarDatabase.getInstance().getSessionDao().insert(stop);

        AvaCarNotifier.getInstance().showRefuelDetected(id);
        NotificationManager manager = (NotificationManager) AvaCarApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification((int) (1000 + id));
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        Robolectric.buildActivity(de.daldazo.weconnect.ui.MainActivity.class, intents[intents.length - 1]).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.refuel_edittext) != null) dialog = shown;
        }
        ((EditText) dialog.findViewById(R.id.refuel_edittext)).setText("52.456");
        dialog.findViewById(R.id.VWTypeFaceButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(52.46, AvaCarDatabase.getInstance().getSessionDao().findById(id).getPayment(), 1e-9);
    }
}
