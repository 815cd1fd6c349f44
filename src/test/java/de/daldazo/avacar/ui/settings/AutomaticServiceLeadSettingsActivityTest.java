package de.daldazo.avacar.ui.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.CarProfileManager;
import app.core.StandInSession;
import app.core.VehicleDao;
import app.core.VwProfile;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.AutomaticServiceLead;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import standin.BackendStandIn;

/**
 * Job 2: with a preferred partner and a profile with a mobile number, switching on the automatic
 * oil-service lead (after the data-transmission consent) stores the lead as on for the car.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomaticServiceLeadSettingsActivityTest {

    private static BackendStandIn server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StandInSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StandInSession.stopBackend(server);
    }

    @Test
    public void switchingOnTheOilServiceLeadStoresIt() throws Exception {
        StandInSession.signIn(server);
        CarData car = new CarData();
        car.setModelName("WVWZZZ1KZ0P000006");
        car.setNotes("DEU12002");
        car.setRunning(true);
        car.setId(VehicleDao.getVehicleDao().insertVehicle(car));
        CarProfileManager.getInstance().selectCar(car);
        VwProfile profile = new VwProfile();
        profile.setSalutation("Mr");
        profile.setFirstName("Jan");
        profile.setSurname("Novak");
        profile.setMobilePhone("+491701234567");
        AvaCarApp.getInstance().getProfileStore().changeProfileAsync(profile);
        StandInSession.waitFor(() -> server.requests().toString().contains("PUT"));

        AutomaticServiceLeadSettingsActivity activity = Robolectric.buildActivity(AutomaticServiceLeadSettingsActivity.class).setup().get();
        StandInSession.waitFor(() -> !activity.findViewById(R.id.vwProfileProgressBar).isShown());
        SwitchCompat oil = activity.findViewById(R.id.oilServiceSwitch);
        oil.setChecked(true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AutomaticServiceLead lead = AvaCarDatabase.getInstance().getWarningStateDao()
                .getLeadByVehicleAndName(CarProfileManager.getInstance().getSelectedCar(), "OilService");
        assertTrue(lead != null && lead.isActivated() && oil.isChecked());
        assertTrue(CarProfileManager.getInstance().getSelectedCar().isEnabled());
    }
}
