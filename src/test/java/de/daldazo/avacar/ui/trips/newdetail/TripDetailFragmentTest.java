/*
 * Tests editing and showing single trips on the trip detail sheet, a TripDetailFragment inside the
 * detailFragmentContainer of TripDetailMainFragment. openDetail and enterTripByHand reach that
 * sheet through the main activity's navigation controller. tile finds a sheet tile by the
 * TripValue set as its view tag in the grid's TileAdapter. Edits end through the toolbar's edit
 * action, save, or the back dialog, and each test then reads the outcome back from the trip DAO,
 * idling the main looper after each UI step.
 */
package de.daldazo.avacar.ui.trips.newdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.core.CarProfileManager;
import app.core.NavigationHelper;
import app.core.StandInSession;
import app.core.TripRecordingTest;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.trips.TripDirections;
import de.daldazo.avacar.ui.trips.provalues.TripValue;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage;
import de.daldazo.weconnect.ui.MainActivityProvider;
import de.daldazo.weconnect.ui.trips.TripDetailMainFragment;
import de.daldazo.weconnect.ui.utils.ToolbarHelper;

/**
 * Editing a trip's odometer: an end below the start is the harmless mistake the screen mends, and a valid edit is saved
 * with the addresses the screen showed;
 * a recorded trip's type and a trip entered by hand's start date are changed and stored; a recorded and a hand-entered
 * trip show their start, end and distance, and an address edit keeps the distance the statistics sum.
 */
@RunWith(RobolectricTestRunner.class)
public class TripDetailFragmentTest {

    @Test
    public void anEndOdometerBelowTheStartIsRaisedAndAValidEditIsSavedWithItsAddresses() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        Trip trip = new Trip();
        trip.setPreviousTripId(car.getId());
        // Starts two hours (7_200_000 ms) and ends one hour (3_600_000 ms) before now, with
        // odometer 20 to 1020.
        trip.setStartTime(System.currentTimeMillis() - 7_200_000L);
        trip.setEndTime(System.currentTimeMillis() - 3_600_000L);
        trip.setStartOdometer(20);
        trip.setEndOdometer(1020);
        trip.setFinished(true);
        // the addresses as the address lookup stores them, and a note
        trip.setRemark("Hauptstr. 1, Berlin");
        trip.setLabel("Ring 2, Potsdam");
        trip.setEndAddress("Kundentermin");
        // The insert's returned id is set back on the trip so the navigation argument and the
        // later lookup refer to the stored row.
        trip.setId(AvaCarDatabase.getInstance().getTripDao().insert(trip));

