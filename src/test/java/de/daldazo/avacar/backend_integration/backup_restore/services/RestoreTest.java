package de.daldazo.avacar.backend_integration.backup_restore.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.AutowrittenItem;
import app.core.CarProfileManager;
import app.core.ScoreManager;
import app.core.SessionManager;
import app.core.StandInSession;
import app.core.StandInTest;
import app.core.TripRecordingTest;
import app.core.VehicleDao;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.firststart.MainScreenTest;
import de.daldazo.weconnect.ui.MainActivityProvider;

/**
 * The restore on a fresh install against the backend stand-in (a class of its own, so the stand-in
 * holds only this backup): what one install backed up comes back on the next, its car is the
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
        TripRecordingTest.finish(TripRecordingTest.driveAndStop(40000, 40012));
        TripRecordingTest.finish(TripRecordingTest.driveAndStop(40012, 40025));
        ScoreManager.getInstance().addPoints(120, -1, null);
        AvaCarDatabase.getInstance().getTripDao().resolveParking(car);
        for (long time : new long[]{1_600_000_000_000L, 1_600_100_000_000L}) {
            AutowrittenItem refuel = new AutowrittenItem();
            refuel.setVehicleId(car.getId());
            refuel.setTimestamp(time);
            refuel.setAddedLiter(40.5);
            AvaCarDatabase.getInstance().getSessionDao().insert(refuel);
        }
        Tire tire = new Tire();
        tire.setTireType(Tire.TireType.WINTER);
        tire.setVehicleId(car.getId());
        AvaCarDatabase.getInstance().getMileageDao().insert(tire);
        StandInSession.waitFor(() -> AvaCarDatabase.getInstance().getFuelDao().findAllByUserId("score").size() >= 3
                && AvaCarDatabase.getInstance().getFuelDao().findAllByUserId("refuel_stop").size() >= 2
                && !AvaCarDatabase.getInstance().getFuelDao().findAllByUserId("tires").isEmpty()
                && !AvaCarDatabase.getInstance().getFuelDao().findAllByUserId("parking").isEmpty());
        int score = ScoreManager.getInstance().getScore();
        assertEquals(120, score);
        SessionManager.getInstance().requestBackUp(new BackUpAndRestoreTest.Recorder(events));
        StandInSession.waitFor(() -> events.contains("backUpSuccess") || events.contains("failed"));
        assertTrue(events.toString(), events.contains("backUpSuccess"));

        // A fresh install (no score rows either: the app's erase keeps them), signed in with the same account.
        AvaCarDatabase.getInstance().getCommonDao().deleteAll();
        SessionManager.getInstance().runFullBackUp();
        StandInSession.signIn(server);
        SessionManager.getInstance().handleLogin(new BackUpAndRestoreTest.Recorder(events));
        StandInSession.waitFor(() -> events.contains("restoreSuccess") || events.contains("failed"));
        assertTrue(events.toString(), events.contains("restoreSuccess"));

        CarData selected = CarProfileManager.getInstance().getSelectedCar();
        assertEquals(DRIVEN_VIN, selected.getModelName());
        // Services > trips and Services > refuel list them.
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(MainActivityProvider.getActivityClass(), MainScreenTest.launchAsReturningUser()).setup().get();
        assertEquals(2, listed(main, R.id.row_service_trips, R.id.list_view_trips));
        assertEquals(2, listed(main, R.id.row_service_refuel, R.id.expandable_list_view));
        assertEquals(score, ScoreManager.getInstance().getScore());
        for (TripUsage row : AvaCarDatabase.getInstance().getCommonDao().getAllByTimestamp()) {
            assertTrue(row.getServerId() > 0);
        }
        List<Tire> tires = AvaCarDatabase.getInstance().getMileageDao().getTiresForCar(selected);
        assertEquals(Tire.TireType.WINTER, tires.get(0).getTireType());
        assertTrue(tires.get(0).getRemoteId() > 0);
        CarLocation parking = AvaCarDatabase.getInstance().getTripDao().getActiveParkings().stream()
                .filter(p -> p.getVehicleId() == selected.getId()).findFirst().get();
        assertTrue(parking.getRemoteId() > 0);
        // The other kinds the backup keeps are checked in the database here.
    }

    /** The entries a Services row's screen lists in its expandable list, once it has loaded them. */
    private static int listed(FragmentActivity main, int row, int list) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.services_overview);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(row).performClick();
        ExpandableListView[] shown = new ExpandableListView[1];
        StandInSession.waitFor(() -> (shown[0] = main.findViewById(list)) != null && shown[0].getExpandableListAdapter() != null);
        int count = 0;
        for (int i = 0; i < shown[0].getExpandableListAdapter().getGroupCount(); i++) {
            count += shown[0].getExpandableListAdapter().getChildrenCount(i);
        }
        return count;
    }
}
