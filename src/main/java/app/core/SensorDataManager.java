package app.core;

import de.daldazo.avacar.model.car.CarData;

/**
 * Keeps the selected car's engine coolant temperature (live value, not stored).
 */
@Subscriptions(subcribtions = {"EngineCoolantTemperature"})
public class SensorDataManager implements CarValueListener {
    private static final String TAG = "SensorDataManager";
    private static final SensorDataManager instance = new SensorDataManager();

    private SensorDataManager() {
    }

    public static SensorDataManager getInstance() {
        return instance;
    }

    public void start() {
        Logger3.info(TAG, "subscribing to the car's values");
        SignalManager.getInstance().registerAnnotatedSubscriber(this);
    }

    @Override
    public void onDoubleValue(String signal, double value) {
        CarData carData = CarProfileManager.getInstance().getSelectedCar();
        if (carData == null) {
            return;
        }
        carData.setRawTemperature(value);
    }

    @Override
    public void onStringValue(String signal, String value) {
    }

    @Override
    public void onBooleanValue(String signal, boolean value) {
    }

    @Override
    public void onDataReceived(CarEvent event) {
    }
}
