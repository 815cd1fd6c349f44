/*
 * Process-wide listener registry: screens add themselves, and notifyCarChanged passes the car to
 * each of them in the order they were added.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import de.daldazo.avacar.model.car.CarData;

/**
 * Tells its listeners when the car whose service status is followed changes.
 */
public class ServiceStatusMonitor {

    private static ServiceStatusMonitor instance;

    private final List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onCarChanged(CarData car);
    }

    public static synchronized ServiceStatusMonitor getInstance() {
        if (instance == null) {
            instance = new ServiceStatusMonitor();
        }
        return instance;
    }

    /**
     * A listener that is already present is not added twice, so it is called once per change.
     */
    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyCarChanged(CarData car) {
        // Iterates over a copy, so a listener may remove itself or add another while being
        // notified without a ConcurrentModificationException.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onCarChanged(car);
        }
    }
}
