/*
 * Inserts one finished trip with a known end time and position, then opens the parking destination
 * through the bottom navigation. It checks the time shown on that screen and the parking place the
 * database resolves for the selected car.
 */
package de.daldazo.avacar.ui.parking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.CarProfileManager;
import app.core.NavigationHelper;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.weconnect.ui.MainActivityProvider;

/** The parking screen shows the place and time where the last stored trip ended. */
@RunWith(RobolectricTestRunner.class)
public class ParkingFragmentTest {

    @Test
    public void theParkingScreenShowsTheEndOfTheLastTrip() {
        AvaCarDatabase.getInstance().getTripDao().deleteAllTrips();
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        // The trip ends one hour before now and starts half an hour before that.
        long end = System.currentTimeMillis() - 3_600_000L;
        Trip trip = new Trip();
        trip.setPreviousTripId(car.getId());
        trip.setStartTime(end - 1_800_000L);
        trip.setEndTime(end);
        trip.setEndLatitude(52.52);
        trip.setEndLongitude(13.40);
        trip.setFinished(true);
        AvaCarDatabase.getInstance().getTripDao().insert(trip);

        Activity activity = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The looper is idled before and after navigating, so the nav host exists first and the
        // parking fragment is attached afterwards.
        NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(R.id.services_parking);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_bottom_nav_host_fragment);
        Fragment parking = host.getChildFragmentManager().getPrimaryNavigationFragment();
        TextView time = parking.getView().findViewById(R.id.parkingTime);
        // Formatted with the default locale and time zone as hours:minutes, day.month.year; the
        // screen text must match exactly.
        assertEquals(new java.text.SimpleDateFormat("HH:mm, dd.MM.yyyy").format(new java.util.Date(end)), time.getText().toString());
        // The resolved parking place must equal the trip's end coordinates within 1e-9 degrees.
        CarLocation stored = AvaCarDatabase.getInstance().getParkingDao().resolveParking(car);
        assertEquals(52.52, stored.getLatitude(), 1e-9);
        assertEquals(13.40, stored.getLongitude(), 1e-9);
    }
}
