package de.daldazo.avacar.ui.trips;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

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

/** The trips of the chosen period are deleted from the trip management screen. */
@RunWith(RobolectricTestRunner.class)
public class ManageTripsActivityTest {

    @Test
    public void thePeriodsTripsAreDeleted() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        Trip trip = new Trip();
        trip.setPreviousTripId(car.getId());
        trip.setStartTime(System.currentTimeMillis() - 3_600_000L);
        trip.setEndTime(System.currentTimeMillis() - 1_800_000L);
        trip.setStartOdometer(15);
        trip.setFinished(true);
        trip.setId(AvaCarDatabase.getInstance().getAddressDao().insert(trip));

        ManageTripsActivity activity = Robolectric.buildActivity(ManageTripsActivity.class).setup().get();
        activity.findViewById(R.id.trips_remove_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (AvaCarDatabase.getInstance().getAddressDao().getById(trip.getId()) != null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("trip not deleted");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }
}
