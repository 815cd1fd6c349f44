package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.Date;

/**
 * Subscribes to average consumption signal and records its change on the selected vehicle database entry.
 */
@Subscriptions(subcribtions = {
        "AverageCNGValuePerMileage",
        "AverageValuePerMileage",
        "AverageValuePerMileageVW526"
})
public class AverageConsumptionRecorder implements CarValueListener {

    // tag for logging
    private static final String TAG = "b8Y2l4syVk";
    // Created lazily on the first getInstance() call; every later caller gets this same recorder.
    private static AverageConsumptionRecorder instance;

    private AverageConsumptionRecorder() {

    }

    public static AverageConsumptionRecorder getInstance() {

        if (instance == null) {
            instance = new AverageConsumptionRecorder();
        }

        return instance;
    }

    /**
     * Update average consumption in the database.
     *
     * @param averageConsumption to be updated
     */
    private void recordAverageConsumption(double averageConsumption) {
        AppLogger.debug(TAG, "Update average consumption with the value:  " + averageConsumption);

        // CarData that will be updated in the database
        CarData carData = CarProfileManager.getInstance().getSelectedCar();

        // capture when the value was recorded
        long recordDate = new Date().getTime();

        // setting new data to object
        carData.setPressure(averageConsumption);
        // The average goes into the pressure field and the capture time, in milliseconds since the
        // epoch, into the chunk size field.
        carData.setChunkSize(recordDate);

        // Writes the whole selected car entry, not just the two fields set above.
        AvaCarDatabase.getInstance().getCarDataDao().update(carData);
    }

    /**
     * Subscribes to ContinuousDataReader and registers signal.
     */
    public void subscribe() {
        AppLogger.debug(TAG, "subscribing to ContinuousDataReader");
        // The signals delivered are the three named in the class annotation.
        SignalManager.getInstance().registerAnnotatedSubscriber(this);
    }

    // VW526 cars take only the model-specific signal and all other models only the other two, so a
    // value never lands on the wrong model. Each check reads the selected car again.
    @Override
    public void onDoubleValue(String signal, double doubleValue) {

        // Update average consumption for every model except VW526
        if ((signal.equals("AverageValuePerMileage") || signal.equals("AverageCNGValuePerMileage"))
                && (CarProfileManager.getInstance().getSelectedCar().getModel() != CarData.VehicleModel.VW526)) {
            recordAverageConsumption(doubleValue);
        }

        // Update average consumption only for VW 526
        if (signal.equals("AverageValuePerMileageVW526")
                && (CarProfileManager.getInstance().getSelectedCar().getModel() == CarData.VehicleModel.VW526)) {
            recordAverageConsumption(doubleValue);
        }
    }

    // Text, boolean and car event signals carry nothing for this recorder and are ignored.
    @Override
    public void onStringValue(String signal, String textValue) {

    }

    @Override
    public void onBooleanValue(String signal, boolean booleanValue) {

    }

    @Override
    public void onDataReceived(CarEvent carEvent) {

    }
}
