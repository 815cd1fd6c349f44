/*
 * Inserts a detected refuel stop, posts its notification through AvaCarNotifier and launches the
 * main activity with the intent saved in that notification's pending intent, as a tap would. The
 * amount dialog is then found among the shown dialogs by its edit text, filled in and confirmed,
 * and the payment is read back from the stop's database row. The three tests share this path and
 * differ only in the text entered or in a price set beforehand.
 */
package de.daldazo.weconnect.ui.refuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
        long id = openTheNotificationOfAStop(null);
        enterAmount("52.456");
        // 52.456 is expected back as 52.46, so the stored payment is rounded to two decimals; the
        // 1e-9 tolerance leaves no room for 52.456 itself.
        assertEquals(52.46, AvaCarDatabase.getInstance().getRefuelStopDao().findById(id).getPayment(), 1e-9);
    }

    @Test
    public void anAmountWithADecimalCommaIsStored() {
        long id = openTheNotificationOfAStop(null);
        // The comma form must parse to the same 52.46 as the point form.
        enterAmount("52,46");
        assertEquals(52.46, AvaCarDatabase.getInstance().getRefuelStopDao().findById(id).getPayment(), 1e-9);
    }

    @Test
    public void aStopWhosePriceIsAlreadyEnteredAsksForNoNewPrice() {
        openTheNotificationOfAStop(52.46);
        // With a price already on the stop, no dialog holding the amount field may be shown.
        assertNull("price entry shown", amountDialog());
    }

    /** Stores a detected stop (with the given price, if any) and opens the main screen from its notification. */
    private static long openTheNotificationOfAStop(Double payment) {
        AutowrittenItem stop = new AutowrittenItem();
        stop.setVehicleId(CarProfileManager.getInstance().getSelectedCar().getId());
        stop.setTimestamp(System.currentTimeMillis());
        stop.setAddedLiter(35);
        if (payment != null) stop.setPayment(payment);
        long id = AvaCarDatabase.getInstance().getRefuelStopDao().insert(stop);

        AvaCarNotifier.getInstance().showRefuelDetected(id);
        NotificationManager manager = (NotificationManager) AvaCarApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under 1000 plus the stop's id, so id 5 gives 1005; the
        // activity is built with the last of the intents saved in its content intent.
        Intent[] intents = shadowOf(shadowOf(manager).getNotification((int) (1000 + id)).contentIntent).getSavedIntents();
        Robolectric.buildActivity(de.daldazo.weconnect.ui.MainActivity.class, intents[intents.length - 1]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    private static Dialog amountDialog() {
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // The last matching dialog wins, so a later amount dialog takes precedence over an
            // earlier one; null is returned when none is shown.
            if (shown.findViewById(R.id.refuel_edittext) != null) dialog = shown;
        }
        return dialog;
    }

    private static void enterAmount(String amount) {
        Dialog dialog = amountDialog();
        ((EditText) dialog.findViewById(R.id.refuel_edittext)).setText(amount);
        // Confirms with the dialog's button, then idles, so any work the confirmation posts to the
        // main looper has run before the payment is read.
        dialog.findViewById(R.id.VWTypeFaceButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
