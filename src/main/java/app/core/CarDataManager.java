/*
 * Keeps one shared list of car data observers and calls each of them when a car's data is updated.
 * The lazily created instance and the list are guarded by the instance's lock.
 */
package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.Trip;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells registered observers that a car's data was updated or its location changed.
 */
public class CarDataManager {
    private static CarDataManager instance;
    private final List<CarDataObserver> observers = new ArrayList<>();

    public interface CarDataObserver {
        void onCarDataUpdated(CarData car);

        void onLocationChanged(Trip trip, CarLocation location);
    }

    public static synchronized CarDataManager getInstance() {
        if (instance == null) {
            instance = new CarDataManager();
        }
        return instance;
    }

    public synchronized void addObserver(CarDataObserver observer) {
        // An observer already in the list, by equals, is not added a second time, so it is called
        // once per update.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void notifyCarDataUpdated(CarData car) {
        // Observers are called on a copy outside the lock, so a callback can add an observer
        // without a ConcurrentModificationException.
        List<CarDataObserver> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (CarDataObserver observer : copy) {
            observer.onCarDataUpdated(car);
        }
    }
}
