package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

/**
 * Keeps the selected car's odometer reading, battery voltage and service interval values as the car reports them,
 * stored with the car (in the vehicle table's columns the DAO reads them from); service values go on to the
 * IntervalMonitor's listeners (service rows, service leads, reminders).
 */
@Subscriptions(subcribtions = {"Odometer", "BatteryVoltage", "DaysSinceLastService", "MilageSinceLastService",
        "NextServiceTime", "NextServiceMilage", "TimeSinceLastTimeBasedService", "MileageSinceLastMileageBasedService",
        "MaxDaysToNextService", "MaxMilageToNextService"})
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
            carData.setReading(value); // vehicleVoltage, which the voltage rows read
        } else if ("DaysSinceLastService".equals(signal)) {
            carData.setPower(value); // days_since_service
        } else if ("MilageSinceLastService".equals(signal)) {
            carData.setSpeed(value); // kilometer_since_service_
        } else if ("NextServiceTime".equals(signal)) {
            carData.setRawTemperature(value); // next_oil_change_days
        } else if ("NextServiceMilage".equals(signal)) {
            carData.setVoltage(value); // next_oil_change_kilometer
        } else if ("TimeSinceLastTimeBasedService".equals(signal)) {
            carData.setMinValue(value);
        } else if ("MileageSinceLastMileageBasedService".equals(signal)) {
            carData.setRangeEnd(value);
        } else if ("MaxDaysToNextService".equals(signal)) {
            carData.setRangeMax(value);
        } else if ("MaxMilageToNextService".equals(signal)) {
            carData.setRangeMin(value);
        }
        AvaCarDatabase.getInstance().getCarDataDao().update(carData);
        if ("Odometer".equals(signal)) {
            VehicleMonitor.getInstance().notifyVehicleChanged(carData);
        } else if ("BatteryVoltage".equals(signal)) {
            DataMonitor.getInstance().notifyVoltageChanged(carData, value);
        } else {
            IntervalMonitor.getInstance().notifyIntervalStateUpdated(carData);
        }
    }
}
