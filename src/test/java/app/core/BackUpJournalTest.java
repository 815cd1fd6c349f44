/*
 * Writes rows through several DAOs and then polls the back_up journal until an entry for each row
 * appears. Entries are found by table name and row id.
 */
package app.core;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.ProValue;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.trips.provalues.TripValue;
import de.daldazo.avacar.ui.trips.provalues.TripValueManager;

/**
 * Job 4: under the manifest's Application (initApp starts SessionManager, which listens to the
 * DAOs), each change the app writes lands in the back_up journal, keyed by table and row id.
 */
@RunWith(RobolectricTestRunner.class)
public class BackUpJournalTest {

    /** The journal is written on SessionManager's own handler thread. */
    static BackUpEntity awaitEntry(String table, long id) throws InterruptedException {
        // The journal is polled up to 100 times at 50 ms intervals, which is about 5 seconds
        // before the test fails.
        for (int i = 0; i < 100; i++) {
            BackUpEntity entry = BackUpEntryDao.getInstance().findByKeyAndTime(table, id);
            if (entry != null) {
                return entry;
            }
            Thread.sleep(50);
        }
        // fail throws, so the return below is never reached.
        fail("no back_up entry for " + table + "/" + id);
        return null;
    }

    @Test
    public void changesLandInTheJournal() throws Exception {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        // The trip's journal entry is expected to carry this string as its VIN.
        car.setModelName("WVWZZZ1KZJOURNAL");
        VehicleDao.getVehicleDao().deleteVehicle(car);

        // The returned row id is what the trip's journal entry is looked up by.
        long tripId = AvaCarDatabase.getInstance().getTripDao().insertReportingFailure(Trip.createAt(5000L));
        AutowrittenItem stop = new AutowrittenItem();
        stop.setVehicleId(car.getId());
        long stopId = AvaCarDatabase.getInstance().getRefuelStopDao().insert(stop);
        Tire tire = new Tire();
        tire.setTireType(Tire.TireType.SUMMER);
        tire.setVehicleId(car.getId());
        long tireId = AvaCarDatabase.getInstance().getTireDao().insert(tire);
        ServiceAppointment appointment = new ServiceAppointment();
        appointment.setReminderTime(car.getId());
        long appointmentId = AppointmentDao.getInstance().insert(appointment);
        // The pro value row is created here and then read back, because its id is needed for the
        // journal lookup.
        TripValueManager.addValue(TripValue.DISTANCE);
        ProValue value = ProValuesDao.getInstance().getValueByVehicleAndType(car.getId(), TripValue.DISTANCE);

        // The vehicle entry is keyed by the selected car's id.
        awaitEntry("vehicle", car.getId());
        assertEquals("WVWZZZ1KZJOURNAL", awaitEntry("trip", tripId).getVin());
        awaitEntry("refuel_stop", stopId);
        awaitEntry("tires", tireId);
        awaitEntry("service_appointment", appointmentId);
        awaitEntry("pro_values", value.getId());
    }

    @Test
    public void anotherChangeOfTheSameRowKeepsOneEntry() throws Exception {
        Tire tire = new Tire();
        tire.setTireType(Tire.TireType.WINTER);
        tire.setVehicleId(CarProfileManager.getInstance().getSelectedCar().getId());
        long tireId = AvaCarDatabase.getInstance().getTireDao().insert(tire);
        // The first entry's time is the baseline that the update must change.
        BackUpEntity first = awaitEntry("tires", tireId);

        tire.setMileage(500.0);
        AvaCarDatabase.getInstance().getTireDao().update(tire);
        // The update's new time is awaited for up to 100 tries at 50 ms each, because the journal
        // is written on another thread.
        for (int i = 0; i < 100 && BackUpEntryDao.getInstance().findByKeyAndTime("tires", tireId).getTime() == first.getTime(); i++) {
            Thread.sleep(50);
        }

        assertNotEquals(first.getTime(), BackUpEntryDao.getInstance().findByKeyAndTime("tires", tireId).getTime());
        // After the update, the tire row must still have exactly one journal entry under "tires",
        // so the second change replaces the first entry instead of adding another.
        assertEquals(1, BackUpEntryDao.getInstance().findAllByUserId("tires").stream().filter(e -> e.getRefId() == tireId).count());
    }
}