        Activity activity = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Goes to the trips list first, so the detail action below is taken from there.
        NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(R.id.services_trips);
        shadowOf(Looper.getMainLooper()).idle();
        TripDirections.TripToDetailMainAction action = TripDirections.toTripsDetailMain();
        action.setTrip(trip);
        NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(action);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_bottom_nav_host_fragment);
        Fragment main = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The sheet sits two fragment managers below the activity: the navigation host, then the
        // current destination's child manager.
        TripDetailFragment detail = (TripDetailFragment) main.getChildFragmentManager().findFragmentById(R.id.detailFragmentContainer);
        // Puts the sheet in edit mode directly, instead of pressing the toolbar's edit action as
        // the other tests do.
        detail.setEditable(true);

        EditText start = ((LayoutViewEditText) tile(detail, TripValue.ODO_START)).getEditText();
        EditText end = ((LayoutViewEditText) tile(detail, TripValue.ODO_END)).getEditText();
        // End is lowered to 900 while start is still 20, then start is set to 1000, which leaves
        // the end 100 below the start.
        end.setText("900");
        start.setText("1000");
        // Idling lets the sheet's correction run; the assert then expects the end raised to the
        // start's 1000.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1000.0, detail.getOdometerValues().second, 0.001);

        end.setText("1050");
        // save writes to the database at once, so the DAO is read right after without idling.
        detail.save();
        Trip saved = AvaCarDatabase.getInstance().getTripDao().getById(trip.getId());
        assertEquals(1050.0, saved.getEndOdometer(), 0.001);
        // The stored start odometer is expected to be 50, which is 1050 minus 1000, not the 1000
        // typed as start.
        assertEquals(50.0, saved.getStartOdometer(), 0.001);
        // the edit keeps the addresses the fields showed, and the note
        assertEquals("Hauptstr. 1, Berlin", saved.getRemark());
        assertEquals("Ring 2, Potsdam", saved.getLabel());
        assertEquals("Kundentermin", saved.getEndAddress());
    }

    @Test
    public void aTripCreatedByHandIsStoredOnLeavingWithSave() {
        // An empty table lets the single stored trip be checked by list size alone.
        AvaCarDatabase.getInstance().getTripDao().deleteAllTrips();
        enterTripByHand("1000", "1042");
        java.util.List<Trip> trips = AvaCarDatabase.getInstance().getTripDao().getAllTrips();
        assertEquals(1, trips.size());
        assertEquals(1042.0, trips.get(0).getEndOdometer(), 0.001);
        // As above, the start odometer holds 42, the difference of 1042 and 1000.
        assertEquals(42.0, trips.get(0).getStartOdometer(), 0.001);
    }

    @Test
    public void aRecordedAndAHandEnteredTripShowStartEndAndDistanceAndAnAddressEditKeepsTheDistance() throws Exception {
        AvaCarDatabase.getInstance().getTripDao().deleteAllTrips();
        // A trip recorded by driving from odometer 30010 to 30034 through the recording test's
        // helpers.
        Trip recorded = TripRecordingTest.finish(TripRecordingTest.driveAndStop(30010, 30034));
        // Readings show with a thousands separator, and the distance is 30034 minus 30010, which
        // is 24.
        assertShown(openDetail(recorded), "30,010 Km", "30,034 Km", "24 Km");

        enterTripByHand("30162", "30201");
        // Takes the first stored trip whose finished flag is set as the hand-entered one.
        Trip manual = AvaCarDatabase.getInstance().getTripDao().getAllTrips().stream().filter(Trip::isFinished).findFirst().get();
        TripDetailFragment detail = openDetail(manual);
        // The distance 39 is 30201 minus 30162.
        assertShown(detail, "30,162 Km", "30,201 Km", "39 Km");
        // an edit of the end address only
        ToolbarHelper.INSTANCE.getToolbarMenu().performIdentifierAction(R.id.action_edit, 0);
        ((LayoutViewEditText) detail.getView().findViewById(R.id.trip_end_address_layout)).getEditText().setText("Ring 2, Potsdam");
        // The second press of the edit action ends editing, and the asserts after the idle expect
        // the change to be stored already.
        ToolbarHelper.INSTANCE.getToolbarMenu().performIdentifierAction(R.id.action_edit, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The end address field is stored in the trip's label.
        assertEquals("Ring 2, Potsdam", AvaCarDatabase.getInstance().getTripDao().getById(manual.getId()).getLabel());
        // The distance stays 39 after an edit that changes only an address.
        assertEquals(39.0, AvaCarDatabase.getInstance().getTripDao().getById(manual.getId()).getStartOdometer(), 0.001);

        // the statistics' driven distance is the sum of the two trips
        NavigationHelper.findNavController(detail.getActivity(), R.id.main_bottom_nav_host_fragment).navigate(R.id.services_statistics_overview);
        shadowOf(Looper.getMainLooper()).idle();
        // The row is found through the activity, since the statistics screen has replaced the
        // detail sheet.
        TextView driven = detail.getActivity().findViewById(R.id.statistic_overall_driven_distance_time).findViewById(R.id.layoutAdditionalTextView);
        // The text is read only once it holds a '/', which it lacks until the statistics are
        // filled in.
        StandInSession.waitFor(() -> driven.getText().toString().contains("/"));
        // 24 plus 39 gives 63; the full text is the failure message, so a mismatch shows what was
        // displayed.
        assertTrue(driven.getText().toString(), driven.getText().toString().startsWith("63.0 Km"));
    }

    /**
     * Compares the odometer tiles' edit text and the distance tile's text view with strings in
     * display format, for example "30,010 Km".
     */
    private static void assertShown(TripDetailFragment detail, String start, String end, String distance) {
        assertEquals(start, ((LayoutViewEditText) tile(detail, TripValue.ODO_START)).getText().toString());
        assertEquals(end, ((LayoutViewEditText) tile(detail, TripValue.ODO_END)).getText().toString());
        assertEquals(distance, ((LayoutViewTextInfoImage) tile(detail, TripValue.DISTANCE)).getTextView().getText().toString());
    }

    /** A trip entered by hand: the trips screen's create button, the two odometers, back and save. */
    private static void enterTripByHand(String start, String end) {
        // Builds a fresh main activity on each call, so the helper can run more than once in a
        // test.
        Activity activity = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(R.id.services_trips);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_bottom_nav_host_fragment);
        // Presses the create button on the trips list, the current destination of the navigation
        // host.
        host.getChildFragmentManager().getPrimaryNavigationFragment().getView().findViewById(R.id.btn_create_trip_manually).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the click, the current destination is the detail main fragment for the new trip.
        TripDetailMainFragment main = (TripDetailMainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        TripDetailFragment detail = (TripDetailFragment) main.getChildFragmentManager().findFragmentById(R.id.detailFragmentContainer);
        ((LayoutViewEditText) tile(detail, TripValue.ODO_START)).getEditText().setText(start);
        ((LayoutViewEditText) tile(detail, TripValue.ODO_END)).getEditText().setText(end);
        shadowOf(Looper.getMainLooper()).idle();

        // A true result means the fragment handled back itself by raising the dialog whose
        // positive button is pressed next.
        assertTrue(main.onBackPressed());
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRecordedTripsTypeAndAManualTripsStartDateAreStored() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        // Stored unfinished, so the sheet treats it as a trip still running.
        Trip recorded = storeTrip(car, false);
        TripDetailFragment detail = openDetail(recorded);
        // Takes every tile the adapter holds, in grid order, to check the last one.
        java.util.List<View> all = ((TileAdapter) ((androidx.recyclerview.widget.RecyclerView) detail.getView().findViewById(R.id.infoGrid)).getAdapter()).getTiles();
        assertEquals("Add trip values", ((LayoutViewTextInfoImage) all.get(all.size() - 1)).getTitleText()); // the add tile of a trip still running
        View grid = detail.getView().findViewById(R.id.infoGrid);
        // the grid of the detail sheet gets no height under Robolectric: lay it out as on a phone, binding its tiles
        ((androidx.recyclerview.widget.RecyclerView) grid).scrollToPosition(TripValue.getDefaults().indexOf(TripValue.KIND_OF_TRIP));
        // An exact 1080 by 1920 measure and layout give the grid a size, so it creates and binds
        // child views.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // not being edited: no tile shows its close button
        for (int i = 0; i < ((android.view.ViewGroup) grid).getChildCount(); i++) {
            assertFalse(((android.view.ViewGroup) grid).getChildAt(i).findViewById(R.id.tile_close_button).isShown());
        }
        ((LayoutViewTextInfoImage) tile(detail, TripValue.KIND_OF_TRIP)).getTextView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picks the item at BUSINESS's ordinal in the dialog titled with the trip_type string, so
        // the dialog's items must follow the enum's order.
        shadowOf(lastShown(android.app.AlertDialog.class, detail.getString(R.string.trip_type))).clickOnItem(Trip.TripType.BUSINESS.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        // The type is stored as soon as it is picked, with no save step.
        assertEquals(Trip.TripType.BUSINESS, AvaCarDatabase.getInstance().getTripDao().getById(recorded.getId()).getType());

        // Stored finished, as a trip entered by hand.
        Trip manual = storeTrip(car, true);
        detail = openDetail(manual);
        // The first press of the edit action enters edit mode.
        ToolbarHelper.INSTANCE.getToolbarMenu().performIdentifierAction(R.id.action_edit, 0);
        // The mini icon of the start address row opens a date picker, and accepting it opens a
        // time picker.
        detail.getView().findViewById(R.id.trip_start_address_layout).findViewById(R.id.layoutcontainer_miniicon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar start = Calendar.getInstance();
        // One day before now, so the picked date lies in the past.
        start.add(Calendar.DAY_OF_MONTH, -1);
        // The empty title selects picker dialogs whose title reads as an empty string.
        DatePickerDialog date = lastShown(DatePickerDialog.class, "");
        date.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = lastShown(TimePickerDialog.class, "");
        time.updateTime(8, 15);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second press ends editing and stores the new start time.
        ToolbarHelper.INSTANCE.getToolbarMenu().performIdentifierAction(R.id.action_edit, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(AvaCarDatabase.getInstance().getTripDao().getById(manual.getId()).getStartTime());
        // Only year, day of year, hour and minute are compared, because the seconds were never
        // picked.
        assertEquals(start.get(Calendar.YEAR), saved.get(Calendar.YEAR));
        assertEquals(start.get(Calendar.DAY_OF_YEAR), saved.get(Calendar.DAY_OF_YEAR));
        assertEquals(8, saved.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, saved.get(Calendar.MINUTE));
    }

    /** The last shown dialog of the kind and title (the start's own dialogs, e.g. permission requests, come up meanwhile). */
    private static <T extends android.app.AlertDialog> T lastShown(Class<T> kind, String title) {
        // Each match overwrites the previous one, so the latest match in the list's order is
        // returned, or null when none matches.
        T last = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (kind.isInstance(shown) && title.equals(String.valueOf(shadowOf((android.app.AlertDialog) shown).getTitle()))) last = kind.cast(shown);
        }
        return last;
    }

    private static Trip storeTrip(CarData car, boolean manual) {
        Trip trip = new Trip();
        trip.setPreviousTripId(car.getId());
        // Two hours to one hour before now, odometer 20 to 1020; the manual flag sets finished.
        trip.setStartTime(System.currentTimeMillis() - 7_200_000L);
        trip.setEndTime(System.currentTimeMillis() - 3_600_000L);
        trip.setStartOdometer(20);
        trip.setEndOdometer(1020);
        trip.setFinished(manual);
        trip.setId(AvaCarDatabase.getInstance().getTripDao().insert(trip));
        return trip;
    }

    /**
     * Same path as the first test: the trips list, then the detail action with the trip as
     * argument; returns the sheet inside the main detail fragment.
     */
    private static TripDetailFragment openDetail(Trip trip) {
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
        return (TripDetailFragment) main.getChildFragmentManager().findFragmentById(R.id.detailFragmentContainer);
    }

    private static View tile(TripDetailFragment detail, TripValue kind) {
        // Tiles come from the grid's adapter, not its child views, so the lookup does not depend
        // on which tiles the grid has bound.
        TileAdapter tiles = (TileAdapter) ((androidx.recyclerview.widget.RecyclerView) detail.getView().findViewById(R.id.infoGrid)).getAdapter();
        for (View tile : tiles.getTiles()) {
            // Returns the first tile whose tag equals the kind, or null after the loop when none
            // does.
            if (kind.equals(tile.getTag())) return tile;
        }
        return null;
    }
}
