package de.daldazo.avacar.backend_integration.backup_restore.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.AutowrittenItem;
import app.core.CarProfileManager;
import app.core.SessionManager;
import app.core.StandInSession;
import app.core.StandInTest;
import app.core.TripRecordingTest;
import app.core.VehicleDao;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.firststart.MainScreenTest;
import de.daldazo.weconnect.ui.MainActivityProvider;

/**
 * Back up and restore through SessionManager's queue against the backend stand-in: a car with its
 * trips and refuelling stops lands in the back_up journal, a manual backup uploads it and empties
 * the journal, and after a fresh install the restore that follows sign-in brings it all back. The
 * points two trips driven on the stand-in dongle earned go out when the user signs out with backup.
 */
@RunWith(RobolectricTestRunner.class)
public class BackUpAndRestoreTest extends StandInTest {

    private static final String VIN = "WVWZZZ1KZ0P000001";
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void twoTripsAndTwoRefuelsBackedUpComeBackOnAFreshInstallAfterSignIn() throws Exception {
        StandInSession.signIn(server);
        CarData car = addCar();
        // The car's partner announced as the partner screens do on choosing it, and a chosen transfer type.
        AvaCarDatabase.getInstance().getCarDataDao().notifyObservers("vehicleservice_partner/" + car.getId() + "/0");
        SessionManager.getInstance().setConnectionType(SessionManager.ConnectionType.BOTH);
        // Two manual trips (no statistic rows) and two refuelling stops, stored as their screens do.
        for (long start : new long[]{1_600_000_000_000L, 1_600_100_000_000L}) {
            Trip trip = Trip.createAt(start);
            trip.setEndTime(start + 1_800_000L);
            AvaCarDatabase.getInstance().getTripDao().insert(trip);
            AutowrittenItem refuel = new AutowrittenItem();
            refuel.setVehicleId(car.getId());
            refuel.setTimestamp(start + 3_600_000L);
            refuel.setAddedLiter(40.5);
            refuel.setHasBeenShown(true);
            AvaCarDatabase.getInstance().getRefuelStopDao().insert(refuel);
        }
        // A challenge started as the challenge screens start one.
        app.core.ChallengeManager.getInstance().reloadAsync(false, true);
        app.core.Challenge challenge = app.core.ChallengeManager.getInstance().findChallenge(1);
        assertTrue(app.core.ChallengeManager.getInstance().tryActivateChallenge(challenge));
        StandInSession.waitFor(() -> AvaCarDatabase.getInstance().getBackUpDao().findAllByUserId("challenge").size() == 1
                && AvaCarDatabase.getInstance().getBackUpDao().findAllByUserId("trip").size() == 2
                && AvaCarDatabase.getInstance().getBackUpDao().findAllByUserId("refuel_stop").size() == 2
                && AvaCarDatabase.getInstance().getBackUpDao().findAllByUserId("vehicleservice_partner").size() == 1);
        List<Long> queued = journalIds();

        SessionManager.getInstance().requestBackUp(new Recorder(events));
        StandInSession.waitFor(() -> events.contains("backUpSuccess") || events.contains("failed"));

        assertTrue(events.toString(), events.contains("backUpSuccess"));
        assertTrue(java.util.Collections.disjoint(queued, journalIds()));
        // the car keeps the server id it was given on creation
        assertEquals(server.stored("vehicle/" + VIN).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong(),
                VehicleDao.getVehicleDao().getVehicleById(car.getId()).getServerId());
        assertEquals(String.valueOf(challenge.getId()), server.stored("challenges/" + challenge.getServerId()).getAsJsonObject().get("app_id").getAsString());

        // A fresh install: the app's own erase of all local data, then the user signs in again
        // and the automatic restore runs.
        SessionManager.getInstance().runFullBackUp();
        assertNull(VehicleDao.getVehicleDao().getVehicleByVin(VIN));
        StandInSession.signIn(server);
        SessionManager.getInstance().handleLogin(new Recorder(events));
        StandInSession.waitFor(() -> events.contains("restoreSuccess") || events.contains("failed"));

        assertTrue(events.toString(), events.contains("restoreSuccess"));
        CarData restored = VehicleDao.getVehicleDao().getVehicleByVin(VIN);
        assertNotNull(restored);
        assertEquals(2, AvaCarDatabase.getInstance().getTripDao().getVehicleTrips(restored).size());
        List<AutowrittenItem> refuels = AvaCarDatabase.getInstance().getRefuelStopDao().findByCar(restored);
        assertEquals(2, refuels.size());
        assertEquals(40.5, refuels.get(0).getAddedLiter(), 0.001);
        assertEquals("partner-1", restored.getNotes());
        assertEquals(SessionManager.ConnectionType.BOTH, SessionManager.getConnectionType());
    }

