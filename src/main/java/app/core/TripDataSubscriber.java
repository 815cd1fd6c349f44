package app.core;

import de.daldazo.avacar.model.car.CarData;

/**
 * Keeps the selected car's current speed (live value, not stored).
 */
@Subscriptions(subcribtions = {"VehicleSpeed"})
public class TripDataSubscriber implements CarValueListener {
    private static final String TAG = "TripDataSubscriber";
    private static final TripDataSubscriber instance = new TripDataSubscriber();

    private TripDataSubscriber() {
    }

    public static TripDataSubscriber getInstance() {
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
        carData.setSpeed(value);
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
