/*
 * Turns events from trip, indicator, refuel, car data, car status, profile, dongle and challenge
 * sources into user notifications through AvaCarNotifier. One lazily created instance registers
 * itself with all eight sources in subscribeNotifications, and most of the callbacks are empty.
 * Those that act look at the selected or passed car, require it to be ready and a per-car setting
 * to be on, then ask MaintenanceReminders or IndicatorManager whether to show or cancel a
 * notification. notifyMaintenance is not a listener callback and runs only when called.
 */
package de.daldazo.avacar.data_processing;

import cz.skodaauto.connectlite.R;

import app.core.CarDataManager;
import app.core.CarProfileManager;
import app.core.CarStatusManager;
import app.core.Challenge;
import app.core.ChallengeListener;
import app.core.ChallengeManager;
import app.core.AppLogger;
import app.core.RefuelDetector;
import app.core.TripListener;
import app.core.VehicleTripTracker;
import app.core.IndicatorManager;
import de.daldazo.avacar.connectivity.MaintenanceReminders;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.Warning;

import java.util.List;

public class CarNotificationListener implements
        TripListener,
        IndicatorManager.Listener,
        RefuelDetector.FuelLevelListener,
        CarDataManager.CarDataObserver,
        CarStatusManager.CarStatusListener,
        CarProfileManager.ActivationListener,
        BluetoothDongleManager.ConnectionProblemListener,
        ChallengeListener
{
    /**
     * Log tag.
     */
    public final static String TAG = "A2iWe6AoHp";

    private static CarNotificationListener instance;

    /**
     * Created on the first call and returned unchanged on later calls.
     */
    public static CarNotificationListener getInstance() {
        if (instance == null) {
            instance = new CarNotificationListener();
        }
        return instance;
    }

    private CarNotificationListener() { }

    /**
     * Passes this instance to one add method per source; calling it again passes the same instance
     * to each add method again.
     */
    public void subscribeNotifications() {
        AppLogger.log(TAG, "subscribing to Notifications");

        VehicleTripTracker.getInstance().addListener(this);
        IndicatorManager.getInstance().addListener(this);
        RefuelDetector.getInstance().addFuelLevelListener(this);
        CarDataManager.getInstance().addObserver(this);
        CarStatusManager.getInstance().addListener(this);
        CarProfileManager.getInstance().addActivationListener(this);
        BluetoothDongleManager.getInstance().addConnectionProblemListener(this);

        onTripPaused(null);

        ChallengeManager.getInstance().addListener(this);
    }

    @Override
    public void onTripStarted(Trip trip) {

    }

    @Override
    public void onTripResumed(Trip trip) {

    }

    @Override
    public void onTripPaused(Trip trip) {

    }

    @Override
    public void onChallengeStarted(Challenge challenge) {

    }

    @Override
    public void onCarChanged(CarData car) {

    }

    @Override
    public void onTripSaved(Trip trip) {

    }

    @Override
    public void onParkingSaved(Trip trip, CarLocation location) {

    }

    /**
     * The new source value is not used; each change re-reads the active warnings for the selected
     * car.
     */
    @Override
    public void onSourceChanged(IndicatorManager.DataSource2 newSource) {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        if(!car.isReady()) return;
        if (!car.loadSetting("settings_notifications_warning")) return;

        List<Warning> warnings = IndicatorManager.getInstance().getActiveWarnings();
        // Only the first active warning is shown, and only when IndicatorManager reports a new
        // one. For example, with warnings [W1, W2] and a new warning, W1 is shown; with no new
        // warning, any existing notification is left as it is.
        if (!warnings.isEmpty() && IndicatorManager.getInstance().hasNewWarning()) {
            AvaCarNotifier.getInstance().showWarningNotification(warnings.get(0));
        }
        // An empty list cancels every notification of the WARNING type.
        if (warnings.isEmpty()) {
            AvaCarNotifier.getInstance().cancelNotificationType(AvaCarNotifier.NotificationType.WARNING);
        }
    }

    @Override
    public void onCarStatusChanged(CarData car) {
        // Cars on the PQ platform are skipped before any readiness or setting check.
        if(car.isModelPq()){
            AppLogger.log(TAG, "returning because of CarPlatform == PQ");
            return;
        }
        // when the car is not ready yet OR the user disabled
        // refuel notifications, just forget about refuel
        // notifications
        if(!car.isReady()) return;
        if(!car.loadSetting("settings_notifications_refuel")) return;

        // refuel notifications enabled. check the flags for that
        if (MaintenanceReminders.updateRefuelFlags(car)) {
            AvaCarNotifier.getInstance().showFuelLowNotification();
        }
        if (MaintenanceReminders.resetRefuelFlags(car)) {
            AvaCarNotifier.getInstance().cancelFuelNotifications();
        }
    }

    @Override
    public void onCarDataUpdated(CarData car) { }

    @Override
    public void onLocationChanged(Trip trip, CarLocation loc) { }

    /**
     * The readiness check covers both groups. Inspection and oil each need their own setting, and
     * each has a separate days check and mileage check, so one call can show up to four
     * notifications.
     */
    public void notifyMaintenance(CarData car){

        if(!car.isReady()) return;
        if(car.loadSetting("settings_notifications_inspection")){

            if (MaintenanceReminders.updateInspectionFlagsByDays(car)) {
                AvaCarNotifier.getInstance().showInspectionNotification();
            }

            if (MaintenanceReminders.updateInspectionFlagsByMileage(car)) {
                AvaCarNotifier.getInstance().showInspectionDistanceNotification();
            }
        }

        if(car.loadSetting("settings_notifications_oil")){

            if (MaintenanceReminders.updateOilFlagsByDays(car)) {
                AvaCarNotifier.getInstance().showOilDaysNotification();
            }

            if (MaintenanceReminders.updateOilFlagsByMileage(car)) {
                AvaCarNotifier.getInstance().showOilDistanceNotification();
            }
        }
    }

    @Override
    public void onFuelLevelChanged(CarData car, double val) { }

    @Override
    public void onActivationChanged(boolean active) {

        // The flags are reset on every activation change, whatever the value of active.
        MaintenanceReminders.resetAllReminderFlags(CarProfileManager.getInstance().getSelectedCar());
    }

    @Override
    public void onConnectionProblem() {

        // Unlike the other callbacks, this one has no readiness or setting check, so every
        // reported problem shows the notification.
        AvaCarNotifier.getInstance().showSimpleNotification(R.string.no_connection_dataplug, R.drawable.menu_disconnected);
    }

    @Override
    public void onTripFinished(Trip pTrip) { }

    @Override
    public void onChallengesAdded(List<Challenge> list) { }

    @Override
    public void onChallengesChanged(List<Challenge> list) { }

    @Override
    public void onChallengeCompleted(Challenge challenge) {

        // Shown only when the selected car is ready and challenge notifications are enabled for
        // it.
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        if(!car.isReady()) return;
        if(!car.loadSetting("settings_notifications_challenge")) return;

        AvaCarNotifier.getInstance().showChallengeCompleted(challenge);
    }

    @Override
    public void onChallengeUpdated(Challenge unlocked) { }

    @Override
    public void onChallengeFinished(Challenge challenge) { }
}
