package app.core;

import android.annotation.SuppressLint;
import android.provider.Settings;

import java.util.concurrent.atomic.AtomicBoolean;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.Trip;

/**
 * Follows the odometer during a trip: the distance driven since the trip started comes from the
 * first and the latest odometer value the car sent, and the running flag tells whether a trip is
 * being recorded.
 */
@Subscriptions(subcribtions = {"Odometer"})
public class DeviceInfoProvider implements CarValueListener, TripListener {

    private static final String TAG = "DistanceObserver";
    private static final DeviceInfoProvider instance = new DeviceInfoProvider();

    private final TripState tripState = new TripState();
    private double startOdometer = -1;
    private double latestOdometer = -1;

    private DeviceInfoProvider() {
    }

    public static DeviceInfoProvider getInstance() {
        return instance;
    }

    public static TripState getTripState() {
        return instance.tripState;
    }

    public void start() {
        AppLogger.info(TAG, "subscribing to the odometer and the trip recording");
        SignalManager.getInstance().registerAnnotatedSubscriber(this);
        VehicleTripTracker.getInstance().addListener(this);
    }

    public AtomicBoolean getTripRunning() {
        return tripState.getRunningFlag();
    }

    /**
     * @return the kilometres driven in the running trip, 0 while no two odometer values are known
     */
    public synchronized double getDistance() {
        if (startOdometer < 0 || latestOdometer < startOdometer) {
            return 0;
        }
        return latestOdometer - startOdometer;
    }

    public synchronized void clearDistance() {
        startOdometer = -1;
        latestOdometer = -1;
    }

    /**
     * @return the Android id of this device
     */
    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        return Settings.Secure.getString(AvaCarApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public synchronized void onDoubleValue(String signal, double value) {
        if ("Odometer".equals(signal) && tripState.getRunningFlag().get()) {
            if (startOdometer < 0) {
                startOdometer = value;
            }
            latestOdometer = value;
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

    @Override
    public void onTripStarted(Trip trip) {
        clearDistance();
        tripState.getRunningFlag().set(true);
    }

    @Override
    public void onTripPaused(Trip trip) {
        tripState.getRunningFlag().set(false);
    }

    @Override
    public void onTripResumed(Trip trip) {
        tripState.getRunningFlag().set(true);
    }

    @Override
    public void onTripFinished(Trip trip) {
        tripState.getRunningFlag().set(false);
    }

    @Override
    public void onTripSaved(Trip trip) {
    }

    @Override
    public void onParkingSaved(Trip trip, CarLocation location) {
    }

    /** Whether a trip is being recorded right now. */
    public static final class TripState {
        private final AtomicBoolean running = new AtomicBoolean(false);

        public AtomicBoolean getRunningFlag() {
            return running;
        }
    }
}
