package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

/**
 * Keeps the selected car's fuel level as the car reports it, stored with the car.
 */
@Subscriptions(subcribtions = {"FuelLevel"})
public class FuelDataSubscriber implements CarValueListener {
    private static final String TAG = "FuelDataSubscriber";
    private static final FuelDataSubscriber instance = new FuelDataSubscriber();

    private FuelDataSubscriber() {
    }

    public static FuelDataSubscriber getInstance() {
        return instance;
    }

    public void subscribe() {
        Logger3.info(TAG, "subscribing to the car's values");
        SignalManager.getInstance().registerAnnotatedSubscriber(this);
    }

    @Override
    public void onDoubleValue(String signal, double value) {
        CarData carData = CarProfileManager.getInstance().getSelectedCar();
        if (carData == null) {
            return;
        }
        carData.setFuelLevel(value);
        AvaCarDatabase.getInstance().getCarSettingsDao().insertRaw(carData);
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
