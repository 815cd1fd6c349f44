package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

/**
 * Keeps the selected car's fuel level as the car reports it, stored with the car.
 */
@Subscriptions(subcribtions = {"FuelLevel"})
public class FuelDataSubscriber extends SelectedCarValueSubscriber {
    private static final FuelDataSubscriber instance = new FuelDataSubscriber();

    private FuelDataSubscriber() {
        super("FuelDataSubscriber");
    }

    public static FuelDataSubscriber getInstance() {
        return instance;
    }

    public void subscribe() {
        register();
    }

    @Override
    void onCarValue(CarData carData, String signal, double value) {
        carData.setFuelLevel(value);
        AvaCarDatabase.getInstance().getCarDataDao().insertRaw(carData);
    }
}
