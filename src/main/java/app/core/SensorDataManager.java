/*
 * Singleton subscriber: once start has run, each EngineCoolantTemperature value the SignalManager
 * delivers is written into the selected car's raw temperature.
 */
package app.core;

import de.daldazo.avacar.model.car.CarData;

/**
 * Keeps the selected car's engine coolant temperature (live value, not stored).
 */
@Subscriptions(subcribtions = {"EngineCoolantTemperature"})
public class SensorDataManager extends SelectedCarValueSubscriber {
    private static final SensorDataManager instance = new SensorDataManager();

    private SensorDataManager() {
        super("SensorDataManager");
    }

    public static SensorDataManager getInstance() {
        return instance;
    }

    // Nothing arrives before this runs, because registration happens here and not in the
    // constructor.
    public void start() {
        register();
    }

    @Override
    void onCarValue(CarData carData, String signal, double value) {
        carData.setRawTemperature(value);
    }
}
