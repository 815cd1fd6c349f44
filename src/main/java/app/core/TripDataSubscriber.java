/*
 * Keeps one shared subscriber for the VehicleSpeed signal; once subscribe registers it, each value
 * received is written as speed into the CarData passed in.
 */
package app.core;

import de.daldazo.avacar.model.car.CarData;

/**
 * Keeps the selected car's current speed (live value, not stored).
 */
@Subscriptions(subcribtions = {"VehicleSpeed"})
public class TripDataSubscriber extends SelectedCarValueSubscriber {
    // Created when the class loads, so getInstance always returns this same object.
    private static final TripDataSubscriber instance = new TripDataSubscriber();

    private TripDataSubscriber() {
        super("TripDataSubscriber");
    }

    public static TripDataSubscriber getInstance() {
        return instance;
    }

    public void subscribe() {
        register();
    }

    @Override
    void onCarValue(CarData carData, String signal, double value) {
        carData.setSpeed(value);
    }
}
