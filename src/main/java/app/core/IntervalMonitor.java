package app.core;

import java.util.ArrayList;
import java.util.List;

import de.daldazo.avacar.model.car.CarData;

/**
 * Tells its listeners when the service interval state (inspection and oil due dates and
 * distances) of a car has been updated.
 */
public class IntervalMonitor {

    private static IntervalMonitor instance;

    private final List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onIntervalStateUpdated(CarData car);
    }

    public static synchronized IntervalMonitor getInstance() {
        if (instance == null) {
            instance = new IntervalMonitor();
        }
        return instance;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyIntervalStateUpdated(CarData car) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onIntervalStateUpdated(car);
        }
    }
}
