/*
 * Detects refuelling from FuelLiters signals and tracks driven distance from VehicleSpeed signals
 * for the car selected in CarProfileManager. After subscribe() registers the object, onDoubleValue
 * routes each fuel value to handleFuelSignal and each speed value to integrateDistance. The first
 * fuel value after a reset is compared with the stored level and may be saved as a detected refuel
 * stop, an AutowrittenItem. Every fuel value of at least 1.0 is averaged in FuelBuffer and written
 * back to the car, which also zeroes the accumulated distance. onCarCleared re-arms detection and
 * empties the buffer, and two listener lists receive refuel-stop and fuel-level callbacks.
 */
package app.core;

import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.CarPreferences;
import app.core.AutowrittenItem;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Signals named here reach onDoubleValue once subscribe() registers this object; the attribute
 * name is spelled as the annotation declares it.
 */
@Subscriptions(
        subcribtions = {
                "FuelLiters",
                "VehicleSpeed"
        }
)
public class RefuelDetector implements CarProfileManager.CarChangeListener, CarValueListener {
    private static final String TAG = "OaFcyk78";
    // Created on the first getInstance call. The constructor is private, so all users share one
    // detector and its state.
    private static RefuelDetector instance;
    // Set once the first fuel value has been checked for refuelling, so later values in the same
    // session skip checkRefuelling until resetFuelFlag clears it.
    private AtomicBoolean refuelAttemptDone = new AtomicBoolean(false);
    // Both lists are synchronized wrappers, but iteration still takes the list's own lock, because
    // the wrapper requires this when walking the list.
    private final List<RefuelStopListener> refuelStopListeners = Collections.synchronizedList(new ArrayList<RefuelStopListener>());
    private final List<FuelLevelListener> fuelLevelListeners = Collections.synchronizedList(new ArrayList<FuelLevelListener>());
    // Holds the distance integrated from VehicleSpeed since the last fuel update, whatever its
    // name suggests. updateFuelBuffer sets it back to 0.
    private double accumulatedFuel;
    // Time in ms of the previous speed sample. A value of 0 means no sample yet, so the first
    // speed value only starts the clock.
    private long lastSampleTime;

    @Override
    public void onCarChanged(CarData data) {

    }

    @Override
    public void onCarCleared() {
        // Clearing the car starts a new session: the next fuel value is checked for refuelling
        // again, and old buffered levels are dropped.
        resetFuelFlag();
    }

    public interface RefuelStopListener {

        /**
         * Perform operations after a refuel stop been created by the user
         *
         * @param driveMeasurement token containing information on fuel stop such as longitude, latitidue
         *                         fuel amount, etc
         */
        void onRefuelCreated(AutowrittenItem driveMeasurement);

        void onRefuelDetected(AutowrittenItem driveMeasurement);

        void onRefuelModified(AutowrittenItem driveMeasurement);

        void onRefuelDeleted(AutowrittenItem driveMeasurement);

    }

    public interface FuelLevelListener {

        void onCarChanged(CarData car);

        void onFuelLevelChanged(CarData car, double kms);

    }

    @Override
    public void onDataReceived(CarEvent event) {
    }

    private RefuelDetector() {
    }

    /**
     * Notify interested subscribers that the selected vehicle has been updated
     *
     * @param car
     */
    private void notifyCarUpdated(CarData car) {
        // A listener that adds or removes a FuelLevelListener from inside onCarChanged changes the
        // list during this loop, and the for-each iterator then fails.
        synchronized (fuelLevelListeners) {
            for (FuelLevelListener listener : fuelLevelListeners) {
                listener.onCarChanged(car);
            }
        }
    }

    @Override
    public void onDoubleValue(String signal, double value) {

        // The two checks are independent ifs, and a signal that matches neither name is ignored.
        if (signal.equals("FuelLiters")) {
            handleFuelSignal(signal, value);
        }
        if (signal.equals("VehicleSpeed")) {
            integrateDistance(value);
        }
    }

