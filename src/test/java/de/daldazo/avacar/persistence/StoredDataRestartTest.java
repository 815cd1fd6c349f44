package de.daldazo.avacar.persistence;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppointmentDao;
import app.core.AutowrittenItem;
import app.core.CarProfileManager;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.model.car.Trip;

/**
 * Job 1: under the manifest's Application (its initApp created the database), a trip, a refuel
 * stop, a tire set and a service appointment are written through the DAOs as the screens write
 * them, and read back through the screens' reads after the database is closed and opened again
 * as on a new process start.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredDataRestartTest {

    /** A new process: the singleton is gone and the next getInstance() opens the file again. */
    static void restart() throws Exception {
        AvaCarDatabase.getInstance().close();
        for (String name : new String[]{"instance", "cacheHolder"}) {
            Field f = AvaCarDatabase.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** A fresh install: the app's data singletons outlive a test, so the database is made anew. */
    @Before
    public void freshInstall() throws Exception {
        restart();
        AvaCarApp.getInstance().deleteDatabase("avacar.db");
        CarProfileManager.getInstance().clearAllCars();
    }

    @Test
    public void writtenDataSurvivesRestart() throws Exception {
        CarData car = CarProfileManager.getInstance().getSelectedCar();

        Trip trip = Trip.createAt(1_000_000L);
        trip.setEndTime(1_600_000L);
        trip.setRemark("Home");
        trip.setLabel("Work");
        trip.setEndOdometer(1234.0);
        long tripId = AvaCarDatabase.getInstance().getTripDao().insertReportingFailure(trip);

        AutowrittenItem stop = new AutowrittenItem();
        stop.setVehicleId(car.getId());
        stop.setTimestamp(2_000_000L);
        stop.setAddedLiter(41.5);
        stop.setPayment(70.25);
        long stopId = AvaCarDatabase.getInstance().getRefuelStopDao().insert(stop);

        Tire tire = new Tire();
        tire.setTireType(Tire.TireType.WINTER);
        tire.setMileage(300.0);
        tire.setVehicleId(car.getId());
        long tireId = AvaCarDatabase.getInstance().getTireDao().insert(tire);

        ServiceAppointment appointment = new ServiceAppointment();
        appointment.setReminderTime(car.getId());
        appointment.setReason(ServiceAppointment.AppointmentReason.values()[0]);
        appointment.setDescription("brakes squeak");
        appointment.setScheduledTime(3_000_000L);
        long appointmentId = AppointmentDao.getInstance().insert(appointment);

        restart();

        List<Trip> trips = AvaCarDatabase.getInstance().getTripDao().getVehicleTrips(car);
        assertEquals(1, trips.size());
        assertEquals(tripId, trips.get(0).getId());
        assertEquals(1_000_000L, trips.get(0).getStartTime());
        assertEquals("Home", trips.get(0).getRemark());
        assertEquals("Work", trips.get(0).getLabel());
        assertEquals(1234.0, trips.get(0).getEndOdometer(), 0.0);

        List<AutowrittenItem> stops = AvaCarDatabase.getInstance().getRefuelStopDao().findByCar(car);
        assertEquals(1, stops.size());
        assertEquals(stopId, stops.get(0).getId());
        assertEquals(2_000_000L, stops.get(0).getTimestamp());
        assertEquals(41.5, stops.get(0).getAddedLiter(), 0.0);
        assertEquals(70.25, stops.get(0).getPayment(), 0.0);

        List<Tire> tires = AvaCarDatabase.getInstance().getTireDao().getTiresForCar(car);
        assertEquals(1, tires.size());
        assertEquals(tireId, tires.get(0).getId());
        assertEquals(Tire.TireType.WINTER, tires.get(0).getTireType());
        assertEquals(300.0, tires.get(0).getMileage(), 0.0);

        ServiceAppointment read = AppointmentDao.getInstance().getAppointment(appointmentId);
        assertEquals(car.getId(), read.getReminderTime());
        assertEquals(ServiceAppointment.AppointmentReason.values()[0], read.getReason());
        assertEquals("brakes squeak", read.getDescription());
        assertEquals(3_000_000L, read.getScheduledTime());
    }
}
