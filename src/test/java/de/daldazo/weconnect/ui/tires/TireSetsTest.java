/*
 * Exercises the tire sets of the selected car through the main activity's tire overview and, for
 * the detail screen, through a plain FragmentActivity that hosts TireDetailFragment in a container
 * built by the test. Sets are added with addTireSet, which taps the add button and picks the
 * type's localized name from the type list dialog; rows are checked through views the list adapter
 * builds fresh. The tests share the database, so the later tests first remove the car's existing
 * sets with clearTireSets.
 */
package de.daldazo.weconnect.ui.tires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import app.core.CarProfileManager;
import de.daldazo.weconnect.ui.MainActivityProvider;
import app.core.NavigationHelper;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText;

/**
 * Tire sets: the overview adds a set of a chosen type for the selected car; the set's detail
 * screen keeps the mileage and the change appointment typed in when the screen is left. A set with
 * no change date shows only its mileage in its row.
 */
@RunWith(RobolectricTestRunner.class)
public class TireSetsTest {

    @Test
    public void addATireSetAndKeepItsMileageAndDate() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        Activity main = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        idle();
        tireOverview(main);
        addTireSet(main, Tire.TireType.SUMMER);
        // Exactly one set is expected, so this test relies on the car having no sets before it
        // runs.
        List<Tire> tires = AvaCarDatabase.getInstance().getTireDao().getTiresForCar(car);
        assertEquals(1, tires.size());
        assertEquals(1, ((ListView) main.findViewById(ViewIds.list_view_tires)).getAdapter().getCount());

        // The detail fragment is hosted outside the main activity, in a plain activity whose
        // content is a FrameLayout with R.id.container, so it can be given the tire id argument
        // directly.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FrameLayout container = new FrameLayout(host.get());
        container.setId(R.id.container);
        host.get().setContentView(container);
        Fragment detail = new TireDetailFragment();
        Bundle args = new Bundle();
        args.putLong("tireId", tires.get(0).getId());
        detail.setArguments(args);
        // commitNow adds the fragment synchronously, so its views exist when the mileage field is
        // looked up.
        host.get().getSupportFragmentManager().beginTransaction().add(R.id.container, detail).commitNow();
        idle();

        ((LayoutViewEditText) host.get().findViewById(ViewIds.tireDetailMileage)).setText("12345");
        // Tapping the appointment field opens a date picker and, once that is confirmed, a time
        // picker; each is taken as the latest dialog.
        host.get().findViewById(ViewIds.tireDetailAppointment).performClick();
        idle();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 10);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date is set ten days ahead, for example from the 3rd to the 13th of a month, and the
        // time picker is accepted at its preset time.
        date.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Pausing the host stands for leaving the screen; the typed values must be in the database
        // after this call.
        host.pause();

        Tire kept = AvaCarDatabase.getInstance().getTireDao().findTireById(tires.get(0).getId());
        assertEquals(12345.0, kept.getMileage(), 0.5);
        Calendar change = Calendar.getInstance();
        change.setTimeInMillis(kept.getTireChangeDate());
        // Comparing the day of the year checks the chosen day and not the time; the next check,
        // that the date lies in the future, rules out the same day in an earlier year.
        assertEquals(next.get(Calendar.DAY_OF_YEAR), change.get(Calendar.DAY_OF_YEAR));
        assertTrue(kept.getTireChangeDate() > System.currentTimeMillis());
    }

    @Test
    public void aTappedTireSetShowsAsTheActiveOneAtOnce() {
        // The car starts with no sets (the other test leaves one); its first set becomes the active one.
        clearTireSets();
        Activity main = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        idle();
        ListView sets = tireOverview(main);
        addTireSet(main, Tire.TireType.WINTER);
        addTireSet(main, Tire.TireType.SUMMER);
        // The WINTER set was added first, so getListener on the selected car must report WINTER
        // even though SUMMER was added after it.
        assertEquals(Tire.TireType.WINTER, CarProfileManager.getInstance().getSelectedCar().getListener());
        // The test does not fix the list order, so the summer row's position comes from item 0: it
        // is 0 if that item is summer, else 1.
        int summer = ((Tire) sets.getItemAtPosition(0)).getTireType() == Tire.TireType.SUMMER ? 0 : 1;
        // The click uses the child view the list laid out at that position.
        sets.performItemClick(sets.getChildAt(summer), summer, summer);
        idle();
        assertEquals(Tire.TireType.SUMMER, CarProfileManager.getInstance().getSelectedCar().getListener());
        // The tapped summer row must show its type's active drawable at once, and the winter row,
        // at position 1 - summer, its normal drawable.
        assertEquals(Tire.TireType.SUMMER.getActiveDrawableId(), icon(sets, summer));
        assertEquals(Tire.TireType.WINTER.getNormalDrawableId(), icon(sets, 1 - summer));
    }

    @Test
    public void aTireSetWithNoChangeDateShowsNoDateInItsRow() {
        clearTireSets();
        Activity main = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        idle();
        ListView sets = tireOverview(main);
        addTireSet(main, Tire.TireType.SUMMER);
        String subtitle = ((TextView) row(sets, 0).findViewById(R.id.tire_row_subtitle)).getText().toString();
        // A new set with no change date shows only its mileage, 0, with the unit Km.
        assertEquals("0 Km", subtitle);
    }

    /** Removes the selected car's tire sets, so a test starts from a car with none. */
    private static void clearTireSets() {
        AvaCarDatabase.getInstance().getTireDao().delete(AvaCarDatabase.getInstance().getTireDao().getTiresForCar(CarProfileManager.getInstance().getSelectedCar()));
    }

    /** Adds a tire set of the type through the overview's add button and its list of types. */
    private static void addTireSet(Activity main, Tire.TireType type) {
        main.findViewById(ViewIds.tireOverviewAddTiresButton).performClick();
        idle();
        AlertDialog types = null;
        // The last shown AlertDialog that has a list view is taken as the type dialog.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && ((AlertDialog) shown).getListView() != null) {
                types = (AlertDialog) shown;
            }
        }
        ListView names = types.getListView();
        for (int i = 0; i < names.getCount(); i++) {
            // Entries are matched by the type's localized name, so the loop picks the entry a user
            // would read, whatever its position.
            if (main.getString(type.getNameResId()).equals(names.getItemAtPosition(i))) {
                // The click passes no view, only the position and the id.
                names.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /** The tire overview the main screen opens, with its list of sets. */
    public static ListView tireOverview(Activity main) {
        // Navigates the main activity's bottom navigation host to the tire overview, idles, and
        // returns its list of sets.
        NavigationHelper.findNavController(main, R.id.main_bottom_nav_host_fragment).navigate(R.id.tireOverview);
        idle();
        return main.findViewById(ViewIds.list_view_tires);
    }

    /** The drawable the list's row at the position shows. */
    public static int icon(ListView sets, int position) {
        ImageView image = row(sets, position).findViewById(R.id.tire_row_image);
        // The drawable is identified by the resource id it was created from, as the shadow records
        // it, so it can be compared with the type's drawable ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** The list's row at the position, as its adapter makes it. */
    private static View row(ListView sets, int position) {
        // Passing null as the recycled view makes the adapter build a new row for the position.
        return sets.getAdapter().getView(position, null, sets);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