    private void handleFuelSignal(String signal, double value) {
        // One timestamp is taken up front, so a refuel stop and the car's report time from this
        // value share the same time.
        final long now = new Date().getTime();
        // When this menu item is not allowed, detection is skipped entirely, but the fuel level is
        // still buffered below.
        if (RegistrationPopupManager.getInstance().isMenuItemAllowed("MENU_REFUEL_STOPS")) {
            CarData selectedCar = CarProfileManager.getInstance().getSelectedCar();
            AppLogger.log(TAG, "Received new fuel Level value, vehicle ID: " + selectedCar.getId());
            // The car is reread from the database by id, so checkRefuelling compares against the
            // level last persisted. updateFuelBuffer overwrites that level only afterwards, in
            // this same call.
            CarData storedCar = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(selectedCar.getId());
            AppLogger.log(TAG, "Received new petrol state, for signal: " + signal);

            // Only the first fuel value per session reaches checkRefuelling. The flag is set
            // whether or not a refuel was found, so a rise later in the same session is not
            // checked.
            if (refuelAttemptDone.get() == false) {
                checkRefuelling(storedCar, value, now);
                refuelAttemptDone.set(true);
                AppLogger.log(TAG, "Set, refuelDetectionAttemptDoneInSession as TRUE");
            } else {
                AppLogger.log(TAG, "Not first in Car-App session, nor relevant for detection, will just update last liter state: ");
            }
        } else {
            AppLogger.log(TAG, "Freemium feature, refueling stop not saved");
        }

        //lets analyze the fuel signal now
        //ignore below 1.0L
        if (value >= 1.0) {
            // Values under 1.0 are left out of the average, so a near-zero reading neither pulls
            // down the stored level nor resets the distance.
            updateFuelBuffer(value, now);
        }
    }

    public static RefuelDetector getInstance() {
        if (instance == null) {
            instance = new RefuelDetector();
        }
        return instance;
    }

    private void integrateDistance(double value) {
        long now = System.currentTimeMillis();
        if (lastSampleTime != 0) {
            // Adds speed times elapsed hours. For example, a value of 72 over 5000 ms adds 5000 *
            // 72 / 3,600,000 = 0.1, so the sum is distance in the unit of the speed per hour.
            accumulatedFuel = accumulatedFuel + ((now - lastSampleTime) * value) / (1000 * 60 * 60);
            //lets persist the accumulated value now in CarDb
            if (accumulatedFuel > 20 && accumulatedFuel < 25) {
                // The distance is persisted only while it lies strictly between 20 and 25, and
                // each speed sample in that window writes again. Saves stop once it passes 25,
                // until updateFuelBuffer resets it.
                CarData selectedCar = CarProfileManager.getInstance().getSelectedCar();
                selectedCar.setDistanceKm(accumulatedFuel);
                AvaCarDatabase.getInstance().getCarDataDao().update(selectedCar);
            }

            // Listeners receive the distance on every speed sample once it exceeds 20, with no
            // upper limit.
            if (accumulatedFuel > 20) {
                synchronized (fuelLevelListeners) {
                    for (FuelLevelListener listener : fuelLevelListeners) {
                        listener.onFuelLevelChanged(CarProfileManager.getInstance().getSelectedCar(), accumulatedFuel);
                    }
                }
            }
        }
        // Updated on every call, including the first, so the next sample integrates over exactly
        // the gap since this one.
        lastSampleTime = now;
    }

    private void updateFuelBuffer(double currentFuelState, long now) {

        final CarData selectedVehicle = CarProfileManager.getInstance().getSelectedCar();

        AppLogger.log(TAG, "Update fuel state in buffer with the value: " + currentFuelState);
        // FuelBuffer.instance is shared state, and its average rather than the raw value becomes
        // the car's fuel level.
        FuelBuffer.instance.addValue(currentFuelState);
        AppLogger.log(TAG, "Update fuel state in buffer with the value: " + currentFuelState);
        final double avg = FuelBuffer.instance.getAverage();
        AppLogger.log(TAG, "Update fuel state for vehicle with average with the value: " + avg);
        //push the average value to the vehicle and reset the value of km to zero since it is at a refuel point
        accumulatedFuel = 0;
        // A fuel reading marks a reference point, so the in-memory and stored distances both
        // restart at 0 before the car is saved and notifyCarUpdated informs the listeners.
        selectedVehicle.setDistanceKm(0);
        selectedVehicle.setFuelLevel(avg);
        selectedVehicle.setReportTime(now);
        AvaCarDatabase.getInstance().getCarDataDao().update(selectedVehicle);
        notifyCarUpdated(selectedVehicle);

    }

