/*
 * Tracks which car profile is current for the app, keeps it in a cached field, and tells
 * registered listeners when a car is selected, changed, cleared or activated. A car becomes
 * current in three ways: by hand through selectCar or setSelectedCar, automatically through
 * selectCarAutomatically, or on connection through handleCarConnected, which looks the car up by
 * the dongle's VIN and turns signal listening on. getSelectedCar repairs an empty selection by
 * falling back to the active vehicle, the first stored vehicle or a new default profile, so
 * callers always get a car back. Connection states other than the fully connected one lead to
 * stopListening, which marks the manager inactive and tells change listeners the car was cleared.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.MaintenanceReminders;
import de.daldazo.avacar.connectivity.BluetoothConnectionReceiver;
import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.backend_integration.ConnectivitySettingsReceiver;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.MainActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import androidx.navigation.NavController;

public class CarProfileManager implements ConnectionProgress.StateListener {
    private static final String LOG_TAG = "CYqoeQoN1";
    /**
     * Created lazily by getInstance and shared by the whole app, including the dialog callbacks
     * below that reach it again through getInstance.
     */
    private static CarProfileManager instance;
    /**
     * Each listener list is filled only through its add method, which skips duplicates; the change
     * and VIN lists are both iterated under the change list's lock.
     */
    private final List<CarChangeListener> carChangeListeners = new ArrayList<>();
    private final List<CarSelectionListener> carSelectionListeners = new ArrayList<>();
    private final List<ActivationListener> activationListeners = new ArrayList<>();
    private final List<StringCallback> vinListeners = new ArrayList<>();
    /**
     * Cached current car; null until one is selected, detected or repaired by getSelectedCar, and
     * it can become null again when handleCarConnected finds no stored car for the dongle VIN.
     */
    private CarData selectedCar;
    /**
     * Set true only after handleCarConnected finishes with a known car; stopListening resets it to
     * false.
     */
    private boolean active = false;

    private CarProfileManager() {
    }

    /**
     * Lazy singleton: the first call builds the instance and later calls return that same object.
     */
    public static CarProfileManager getInstance() {
        if (instance == null) {
            instance = new CarProfileManager();
        }
        return instance;
    }

    /**
     * Sends the current car, possibly null, to every change listener; in PDU mode each VIN
     * listener also gets onError with the car's model name, or an empty string when no car is
     * cached.
     */
    private void notifyCarSelectionListeners() {
        synchronized (carChangeListeners) {
            for (CarChangeListener listener : carChangeListeners) {
                listener.onCarChanged(selectedCar);
            }
            if (PDUManager.INSTANCE.isPDUModeActivated()) {
                for (StringCallback listener : vinListeners) {
                    listener.onError(selectedCar != null ? selectedCar.getModelName() : "");
                }
            }
        }
    }

    /**
     * Clear counterpart of the method above: change listeners get onCarCleared and, in PDU mode,
     * VIN listeners get onResult with the model name or an empty string.
     */
    private void notifyCarClearedListeners() {
        synchronized (carChangeListeners) {
            for (CarChangeListener listener : carChangeListeners) {
                listener.onCarCleared();
            }
            if (PDUManager.INSTANCE.isPDUModeActivated()) {
                for (StringCallback listener : vinListeners) {
                    listener.onResult(selectedCar != null ? selectedCar.getModelName() : "");
                }
            }
        }
    }

    /**
     * The flag is passed through unchanged, so the caller decides it: setSelectedCar forwards its
     * notify argument while the automatic and connection paths pass true.
     */
    private void notifyActivationChanged(boolean ca) {
        synchronized (activationListeners) {
            for (ActivationListener activationListener : activationListeners) {
                activationListener.onActivationChanged(ca);
            }
        }
    }

    /**
     * Subscribes to SignalManager; called only from handleCarConnected once a known car has been
     * synced.
     */
    private void startListening() {
        AppLogger.log(LOG_TAG, "activateListening");
        SignalManager.getInstance().subscribe();
    }

    /**
     * Replaces the cached car with the stored profile whose VIN matches the dongle's; with no
     * match the cache becomes null, which handleCarConnected treats as a new car that must be
     * added by hand.
     */
    private void detectCurrentCar() {
        String vin = DongleManager.getInstance().getVin();
        this.selectedCar = AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(vin);
        if (this.selectedCar == null) {
            AppLogger.log(LOG_TAG, "Detected new car, the profile has to be added manually vin: " + vin);
        }
    }

    /**
     * Used on every deselect path: manual selection, disconnect and an unknown car. It does not
     * touch SignalManager; it only clears the active flag and announces a cleared car.
     */
    private void stopListening() {
        AppLogger.log(LOG_TAG, "deactivateListening");
        this.active = false;
        notifyCarClearedListeners();
    }

    /**
     * Reloads the cached car from the database by id so fields changed elsewhere are picked up; an
     * empty cache is first filled by getSelectedCar so an id is available.
     */
    public void refreshSelectedCar() {
        if (this.selectedCar == null) {
            this.selectedCar = getSelectedCar();
        }
        // The reload result replaces the cache exactly as returned, with no null check here.
        this.selectedCar = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(this.selectedCar.getId());
    }

    /**
     * Manual selection always passes true, so a change of model name reaches activation listeners
     * as activated.
     */
    public void selectCar(CarData carData) {
        setSelectedCar(carData, true);
    }

    /**
     * Drops the cache and lets getSelectedCar rebuild it through its fallback chain, then
     * reschedules service notifications for each recently used vehicle.
     */
    public void clearAllCars() {
        this.selectedCar = null;
        // Called only for its side effect of refilling the cache; the return value is ignored.
        getSelectedCar();
        for (CarData carData : AvaCarDatabase.getInstance().getCarDataDao().getRecentVehicles()) {
            MaintenanceReminders.scheduleServiceNotifications(AvaCarApp.getInstance(), carData.getId());
        }
    }

    /**
     * Forwards the car to each selection listener's onCarSelected; the cached car is not changed
     * here.
     */
    public void notifyCarSelected(CarData carData) {
        for (CarSelectionListener listener : carSelectionListeners) {
            listener.onCarSelected(carData);
        }
    }

    public void removeCarSelectionListener(CarSelectionListener carSelectionListener) {
        synchronized (this.carSelectionListeners) {
            this.carSelectionListeners.remove(carSelectionListener);
        }
    }

    public void removeCarChangeListener(CarChangeListener carChangeListener) {
        synchronized (this.carChangeListeners) {
            this.carChangeListeners.remove(carChangeListener);
        }
    }

    public void removeActivationListener(ActivationListener activationListener) {
        synchronized (this.activationListeners) {
            if (this.activationListeners.contains(activationListener)) {
                this.activationListeners.remove(activationListener);
            }
        }
    }

    /**
     * Only announces the added car; the current selection stays as it is.
     */
    public void notifyCarAdded(CarData carData) {
        for (CarSelectionListener listener : carSelectionListeners) {
            listener.onCarAdded(carData);
        }
    }

    /**
     * Goes through getSelectedCar, which never returns null, so an empty selection triggers the
     * repair chain rather than failing here.
     */
    public boolean isOnlineCapable() {
        return getSelectedCar().isElectric();
    }

    /** The car the screens show: the selected one. */
    public CarData getCurrentCar() {
        return getSelectedCar();
    }

    /** The selected car burns fuel: challenges meant for electric cars only are hidden for it. */
    public boolean isCombustionCarSelected() {
        return !getSelectedCar().isElectric();
    }

    public CarData getSelectedCar() {
        // Repair chain, tried in order: the active vehicle, the first vehicle in the list, a
        // freshly created default profile re-read from the list, and as a last step a bare profile
        // with an empty model name inserted directly.
        if (this.selectedCar == null) {
            AppLogger.log(LOG_TAG, "Wrong state in the App, vehicle should not be null, set the last known vehicle as current");
            CarData vehicle = AvaCarDatabase.getInstance().getCarDataDao().getActiveVehicle();
            if (vehicle == null) {
                List<CarData> vehicleList = AvaCarDatabase.getInstance().getCarDataDao().getVehicleList();
                if (vehicleList.isEmpty()) {
                    createDefaultCar("");
                    vehicleList = AvaCarDatabase.getInstance().getCarDataDao().getVehicleList();
                    if (vehicleList.isEmpty()) {
                        vehicle = new CarData();
                        vehicle.setModelName("");
                        AvaCarDatabase.getInstance().getCarDataDao().insertVehicle(vehicle);
                    } else {
                        vehicle = vehicleList.get(0);
                    }
                } else {
                    vehicle = vehicleList.get(0);
                }
            }
            // selectCarAutomatically also writes the cache; because the cache was null,
            // isDifferentCar sees no previous car and no activation is announced.
            selectCarAutomatically(vehicle);
            this.selectedCar = vehicle;
        }
        // Reached only if the chain produced null; createDefaultCar always returns a new object,
        // so this method never returns null.
        if (this.selectedCar == null) {
            this.selectedCar = createDefaultCar("");
        }
        // Ensures the car has a persisted row: an id of zero or less, or an id with no row in
        // VehicleDao, causes an insert and the new id is stored on the object.
        if (this.selectedCar.getId() <= 0L || VehicleDao.getVehicleDao().getVehicleById(this.selectedCar.getId()) == null) {
            long newId = VehicleDao.getVehicleDao().insertVehicle(this.selectedCar);
            this.selectedCar.setId(newId);
        }
        return this.selectedCar;
    }

    /**
     * Builds, stores and announces an empty profile with the given model name. Notes are copied
     * from the cached car, or from the active vehicle when nothing is cached, if they are not
     * blank. After the insert, observers of a path built from the new id are notified, for example
     * id 7 gives vehicleservice_partner/7/0; then the settings schedule task starts and the car is
     * broadcast.
     */
    public CarData createDefaultCar(String name) {
        AppLogger.log(LOG_TAG, "Preparing empty default profile");
        CarData carData = new CarData();
        carData.setModelName(name);
        CarData lastRefreshed = this.selectedCar;
        if (lastRefreshed == null) {
            lastRefreshed = AvaCarDatabase.getInstance().getCarDataDao().getActiveVehicle();
        }
        if (lastRefreshed != null && !StringUtils.isBlank(lastRefreshed.getNotes())) {
            carData.setNotes(lastRefreshed.getNotes());
            AppLogger.log(LOG_TAG, "Reuse previously selected favourite SP");
        }
        long id = AvaCarDatabase.getInstance().getCarDataDao().insertVehicle(carData);
        carData.setId(id);
        AvaCarDatabase.getInstance().getCarDataDao().notifyObservers("vehicleservice_partner/" + carData.getId() + "/0");
        ConnectivitySettingsReceiver.getInstance().startScheduleTask();
        CarEventBroadcaster.broadcastCar(carData);
        return carData;
    }

    public void selectCarById(long id) {
        // -1 is treated as "no id". A car is only selected when it exists and either no car is
        // selected yet or its model name differs from the current one.
        if (id != -1) {
            CarData vehicle = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(id);
            if (vehicle != null && (this.selectedCar == null || isDifferentCar(vehicle))) {
                selectCar(vehicle);
            }
        }
    }

    /**
     * Delegates with no NavController, so the positive button always starts MainActivity.
     */
    public void showReactivationDialog(FragmentActivity activity, CarData carData, DialogInterface.OnCancelListener onCancelListener) {
        showReactivationDialogWithNavigation(activity, carData, null, onCancelListener);
    }

    /**
     * The dialog only appears for cars that are not ready. navController is used only by the
     * positive button with REDESIGN enabled; when it is null, MainActivity is started instead.
     */
    public void showReactivationDialogWithNavigation(FragmentActivity activity, CarData carData, NavController navController, DialogInterface.OnCancelListener onCancelListener) {
        if (!carData.isReady()) {
            new ConfirmDialog(activity)
                    .setTitle(String.format(activity.getString(R.string.reactivated_vehicle_title), carData.getDisplayNameOrDefault()))
                    .setMessage(R.string.reactivated_vehicle_msg)
                    .setNegativeButton(R.string.OK, (dialogInterface, which) -> {
                        // Both buttons first mark the car ready, store Long.MIN_VALUE under a key
                        // built from the id, for example 12_SERVICES_CARD_SHOWN_FIRST_TIMSTAMP for
                        // id 12, delete the stored profile and reload the cached car.
                        carData.setReady(true);
                        String firstTimeKey = carData.getId() + "_SERVICES_CARD_SHOWN_FIRST_TIMSTAMP";
                        AppSettings.INSTANCE.setLong(firstTimeKey, Long.MIN_VALUE);
                        AvaCarDatabase.getInstance().getCarDataDao().deleteVehicle(carData);
                        CarProfileManager.getInstance().refreshSelectedCar();
                    })
                    .setPositiveButton(R.string.title_section_Einstellungen, (dialogInterface, which) -> {
                        carData.setReady(true);
                        String firstTimeKey = carData.getId() + "_SERVICES_CARD_SHOWN_FIRST_TIMSTAMP";
                        AppSettings.INSTANCE.setLong(firstTimeKey, Long.MIN_VALUE);
                        AvaCarDatabase.getInstance().getCarDataDao().deleteVehicle(carData);
                        CarProfileManager.getInstance().refreshSelectedCar();
                        // Only the positive button notifies observers of the lead path for this
                        // car, for example vehicleautomaticServiceLeadOil/12/0.
                        AvaCarDatabase.getInstance().getCarDataDao().notifyObservers("vehicleautomaticServiceLeadOil/" + carData.getId() + "/0");
                        if (FeatureToggle.REDESIGN.isEnabled() && navController != null) {
                            ViewModelProviders.of(activity)
                                    .get(LeadStatusViewModel.class)
                                    .setFlag(true);
                            // Pops back to the settings overview and keeps it on the stack,
                            // because inclusive is false.
                            navController.popBackStack(R.id.more_settings_overview, false);
                        } else {
                            // CLEAR_TOP brings an already running MainActivity forward and
                            // finishes the activities above it instead of stacking a new instance
                            // on top.
                            Intent mainIntent = new Intent(activity, MainActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(mainIntent);
                        }
                    })
                    .setOnCancelListener(onCancelListener)
                    .show();
        }
    }

    /**
     * Only states other than BLUETOOTH_OK_DONGLE_OK act here. With no car selected, the car is
     * cleared at once.
     */
    @Override
    public void onStateChanged2(ConnectionProgress.ConnectionState connectionState) {
        if (connectionState != ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK) {
            // When the selected car has a VIN and the current device is active, clearing waits for
            // that device's disconnect callback instead of happening at once.
            if (this.selectedCar != null && this.selectedCar.hasVin() && BluetoothConnectionReceiver.getInstance().isCurrentDeviceActive()) {
                BluetoothConnectionReceiver.getInstance().setDisconnectListener(device -> {
                    // The VIN is compared with the disconnected device's address; the car is
                    // cleared only on a match while the dongle manager reports no connection,
                    // after stopping location tracking and the location timer.
                    if (selectedCar.getVin() != null && selectedCar.getVin().equals(device.getAddress())) {
                        if (!BluetoothDongleManager.getInstance().isConnected()) {
                            AppLogger.log(LOG_TAG, "onCarConnectivityStateChanged = Not connected, clear the car for the continous reader");
                            VehicleLocationReader.obtainInstance().stopTracking();
                            AvaCarApp.getInstance().stopLocationTimer();
                            stopListening();
                        }
                    }
                });
            } else {
                AppLogger.log(LOG_TAG, "onCarConnectivityStateChanged = Not connected, clear the car for the continous reader");
                stopListening();
            }
        }
    }


    /**
     * Null is ignored. Otherwise the car is cached, listening stops, which clears the active flag
     * and sends onCarCleared, and indicators are synced to it. Activation listeners hear the
     * notify value only when a previous car existed with another model name, so notify false
     * reaches them as false.
     */
    public void setSelectedCar(CarData selected, boolean notify) {
        if (selected == null) {
            return;
        }

        AppLogger.log(LOG_TAG, "Selected offline menu manually: " + selected.getDisplayNameOrDefault() + " VIN: " + selected.getModelName());
        CarData prevoiusCar = this.selectedCar;
        this.selectedCar = selected;
        stopListening();
        IndicatorManager.getInstance().synchronizeWithDatabase(this.selectedCar);

        if (isDifferentCar(prevoiusCar)) {
            notifyActivationChanged(notify);
        }
    }

    /**
     * The add methods keep each list free of duplicates by checking contains under the list's own
     * lock, so registering the same object twice has no effect.
     */
    public void addCarSelectionListener(CarSelectionListener carSelectionListener) {
        synchronized (this.carSelectionListeners) {
            if (!this.carSelectionListeners.contains(carSelectionListener)) {
                this.carSelectionListeners.add(carSelectionListener);
            }
        }
    }

    public void addCarChangeListener(CarChangeListener carChangeListener) {
        synchronized (this.carChangeListeners) {
            if (!this.carChangeListeners.contains(carChangeListener)) {
                this.carChangeListeners.add(carChangeListener);
            }
        }
    }

    public void addActivationListener(ActivationListener activationListener) {
        synchronized (this.activationListeners) {
            if (!this.activationListeners.contains(activationListener)) {
                this.activationListeners.add(activationListener);
            }
        }
    }

    public void addVinListener(StringCallback vinCallback) {
        synchronized (this.vinListeners) {
            if (!this.vinListeners.contains(vinCallback)) {
                this.vinListeners.add(vinCallback);
            }
        }
    }

    /**
     * Compares model names, not ids or VINs: two profiles with the same model name count as the
     * same car, and a null previous car never counts as different. The cached car must be
     * non-null. Example: previous model Octavia with cached Superb gives true; a previous car of
     * null gives false.
     */
    public boolean isDifferentCar(CarData previousCar) {
        return previousCar != null && !previousCar.getModelName().equals(this.selectedCar.getModelName());
    }

    /**
     * Passes the updated car to each selection listener's onCarUpdated without changing the cache.
     */
    public void notifyCarUpdated(CarData updated) {
        for (CarSelectionListener listener : carSelectionListeners) {
            listener.onCarUpdated(updated);
        }
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Connection path: detect the car by the dongle VIN, fill model and fuel type when unknown,
     * sync fuel buffer and indicators, start signal listening, then mark active and notify change
     * listeners. An unknown VIN ends in stopListening instead.
     */
    public void handleCarConnected() {
        AppLogger.log(LOG_TAG, "onCarConnectivityStateChanged = CONNECTED will try to automatically set the profile");
        TrackingPolicy.apply(AvaCarApp.getInstance());
        CarData prevoiusCar = this.selectedCar;
        detectCurrentCar();
        if (this.selectedCar != null) {
            // Last sync time in milliseconds since the epoch.
            this.selectedCar.setLastSync(new Date().getTime());
            if (this.selectedCar.isModelUnknown()) {
                this.selectedCar.setModel(DongleManager.getInstance().getCarPlatform());
            }
            if (this.selectedCar.isFuelUnknown()) {
                // Fuel type is resolved from the car's model name.
                this.selectedCar.setFuelType(FuelTypeResolver.resolve(this.selectedCar.getModelName()));
            }

            AvaCarDatabase.getInstance().getCarDataDao().deleteVehicle(this.selectedCar);

            FuelBuffer.instance.applyConfig(this.selectedCar);
            IndicatorManager.getInstance().synchronizeWithDatabase(this.selectedCar);

            startListening();

            if (isDifferentCar(prevoiusCar)) {
                // Announced before the active flag is set, so activation listeners that read
                // isActive still see the value from before this call.
                notifyActivationChanged(true);
            }
            // Set before notifying, so change listeners that read isActive see true.
            this.active = true;
            notifyCarSelectionListeners();
        } else {
            AppLogger.log(LOG_TAG, "new car, do not activate yet");
            AppLogger.log(LOG_TAG, "onCarConnectivityStateChanged = Not connected, clear the car for the continous reader");
            stopListening();
        }
    }

    /**
     * Automatic counterpart of setSelectedCar: it caches and syncs the car but leaves listening
     * and the active flag unchanged, and it always announces true when the model name changed.
     */
    public void selectCarAutomatically(CarData auto) {
        if (auto == null) {
            return;
        }
        AppLogger.log(LOG_TAG, "Selected online automatically: " + auto.getDisplayNameOrDefault() + " VIN: " + auto.getModelName());
        CarData prevoiusCar = this.selectedCar;
        this.selectedCar = auto;

        IndicatorManager.getInstance().synchronizeWithDatabase(this.selectedCar);

        if (isDifferentCar(prevoiusCar)) {
            notifyActivationChanged(true);
        }
    }

    /**
     * Called only through notifyCarUpdated, notifyCarSelected and notifyCarAdded; the manager's
     * own selection methods do not use it.
     */
    public interface CarSelectionListener {
        void onCarUpdated(CarData selected);

        void onCarSelected(CarData selected);

        void onCarAdded(CarData auto);
    }

    /**
     * onCarChanged comes from handleCarConnected and onCarCleared from stopListening.
     */
    public interface CarChangeListener {
        void onCarCleared();

        void onCarChanged(CarData selected);
    }

    public interface ActivationListener {
        void onActivationChanged(boolean activated);
    }

}
