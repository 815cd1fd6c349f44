package de.daldazo.avacar.backend_integration.backup_restore.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.AppointmentDao;
import app.core.CarProfileManager;
import app.core.CarRecordDao2;
import app.core.IndicatorElement;
import app.core.PhotoFiles;
import app.core.ProValuesDao;
import app.core.SessionManager;
import app.core.StandInSession;
import app.core.StandInTest;
import app.core.VehicleDao;
import app.core.VehicleIdConverter;
import de.daldazo.avacar.model.car.Attachment;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.ProValue;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.trips.provalues.TripValue;
import de.daldazo.avacar.ui.trips.provalues.TripValueManager;

/**
 * The kinds the backup keeps beside vehicles, trips, refuels and settings come back with the
 * restore that follows sign-in on a fresh install: service appointments and their images, trip
 * attachments, a trip's measurements, pro values, warning lights and the automatic service lead
 * options, for the restored car and under the server ids the backup gave them.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreDataTest extends StandInTest {

    private static final String VIN = "WVWZZZ1KZ0P000002";
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void theOtherBackedUpKindsComeBackForTheRestoredCar() throws Exception {
        // Setup: one install stores each kind as its screen does and backs it up.
        StandInSession.signIn(server);
        CarData car = new CarData();
        car.setModelName(VIN);
        car.setId(VehicleDao.getVehicleDao().insertVehicle(car));
        CarProfileManager.getInstance().selectCar(car);
        Trip trip = Trip.createAt(1_600_000_000_000L);
        trip.setEndTime(1_600_000_600_000L);
        AvaCarDatabase.getInstance().getAddressDao().insert(trip);
        for (long at : new long[]{1_600_000_100_000L, 1_600_000_200_000L}) {
            SmoothDriveMeasurement point = new SmoothDriveMeasurement();
            point.setTrackId(trip.getId());
            point.setTimestamp(at);
            point.setSpeed(50);
            AvaCarDatabase.getInstance().getMaintenanceDao().insertMeasurement(point);
        }
        Attachment note = picture(Attachment.Category.TRIP_NOTES, trip.getId());
        CarRecordDao2.getInstance().insert(note);
        ServiceAppointment appointment = new ServiceAppointment();
        appointment.setReminderTime(car.getId());
        appointment.setReason(ServiceAppointment.AppointmentReason.TIRES);
        appointment.setDescription("Winter tires");
        AppointmentDao.getInstance().insert(appointment);
        Attachment image = picture(Attachment.Category.SERVICE_AND_DATE, appointment.getId());
        CarRecordDao2.getInstance().insertReportingFailure(image);
        TripValueManager.addValue(TripValue.TEMP_OIL);
        Warning lamp = VehicleIdConverter.toWarning(new IndicatorElement("Dashboardindicators", "WN_EngineOilPressure", true, 1, 0, ""), car, 1_600_000_300_000L);
        AvaCarDatabase.getInstance().getSyncDao().insertReportingFailure(lamp);
        // The inspection lead switched on and tire notifications off, as their settings screens save them.
        car.setRunning(true);
        car.saveSetting("settings_notifications_tire", false);
        AvaCarDatabase.getInstance().getCarSettingsDao().update(car, false);
        AvaCarDatabase.getInstance().getCarSettingsDao().notifyObservers("vehicleautomaticServiceLeadOil/" + car.getId() + "/0");
        StandInSession.waitFor(() -> AvaCarDatabase.getInstance().getFuelDao().findAllByUserId("additional_url").size() == 2
                && AvaCarDatabase.getInstance().getFuelDao().findAllByUserId("uds_vehicle_data").size() == 1
                && AvaCarDatabase.getInstance().getFuelDao().findAllByUserId("vehicleautomaticServiceLeadOil").size() == 1);
        SessionManager.getInstance().requestBackUp(new Recorder());
        StandInSession.waitFor(() -> events.contains("backUpSuccess") || events.contains("failed"));
        assertTrue(events.toString(), events.contains("backUpSuccess"));
        long tripServerId = AvaCarDatabase.getInstance().getAddressDao().getById(trip.getId()).getServerId();
        long noteServerId = CarRecordDao2.getInstance().findById(note.getId()).getRemoteId();
        long imageServerId = CarRecordDao2.getInstance().findById(image.getId()).getRemoteId();
        long valueServerId = ProValuesDao.getInstance().getValuesByVehicle(car.getId()).get(0).getServerId();
        // A fresh install: the app's own erase of all local data, then sign-in and the automatic restore.
        SessionManager.getInstance().runFullBackUp();
        StandInSession.signIn(server);
        SessionManager.getInstance().handleLogin(new Recorder());
        StandInSession.waitFor(() -> events.contains("restoreSuccess") || events.contains("failed"));
        assertTrue(events.toString(), events.contains("restoreSuccess"));

        // Assertions: each kind is stored for the restored car under its server id.
        CarData restored = VehicleDao.getVehicleDao().getVehicleByVin(VIN);
        List<ServiceAppointment> appointments = AppointmentDao.getInstance().getUpcomingAppointments(0, restored.getId());
        assertEquals(1, appointments.size());
        assertEquals(appointment.getId(), appointments.get(0).getServerId());
        assertEquals("Winter tires", appointments.get(0).getDescription());
        List<Attachment> images = CarRecordDao2.getInstance().findAllByType(Attachment.Category.SERVICE_AND_DATE, appointments.get(0).getId());
        assertEquals(1, images.size());
        assertEquals(imageServerId, images.get(0).getRemoteId());
        assertTrue(new File(images.get(0).getFileName()).length() > 0);
        Trip restoredTrip = AvaCarDatabase.getInstance().getAddressDao().getVehicleTrips(restored).get(0);
        assertEquals(tripServerId, restoredTrip.getServerId());
        assertEquals(2, AvaCarDatabase.getInstance().getMaintenanceDao().getPoints(restoredTrip).size());
        List<Attachment> notes = CarRecordDao2.getInstance().findAllByType(Attachment.Category.TRIP_NOTES, restoredTrip.getId());
        assertEquals(1, notes.size());
        assertEquals(noteServerId, notes.get(0).getRemoteId());
        List<ProValue> values = ProValuesDao.getInstance().getValuesByVehicle(restored.getId());
        assertEquals(1, values.size());
        assertEquals(TripValue.TEMP_OIL, values.get(0).getType());
        assertEquals(valueServerId, values.get(0).getServerId());
        List<Warning> lamps = AvaCarDatabase.getInstance().getSyncDao().findAllForVehicle(restored);
        assertEquals(1, lamps.size());
        assertEquals("WN_EngineOilPressure", lamps.get(0).getName());
        assertTrue(restored.isRunning());
        assertFalse(restored.loadSetting("settings_notifications_tire"));
    }

    /** A picture taken for the trip or appointment with that id, as the notes and appointment screens store it. */
    private static Attachment picture(Attachment.Category category, long owner) throws Exception {
        File file = PhotoFiles.createPictureFile(category.getCode(), null);
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        Attachment attachment = new Attachment();
        attachment.setCreatedTime(System.currentTimeMillis());
        attachment.setFileName(file.getAbsolutePath());
        attachment.setFileType(Attachment.FileType.IMG);
        attachment.setCategory(category);
        attachment.setDate(owner);
        return attachment;
    }

    private class Recorder implements SessionManager.BackUpCallback {
        @Override public void onStarted() { events.add("started"); }
        @Override public void onFailed(int code) { events.add("failed"); events.add("code " + code); }
        @Override public void onRestoreSuccess(int status) { events.add("restoreSuccess"); }
        @Override public void onProgress2(float progress) { }
        @Override public void onBackUpSuccess(int status) { events.add("backUpSuccess"); }
        @Override public void onLastBackUp(long time) { }
        @Override public void onRunningChanged(boolean running) { }
    }
}
