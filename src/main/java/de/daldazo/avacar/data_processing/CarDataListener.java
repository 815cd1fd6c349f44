/*
 * Callback interface reporting whether a car's data loaded or failed to load.
 */
package de.daldazo.avacar.data_processing;

import de.daldazo.avacar.model.car.CarData;

public interface CarDataListener {
    void onCarLoaded(CarData carData);
    void onCarLoadFailed(CarData car);
}
