package de.daldazo.avacar.ui.vehicle_management;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.DateUtils;
import app.core.StandInSession;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.firststart.MainScreenTest;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewCardRow;
import de.daldazo.weconnect.ui.MainActivityProvider;

/**
 * The car page of a car first met through the dongle, which has no registration date: the
 * registration row shows the no-value text and leaving the page stores no date; a date picked
 * there is stored and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CarPageRegistrationTest {

    private static final String VIN = "WVWZZZ1JZ3W386752";

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Services tab > the car's row: the car page's registration row. */
    private static LayoutViewCardRow openCarPage(Activity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.services_overview);
        idle();
        main.findViewById(R.id.row_service_myvw).performClick();
        idle();
        return main.findViewById(R.id.registration_layout);
    }

    @Test
    public void aCarWithNoRegistrationDateShowsNoneAndLeavingItsPageStoresNone() throws Exception {
        StandInSession.pairDongle(VIN);
        long none = AvaCarDatabase.getInstance().getCarSettingsDao().getVehicleByVin(VIN).getCreatedAt();
        Activity main = Robolectric.buildActivity(MainActivityProvider.getActivityClass(), MainScreenTest.launchAsReturningUser()).setup().get();
        idle();
        LayoutViewCardRow registration = openCarPage(main);
        assertEquals(main.getString(R.string.no_value_available), registration.getTitleText());
        main.onBackPressed();
        idle();
        assertEquals(none, AvaCarDatabase.getInstance().getCarSettingsDao().getVehicleByVin(VIN).getCreatedAt());

        // opened again, 20.07.2019 picked in the registration row: stored and shown
        openCarPage(main).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2019, 6, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("20.07.2019", ((LayoutViewCardRow) main.findViewById(R.id.registration_layout)).getTitleText());
        assertEquals(DateUtils.parseDate("20.07.2019").getTime(),
                AvaCarDatabase.getInstance().getCarSettingsDao().getVehicleByVin(VIN).getCreatedAt());
    }
}
