package app.core;

import de.daldazo.avacar.model.car.CarData;

/**
 * Base of the subscribers that keep a value the car reports on the selected car: registers the
 * subclass's {@link Subscriptions} with the SignalManager and hands each number on with the selected
 * car; reports without a selected car are dropped.
 */
abstract class SelectedCarValueSubscriber implements CarValueListener {
    private final String tag;

    SelectedCarValueSubscriber(String tag) {
        this.tag = tag;
    }

    void register() {
        AppLogger.info(tag, "subscribing to the car's values");
        SignalManager.getInstance().registerAnnotatedSubscriber(this);
    }

    abstract void onCarValue(CarData carData, String signal, double value);

    @Override
    public void onDoubleValue(String signal, double value) {
        CarData carData = CarProfileManager.getInstance().getSelectedCar();
        if (carData == null) {
            return;
        }
        onCarValue(carData, signal, value);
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
