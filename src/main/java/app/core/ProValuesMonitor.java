/*
 * Detects which extended signals ("pro values") the selected car reports and records them per
 * vehicle. On each car change it clears the collected names and registers this annotated
 * subscriber with SignalManager. The first double value on a key records that key and unsubscribes
 * it. When the car is cleared, the names are mapped to TripValues, the types already stored for
 * the vehicle are removed, and the remaining ones are inserted as locked ProValues and handed to
 * the registered listeners.
 */
package app.core;

import de.daldazo.avacar.model.car.ProValue;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.trips.provalues.TripValue;
import java.util.ArrayList;
import java.util.List;

@Subscriptions(subcribtions = {
        "OilTemperature",
        "DashBoardOilTemperature",
        "BoostInletPressure",
        "BoostPressure",
        "BoostPressureCommanded",
        "BoostSpeed",
        "Temperature",
        "Relative",
        "Absolute",
        "Temperature1"
})
public final class ProValuesMonitor implements CarProfileManager.CarChangeListener, CarValueListener {
    private static final String tag = ProValuesMonitor.class.getName();
    // Created eagerly, so the constructor registers with CarProfileManager as soon as this class is
    // loaded.
    private static final ProValuesMonitor instance = new ProValuesMonitor();

    // Guarded by synchronizing on the list itself in both register and notify.
    private final List<OnItemsChangedListener> availableProValuesChangeListeners = new ArrayList<>();
    // Signal keys seen since the last subscribeToProValues; each entry is added by onDoubleValue.
    private final List<String> availableProValues = new ArrayList<>();

    private ProValuesMonitor() {
        CarProfileManager.getInstance().addCarChangeListener(this);
    }

    public static String getTag() {
        return tag;
    }

    public static ProValuesMonitor getInstance() {
        return instance;
    }

    /**
     * Clears the ProValues detected so far and unsubscribes from all ProValue signals.
     */
    public final void reset() {
        // The car-change registration stays in place, so the next onCarChanged subscribes again.
        availableProValues.clear();
        SignalManager.getInstance().unregisterSubscriber(this, "OilTemperature");
        SignalManager.getInstance().unregisterSubscriber(this, "DashBoardOilTemperature");
        SignalManager.getInstance().unregisterSubscriber(this, "BoostInletPressure");
        SignalManager.getInstance().unregisterSubscriber(this, "BoostPressure");
        SignalManager.getInstance().unregisterSubscriber(this, "BoostPressureCommanded");
        SignalManager.getInstance().unregisterSubscriber(this, "BoostSpeed");
        SignalManager.getInstance().unregisterSubscriber(this, "Temperature");
        SignalManager.getInstance().unregisterSubscriber(this, "Relative");
        SignalManager.getInstance().unregisterSubscriber(this, "Absolute");
        SignalManager.getInstance().unregisterSubscriber(this, "Temperature1");
    }

    /**
     * Takes the names of the detected Pro value signals, stores the matching TripValues that are not yet
     * in the database for the selected vehicle and notifies the listeners about the new ones.
     */
    public final void updateAvailableData(List<String> availableProValues) {
        // Nothing to record, so nothing is read from the database and no listener is called.
        if (availableProValues.isEmpty()) {
            return;
        }
        // With no selected car or no matching database row, the method returns before any insert
        // or notification.
        CarData vehicle = CarProfileManager.getInstance().getSelectedCar();
        if (vehicle == null) {
            return;
        }
        CarData vehicleFromDb = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(vehicle.getId());
        if (vehicleFromDb == null) {
            return;
        }
        Iterable<ProValue> existingProValues = ProValuesDao.Companion.getInstance().getValuesByVehicle(vehicleFromDb.getId());

        // Duplicate names do not cause duplicate TripValues, because the list is built by walking
        // the enum values once.
        List<TripValue> availableProValuesByDetectedParameters = fromNames(availableProValues);
        for (ProValue proValue : existingProValues) {
            // remove(Object) drops the first equal element, so a type already stored for this
            // vehicle is not inserted again; e.g. detected [A, B] with A stored leaves [B].
            availableProValuesByDetectedParameters.remove(proValue.getType());
        }
        // Listeners are called only when at least one new type remains.
        if (availableProValuesByDetectedParameters.isEmpty()) {
            return;
        }

        List<ProValue> newProValues = new ArrayList<>();
        for (TripValue tripValue : availableProValuesByDetectedParameters) {
            ProValue proValue = new ProValue();
            proValue.setType(tripValue);
            proValue.setVehicleId(vehicleFromDb.getId());
            // New entries always start locked.
            proValue.setUnlocked(false);
            // Insert failures go to the shared handler, which only logs them; the loop goes on to
            // the next value.
            ProValuesDao.Companion.getInstance().insert(proValue, ProValueInsertErrorHandler.instance);
            AppLogger.info(tag, "new Pro added to database: " + tripValue.name());
            newProValues.add(proValue);
        }
        notifyAvailableProValuesChangeListener(newProValues);
    }

    @Override
    public void onCarCleared() {
        // Persists whatever names were collected for the car that is being cleared.
        updateAvailableData(availableProValues);
    }

    @Override
    public void onCarChanged(CarData vehicle) {
        subscribeToProValues();
    }

    // Clearing first keeps names from the previous car out of the new car's collection.
    public void subscribeToProValues() {
        availableProValues.clear();
        SignalManager.getInstance().registerAnnotatedSubscriber(this);
    }

    @Override
    public void onDoubleValue(String subscriptionKey, double value) {
        AppLogger.info(tag, "new Pro value found: " + subscriptionKey);
        availableProValues.add(subscriptionKey);
        SignalManager.getInstance().unregisterSubscriber(this, subscriptionKey);
    }

    @Override
    public void onStringValue(String subscriptionKey, String value) {
        //nothing to do
    }

    @Override
    public void onBooleanValue(String subscriptionKey, boolean value) {
        //nothing to do
    }

    /**
     * The pro values (values with data keys) whose keys are among the detected signal names, in
     * declaration order.
     */
    private static List<TripValue> fromNames(List<String> names) {
        List<TripValue> values = new ArrayList<>();
        for (TripValue value : TripValue.values()) {
            // TripValues without data keys are never treated as pro values; isSupportedBy decides
            // whether the detected names cover a value.
            if (!value.getDataKeys().isEmpty() && value.isSupportedBy(names)) {
                values.add(value);
            }
        }
        return values;
    }

    public final void notifyAvailableProValuesChangeListener(List<ProValue> newProValues) {
        // Listeners are called on the caller's thread while the list lock is held.
        synchronized (availableProValuesChangeListeners) {
            for (OnItemsChangedListener listener : availableProValuesChangeListeners) {
                listener.onItemsChanged(newProValues);
            }
        }
    }

    @Override
    public void onDataReceived(CarEvent event) {
        //nothing to do
    }

    public final void registerAvailableProValuesChangeListener(OnItemsChangedListener availableProValuesChangeListener) {
        synchronized (availableProValuesChangeListeners) {
            // Uses equals() through contains(), so registering the same listener twice adds it
            // only once.
            if (!availableProValuesChangeListeners.contains(availableProValuesChangeListener)) {
                availableProValuesChangeListeners.add(availableProValuesChangeListener);
            }
        }
    }
}
