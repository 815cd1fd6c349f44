package de.daldazo.avacar.ui.trips.newdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.CarProfileManager;
import app.core.NavigationHelper;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.trips.TripDirections;
import de.daldazo.avacar.ui.trips.provalues.TripValue;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText;
import de.daldazo.weconnect.ui.MainActivityProvider;
import de.daldazo.weconnect.ui.trips.TripDetailMainFragment;

/** Editing a trip's odometer: an end below the start is the harmless mistake the screen mends, and a valid edit is saved. */
@RunWith(RobolectricTestRunner.class)
public class TripDetailFragmentTest {

    @Test
    public void anEndOdometerBelowTheStartIsRaisedAndAValidOneIsSaved() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        Trip trip = new Trip();
        trip.setPreviousTripId(car.getId());
        trip.setStartTime(System.currentTimeMillis() - 7_200_000L);
        trip.setEndTime(System.currentTimeMillis() - 3_600_000L);
        trip.setStartOdometer(20);
        trip.setEndOdometer(1020);
        trip.setFinished(true);
        trip.setId(AvaCarDatabase.getInstance().getAddressDao().insert(trip));

        Activity activity = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(R.id.services_trips);
        shadowOf(Looper.getMainLooper()).idle();
        TripDirections.TripToDetailMainAction action = TripDirections.toTripsDetailMain();
        action.setTrip(trip);
        NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(action);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_bottom_nav_host_fragment);
        Fragment main = host.getChildFragmentManager().getPrimaryNavigationFragment();
        TripDetailFragment detail = (TripDetailFragment) main.getChildFragmentManager().findFragmentById(R.id.detailFragmentContainer);
        detail.setEditable(true);

        EditText start = ((LayoutViewEditText) tile(detail, TripValue.ODO_START)).getEditText();
        EditText end = ((LayoutViewEditText) tile(detail, TripValue.ODO_END)).getEditText();
        end.setText("900");
        start.setText("1000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1000.0, detail.getOdometerValues().second, 0.001);

        end.setText("1050");
        detail.save();
        Trip saved = AvaCarDatabase.getInstance().getAddressDao().getById(trip.getId());
        assertEquals(1050.0, saved.getEndOdometer(), 0.001);
        assertEquals(50.0, saved.getStartOdometer(), 0.001);
    }

    @Test
    public void aTripCreatedByHandIsStoredOnLeavingWithSave() {
        AvaCarDatabase.getInstance().getAddressDao().deleteAllTrips();
        Activity activity = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(R.id.services_trips);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_bottom_nav_host_fragment);
        host.getChildFragmentManager().getPrimaryNavigationFragment().getView().findViewById(R.id.btn_create_trip_manually).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TripDetailMainFragment main = (TripDetailMainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        TripDetailFragment detail = (TripDetailFragment) main.getChildFragmentManager().findFragmentById(R.id.detailFragmentContainer);
        ((LayoutViewEditText) tile(detail, TripValue.ODO_START)).getEditText().setText("1000");
        ((LayoutViewEditText) tile(detail, TripValue.ODO_END)).getEditText().setText("1042");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.onBackPressed());
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<Trip> trips = AvaCarDatabase.getInstance().getAddressDao().getAllTrips();
        assertEquals(1, trips.size());
        assertEquals(1042.0, trips.get(0).getEndOdometer(), 0.001);
        assertEquals(42.0, trips.get(0).getStartOdometer(), 0.001);
    }

    private static View tile(TripDetailFragment detail, TripValue kind) {
        TileAdapter tiles = (TileAdapter) ((androidx.recyclerview.widget.RecyclerView) detail.getView().findViewById(R.id.infoGrid)).getAdapter();
        for (View tile : tiles.getTiles()) {
            if (kind.equals(tile.getTag())) return tile;
        }
        return null;
    }
}
