package de.daldazo.avacar.backend_integration.backup_restore.services;

import app.core.AddressDao;
import app.core.AutowrittenItem;
import app.core.CarDataLoader;
import app.core.CarProfileManager;
import app.core.CommonDao;
import app.core.HasId;
import app.core.Logger3;
import app.core.ParkingRepository;
import app.core.RefuelStopDao;
import app.core.ScoreManager;
import app.core.SessionManager;
import app.core.SettingsBackup;
import app.core.TireRepository;
import app.core.TripStatisticDao;
import app.core.UserSettingsKeys;
import app.core.VehicleDao;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripStatistic;
import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.settings.KeyValueItem;

import java.util.List;

/**
 * Restores the user's backed-up vehicles, trips, refuelling stops, tires, parking positions and score from the
 * backend into the local database, and the backed-up user settings into AppSettings; the car the backup named as
 * current is then selected.
 * "restore_Trips" holds the number of downloaded trips still to be stored; NO_RESTORE means none.
 */
public class RestoreService {

    private static final String TAG = RestoreService.class.getSimpleName();

    public static final int NO_RESTORE = 0;
    public static final int RESTORE_COMPLETED = NO_RESTORE;

    private final SessionManager sessionManager;
    private volatile boolean inProgress;

    public RestoreService(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    public void startRestore() {
        sessionManager.setPending(true);
        new Thread(this::runRestore).start();
    }

    public void resumeRestore() {
        if (!inProgress) {
            new Thread(this::runRestore).start();
        }
    }

    public void onRestoreFailed() {
        inProgress = false;
        sessionManager.notifyProgress(SessionManager.BackUpState.STATE_FAILED, -1.0F);
    }

    public boolean isInProgress() {
        return inProgress;
    }

    /** True when a restore has ended with trips left to store, so it can be run again. */
    public boolean isDone() {
        return !inProgress && AppSettings.INSTANCE.getInt("restore_Trips", NO_RESTORE) != NO_RESTORE;
    }

    /** True when the trip's data is local, i.e. no restore is running or pending. */
    public boolean restoreTrip(Trip trip) {
        return !inProgress && AppSettings.INSTANCE.getInt("restore_Trips", NO_RESTORE) == NO_RESTORE;
    }

    public void runManualRestore() {
        runRestore();
    }

    /**
     * Writes a backed-up setting under the key and type of its definition (the counterpart of
     * SettingsBackup.readSettingValue); a name without a definition is skipped.
     */
    private static void restoreSetting(KeyValueItem setting) {
        int index = SettingsBackup.findNameIndex(setting.getName());
        if (index == -1 || setting.getValue() == null) {
            return;
        }
        String[] definition = UserSettingsKeys.settingDefinitions.get(index);
        switch (definition[1]) {
            case "Long":
                AppSettings.INSTANCE.setLong(definition[0], Long.parseLong(setting.getValue()));
                break;
            case "Boolean":
                AppSettings.INSTANCE.setFlag(definition[0], Boolean.parseBoolean(setting.getValue()));
                break;
            case "Integer":
                AppSettings.INSTANCE.setInt(definition[0], Integer.parseInt(setting.getValue()));
                break;
            case "String":
                AppSettings.INSTANCE.setString(definition[0], setting.getValue());
                break;
        }
    }

    /**
     * Stores the vehicle's backed-up tires and last parking position under their server ids, each only for a
     * vehicle that has none locally, so nothing is doubled.
     */
    private static void restoreTiresAndParking(CarData car) {
        TireRepository tireDao = AvaCarDatabase.getInstance().getMileageDao();
        if (tireDao.getTiresForCar(car).isEmpty()) {
            List<Tire> tires = CarDataLoader.getFuelStopsForVehicle(car);
            if (tires != null) {
                for (Tire tire : tires) {
                    tire.setVehicleId(car.getId());
                    tireDao.insert(tire);
                }
            }
        }
        ParkingRepository parkingDao = AvaCarDatabase.getInstance().getTripDao();
        if (parkingDao.getActiveParkings().stream().noneMatch(parking -> parking.getVehicleId() == car.getId())) {
            CarLocation parking = CarDataLoader.getRoute(car);
            // An empty answer is read as a location without server id: none was backed up.
            if (parking != null && parking.getRemoteId() > 0) {
                parking.setVehicleId(car.getId());
                parkingDao.insert(parking);
            }
        }
    }

    /** Adds the backed-up score rows, under their server ids, when none are held locally. */
    private static void restoreScore() {
        if (CommonDao.getInstance().getAllByTimestamp().isEmpty()) {
            List<TripUsage> scores = CarDataLoader.getAchievements();
            if (scores != null) {
                for (TripUsage score : scores) {
                    ScoreManager.getInstance().addScore(score);
                }
            }
        }
    }

    public synchronized void runRestore() {
        inProgress = true;
        sessionManager.notifyProgress(SessionManager.BackUpState.STATE_STARTED, 0.0F);
        List<CarData> vehicles = CarDataLoader.getVehicles();
        if (vehicles == null) {
            Logger3.warn(TAG, "Loading vehicles failed");
            onRestoreFailed();
            return;
        }
        VehicleDao vehicleDao = VehicleDao.getVehicleDao();
        AddressDao tripDao = AvaCarDatabase.getInstance().getAddressDao();
        RefuelStopDao refuelDao = RefuelStopDao.getDao();
        int left = 0;
        int index = 0;
        for (CarData remote : vehicles) {
            CarData local = vehicleDao.getVehicleByVin(remote.getModelName());
            if (local == null) {
                remote.setId(vehicleDao.insertVehicle(remote));
                local = remote;
            }
            restoreTiresAndParking(local);
            // Trips are only taken over for a vehicle that has none locally, so nothing is doubled.
            if (tripDao.getLatestTrip(local) == null) {
                List<List<HasId>> groups = CarDataLoader.loadTripGroups(local);
                if (groups == null) {
                    left++;
                } else {
                    for (List<HasId> group : groups) {
                        Trip trip = (Trip) group.get(0);
                        trip.setPreviousTripId(local.getId());
                        // The trip lists show a trip with its statistic, which follows it in the group.
                        TripStatistic statistic = (TripStatistic) group.get(1);
                        statistic.setTripId(tripDao.insertTrip(trip));
                        TripStatisticDao.getInstance().insert(statistic);
                    }
                }
            }
            // Refuelling stops likewise, for a vehicle that has none locally.
            if (refuelDao.findByCar(local).isEmpty()) {
                List<AutowrittenItem> stops = CarDataLoader.getFuelStops(local);
                if (stops == null) {
                    left++;
                } else {
                    for (AutowrittenItem stop : stops) {
                        stop.setVehicleId(local.getId());
                        refuelDao.insert(stop);
                    }
                }
            }
            sessionManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, 4.0F * ++index / vehicles.size());
        }
        List<KeyValueItem> settings = CarDataLoader.getSettings();
        if (settings == null) {
            Logger3.warn(TAG, "Loading settings failed");
        } else {
            for (KeyValueItem setting : settings) {
                restoreSetting(setting);
            }
        }
        restoreScore();
        // The car the backup named as current is selected, as on choosing it by hand, unless a dongle's car is active.
        if (!CarProfileManager.getInstance().isActive()) {
            CarProfileManager.getInstance().selectCar(vehicleDao.getVehicleByVin(AppSettings.INSTANCE.getString("current_vin", "")));
        }
        AppSettings.INSTANCE.setInt("restore_Trips", left);
        inProgress = false;
        if (left == NO_RESTORE) {
            AppSettings.INSTANCE.setInt("restore_Trips_retry", NO_RESTORE);
            sessionManager.notifyProgress(SessionManager.BackUpState.STATE_RESTORE_SUCCESS, 4.0F);
        } else {
            onRestoreFailed();
        }
    }
}
