/*
 * Keeps one shared list of status listeners and calls each of them, in the order they were added,
 * with the car whose status changed.
 */
package app.core;

import de.daldazo.avacar.model.car.CarData;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells registered listeners that the status (fuel, readiness) of a car changed.
 */
public class CarStatusManager {
    private static CarStatusManager instance;
    private final List<CarStatusListener> listeners = new ArrayList<>();

    public interface CarStatusListener {
        void onCarStatusChanged(CarData car);
    }

    public static synchronized CarStatusManager getInstance() {
        if (instance == null) {
            instance = new CarStatusManager();
        }
        return instance;
    }

    /**
     * A listener that is already in the list, by equals, is not added twice, so it gets one
     * callback per change.
     */
    public synchronized void addListener(CarStatusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyCarStatusChanged(CarData car) {
        List<CarStatusListener> copy;
        // The list is copied under the lock, so callbacks run outside it and a listener may add
        // another during its callback without breaking this loop.
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (CarStatusListener listener : copy) {
            listener.onCarStatusChanged(car);
        }
    }
}
