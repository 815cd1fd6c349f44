package de.daldazo.avacar.backend_integration.backup_restore.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import app.core.AppointmentDao;
import app.core.AutowrittenItem;
import app.core.CarProfileManager;
import app.core.AdditionalUrlDao;
import app.core.ChallengeDao;
import app.core.ChallengeManager;
import app.core.DateUtils;
import app.core.IndicatorElement;
import app.core.PhotoFiles;
import app.core.ProValuesDao;
import app.core.ScoreManager;
import app.core.SessionManager;
import app.core.StandInSession;
import app.core.StandInTest;
import app.core.TripRecordingTest;
import app.core.VehicleDao;
import app.core.VehicleIdConverter;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.Attachment;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.ProValue;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.trips.provalues.TripValue;
import de.daldazo.avacar.ui.trips.provalues.TripValueManager;
import de.daldazo.avacar.ui.firststart.MainScreenTest;
import de.daldazo.avacar.ui.service_partners.ServicePartnerActivity;
import de.daldazo.avacar.ui.service_partners.ServicePartnersFragment;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewCardRow;
import de.daldazo.weconnect.ui.MainActivityProvider;
import de.daldazo.weconnect.ui.tires.TireSetsTest;

/**
 * The restore on a fresh install against the backend stand-in (a class of its own, so the stand-in
 * holds only its backups): what one install backed up comes back on the next, its car is the
 * selected one and the screens show its data without a dongle connection.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreTest extends StandInTest {

    /** The VIN the stand-in dongle reports in TripRecordingTest's drives. */
    private static final String DRIVEN_VIN = "WVWZZZAUZ8W012345";
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void aFreshInstallSelectsTheBackedUpCarAndListsItsTripsAndRefuelsWithItsScoreTiresAndParking() throws Exception {
        StandInSession.signIn(server);
        // The dongle's car with two trips driven on it (each with its score row), points earned (as a
        // challenge's reward adds them), the car parked where the last trip ended (as the parking
        // screen has it), two refuelling stops and its tires, stored as their screens do.
        CarData car = new CarData();
        car.setModelName(DRIVEN_VIN);
        car.setId(VehicleDao.getVehicleDao().insertVehicle(car));
        // Challenge 1 (a trip of 10 km) and 3 (five short trips) started as the challenge screens start
        // one: the first drive finishes 1, 3 runs on.
        ChallengeManager.getInstance().reloadAsync(false, true);
        assertTrue(ChallengeManager.getInstance().tryActivateChallenge(ChallengeManager.getInstance().findChallenge(1)));
        assertTrue(ChallengeManager.getInstance().tryActivateChallenge(ChallengeManager.getInstance().findChallenge(3)));
        TripRecordingTest.finish(TripRecordingTest.driveAndStop(40000, 40012));
        Trip trip = TripRecordingTest.finish(TripRecordingTest.driveAndStop(40012, 40025));
        ScoreManager.getInstance().addPoints(120, -1, null);
        AvaCarDatabase.getInstance().getParkingDao().resolveParking(car);
        for (long time : new long[]{1_600_000_000_000L, 1_600_100_000_000L}) {
            AutowrittenItem refuel = new AutowrittenItem();
            refuel.setVehicleId(car.getId());
            refuel.setTimestamp(time);
            refuel.setAddedLiter(40.5);
            AvaCarDatabase.getInstance().getRefuelStopDao().insert(refuel);
        }
        Tire tire = new Tire();
        tire.setTireType(Tire.TireType.WINTER);
        tire.setVehicleId(car.getId());
        AvaCarDatabase.getInstance().getTireDao().insert(tire);
        // The user makes the winter set the active one on the tire overview.
        TireSetsTest.tireOverview(Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get()).performItemClick(null, 0, 0);
        // A note with a picture on the last trip, a service appointment with its image, a pro value, a
        // warning light, the inspection lead switched on and tire notifications off, as their screens save them.
        Attachment note = picture(Attachment.Category.TRIP_NOTES, trip.getId());
        AdditionalUrlDao.getInstance().insert(note);
        ServiceAppointment appointment = new ServiceAppointment();
        appointment.setReminderTime(car.getId());
        appointment.setReason(ServiceAppointment.AppointmentReason.TIRES);
        appointment.setDescription("Winter tires");
        AppointmentDao.getInstance().insert(appointment);
        Attachment image = picture(Attachment.Category.SERVICE_AND_DATE, appointment.getId());
        AdditionalUrlDao.getInstance().insertReportingFailure(image);
        TripValueManager.addValue(TripValue.TEMP_OIL);
        Warning lamp = VehicleIdConverter.toWarning(new IndicatorElement("Dashboardindicators", "WN_EngineOilPressure", true, 1, 0, ""), car, 1_600_000_300_000L);
        AvaCarDatabase.getInstance().getWarningDao().insertReportingFailure(lamp);
        car = CarProfileManager.getInstance().getSelectedCar();
        car.setRunning(true);
        car.saveSetting("settings_notifications_tire", false);
        AvaCarDatabase.getInstance().getCarDataDao().update(car, false);
        AvaCarDatabase.getInstance().getCarDataDao().notifyObservers("vehicleautomaticServiceLeadOil/" + car.getId() + "/0");
        StandInSession.waitFor(() -> AvaCarDatabase.getInstance().getBackUpDao().findAllByUserId("score").size() >= 3
                && AvaCarDatabase.getInstance().getBackUpDao().findAllByUserId("challenge").size() == 2
                && AvaCarDatabase.getInstance().getBackUpDao().findAllByUserId("refuel_stop").size() >= 2
                && !AvaCarDatabase.getInstance().getBackUpDao().findAllByUserId("tires").isEmpty()
                && !AvaCarDatabase.getInstance().getBackUpDao().findAllByUserId("parking").isEmpty()
                && AvaCarDatabase.getInstance().getBackUpDao().findAllByUserId("additional_url").size() == 2
                && AvaCarDatabase.getInstance().getBackUpDao().findAllByUserId("uds_vehicle_data").size() == 1
                && AvaCarDatabase.getInstance().getBackUpDao().findAllByUserId("vehicleautomaticServiceLeadOil").size() == 1);
        int score = ScoreManager.getInstance().getScore();
        assertEquals(170, score);
        backUp();
        long tripServerId = AvaCarDatabase.getInstance().getTripDao().getById(trip.getId()).getServerId();
        int points = AvaCarDatabase.getInstance().getSmoothDriveDao().getPoints(trip).size();
        long noteServerId = AdditionalUrlDao.getInstance().findById(note.getId()).getRemoteId();
        long imageServerId = AdditionalUrlDao.getInstance().findById(image.getId()).getRemoteId();
        long valueServerId = ProValuesDao.getInstance().getValuesByVehicle(car.getId()).get(0).getServerId();
        long challengeServerId = ChallengeManager.getInstance().findChallenge(1).getServerId();

        restoreOnAFreshInstall();

        CarData selected = CarProfileManager.getInstance().getSelectedCar();
        assertEquals(DRIVEN_VIN, selected.getModelName());
        // Services > trips and Services > refuel list them.
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(MainActivityProvider.getActivityClass(), MainScreenTest.launchAsReturningUser()).setup().get();
        assertEquals(2, listed(main, R.id.row_service_trips, R.id.list_view_trips));
        assertEquals(2, listed(main, R.id.row_service_refuel, R.id.expandable_list_view));
        assertEquals(score, ScoreManager.getInstance().getScore());
        for (TripUsage row : AvaCarDatabase.getInstance().getScoreDao().getAllByTimestamp()) {
            assertTrue(row.getServerId() > 0);
        }
        List<Tire> tires = AvaCarDatabase.getInstance().getTireDao().getTiresForCar(selected);
        assertEquals(Tire.TireType.WINTER, tires.get(0).getTireType());
        assertTrue(tires.get(0).getRemoteId() > 0);
        // The tire overview shows the winter set as the active one.
        assertEquals(Tire.TireType.WINTER.getActiveDrawableId(), TireSetsTest.icon(TireSetsTest.tireOverview(main), 0));
        CarLocation parking = AvaCarDatabase.getInstance().getParkingDao().getActiveParkings().stream()
                .filter(p -> p.getVehicleId() == selected.getId()).findFirst().get();
        assertTrue(parking.getRemoteId() > 0);
        // The other kinds the backup keeps are stored for the restored car under their server ids.
        List<ServiceAppointment> appointments = AppointmentDao.getInstance().getUpcomingAppointments(0, selected.getId());
        assertEquals(1, appointments.size());
        assertEquals(appointment.getId(), appointments.get(0).getServerId());
        assertEquals("Winter tires", appointments.get(0).getDescription());
        List<Attachment> images = AdditionalUrlDao.getInstance().findAllByType(Attachment.Category.SERVICE_AND_DATE, appointments.get(0).getId());
        assertEquals(1, images.size());
        assertEquals(imageServerId, images.get(0).getRemoteId());
        assertTrue(new File(images.get(0).getFileName()).length() > 0);
        Trip restoredTrip = AvaCarDatabase.getInstance().getTripDao().getVehicleTrips(selected).stream()
                .filter(t -> t.getServerId() == tripServerId).findFirst().get();
        assertEquals(points, AvaCarDatabase.getInstance().getSmoothDriveDao().getPoints(restoredTrip).size());
        List<Attachment> notes = AdditionalUrlDao.getInstance().findAllByType(Attachment.Category.TRIP_NOTES, restoredTrip.getId());
        assertEquals(1, notes.size());
        assertEquals(noteServerId, notes.get(0).getRemoteId());
        List<ProValue> values = ProValuesDao.getInstance().getValuesByVehicle(selected.getId());
        assertEquals(1, values.size());
        assertEquals(TripValue.TEMP_OIL, values.get(0).getType());
        assertEquals(valueServerId, values.get(0).getServerId());
        List<Warning> lamps = AvaCarDatabase.getInstance().getWarningDao().findAllForVehicle(selected);
        assertEquals(1, lamps.size());
        assertEquals("WN_EngineOilPressure", lamps.get(0).getName());
        assertTrue(selected.isRunning());
        assertFalse(selected.loadSetting("settings_notifications_tire"));
        // After the challenges reload from the database, as the app's next start does, the finished
        // challenge is on the trophy wall, stored under its server id; the started one runs.
        ChallengeManager.getInstance().reloadAsync(false, true);
        assertTrue(ChallengeManager.getInstance().getFinishedChallenges().contains(ChallengeManager.getInstance().findChallenge(1)));
        assertEquals(challengeServerId, ChallengeManager.getInstance().findChallenge(1).getServerId());
        assertTrue(ChallengeManager.getInstance().findChallenge(1).isEnded());
        assertTrue(ChallengeManager.getInstance().findChallenge(3).isOngoing());
        // A backup after the restore empties the queue (of what it held: the listeners of an earlier
        // test's start journal again what the backup writes back); the stand-in still holds the two
        // trips and doubles no challenge. The reload saves the running challenge in the background first.
        CountDownLatch saved = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(saved::countDown);
        saved.await();
        List<Long> queued = BackUpAndRestoreTest.journalIds();
        backUp();
        assertTrue(Collections.disjoint(queued, BackUpAndRestoreTest.journalIds()));
        assertEquals(2, server.stored("vehicle/" + DRIVEN_VIN + "/driverlogs").getAsJsonArray().size());
        assertEquals(2, server.stored("challenges").getAsJsonArray().size());
        assertTrue(server.stored("vehicle/" + DRIVEN_VIN + "/tires").getAsJsonArray().get(0).getAsJsonObject().get("tireActive").getAsBoolean());
    }

    @Test
    public void theRestoredNextMainInspectionIsShownOnTheCarPageKeptOnLeavingItAndBackedUpAgain() throws Exception {
        StandInSession.signIn(server);
        // The car, connected once through the stand-in dongle (so it is the current car) and unplugged,
        // its next main inspection 12/2026 stored as the car page stores a picked month.
        StandInSession.pairDongle(BackUpAndRestoreTest.addCar().getModelName()).close();
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        long mainCheck = DateUtils.parseMonthYear("12/2026").getTime();
        car.setDistance(mainCheck);
        AvaCarDatabase.getInstance().getCarDataDao().update(car);
        backUp();
        String details = "vehicle/" + car.getModelName() + "/details";
        assertEquals(mainCheck, server.stored(details).getAsJsonObject().get("mainCheck").getAsLong());
        restoreOnAFreshInstall();

        // Services > the car's row: the next check row shows the month, which leaving the page keeps.
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(MainActivityProvider.getActivityClass(), MainScreenTest.launchAsReturningUser()).setup().get();
        MainScreenTest.openService(main, R.id.row_service_myvw);
        LayoutViewCardRow[] nextCheck = new LayoutViewCardRow[1];
        StandInSession.waitFor(() -> (nextCheck[0] = main.findViewById(R.id.next_check_layout)) != null);
        assertEquals("12/2026", nextCheck[0].getTitleText());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mainCheck, VehicleDao.getVehicleDao().getVehicleByVin(car.getModelName()).getDistance());
        // The next backup sends the car's details with the same month.
        int sent = server.requests().size();
        backUp();
        assertTrue(server.requests().subList(sent, server.requests().size()).contains("PUT " + details));
        assertEquals(mainCheck, server.stored(details).getAsJsonObject().get("mainCheck").getAsLong());
    }

    /** A backup as the backup screen requests it, which succeeds. */
    private void backUp() throws Exception {
        events.clear();
        SessionManager.getInstance().requestBackUp(new BackUpAndRestoreTest.Recorder(events));
        StandInSession.waitFor(() -> events.contains("backUpSuccess") || events.contains("failed"));
        assertTrue(events.toString(), events.contains("backUpSuccess"));
    }

    /** A fresh install signed in with the same account, whose restore succeeds. */
    private void restoreOnAFreshInstall() throws Exception {
        // No score rows nor challenge progress either: the app's erase keeps them; the challenge
        // DAO's count empties its table.
        AvaCarDatabase.getInstance().getScoreDao().deleteAll();
        ChallengeDao.getInstance().count();
        SessionManager.getInstance().runFullBackUp();
        // Its first start keeps a car with no VIN, whose partner the user chooses on the partner screen.
        choosePartner();
        StandInSession.signIn(server);
        SessionManager.getInstance().handleLogin(new BackUpAndRestoreTest.Recorder(events));
        StandInSession.waitFor(() -> events.contains("restoreSuccess") || events.contains("failed"));
        assertTrue(events.toString(), events.contains("restoreSuccess"));
    }

    /** The partner screen's first partner made the selected car's partner (ServicePartnerActivityTest's taps). */
    private static void choosePartner() throws Exception {
        StandInSession.waitFor(() -> !AvaCarDatabase.getInstance().getServicePartnerDao().getAllPartners().isEmpty());
        ServicePartnerActivity activity = Robolectric.buildActivity(ServicePartnerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ServicePartnersFragment partners = (ServicePartnersFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        partners.onPartnerSelected(AvaCarDatabase.getInstance().getServicePartnerDao().getAllPartners().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        partners.getView().findViewById(R.id.btn_add_as_favorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The entries a Services row's screen lists in its expandable list, once it has loaded them. */
    private static int listed(FragmentActivity main, int row, int list) throws Exception {
        MainScreenTest.openService(main, row);
        ExpandableListView[] shown = new ExpandableListView[1];
        StandInSession.waitFor(() -> (shown[0] = main.findViewById(list)) != null && shown[0].getExpandableListAdapter() != null);
        int count = 0;
        for (int i = 0; i < shown[0].getExpandableListAdapter().getGroupCount(); i++) {
            count += shown[0].getExpandableListAdapter().getChildrenCount(i);
        }
        return count;
    }
}
