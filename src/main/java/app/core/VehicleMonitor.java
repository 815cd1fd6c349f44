/*
 * Keeps one process-wide monitor, created lazily under a lock, with a list of vehicle listeners
 * that holds no duplicates. notifyVehicleChanged copies the list under the lock and calls each
 * listener outside it, on the calling thread, so a listener may add or remove listeners during its
 * callback.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import de.daldazo.avacar.model.car.CarData;

/**
 * Tells its listeners when the selected car's odometer reading has been stored
 * (CarDataSubscriber reports it).
 */
public class VehicleMonitor {

    private static VehicleMonitor instance;

    private final List<VehicleListener> listeners = new ArrayList<>();

    public interface VehicleListener {
        void onVehicleChanged(CarData vehicle);
    }

    public static synchronized VehicleMonitor getInstance() {
        if (instance == null) {
            instance = new VehicleMonitor();
        }
        return instance;
    }

    public synchronized void addListener(VehicleListener listener) {
        // Duplicates are judged by equals, so a listener added twice still needs only one removal.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(VehicleListener listener) {
        listeners.remove(listener);
    }

    public void notifyVehicleChanged(CarData vehicle) {
        List<VehicleListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (VehicleListener listener : copy) {
            listener.onVehicleChanged(vehicle);
        }
    }
}