    private void createRefuelStop(CarData car, double delta, double fuelLevel, long now) {
        AppLogger.log(TAG, "Recognized the refuelling, delta: " + delta);
        // Cars for which isModelPq is true get no refuel stop: the method only logs and returns
        // without notifying anyone.
        if (car.isModelPq()) {
            AppLogger.log(TAG, "returning because of CarPlatform == PQ");
        } else {
            final AutowrittenItem data = new AutowrittenItem();
            data.setAddedLiter(delta);
            data.setTimestamp(now);
            data.setVehicleId(car.getId());
            // The level is truncated, not rounded, so 40.7 is stored as 40.
            data.setFuelState(((int) fuelLevel));
            data.setActive(true);
            data.setDetected(true);
            final CarLocation parking = ParkingRepository.getInstance().resolveParking(car);
            double accuracy = 0;
            if(parking != null)
                accuracy = parking.getAccuracy();

            // A parking accuracy above 0 is stored as the odometer state. With no parking, or an
            // accuracy of 0 or less, the car's mileage is used instead.
            data.setOdometerState(accuracy <= 0 ? car.getMileage() : accuracy);
            double latitude = 0;
            double longitude = 0;
            if (parking != null) {
                AppLogger.log(TAG, "Parking available, use it as position");
                latitude = parking.getLatitude();
                longitude = parking.getLongitude();
                AppLogger.log(TAG, "Parking for vehicle known, use if for location for refuel stop:" +
                        ", lat: " + latitude +
                        " lon:" + longitude);
            } else {
                AppLogger.log(TAG, "Refuel Position unknown");
            }
            // Without a parking location, latitude and longitude stay 0.
            data.setLatitude(latitude);
            data.setLongitude(longitude);
            data.setGpsStatus(VehicleLocationReader.obtainInstance().getMappedGPSTrackingStatus());
            // Each of these five values is clamped at 0, so a negative reading from the car is
            // stored as 0.
            data.setNextServiceTime(Math.max(car.getRangeSpan(),0));
            data.setNextServiceDistance(Math.max(car.getSignedCount(),0));
            data.setOilChangeTime(Math.max(car.getTemperature(),0));
            data.setOilChangeDistance(Math.max(car.getSignedVoltage(),0));
            data.setAverageConsumptionDongle(Math.max(car.getPressure(),0));
            final CarPreferences preferences = AvaCarDatabase.getInstance().getDongleDao().getLatest();
            // Falls back to "unknownAdapter" when no preferences row exists or its theme is null.
            final String theme = preferences != null && preferences.getTheme() != null ? preferences.getTheme() : "unknownAdapter";
            data.setAdapterName(theme);
            data.setHasBeenShown(false);
            // The item is inserted before the notifier and the listeners see it, so the id passed
            // to showRefuelDetected is read after the insert.
            AvaCarDatabase.getInstance().getRefuelStopDao().insert(data);
            AvaCarNotifier.getInstance().showRefuelDetected(data.getId());
            notifyRefuelDetected(data);
            AppLogger.log(TAG, "Notify listeners, RefuelStop detected!");
        }
    }


