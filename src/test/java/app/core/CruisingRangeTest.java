/*
 * Sends a CruisingRange value of 420.0 to CruisingRangeSubscriber and checks that the selected
 * car's stored entry holds it in its offset field.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

/**
 * The cruising range the car reports is kept on the selected car's stored entry.
 */
@RunWith(RobolectricTestRunner.class)
public class CruisingRangeTest {

    @Test
    public void theReportedRangeIsStoredOnTheSelectedCar() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();

        CruisingRangeSubscriber.getInstance().onDoubleValue("CruisingRange", 420.0);

        // The value is read back through the DAO, not from the car object in memory, so it must
        // have been written to the database.
        assertEquals(420.0, AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(car.getId()).getOffset(), 1e-9);
    }
}
