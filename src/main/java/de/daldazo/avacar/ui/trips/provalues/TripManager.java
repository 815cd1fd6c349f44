package de.daldazo.avacar.ui.trips.provalues;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.ProValue;

import app.core.CarProfileManager;

/**
 * Unlock and "new" state of the pro values of the selected car. A value's rank is its new
 * counter: above zero it is shown as new.
 */
public final class TripManager {

    private TripManager() {
    }

    public static void markAsSeen(TripValue value) {
        ProValue entity = entityOf(value);
        entity.setRank(0);
        TripValueManager.save(entity);
    }

    public static void setUnlocked(TripValue value, boolean unlocked) {
        ProValue entity = entityOf(value);
        entity.setUnlocked(unlocked);
        TripValueManager.save(entity);
    }

    private static ProValue entityOf(TripValue value) {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        return TripValueManager.getOrCreate(car.getId(), value);
    }
}