    public boolean checkRefuelling(CarData car, double currentFuelLevel, long now) {
        AppLogger.log(TAG, "First fuel data in the new car-session, check if refuel took place ");
        // this is the first signal from liquid petrol sensor in this session, lets now compute the refueling
        final double lastFuelState = car.getFuelLevel();
        // A negative stored level means there is no earlier reading, so no delta can be formed and
        // false is returned.
        if (lastFuelState >= 0) {
            double delta = currentFuelLevel - lastFuelState;
            AppLogger.log(TAG, "Current State: " + currentFuelLevel + " last state: " + lastFuelState + " delta: " + delta);
            // The delta must exceed 1 for non-electric cars and 10 for electric ones. A last level
            // of 12.5 and a current one of 40 gives a delta of 27.5 and a refuel stop, while a
            // delta of 8 on an electric car is ignored.
            if (delta > (!car.isElectric() ? 1 : 10)) {
                createRefuelStop(car, delta, currentFuelLevel, now);
                return true;
            } else {
                //no refuelling made
                AppLogger.log(TAG, "No refuelling, delta = " + delta);
            }
        } else {
            AppLogger.log(TAG, "Last Fuel State unknown, will not do the detection");
        }

        return false;
    }

    private void resetFuelFlag() {
        AppLogger.log(TAG, "Resetting the get fuel flag ");
        refuelAttemptDone.set(false);
        // Clears the averaging buffer too, so levels from the previous car or session do not mix
        // into the next average.
        FuelBuffer.instance.clear();
    }

    public void subscribe() {
        AppLogger.log(TAG, "subscribing to ContinuousDataReader and VehicleStateChange");
        // Both registrations are needed: the first delivers the fuel and speed signals, and the
        // second delivers onCarCleared, which re-arms detection.
        SignalManager.getInstance().registerAnnotatedSubscriber(this);
        CarProfileManager.getInstance().addCarChangeListener(this);
    }

    /**
     * Notify listeners that a refuel stop has been created
     *
     * @param refuelStop
     */
    public void notifyRefuelCreated(AutowrittenItem refuelStop) {
        // Listeners run while the list lock is held, so a slow listener delays adds, removes and
        // notifications from other threads.
        synchronized (refuelStopListeners) {
            AppLogger.log(TAG, "notify refuel created by user called");
            for (RefuelStopListener refuelStopListener : refuelStopListeners) {
                refuelStopListener.onRefuelCreated(refuelStop);
            }
        }
    }

    public void notifyRefuelModified(AutowrittenItem refuelStop) {
        synchronized (refuelStopListeners) {
            AppLogger.log(TAG, "notify refuel modified called");
            for (RefuelStopListener refuelStopListener : refuelStopListeners) {
                refuelStopListener.onRefuelModified(refuelStop);
            }
        }

    }

    public void notifyRefuelDeleted(AutowrittenItem refuelStop) {
        synchronized (refuelStopListeners) {
            AppLogger.log(TAG, "notifyRefuelDeleted called");
            for (RefuelStopListener refuelStopListener : refuelStopListeners) {
                refuelStopListener.onRefuelDeleted(refuelStop);
            }
        }

    }

    public void notifyRefuelDetected(AutowrittenItem refuelStop) {
        synchronized (refuelStopListeners) {
            AppLogger.log(TAG, "notifyRefuelDetected called, listeners: " + refuelStopListeners.size());
            for (RefuelStopListener refuelStopListener : refuelStopListeners) {
                refuelStopListener.onRefuelDetected(refuelStop);
            }
        }

    }
    public void addRefuelStopListener(RefuelStopListener listener) {
        synchronized (refuelStopListeners) {
            // Adding a listener that is already present does nothing, so each listener is called
            // once per event. The contains check uses equals.
            if (!refuelStopListeners.contains(listener)) {
                refuelStopListeners.add(listener);
            }
        }
    }

    public void removeRefuelStopListener(RefuelStopListener listener) {
        synchronized (refuelStopListeners) {
            // Removing a listener that is not in the list leaves the list unchanged.
            refuelStopListeners.remove(listener);
        }
    }

    public void addFuelLevelListener(FuelLevelListener listener) {
        synchronized (fuelLevelListeners) {
            if (!fuelLevelListeners.contains(listener)) {
                fuelLevelListeners.add(listener);
            }
        }
    }

    public void removeFuelLevelListener(FuelLevelListener listener) {
        synchronized (fuelLevelListeners) {
            fuelLevelListeners.remove(listener);
        }
    }

    @Override
    public void onStringValue(String signal, String text) {

    }

    @Override
    public void onBooleanValue(String signal, boolean value) {

    }

}
