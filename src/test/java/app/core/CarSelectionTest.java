/*
 * Checks that selecting a car through CarProfileManager changes which tires and refuel stops the
 * DAOs return. Before the test, freshInstall closes the database, sets two static fields of
 * AvaCarDatabase to null by reflection, deletes the database file and clears the stored cars. The
 * test then stores one tire for each of two cars and one refuel stop for the second car. It
 * selects each car in turn and checks what getCurrentTires and findByCar return.
 */
package app.core;

import static org.junit.Assert.*;

import java.util.List;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.persistence.AvaCarDatabase;

/**
 * Job 3: with two stored cars, selecting the other one through CarProfileManager (as the drawer's
 * profile list does) switches the car the screens read their tires and refuel stops for.
 */
@RunWith(RobolectricTestRunner.class)
public class CarSelectionTest {

    /** Each test starts on a new database, as a fresh install would: the app's data singletons outlive a test. */
    @Before
    public void freshInstall() throws Exception {
        // The open database is closed before its file is deleted below.
        AvaCarDatabase.getInstance().close();
        // Both fields are static, so null is passed as the target object when they are set.
        for (String name : new String[]{"instance", "cacheHolder"}) {
            Field f = AvaCarDatabase.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        AvaCarApp.getInstance().deleteDatabase("avacar.db");
        // The car list is cleared as well, because the profile manager also outlives a single
        // test.
        CarProfileManager.getInstance().clearAllCars();
    }

    /**
     * The car's id is read here, so the car must already be stored before this is called.
     */
    private static Tire tire(CarData car, Tire.TireType type) {
        Tire tire = new Tire();
        tire.setTireType(type);
        tire.setVehicleId(car.getId());
        AvaCarDatabase.getInstance().getTireDao().insert(tire);
        return tire;
    }

    @Test
    public void selectingAnotherCarSwitchesWhatScreensRead() {
        // This is the car selected right after a fresh install; the test relies on there being
        // one.
        CarData first = CarProfileManager.getInstance().getSelectedCar();
        CarData other = new CarData();
        other.setModelName("WVWZZZ1KZOTHER01");
        // The second car is stored before tire() and setVehicleId read its id.
        VehicleDao.getVehicleDao().insertVehicle(other);
        tire(first, Tire.TireType.WINTER);
        tire(other, Tire.TireType.SUMMER);
        AutowrittenItem stop = new AutowrittenItem();
        stop.setVehicleId(other.getId());
        stop.setAddedLiter(30);
        AvaCarDatabase.getInstance().getRefuelStopDao().insert(stop);

        CarProfileManager.getInstance().selectCar(other);

        CarData selected = CarProfileManager.getInstance().getSelectedCar();
        assertEquals(other.getId(), selected.getId());
        // getCurrentTires takes no car argument. Getting one SUMMER tire, rather than both stored
        // tires, shows that it follows the selected car.
        List<Tire> tires = AvaCarDatabase.getInstance().getTireDao().getCurrentTires();
        assertEquals(1, tires.size());
        assertEquals(Tire.TireType.SUMMER, tires.get(0).getTireType());
        assertEquals(1, AvaCarDatabase.getInstance().getRefuelStopDao().findByCar(selected).size());

        // Switching back must bring the first car's WINTER tire back and drop the second car's
        // stop.
        CarProfileManager.getInstance().selectCar(first);

        assertEquals(Tire.TireType.WINTER, AvaCarDatabase.getInstance().getTireDao().getCurrentTires().get(0).getTireType());
        // Only the second car has a refuel stop, so an empty list here shows that findByCar
        // follows the reselected first car.
        assertTrue(AvaCarDatabase.getInstance().getRefuelStopDao().findByCar(CarProfileManager.getInstance().getSelectedCar()).isEmpty());
    }
}
