package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

/**
 * Keeps the selected car's odometer reading and battery voltage as the car reports them, stored with the car.
 */
@Subscriptions(subcribtions = {"Odometer", "BatteryVoltage"})
public class CarDataSubscriber extends SelectedCarValueSubscriber {
    private static final CarDataSubscriber instance = new CarDataSubscriber();

    private CarDataSubscriber() {
        super("CarDataSubscriber");
    }

    public static CarDataSubscriber getInstance() {
        return instance;
    }

    public void subscribe() {
        register();
    }

    @Override
    void onCarValue(CarData carData, String signal, double value) {
        if ("Odometer".equals(signal)) {
            carData.setMileage(value);
        } else if ("BatteryVoltage".equals(signal)) {
            carData.setReading(value);
        }
        AvaCarDatabase.getInstance().getCarSettingsDao().update(carData);
        if ("Odometer".equals(signal)) {
            VehicleMonitor.getInstance().notifyVehicleChanged(carData);
        } else if ("BatteryVoltage".equals(signal)) {
            DataMonitor.getInstance().notifyVoltageChanged(carData, value);
        }
    }
}
