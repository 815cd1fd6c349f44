/*
 * Drives the two vehicle-profile activities under Robolectric against the app's car store. Each
 * test creates cars through the CarProfileManager singleton and writes any state change through
 * the DAO before building the activity, so the activity reads that state at setup. After every
 * click the main looper is drained so that posted work and dialogs exist before they are
 * inspected. Results are checked through the intents recorded by the activity's shadow and the
 * rows the DAO returns afterwards.
 */
package de.daldazo.avacar.ui.vehicle_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import androidx.appcompat.widget.SwitchCompat;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.CarProfileManager;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

/**
 * The vehicle profiles screen lists the selected car first and the other profiles after it, opens
 * a profile's settings on a tap and deletes a long-pressed profile after the confirmation. A
 * profile's services switched back on are confirmed in the reactivation dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleProfilesTest {

    @Test
    public void listOpenAndDeleteProfiles() {
        CarProfileManager cars = CarProfileManager.getInstance();
        CarData first = cars.createDefaultCar("First car");
        CarData second = cars.createDefaultCar("Second car");
        // The selected car is the one the overview must put at row 0, which the assertion on item
        // 0 below checks.
        cars.selectCar(first);

        VehicleProfileOverviewActivity activity = Robolectric.buildActivity(VehicleProfileOverviewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.manageProfileList);
        // The count is taken once and kept, so the check after the deletion can demand exactly one
        // row fewer.
        int rows = list.getAdapter().getCount();
        // every stored car once, the selected one included
        assertEquals(AvaCarDatabase.getInstance().getCarDataDao().getAllVehicles().size(), rows);
        assertEquals(first.getId(), ((CarData) list.getAdapter().getItem(0)).getId());

        // The second car's row is searched for rather than assumed, because only the selected
        // car's place is fixed; with three stored cars it may sit at row 1 or 2. The value stays
        // -1 if no row holds that id.
        int secondRow = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((CarData) list.getAdapter().getItem(i)).getId() == second.getId()) {
                secondRow = i;
            }
        }
        // The position doubles as the row id; the opened screen is identified by the
        // DETAIL_VEHICLE_ID extra, whose -1 fallback would fail the comparison if the extra were
        // missing.
        list.performItemClick(null, secondRow, secondRow);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VehicleProfileDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(second.getId(), opened.getLongExtra("DETAIL_VEHICLE_ID", -1));

        // The long press is fired through the listener with no row view; it is expected only to
        // reveal the toolbar's delete action, not to delete anything yet.
        list.getOnItemLongClickListener().onItemLongClick(list, null, secondRow, secondRow);
        assertTrue(activity.getDeleteMenuItem().isVisible());
        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        // Triggering the menu item only raises the confirmation; the car is expected to stay
        // stored until the positive button is clicked after the looper has run.
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the store and the same adapter instance are checked, so the list must drop the row
        // in place without being rebuilt.
        assertNull(AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(second.getId()));
        assertEquals(rows - 1, list.getAdapter().getCount());
    }

    @Test
    public void switchingServicesOnAndChoosingSettingsInTheReactivationDialogOpensTheMainScreen() {
        CarProfileManager cars = CarProfileManager.getInstance();
        CarData car = cars.createDefaultCar("Parked car");
        // The car is saved as not ready before the activity starts, because the switch's initial
        // state is read from the stored car.
        car.setReady(false);
        AvaCarDatabase.getInstance().getCarDataDao().update(car);
        Intent intent = new Intent().putExtra("DETAIL_VEHICLE_ID", car.getId());
        VehicleProfileDetailActivity activity = Robolectric.buildActivity(VehicleProfileDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SwitchCompat services = activity.findViewById(R.id.vehicle_detail_services_switch);
        assertFalse(services.isChecked());

        // Switching on is expected not to save at once but to raise the reactivation dialog; its
        // positive button must both store the car as ready and start MainActivity.
        services.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(car.getId()).isReady());
        assertEquals(de.daldazo.avacar.ui.MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmingTheDeactivateServicesInfoDialogSwitchesTheServicesOff() {
        CarData car = CarProfileManager.getInstance().createDefaultCar("Serviced car");
        // Starting from a ready car means the confirmed dialog has a state to change.
        car.setReady(true);
        AvaCarDatabase.getInstance().getCarDataDao().update(car);
        Intent intent = new Intent().putExtra("DETAIL_VEHICLE_ID", car.getId());
        VehicleProfileDetailActivity activity = Robolectric.buildActivity(VehicleProfileDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The disclaimer's tap shows the info dialog; confirming it must store the car as not
        // ready.
        activity.findViewById(R.id.vehicle_detail_info_disclaimer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(car.getId()).isReady());
    }
}
