package de.daldazo.avacar.ui.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.CarProfileManager;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;

/** The period's trips are exported to a PDF offered for sharing, and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ManageTripsActivityTest {

    @Test
    public void thePeriodsTripsAreExportedToASharedPdfAndDeleted() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        Trip trip = new Trip();
        trip.setPreviousTripId(car.getId());
        trip.setStartTime(System.currentTimeMillis() - 3_600_000L);
        trip.setEndTime(System.currentTimeMillis() - 1_800_000L);
        trip.setStartOdometer(15);
        trip.setFinished(true);
        trip.setId(AvaCarDatabase.getInstance().getAddressDao().insert(trip));

        ManageTripsActivity activity = Robolectric.buildActivity(ManageTripsActivity.class).setup().get();
        activity.findViewById(R.id.trips_export_button).performClick();
        confirm();
        long end = System.currentTimeMillis() + 10_000;
        Intent chooser;
        while ((chooser = shadowOf(activity).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("nothing shared");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(pdf.toString(), pdf.getPath().endsWith(".pdf"));

        activity.findViewById(R.id.trips_remove_button).performClick();
        confirm();
        end = System.currentTimeMillis() + 10_000;
        while (AvaCarDatabase.getInstance().getAddressDao().getById(trip.getId()) != null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("trip not deleted");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