    @Test
    public void pointsOfTwoDrivenTripsAreBackedUpWhenTheUserSignsOutWithBackup() throws Exception {
        StandInSession.signIn(server);
        TripRecordingTest.finish(TripRecordingTest.driveAndStop(40000, 40012));
        TripRecordingTest.finish(TripRecordingTest.driveAndStop(40012, 40025));
        StandInSession.waitFor(() -> AvaCarDatabase.getInstance().getBackUpDao().findAllByUserId("score").size() >= 2);
        List<Long> points = new java.util.ArrayList<>();
        List<Long> queued = new java.util.ArrayList<>();
        AvaCarDatabase.getInstance().getBackUpDao().findAllByUserId("score").forEach(e -> { points.add(e.getLocalId()); queued.add(e.getId()); });

        // More tab > sign out; the backup is accepted in the prompt and in the reminder.
        Activity main = Robolectric.buildActivity(MainActivityProvider.getActivityClass(), MainScreenTest.launchAsReturningUser()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.more_overview);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.more_login_logout_button).performClick();
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // The backup's progress dialog is followed by its outcome's dialog, over the sign-out confirmation.
        String[] title = new String[1];
        StandInSession.waitFor(() -> java.util.Arrays.asList(main.getString(R.string.data_transfer), main.getString(R.string.backup_failed_title))
                .contains(title[0] = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals(main.getString(R.string.data_transfer), title[0]);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && main.getString(R.string.logout_confirm_message).equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        StandInSession.waitFor(() -> !AvaCarApp.getInstance().getUserSession().isLoggedIn());
        assertTrue(java.util.Collections.disjoint(queued, journalIds()));
        for (long id : points) {
            long serverId = AvaCarDatabase.getInstance().getScoreDao().getById(id).getRemoteId();
            assertEquals(id, server.stored("achievements/" + serverId).getAsJsonObject().get("achievementId").getAsLong());
        }
    }

    /**
     * The entries of the back_up journal. (Only the entries queued before the backup are compared:
     * the database and SessionManager are singletons that outlive a Robolectric test, so the
     * listeners of earlier tests' starts still journal the server id the backup writes back.)
     */
    static List<Long> journalIds() {
        List<Long> ids = new java.util.ArrayList<>();
        AvaCarDatabase.getInstance().getBackUpDao().getAll().forEach(e -> ids.add(e.getId()));
        return ids;
    }

    /** Adds a car with its VIN and waits until its change is in the back_up journal. */
    static CarData addCar() throws Exception {
        CarData car = new CarData();
        car.setModelName(VIN);
        car.setNotes("partner-1");
        car.setId(VehicleDao.getVehicleDao().insertVehicle(car));
        CarProfileManager.getInstance().selectCar(car);
        StandInSession.waitFor(() -> AvaCarDatabase.getInstance().getBackUpDao().getCount() > 0);
        return car;
    }

    /** Records the outcomes of a backup or restore in the given list. */
    static class Recorder implements SessionManager.BackUpCallback {
        private final List<String> events;
        Recorder(List<String> events) { this.events = events; }
        @Override public void onStarted() { events.add("started"); }
        @Override public void onFailed(int code) { events.add("failed"); events.add("code " + code); }
        @Override public void onRestoreSuccess(int status) { events.add("restoreSuccess"); }
        @Override public void onProgress2(float progress) { }
        @Override public void onBackUpSuccess(int status) { events.add("backUpSuccess"); }
        @Override public void onLastBackUp(long time) { }
        @Override public void onRunningChanged(boolean running) { }
    }
}
