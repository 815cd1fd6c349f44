package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

/**
 * Keeps the selected car's odometer reading and battery voltage as the car reports them, stored with the car.
 */
@Subscriptions(subcribtions = {"Odometer", "BatteryVoltage"})
public class CarDataSubscriber implements CarValueListener {
    private static final String TAG = "CarDataSubscriber";
    private static final CarDataSubscriber instance = new CarDataSubscriber();

    private CarDataSubscriber() {
    }

    public static CarDataSubscriber getInstance() {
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
        if ("Odometer".equals(signal)) {
            carData.setMileage(value);
        } else if ("BatteryVoltage".equals(signal)) {
            carData.setVoltage(value);
        }
        AvaCarDatabase.getInstance().getCarSettingsDao().insertRaw(carData);
        if ("Odometer".equals(signal)) {
            VehicleMonitor.getInstance().notifyVehicleChanged(carData);
        } else if ("BatteryVoltage".equals(signal)) {
            DataMonitor.getInstance().notifyVoltageChanged(carData, value);
        }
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
