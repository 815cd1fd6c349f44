package de.daldazo.avacar.backend_integration.backup_restore.services;

import app.core.AddressDao;
import app.core.AppointmentDao;
import app.core.AutowrittenItem;
import app.core.CarDataLoader;
import app.core.CarProfileManager;
import app.core.AdditionalUrlDao;
import app.core.CarportRecord;
import app.core.Challenge;
import app.core.ChallengeDao;
import app.core.CommonDao;
import app.core.ConsentDaoBase;
import app.core.HasId;
import app.core.IndicatorElement;
import app.core.AppLogger;
import app.core.ModelSerializer;
import app.core.ParkingRepository;
import app.core.ProValuesDao;
import app.core.RefuelStopDao;
import app.core.ScoreManager;
import app.core.SessionManager;
import app.core.SettingsBackup;
import app.core.SmoothDriveSnapper;
import app.core.TireRepository;
import app.core.TripStatisticDao;
import app.core.UserSettingsKeys;
import app.core.VehicleDao;
import app.core.VehicleIdConverter;
import app.core.WarningRepository;
import de.daldazo.avacar.model.car.Attachment;
import de.daldazo.avacar.model.car.AutomaticServiceLead;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.ProValue;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripStatistic;
import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.avacar.model.car.Warning;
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
        TireRepository tireDao = AvaCarDatabase.getInstance().getTireDao();
        if (tireDao.getTiresForCar(car).isEmpty()) {
            List<Tire> tires = CarDataLoader.getFuelStopsForVehicle(car);
            if (tires != null) {
                for (Tire tire : tires) {
                    tire.setVehicleId(car.getId());
                    tireDao.insert(tire);
                    tire.applyToVehicle(tire.isMounted());
                }
            }
        }
        ParkingRepository parkingDao = AvaCarDatabase.getInstance().getParkingDao();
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

    /**
     * Takes over the backed-up challenges, under their server ids, when none is held under one locally
     * (the loader updates the challenges the app holds in place).
     */
    private static void restoreChallenges() {
        if (ChallengeDao.getInstance().getAllSorted().stream().allMatch(challenge -> challenge.getServerId() <= 0)) {
            List<Challenge> challenges = CarDataLoader.getChallenges();
            if (challenges != null) {
                for (Challenge challenge : challenges) {
                    ChallengeDao.getInstance().update(challenge, true, true);
                }
            }
        }
    }

    public synchronized void runRestore() {
        inProgress = true;
        sessionManager.notifyProgress(SessionManager.BackUpState.STATE_STARTED, 0.0F);
        List<CarData> vehicles = CarDataLoader.getVehicles();
        if (vehicles == null) {
            AppLogger.warn(TAG, "Loading vehicles failed");
            onRestoreFailed();
            return;
        }
        VehicleDao vehicleDao = VehicleDao.getVehicleDao();
        AddressDao tripDao = AvaCarDatabase.getInstance().getTripDao();
        RefuelStopDao refuelDao = RefuelStopDao.getDao();
        int left = 0;
        int index = 0;
        for (CarData remote : vehicles) {
            CarData local = vehicleDao.getVehicleByVin(remote.getModelName());
            if (local == null) {
                remote.setId(vehicleDao.insertVehicle(remote));
                local = remote;
            }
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
            restoreVehicleData(local);
            // After the car is stored: the tire set mounted on it sets its tire type on the stored car.
            restoreTiresAndParking(local);
            sessionManager.notifyProgress(SessionManager.BackUpState.STATE_PROGRESS, 4.0F * ++index / vehicles.size());
        }
        restoreConsents();
        List<KeyValueItem> settings = CarDataLoader.getSettings();
        if (settings == null) {
            AppLogger.warn(TAG, "Loading settings failed");
        } else {
            for (KeyValueItem setting : settings) {
                restoreSetting(setting);
            }
        }
        restoreScore();
        restoreChallenges();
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

    /**
     * Takes over the vehicle's other backed-up kinds, each only while the vehicle holds none of that
     * kind locally (the rule for trips and refuelling stops): its server id from its details when it
     * has none, service appointments under their own ids (an appointment's id is its server id) with
     * their images, the measurements and attachments of its backed-up trips, pro values and dashboard
     * warning lights; the service lead options are applied to it as the backup read them.
     */
    private void restoreVehicleData(CarData car) {
        List<CarData> details = ModelSerializer.forClass(CarData.class).deserializeList(CarDataLoader.getVehicleDetails(car));
        if (car.getServerId() <= 0 && !details.isEmpty()) {
            car.setServerId(details.get(0).getServerId());
        }
        AppointmentDao appointmentDao = AppointmentDao.getInstance();
        List<ServiceAppointment> appointments = appointmentDao.getUpcomingAppointments(0, car.getId()).isEmpty() ? CarDataLoader.getServiceAppointments(car) : null;
        if (appointments != null) {
            for (ServiceAppointment appointment : appointments) {
                appointment.setReminderTime(car.getId());
                if (appointmentDao.insertAppointment(appointment) > 0) {
                    List<Attachment> images = CarDataLoader.loadServiceAppointments(appointment.getServerId(), car, true);
                    if (images != null) {
                        for (Attachment image : images) {
                            image.setDate(appointment.getId());
                        }
                        AdditionalUrlDao.getInstance().insertAllRaw(images);
                    }
                }
            }
        }
        for (Trip trip : AvaCarDatabase.getInstance().getTripDao().getVehicleTrips(car)) {
            if (trip.getServerId() > 0 && SmoothDriveSnapper.getInstance().getPoints(trip).isEmpty()) {
                List<SmoothDriveMeasurement> points = CarDataLoader.loadTripPoints(trip);
                if (points != null) {
                    for (SmoothDriveMeasurement point : points) {
                        point.setTrackId(trip.getId());
                        SmoothDriveSnapper.getInstance().insertMeasurement(point);
                    }
                }
            }
            // The loader stores the attachments it downloads.
            if (trip.getServerId() > 0 && AdditionalUrlDao.getInstance().findAllByType(Attachment.Category.TRIP_NOTES, trip.getId()).isEmpty()) {
                CarDataLoader.loadServiceItems(trip.getId(), trip.getServerId(), car, true);
            }
        }
        List<ProValue> values = ProValuesDao.getInstance().getValuesByVehicle(car.getId()).isEmpty() ? CarDataLoader.getItems(car) : null;
        if (values != null) {
            for (ProValue value : values) {
                value.setVehicleId(car.getId());
            }
            ProValuesDao.getInstance().insertAll(values);
        }
        WarningRepository warningDao = AvaCarDatabase.getInstance().getWarningDao();
        List<Warning> lights = warningDao.findAllForVehicle(car).isEmpty() ? CarDataLoader.getWarnings(car.getModelName()) : null;
        if (lights != null) {
            // A light comes back with its name, state and time; its ids are those of the dashboard indicator it is.
            for (int i = 0; i < lights.size(); i++) {
                Warning light = lights.get(i);
                lights.set(i, VehicleIdConverter.toWarning(new IndicatorElement("Dashboardindicators", light.getName(), light.isValue(), 1, 0, ""), car, light.getLastUpdate()));
            }
            warningDao.insertAllRaw(lights);
        }
        // The counterpart of BackUpService.backUpVehicleNotifications.
        List<AutomaticServiceLead> options = CarDataLoader.getVehicleOptions(car);
        if (options != null) {
            for (AutomaticServiceLead option : options) {
                int index = SettingsBackup.findNameIndex(option.getName());
                if ("OilService".equals(option.getName())) {
                    car.setEnabled(option.isActivated());
                } else if ("Service".equals(option.getName())) {
                    car.setRunning(option.isActivated());
                } else if ("service_active".equals(option.getName())) {
                    car.setReady(option.isActivated());
                } else if (index != -1) {
                    car.saveSetting(UserSettingsKeys.settingDefinitions.get(index)[0], option.isActivated());
                }
            }
        }
        VehicleDao.getVehicleDao().update(car, false, true);
    }

    /** Takes over the user's backed-up consents that are not held locally (by type, and VIN where it has one). */
    private void restoreConsents() {
        List<CarportRecord> consents = CarDataLoader.getEntries();
        if (consents == null) {
            return;
        }
        ConsentDaoBase consentDao = ConsentDaoBase.getInstance();
        for (CarportRecord consent : consents) {
            CarportRecord held = consent.getVin() == null ? consentDao.getByType(consent.getType().name())
                    : consentDao.getByTypeAndVin(consent.getType().name(), consent.getVin());
            if (held == null) {
                consentDao.insert(consent);
            }
        }
    }
}
