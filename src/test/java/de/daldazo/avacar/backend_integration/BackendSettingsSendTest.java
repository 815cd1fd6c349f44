package de.daldazo.avacar.backend_integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.LogSettings;
import app.core.StandInSession;
import app.core.StandInTest;
import app.core.VehicleDao;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

/**
 * A changed car setting (the automatic service lead switch the profile screen saves) is pushed
 * to the backend stand-in and marked as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendSettingsSendTest extends StandInTest {

    /**
     * The model name is set to this VIN, and the server files the push under it.
     */
    private static final String VIN = "WVWZZZ1KZ0P000003";

    @Test
    public void aChangedCarSettingIsPushedAndMarkedSent() throws Exception {
        StandInSession.signIn(server);
        CarData car = new CarData();
        car.setModelName(VIN);
        // The id returned by insertVehicle is what the setting refers to through setVehicleId.
        car.setId(VehicleDao.getVehicleDao().insertVehicle(car));
        LogSettings setting = new LogSettings();
        setting.setName("automaticServiceLeadOil");
        setting.setValue("true");
        setting.setVehicleId(car.getId());
        ConnectivitySettingsReceiver.getInstance().saveSetting(setting);

        ConnectivitySettingsReceiver.getInstance().scheduleOrSend(false);

        // The first entry of the push carries a settings array whose first element is the saved
        // setting.
        JsonArray pushed = server.stored("vehicle/" + VIN + "/vehicle_app_services").getAsJsonArray();
        JsonObject sent = pushed.get(0).getAsJsonObject().getAsJsonArray("settings").get(0).getAsJsonObject();
        assertEquals("automaticServiceLeadOil", sent.get("setting_name").getAsString());
        // The string value "true" arrives as the boolean setting_enabled.
        assertTrue(sent.get("setting_enabled").getAsBoolean());
        assertTrue(AvaCarDatabase.getInstance().getLogSettingsDao().findByCarId(car.getId()).isEmpty());
        assertTrue(AvaCarDatabase.getInstance().getLogSettingsDao().findByNameAndId("automaticServiceLeadOil", car.getId()).isWasSendToBackend());
    }
}
