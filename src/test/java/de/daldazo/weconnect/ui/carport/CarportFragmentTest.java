/*
 * Stores a carport record for the selected car directly in the database, starts the main activity,
 * navigates its bottom navigation host to the carport destination and reads the rendered rows back
 * through the list's adapter. Each navigation step is followed by idling the main looper, so the
 * fragment transaction and the list fill have run before the assertions.
 */
package de.daldazo.weconnect.ui.carport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.CarProfileManager;
import app.core.NavigationHelper;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarportData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.weconnect.ui.MainActivityProvider;

/** The carport page lists the stored vehicle data of the selected car under its header. */
@RunWith(RobolectricTestRunner.class)
public class CarportFragmentTest {

    @Test
    public void carportDataOfTheSelectedCarIsListed() {
        CarportData carport = new CarportData();
        // The record is tied to the car CarProfileManager reports as selected, and it is inserted
        // before the activity is built, so it is stored when the page opens.
        carport.setVehicleId(CarProfileManager.getInstance().getSelectedCar().getId());
        carport.setModel("Estate 2.0");
        carport.setModelYear("2024");
        carport.setColorInside("Black/Grey");
        carport.setColorOutside("Blue");
        AvaCarDatabase.getInstance().getCarportDao().insertCarport(carport);

        Activity main = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationHelper.findNavController(main, R.id.main_bottom_nav_host_fragment).navigate(R.id.services_carport);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = main.findViewById(R.id.carport_list);
        // the header, then one row per carport value
        assertEquals(14, list.getAdapter().getCount());
        assertEquals("Estate 2.0", value(list, 1));
        // The stored "Black/Grey" must appear at row 12 as "Black / Grey", so this assertion
        // checks the page's display formatting as well as the value's position.
        assertEquals("Black / Grey", value(list, 12));
    }

    /**
     * Builds a fresh row view, with no recycled view, for the position and returns the text of its
     * value field; row 0 is the header, so values start at row 1.
     */
    private static String value(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.carport_entry_text_value)).getText().toString();
    }
}
