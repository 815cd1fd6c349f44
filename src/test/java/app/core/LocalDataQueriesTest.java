/*
 * Runs the app's trip, refuel-stop and appointment queries against AvaCarDatabase under
 * Robolectric. Each test inserts rows with chosen times through the DAOs, then checks which rows a
 * query returns and in what order. A second car's rows are included so that per-car filtering is
 * exercised. The @Before step rebuilds the database singleton by reflection, so rows from one test
 * never reach the next.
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
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;

/**
 * The reads the screens rest on pick the right rows in the right order: trips around a refuel
 * stop, a car's refuel totals in a period, upcoming and past appointments.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataQueriesTest {

    /** Each test starts on a new database, as a fresh install would: the app's data singletons outlive a test. */
    @Before
    public void freshInstall() throws Exception {
        // The open database is closed first so that deleteDatabase below can remove its file.
        // Nulling the static instance and cacheHolder fields makes the next getInstance build a
        // new database instead of handing back the closed one.
        AvaCarDatabase.getInstance().close();
        for (String name : new String[]{"instance", "cacheHolder"}) {
            Field f = AvaCarDatabase.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        AvaCarApp.getInstance().deleteDatabase("avacar.db");
        // CarProfileManager is a singleton that keeps its cars between tests, so it is cleared as
        // well. getSelectedCar in each test must still supply a car after this.
        CarProfileManager.getInstance().clearAllCars();
    }

    /**
     * A second vehicle row with its own id. Queries for the selected car must leave out any rows
     * filed under it.
     */
    private static CarData otherCar() {
        CarData other = new CarData();
        other.setModelName("WVWZZZ1KZQUERY01");
        VehicleDao.getVehicleDao().insertVehicle(other);
        return other;
    }

    /**
     * Inserts a trip from start to end and returns the row id the DAO gives back. The queries for
     * the selected car find these trips, and the tests compare their ids with the results.
     */
    private static long trip(long start, long end) {
        Trip trip = Trip.createAt(start);
        trip.setEndTime(end);
        return AvaCarDatabase.getInstance().getTripDao().insertReportingFailure(trip);
    }

    @Test
    public void tripsAroundAStopAreTheNearestOnes() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        long first = trip(1000, 2000);
        trip(3000, 4000);
        long third = trip(6000, 7000);
        long fourth = trip(8000, 9000);

        AddressDao trips = AvaCarDatabase.getInstance().getTripDao();
        // The trips end at 2000, 4000, 7000 and 9000. The first to end after 5000 is the one
        // ending at 7000, the third trip, not the latest one.
        assertEquals(third, trips.getFirstEndedAfter(car, 5000).getId());
        // Results come newest first: index 0 is the trip started at 8000 and index 3 the trip
        // started at 1000.
        List<Trip> newestFirst = trips.getVehicleTrips(car);
        assertEquals(fourth, newestFirst.get(0).getId());
        assertEquals(first, newestFirst.get(3).getId());
        // The other car has no trips, so nothing comes back before 5000 for it, even though the
        // selected car has two trips there.
        assertNull(trips.getTripBefore(otherCar(), 5000));
    }

    @Test
    public void theTripBeforeAStopIsTheLatestOneEndingBeforeIt() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        trip(1000, 2000);
        long second = trip(3000, 4000);
        trip(6000, 7000);

        // Of the trips ending at 2000 and 4000, both before 5000, the later one wins; the trip
        // ending at 7000 lies past the point.
        assertEquals(second, AvaCarDatabase.getInstance().getTripDao().getTripBefore(car, 5000).getId());
    }

    @Test
    public void refuelTotalsCountTheCarsFinishedStopsInThePeriod() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        CarData other = otherCar();
        // Each row is: car, timestamp, liters added, payment, active flag.
        Object[][] stops = {
                {car, 100L, 10.0, 15.0, false},
                {car, 200L, 20.0, 30.0, false},
                {car, 900L, 40.0, 60.0, false},   // after the period
                {car, 150L, 80.0, 120.0, true},   // still active
                {other, 150L, 160.0, 240.0, false},
        };
        for (Object[] s : stops) {
            AutowrittenItem stop = new AutowrittenItem();
            stop.setVehicleId(((CarData) s[0]).getId());
            stop.setTimestamp((Long) s[1]);
            stop.setAddedLiter((Double) s[2]);
            stop.setPayment((Double) s[3]);
            stop.setActive((Boolean) s[4]);
            AvaCarDatabase.getInstance().getRefuelStopDao().insert(stop);
        }

        RefuelStopDao dao = AvaCarDatabase.getInstance().getRefuelStopDao();
        // For the period 50 to 500, only the stops at 100 and 200 count: 10 + 20 = 30 liters and
        // 15 + 30 = 45 paid. The stop at 900 is outside the period, the one at 150 is still
        // active, and the stop at 150 with 160 liters belongs to the other car.
        assertEquals(30.0, dao.sumAddedLiters(car, 50, 500), 0.0);
        assertEquals(45.0, dao.sumPayments(car, 50, 500), 0.0);
        // The selected car's stops before 500 are at 100, 150 and 200, and the latest of them is
        // at 200.
        assertEquals(200L, dao.findLastBefore(car, 500).getTimestamp());
    }

    @Test
    public void appointmentsSplitIntoUpcomingAndPastForTheCar() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        CarData other = otherCar();
        // Each row holds a car id and an expiration time. The car id goes into setReminderTime,
        // and the queries below select by that car id.
        long[][] rows = {{car.getId(), 500}, {car.getId(), 5000}, {car.getId(), 0}, {other.getId(), 5000}};
        long[] ids = new long[rows.length];
        for (int i = 0; i < rows.length; i++) {
            ServiceAppointment appointment = new ServiceAppointment();
            appointment.setReminderTime(rows[i][0]);
            appointment.setExpirationTime(rows[i][1]);
            ids[i] = AppointmentDao.getInstance().insert(appointment);
        }

        // Seen from time 1000, the car's appointments expiring at 5000 and at 0 both count as
        // upcoming. The one expiring at 500 does not, and the other car's appointment is left out.
        List<ServiceAppointment> upcoming = AppointmentDao.getInstance().getUpcomingAppointments(1000, car.getId());
        assertEquals(2, upcoming.size());
        for (ServiceAppointment a : upcoming) {
            assertTrue(a.getId() == ids[1] || a.getId() == ids[2]);
        }
        // The same point in time returns only the appointment expiring at 500, so the two lists
        // split the car's three rows without overlap.
        List<ServiceAppointment> past = AppointmentDao.getInstance().getAppointmentsInRange(1000, car.getId());
        assertEquals(1, past.size());
        assertEquals(ids[0], past.get(0).getId());
    }
}
