/*
 * Keeps a single list of DataListener objects and passes each voltage report from
 * notifyVoltageChanged to all of them, on the caller's thread.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import de.daldazo.avacar.model.car.CarData;

/**
 * Tells its listeners the selected car's battery voltage as it is stored (CarDataSubscriber
 * reports it).
 */
public class DataMonitor {

    private static DataMonitor instance;

    private final List<DataListener> listeners = new ArrayList<>();

    public interface DataListener {
        void onVoltageChanged(CarData vehicle, double currentVoltage);
    }

    public static synchronized DataMonitor getInstance() {
        if (instance == null) {
            instance = new DataMonitor();
        }
        return instance;
    }

    public synchronized void addListener(DataListener listener) {
        // A listener already in the list by equals is not added again, so it is called once per
        // report.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(DataListener listener) {
        listeners.remove(listener);
    }

    public void notifyVoltageChanged(CarData vehicle, double currentVoltage) {
        List<DataListener> copy;
        synchronized (this) {
            // Callbacks run on a copy taken under the lock, so a listener may add or remove
            // listeners while it is being called without a ConcurrentModificationException.
            copy = new ArrayList<>(listeners);
        }
        for (DataListener listener : copy) {
            listener.onVoltageChanged(vehicle, currentVoltage);
        }
    }
}
