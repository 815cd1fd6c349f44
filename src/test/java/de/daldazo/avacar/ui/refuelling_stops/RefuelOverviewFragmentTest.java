/*
 * Drives the refuel screens of the main activity under Robolectric. Each test clears or seeds the
 * refuel-stop table, moves the bottom navigation host to the refuel destination, and then acts on
 * whatever fragment the host shows. Lists are filled some time after a screen opens, so the tests
 * poll with waitFor before reading the list fragment in the overview's container. waitFor advances
 * the main looper while it polls. Values are entered through enter, which focuses a field, sets
 * its text and idles the looper, so the screen's reactions run between entries.
 */
package de.daldazo.avacar.ui.refuelling_stops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.GregorianCalendar;

import app.core.CarProfileManager;
import cz.skodaauto.connectlite.R;
import app.core.AutowrittenItem;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.challenges.ForeignChallengesTest;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText;
import de.daldazo.weconnect.ui.MainActivityProvider;
import app.core.NavigationHelper;
import de.daldazo.weconnect.ui.refuel.RefuelDetailFragment;

/** The stored refuelling stops are listed by year; a stop entered by hand computes its total from litres and price. */
@RunWith(RobolectricTestRunner.class)
public class RefuelOverviewFragmentTest {

    @Test
    public void theStopsAreGroupedByYearAndAHandEnteredStopComputesItsTotal() {
        // The table is cleared first so the counts below rest only on the stops stored in this
        // test.
        AvaCarDatabase.getInstance().getRefuelStopDao().clear();
        long car = CarProfileManager.getInstance().getSelectedCar().getId();
        // GregorianCalendar counts months from zero, so these stops fall in June 2025, January
        // 2026 and February 2026: two distinct years. The last two arguments are litres and amount
        // paid.
        storeStop(car, new GregorianCalendar(2025, 5, 1).getTimeInMillis(), 30, 45);
        storeStop(car, new GregorianCalendar(2026, 0, 10).getTimeInMillis(), 40, 60);
        storeStop(car, new GregorianCalendar(2026, 1, 10).getTimeInMillis(), 20, 32);

        Activity activity = openRefuel();
        RefuelOverviewFragment overview = (RefuelOverviewFragment) currentFragment(activity);
        // The wait ends only when the container holds the year list and that list has its adapter,
        // which means the years have been loaded.
        waitFor(() -> overview.getChildFragmentManager().findFragmentById(R.id.refuel_list_fragment) instanceof RefuelListFragment
                && ((RefuelListFragment) overview.getChildFragmentManager().findFragmentById(R.id.refuel_list_fragment)).getListAdapter() != null);
        RefuelListFragment years = (RefuelListFragment) overview.getChildFragmentManager().findFragmentById(R.id.refuel_list_fragment);
        // There is one row per year, 2025 and 2026, even though 2026 has two stops.
        assertEquals(2, years.getListAdapter().getCount());

        // The create button replaces the overview in the navigation host, so currentFragment is
        // asked for the shown fragment again.
        overview.getView().findViewById(R.id.btn_create_refuel_stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = currentFragment(activity);
        assertTrue(detail instanceof RefuelDetailFragment);
        enter(detail, R.id.refuellLiter, "40");
        enter(detail, R.id.refuellPaidPerLiter, "1.5");
        // 40 l at 1.5 per litre gives 60. Only the end of the text is checked, so anything the
        // field shows before the number does not matter.
        String paid = ((LayoutViewEditText) detail.getView().findViewById(R.id.refuellPaid)).getText().toString();
        assertTrue(paid, paid.endsWith("60.00"));
    }

    @Test
    public void anElectricCarOpensANewStopFromTheOverview() {
        // the electric detail action carries no new-stop flag
        CarProfileManager.getInstance().getSelectedCar().setFuelType(de.daldazo.avacar.model.car.CarData.FuelType.ELECTRIC);
        Activity activity = openRefuel();
        currentFragment(activity).getView().findViewById(R.id.btn_create_refuel_stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The new screen is checked by its type only, not by its content.
        assertTrue(currentFragment(activity) instanceof RefuelDetailFragment);
    }

    @Test
    public void aStopSelectedByLongPressIsDeleted() {
        AvaCarDatabase.getInstance().getRefuelStopDao().clear();
        long car = CarProfileManager.getInstance().getSelectedCar().getId();
        // Both stops are in 2026, so there is a single year. stopsList then waits for the
        // container to hold the stops list itself rather than the year list.
        storeStop(car, new GregorianCalendar(2026, 0, 10).getTimeInMillis(), 40, 60);
        storeStop(car, new GregorianCalendar(2026, 1, 10).getTimeInMillis(), 20, 32);

        Activity activity = openRefuel();
        RefuelOverviewFragment overview = (RefuelOverviewFragment) currentFragment(activity);
        RefuelStopsListFragment stops = stopsList(overview);
        android.widget.ExpandableListView list = stops.getListView();
        // the month row has no checkbox: only a stop is selected for deletion
        assertNull(stops.getAdapter().getGroupView(0, true, null, list).findViewById(R.id.rowRefuelDeleteCheckbox));
        // Child 0 of group 0 is the first stop under the first month row.
        android.view.View row = stops.getAdapter().getChildView(0, 0, false, null, list);
        // Position 1 is the row after the month row at position 0. The long press selects this
        // stop, and the toolbar's delete action below works on that selection.
        stops.onItemLongClick(list, row, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The delete action is fired through the shared toolbar menu, just as a tap on its item
        // would fire it.
        de.daldazo.weconnect.ui.utils.ToolbarHelper.INSTANCE.getToolbarMenu().performIdentifierAction(R.id.action_delete, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Of the two stored stops, only the unselected one is left for the car.
        assertEquals(1, AvaCarDatabase.getInstance().getRefuelStopDao().findByCar(CarProfileManager.getInstance().getSelectedCar()).size());
    }

    @Test
    public void aNewStopLeftWithBackAfterTheChallengesAsksToSaveAndYesStoresIt() {
        AvaCarDatabase.getInstance().getRefuelStopDao().clear();
        FragmentActivity activity = ForeignChallengesTest.openChallenges();
        // an opened category shows its challenges in a fragment of its own
        ForeignChallengesTest.openCategory(activity, 1);
        // Back leaves the opened category. The refuel row clicked next has to be on screen after
        // this.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.row_service_refuel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        enterNewStopAndGoBack(activity);
        // Leaving an unsaved new stop with Back must raise the save question rather than drop the
        // entries.
        AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.refuel_save_changes_msg), shadowOf(save).getMessage().toString());
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes stores the stop. The count is exactly one because the table was cleared at the
        // start.
        assertEquals(1, AvaCarDatabase.getInstance().getRefuelStopDao().findByCar(CarProfileManager.getInstance().getSelectedCar()).size());
    }

    @Test
    public void theYearHeaderOfTheRefuelListShowsThePaidTotalOverTheLitres() {
        AvaCarDatabase.getInstance().getRefuelStopDao().clear();
        Activity activity = openRefuel();
        enterNewStopAndGoBack(activity);
        // With the table empty, Yes stores the single new stop (40 l for 60), which makes one
        // year. The overview therefore shows the stops list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment overview = currentFragment(activity);
        RefuelStopsListFragment stops = stopsList(overview);
        android.view.View header = stops.getAdapter().getGroupView(0, false, null, stops.getListView());
        String price = ((android.widget.TextView) header.findViewById(R.id.refuel_header_year_average_price)).getText().toString();
        // The header price is paid total over litres: 60 / 40 = 1.5, shown to at least three
        // decimals.
        assertTrue(price, price.startsWith("1.500"));
    }

    /** The main screen with Services > refuel shown. */
    private static Activity openRefuel() {
        // The main activity is built without an intent of its own. The refuel destination is then
        // reached by navigating the bottom navigation host.
        Activity activity = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(R.id.services_nav_refuel);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The overview's list of a year's stops, once it shows. */
    private static RefuelStopsListFragment stopsList(Fragment overview) {
        // The stops list is returned only once the overview's container holds it, so the cast
        // after the wait cannot fail.
        waitFor(() -> overview.getChildFragmentManager().findFragmentById(R.id.refuel_list_fragment) instanceof RefuelStopsListFragment);
        return (RefuelStopsListFragment) overview.getChildFragmentManager().findFragmentById(R.id.refuel_list_fragment);
    }

    /** A new stop of 40 l at 1.5 entered on the refuel screen shown, then Back. */
    private static void enterNewStopAndGoBack(Activity activity) {
        // The create button sits on the refuel overview, so the overview must be the host's
        // current fragment when this is called.
        currentFragment(activity).getView().findViewById(R.id.btn_create_refuel_stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        enter(currentFragment(activity), R.id.refuellLiter, "40");
        enter(currentFragment(activity), R.id.refuellPaidPerLiter, "1.5");
        // Back with unsaved entries leaves a save question open, and the callers answer it.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enter(Fragment fragment, int id, String text) {
        EditText field = ((LayoutViewEditText) fragment.getView().findViewById(id)).getEditText();
        // Focus goes to the field before its text changes, as when a user types into it. The idle
        // then runs whatever the screen posted in response, so the next field read sees the
        // result.
        field.requestFocus();
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a stop straight into the table for the given car id, with no distance. The screens
     * under test then read it from there.
     */
    static void storeStop(long car, long time, double litres, double paid) {
        AutowrittenItem stop = new AutowrittenItem();
        stop.setVehicleId(car);
        stop.setTimestamp(time);
        stop.setAddedLiter(litres);
        stop.setPayment(paid);
        AvaCarDatabase.getInstance().getRefuelStopDao().insert(stop);
    }

    static void waitFor(java.util.function.BooleanSupplier condition) {
        // The deadline is ten seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            // Each round advances the main looper's clock by 100 ms, running any posted work that
            // has come due. It then sleeps 20 ms of real time so work on other threads can
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // waitFor declares no checked exception, so an interrupt ends the wait with an
            // unchecked one.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    static Fragment currentFragment(Activity activity) {
        // The navigation host shows its current destination as its primary navigation fragment,
        // which is the screen on display.
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_bottom_nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
