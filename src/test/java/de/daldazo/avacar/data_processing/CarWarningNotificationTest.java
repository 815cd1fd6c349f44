package de.daldazo.avacar.data_processing;

import static de.daldazo.avacar.data_processing.MaintenanceReminderNotificationTest.notified;
import static de.daldazo.avacar.data_processing.MaintenanceReminderNotificationTest.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.core.CarProfileManager;
import app.core.StandInSession;
import app.core.IndicatorManager;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarData.VehicleModel;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.test.mock.MockConnectionImpl;

/** A warning lamp the dongle reports is stored for the car and the user is notified of it. */
@RunWith(RobolectricTestRunner.class)
public class CarWarningNotificationTest {

    /** Connects an MQB car whose dongle reports the lamp lit, and waits until the app has read it. */
    private static MockConnectionImpl connectCarReporting(String lamp) throws Exception {
        MockConnectionImpl dongle = StandInSession.pairDongle("WVWZZZAUZ8W012345");
        pass(800);
        // an MQB car reports its lamps without the engine warm-up wait
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        car.setReady(true);
        car.setModel(VehicleModel.MQBA0);
        AvaCarDatabase.getInstance().getCarDataDao().update(car);

        dongle.setValue("Dashboardindicators", lamp, true);
        for (int i = 0; i < 400 && IndicatorManager.getInstance().getPreviousData() == null; i++) {
            pass(50);
        }
        return dongle;
    }

    @Test
    public void aLampLitForMoreThanTenSecondsIsStoredAndNotified() throws Exception {
        MockConnectionImpl dongle = connectCarReporting("WN_EngineOilPressure");
        IndicatorManager indicators = IndicatorManager.getInstance();
        // the lamp is still lit more than ten seconds later
        pass(10500);
        dongle.setValue("Dashboardindicators", "WN_EngineOilPressure", true);
        for (int i = 0; i < 400 && !notified(R.string.notification_warning); i++) {
            pass(50);
        }

        List<Warning> stored = indicators.getActiveWarnings();
        assertEquals(1, stored.size());
        assertEquals("WN_EngineOilPressure", stored.get(0).getName());
        assertTrue(notified(R.string.notification_warning));
    }

    @Test
    public void aLampReportedEveryTwoSecondsIsStoredOnceLitForMoreThanTenSeconds() throws Exception {
        MockConnectionImpl dongle = connectCarReporting("WN_BrakeFluidLevel");
        IndicatorManager indicators = IndicatorManager.getInstance();
        // the car keeps reporting the lit lamp every two seconds for twelve seconds
        for (int i = 0; i < 6; i++) {
            pass(2000);
            dongle.setValue("Dashboardindicators", "WN_BrakeFluidLevel", true);
        }
        for (int i = 0; i < 100 && indicators.getActiveWarnings().stream().noneMatch(w -> "WN_BrakeFluidLevel".equals(w.getName())); i++) {
            pass(50);
        }

        assertTrue(indicators.getActiveWarnings().stream().anyMatch(w -> "WN_BrakeFluidLevel".equals(w.getName())));
    }
}
