/*
 * Tracks a vehicle's trips by reacting to three event sources: speed values, car change or clear
 * events, and Bluetooth adapter events. A speed above zero starts a trip in NONE state or resumes
 * one in PAUSED state, and makes it ACTIVE. onCarCleared stores the trip's end point, distance,
 * duration and metrics, then schedules a one-second ResumeCheckTask that either reactivates the
 * trip or pauses it and sets an alarm to finish it later. state, activeTrip, vehicle,
 * lastUpdateTime and stopTime are shared by these paths, and subscribeToDataSources must run
 * before any speed or car events arrive. Duration survives restarts through the last_trip_id and
 * last_trip_start_time settings, and listeners hear of start, pause, resume, save, finish and
 * parking events.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.CarPreferences;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.trips.PausedTripTimer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Declares the signal this tracker is subscribed to when subscribeToDataSources registers it;
 * onDoubleValue ignores its key, so every double value it gets is handled as this signal.
 */
@Subscriptions(subcribtions = "VehicleSpeed")
public class VehicleTripTracker implements CarValueListener, CarProfileManager.CarChangeListener,
        BluetoothDongleManager.AdapterStateListener {

    public static final String TAG = "KodZxYAE";

    /**
     * Tracker state
     */
    public enum TripState {
        /**
         * NONE: no trip is running yet. ACTIVE: speed was seen and time is being counted. PAUSED:
         * an open trip was restored on car change and awaits speed. WAITING_FOR_DATA: the car was
         * cleared and ResumeCheckTask has not yet decided.
         */
        NONE, ACTIVE, PAUSED, WAITING_FOR_DATA;
    }

    /**
     * Created lazily by getInstance.
     */
    private static VehicleTripTracker instance;

    /**
     * Monitor held by ResumeCheckTask; the synchronized methods lock the tracker object instead.
     */
    private final Object timerLock = new Object();
    /**
     * Set in onCarChanged and nulled by resetTripState; while null, onDoubleValue ignores speed
     * and saveParkingLocation and finishInactiveTrips do nothing.
     */
    private CarData vehicle;
    private TripState state = TripState.NONE;
    /**
     * The trip being started, driven, or waiting for resume; it has no database id until
     * onDoubleValue inserts it.
     */
    private Trip activeTrip;

    /**
     * Wall-clock time when the current driving segment began (start, resume or reactivation);
     * onCarCleared adds now minus this to the duration.
     */
    private long lastUpdateTime;
    /**
     * Time of the latest onCarCleared, recorded even when that call returns early; ResumeCheckTask
     * resumes only if data arrived after it.
     */
    private long stopTime;

    /**
     * Iteration below still synchronizes on the list explicitly, because a synchronized list only
     * guards its single calls.
     */
    private final List<TripListener> listeners = Collections.synchronizedList(new ArrayList<TripListener>());

    /**
     * Adopts the selected car's open trip from the database when it is flagged with a manual start
     * odometer or has a negative end time; state stays NONE in both cases, so the next speed value
     * goes through the start branch of onDoubleValue.
     */
    private VehicleTripTracker() {
        if (activeTrip == null) {
            Trip lastTrip = AvaCarDatabase.getInstance().getTripDao().findActiveTrip(CarProfileManager.getInstance().getSelectedCar());
            if (lastTrip != null && lastTrip.isStartOdometerManual()) {
                activeTrip = lastTrip;
                state = TripState.NONE;
            } else if (lastTrip != null && lastTrip.getEndTime() < 0) {
                activeTrip = lastTrip;
                state = TripState.NONE;
            }

        }

        // Registration lets onAdapterOff warn while a trip is ACTIVE.
        BluetoothDongleManager.getInstance().addAdapterStateListener(this);
    }

    /**
     * A null argument makes finishTripOnTimeout look up the current vehicle's active trip itself.
     */
    private void finishTimedOutTrips() {
        finishTripOnTimeout(null);
    }

    /**
     * Notifies listeners, that trip is started
     */
    private void notifyTripStatsChanged(Trip trip) {
        // Calls onTripStarted on each listener while holding the list lock, so add and remove
        // calls wait until all callbacks return.
        synchronized (listeners) {
            for (TripListener listener : listeners) {
                listener.onTripStarted(trip);
            }
        }
    }

    /**
     * Notifies listeners, that a finished or changed trip is saved
     */
    private void notifyTripFinished(Trip trip) {
        synchronized (listeners) {
            for (TripListener listener : listeners) {
                listener.onTripSaved(trip);
            }
        }
    }

    /**
     * Copies four vehicle readings into the trip, each clamped to at least 0 by Math.max. In each
     * pair, the first field is written only while it still holds -1, so it keeps the value from
     * the first call, and the second field is overwritten on every call. Only onCarCleared calls
     * this, and activeTrip must be non-null.
     */
    private void updateTripMetrics(final CarData vehicle) {

        // The vehicle is null when the trip's vehicle id no longer loads from the database, and
        // the metrics then stay as they were.
        if(vehicle == null) return ;

        // Example: a getRangeSpan of -3.5 becomes 0.0; if the trip's average consumption still
        // holds -1, it also becomes 0.0.
        double offRange = Math.max(0.0, vehicle.getRangeSpan());

        if (activeTrip.getAverageConsumption() == -1)
            activeTrip.setAverageConsumption(offRange);

        activeTrip.setEcoScore(offRange);

        double overallCost = Math.max(0.0, vehicle.getSignedCount());

        if (activeTrip.getIdleTime() == -1)
            activeTrip.setIdleTime(overallCost);
        activeTrip.setFuelCost(overallCost);

        double energyStart = Math.max(0.0, vehicle.getTemperature());
        if (activeTrip.getRecuperation() == -1)
            activeTrip.setRecuperation(energyStart);

        activeTrip.setEnergyStart(energyStart);

        double estimatedConsumption = Math.max(0.0, vehicle.getSignedVoltage());
        if (activeTrip.getTirePressure() == -1)
            activeTrip.setTirePressure(estimatedConsumption);

        activeTrip.setAccelerationScore(estimatedConsumption);
    }

    /**
     * Finishes all trips that belong to other vehicles than the current one
     */
    private void finishInactiveTrips() {

        // Each trip whose vehicle id differs from the current vehicle goes to setAsFinished, which
        // skips trips that are already closed; those skipped trips are still counted in
        // finishedCount. Nothing happens while vehicle is null.
        AppLogger.debug(TAG, "finishInactiveTripsFromOtherVehicles");

        int finishedCount = 0;

        for (Trip trip : AvaCarDatabase.getInstance().getTripDao().getAllTrips()) {
            if (vehicle != null && trip.getVehicleId() != vehicle.getId()) {
                AppLogger.info(TAG, "Set as finished: " + trip.getStartAddress());
                setAsFinished(trip);
                finishedCount++;
            }
        }
        
        AppLogger.info(TAG, "Updated: " + finishedCount + " trips - set as finished");
    }

    /**
     * Sets an alarm, after which the paused trip in DB is marked as finished
     */
    private void scheduleTripFinishTimer(Trip pausedTrip) {

        // Sets a one-shot alarm on the elapsed-realtime clock, which keeps counting through sleep
        // and wakes the device, to broadcast the trip id to PausedTripTimer. The timestamped
        // action and time-based request code keep getBroadcast from matching an earlier
        // PendingIntent, so each pause gets its own alarm. Any failure is only logged, and the
        // trip then stays open until finishTripOnTimeout closes it.
        try {


            AppLogger.debug(TAG, "Start the timer for 90min, after that the trip will be set as finished automatically ,trip id:" + pausedTrip.getId());


            Intent intent = new Intent(AvaCarApp.getInstance(), PausedTripTimer.class);
            intent.setAction("AvaCar_Timer_Action_" + new Date().getTime());
            intent.putExtra("trip_to_finish_id", pausedTrip.getId());

            PendingIntent pendingIntent = PendingIntent.getBroadcast(AvaCarApp.getInstance(), (int) System.currentTimeMillis(), intent, 0);
            AlarmManager alarmManager = (AlarmManager) AvaCarApp.getInstance().getSystemService(Context.ALARM_SERVICE);


            // Minutes become milliseconds in int arithmetic, for example 90 gives 5,400,000;
            // settings above 35,791 minutes exceed the int range and wrap.
            final int finishTimerInterval = AppSettings.INSTANCE.getTripFinishMinutes() * 60 * 1000;


            AppLogger.debug(TAG, "finishTimer: " + finishTimerInterval);

            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (finishTimerInterval), pendingIntent);

        } catch (Exception e) {

            AppLogger.error(e);
        }
    }


    /**
     * The first call runs the constructor, which queries the database and registers with the
     * Bluetooth manager.
     */
    public static VehicleTripTracker getInstance() {
        if (instance == null) {
            instance = new VehicleTripTracker();
        }

        return instance;
    }

    /**
     * Recovers time driven in a segment that no onCarCleared call counted. The settings hold the
     * trip id and segment start written by onDoubleValue; when the id matches this trip, now minus
     * the start is added to the duration. Example: start 10:00:00, now 10:20:00 gives 1,200,000
     * ms. The settings are then cleared so the same span cannot be added twice. A trip with a
     * different id is left unchanged.
     */
    private void accumulateTripTime(Trip trip) {
        if (trip == null) return;

        AppSettings appSettings = AppSettings.INSTANCE;
        long lastId = appSettings.getLong("last_trip_start_time");


        long lastTripId = appSettings.getLong("last_trip_id");


        if (lastTripId == trip.getId()) {
            long now = System.currentTimeMillis();
            long differenceMilis = now - lastId;

            // -1 is the cleared value from clearLastTripPrefs; a non-positive difference, such as
            // after the clock moved back, adds nothing.
            if (lastId != -1 && differenceMilis > 0) {
                trip.setDuration(trip.getDuration() + differenceMilis);

            }

            clearLastTripPrefs();
        }
    }

    /**
     * Fills the localized title format with the long form of the start date.
     */
    private String formatTripTitle(long timestamp) {
        String formatString = AvaCarApp.getInstance().getString(R.string.automatic_trip_start_notification_title);
        return String.format(formatString, DateUtils.formatDateLong(timestamp));
    }

    /**
     * Writes the -1 sentinel that accumulateTripTime treats as nothing to add.
     */
    private void clearLastTripPrefs() {
        AppSettings.INSTANCE.setLong("last_trip_start_time", -1L);
        AppSettings.INSTANCE.setLong("last_trip_id", -1L);
    }

    /**
     * Notifies listeners, that trip is paused
     */
    private void notifyTripPaused(Trip trip) {
        // Calls onTripPaused while holding the list lock, like the other notifiers.
        synchronized (listeners) {
            for (TripListener listener : listeners) {
                listener.onTripPaused(trip);
            }
        }
    }

    /**
     * Stores the trip's last measurement as the vehicle's parking record. The existing record from
     * getParkingForMeasurement is reused when there is one; an id above 0 marks it as stored, so
     * it is updated, otherwise inserted. Accuracy receives the vehicle mileage and the address
     * fields are emptied. Listeners are told only when a measurement exists, and nothing is saved
     * while vehicle is null.
     */
    private void saveParkingLocation() {

        if (vehicle != null) {
            SmoothDriveMeasurement lastMeasurement = AvaCarDatabase.getInstance().getSmoothDriveDao().getEndPoint(activeTrip);

            if (lastMeasurement != null) {
                CarLocation location = AvaCarDatabase.getInstance().getParkingDao().getParkingForMeasurement(vehicle);
                if (location == null) {
                    location = new CarLocation();
                }
                location.setVehicleId(vehicle.getId());
                location.setLatitude(lastMeasurement.getLatitude());
                location.setLongitude(lastMeasurement.getLongitude2());
                location.setTimestamp(lastMeasurement.getTimestamp());
                location.setAccuracy(vehicle.getMileage());
                location.setCity("");
                location.setStreet("");
                location.setPostalCode("");

                if (location.getId() > 0) {
                    AvaCarDatabase.getInstance().getParkingDao().update(location);
                } else {
                    AvaCarDatabase.getInstance().getParkingDao().insertReportingFailure(location);
                }

                notifyParkingSaved(activeTrip, location);
            }
        } else {
            AppLogger.debug(TAG, "Freemium feature, parking not saved");
        }
    }

    /**
     * Finishes a trip whose end lies more than the configured minutes in the past. Example: end
     * 10:00, setting 90, now 11:31 gives 91 > 90, so the trip is finished; at exactly 90 minutes
     * it is not yet. A trip with an end time of 0 or less is never finished here.
     */
    private void finishTripOnTimeout(Trip trip) {

        AppLogger.debug(TAG, "finishActiveTripsDueToTimeout");

        if (trip == null) {
            trip = AvaCarDatabase.getInstance().getTripDao().findActiveTrip(vehicle);
        }


        if (trip != null) {
            long endTime = trip.getEndTime();
            SmoothDriveMeasurement measurement = AvaCarDatabase.getInstance().getSmoothDriveDao().getEndPoint(trip);

            boolean isFromMeasurement = false;

            // A last measurement newer than the stored end means the pause was never recorded, so
            // that measurement's time becomes the end.
            if (measurement != null && endTime < measurement.getTimestamp()) {
                AppLogger.debug(TAG, "onVehicleDisconnected not called properly");
                isFromMeasurement = true;
                endTime = measurement.getTimestamp();
            }

            if (endTime > 0) {

                int timeFromNowInMinutes = DateUtils.getMinutesSince(endTime);
                int timeoutTime = AppSettings.INSTANCE.getTripFinishMinutes();

                AppLogger.debug(TAG, "timeFromNowInMinutes > timeoutTime: " + timeFromNowInMinutes + " > " + timeoutTime);

                if (timeFromNowInMinutes > timeoutTime) {
                    AppLogger.info(TAG, "Set as finished: " + trip.getStartAddress() + " due to timeout.");

                    // Only a corrected end is written into the trip, with end coordinates when
                    // both are non-zero and recovered duration, before setAsFinished saves it;
                    // otherwise the trip is passed on unchanged.
                    if (isFromMeasurement) {

                        trip.setEndTime(endTime);
                        if (measurement.getLatitude() != 0 && measurement.getLongitude2() != 0) {
                            trip.setConsumption(measurement.getLatitude());
                            trip.setDistance(measurement.getLongitude2());
                        }

                        accumulateTripTime(trip);
                    }

                    setAsFinished(trip);
                }
            }

        }
    }

    /**
     * Saves location samples collected before the connection as measurements of the active trip
     * and returns the first valid one
     */
    private LocationSample collectStartLocations() {
        // Converts location samples collected before the connection into smooth measurements of
        // activeTrip, so the trip must already have its database id. Null samples are skipped
        // without breaking the distance chain. Distances between consecutive valid samples are
        // summed in kilometres and added to the start odometer value. Returns the first valid
        // sample, or null when there is none.
        AvaCarApp.getInstance().stopLocationTimer();

        List<LocationSample> samples = AvaCarApp.getInstance().getLocationSamples();

        LocationSample firstSample = null;

        float extraDistanceOffset = 0.0f;
        if (samples != null && !samples.isEmpty()) {
            AppLogger.debug(TAG + " LocationBeforeConnection", " listSize: " + samples.size());
            synchronized (samples) {
                LocationSample previousSample = null;
                for (LocationSample sample : samples) {
                    if (sample != null && sample.getLocation() != null) {
                        SmoothDriveMeasurement measurement = new SmoothDriveMeasurement();
                        measurement.setLatitude(sample.getLatitude());
                        measurement.setLongitude(sample.getLongitude());
                        // The sample's altitude is stored through setHeading.
                        measurement.setHeading(sample.getAltitude());
                        measurement.setTimestamp(sample.getTimestamp());
                        measurement.setTrackId(activeTrip.getId());
                        measurement.setSmooth(true);
                        measurement.setSpeed(sample.getSpeed());

                        if (firstSample == null) {
                            firstSample = sample;
                        }

                        if (previousSample != null) {
                            float distance = sample.getLocation().distanceTo(previousSample.getLocation());
                            // distanceTo returns metres; example: hops of 300 m and 450 m sum to
                            // an offset of 0.75.
                            extraDistanceOffset = extraDistanceOffset + distance / 1000;
                            AppLogger.debug(TAG + " LocationBeforeConnection", " calcDistance: " + previousSample.getLatitude() + "/" + previousSample.getLongitude() + " = " + distance + " | " + extraDistanceOffset + " |");
                        }

                        AvaCarDatabase.getInstance().getSmoothDriveDao().insertMeasurement(measurement);
                        previousSample = sample;
                    }
                }
            }
        }


        if (extraDistanceOffset > 0) {
            AppLogger.debug(TAG + " LocationBeforeConnection", " extraDistance: " + extraDistanceOffset);
            // The offset is added to the value returned by ensureStartOdometer.
            activeTrip.setStartOdometer(activeTrip.ensureStartOdometer() + extraDistanceOffset);
        }

        return firstSample;

    }

    /**
     * Notifies listeners, that trip is resumed
     */
    private void notifyTripResumed(Trip trip) {
        // Calls onTripResumed while holding the list lock.
        synchronized (listeners) {
            for (TripListener listener : listeners) {
                listener.onTripResumed(trip);
            }
        }
    }

    /**
     * Must run for speed values and car change or clear events to reach this tracker; nothing here
     * unsubscribes it.
     */
    public void subscribeToDataSources() {
        AppLogger.debug(TAG, "subscribing to ContinuousDataReader and VehicleManager");

        SignalManager.getInstance().registerAnnotatedSubscriber(this);
        CarProfileManager.getInstance().addCarChangeListener(this);
    }

    /**
     * Shows the Bluetooth-off notice only during an ACTIVE trip and only when the vehicle's
     * all-notifications setting is on.
     */
    @Override
    public void onAdapterOff() {

        if (state == TripState.ACTIVE && vehicle.loadSetting("settings_notifications_all")) {
            AvaCarNotifier.getInstance().showBluetoothOffNotification();
        }
    }

    /**
     * Public route for others to report a saved trip; listeners receive it through onTripSaved.
     */
    public synchronized void onTripFinished(Trip trip) {
        notifyTripFinished(trip);
    }

    /**
     * Removes trip listener from the list
     */
    public void removeListener(TripListener listener) {
        // Takes the list lock so removal cannot happen during a notification loop.
        synchronized (listeners) {
            listeners.remove(listener);
        }

    }

    /**
     * Adapter on needs no action; reconnection is handled through car change events.
     */
    @Override
    public void onAdapterOn() {

    }

    /**
     * The manual start odometer flag marks a trip as still open: only trips with an id above 0 and
     * the flag set are finalized here, and clearing the flag before the update is what marks them
     * finished, so repeat calls only log. The parameter shadows the activeTrip field, so every use
     * in this method refers to the argument.
     */
    public synchronized void setAsFinished(Trip activeTrip) {

        if (activeTrip.getId() > 0) {
            AppLogger.warn(TAG, "setAsFinished, will save to DB, trip id: " + activeTrip.getId());

            if (activeTrip.isStartOdometerManual()) {

                CarData car = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(activeTrip.getVehicleId());

                Trip previousTrip = null;
                if (car != null) {
                    previousTrip = AvaCarDatabase.getInstance().getTripDao().getLastTrip(car);
                }

                if (previousTrip != null) {

                    // Compares this trip's start fields with the previous trip's end fields; -1
                    // counts as no result, and a result up to 150.0 joins the two trips.
                    double calculatedAvgSpeed = LocationUtils.distanceBetween(activeTrip.getAverageSpeed(), activeTrip.getOdometerOffset(), previousTrip.getConsumption(), previousTrip.getDistance());

                    if (calculatedAvgSpeed != -1 && calculatedAvgSpeed <= 150.0) {
                        // The inserted point moves the trip's start to where the previous trip
                        // ended, and the start fields are overwritten to match it.
                        SmoothDriveMeasurement secondMeasurement = new SmoothDriveMeasurement();
                        secondMeasurement.setLatitude(previousTrip.getConsumption());
                        secondMeasurement.setLongitude(previousTrip.getDistance());

                        List<SmoothDriveMeasurement> measurementList = AvaCarDatabase.getInstance().getSmoothDriveDao().getPoints(activeTrip);
                        if (measurementList != null && !measurementList.isEmpty()) {
                            // One millisecond before the first point returned by getPoints, so the
                            // new point comes first by timestamp.
                            secondMeasurement.setTimestamp(measurementList.get(0).getTimestamp() - 1);
                        } else {
                            secondMeasurement.setTimestamp(activeTrip.getStartTime());
                        }

                        secondMeasurement.setTrackId(activeTrip.getId());

                        AvaCarDatabase.getInstance().getSmoothDriveDao().insertMeasurement(secondMeasurement);

                        activeTrip.setAverageSpeed(previousTrip.getConsumption());
                        activeTrip.setOdometerOffset(previousTrip.getDistance());
                    }
                }

                // The end odometer is filled from the car's mileage only when still 0 and the
                // mileage is not negative.
                if (activeTrip.getEndOdometer() == 0) {

                    CarData vehicle = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(activeTrip.getVehicleId());
                    if (vehicle != null) {
                        double endValue = vehicle.getMileage();

                        if (endValue >= 0) {
                            AppLogger.debug(TAG, "End odometer state: " + endValue);
                            activeTrip.setEndOdometer(endValue);
                        }
                    }
                }

                activeTrip.setStartOdometerManual(false);

                AvaCarDatabase.getInstance().getTripDao().update(activeTrip);


                // Re-reads the row so listeners receive the stored state; notifyTripCompleted also
                // increments the finished-trips counter.
                Trip finishedTrip = AvaCarDatabase.getInstance().getTripDao().getById(activeTrip.getId());
                notifyTripCompleted(finishedTrip);
                notifyTripFinished(finishedTrip);

                AvaCarNotifier.getInstance().cancelIfDisconnected();

            } else {
                AppLogger.warn(TAG, "Trip is already finished, do nothing");
            }
        } else {
            AppLogger.debug(TAG, "trip with invalid id, aborting");
        }

    }

    @Override
    public synchronized void onCarCleared() {

        AppLogger.debug(TAG, "stopTracking()");

        stopTime = System.currentTimeMillis();

        if (state == TripState.WAITING_FOR_DATA) {
            AppLogger.info(TAG, "Awaiting state, leave..");
            return;
        }

        if (state == TripState.ACTIVE && activeTrip != null) {

            // This local vehicle is loaded by the trip's vehicle id and shadows the field.
            CarData vehicle = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(activeTrip.getVehicleId());

            Timer timer = new Timer();

            // Until ResumeCheckTask runs, further clears return early, and onCarChanged for the
            // same vehicle reloads the trip and waits.
            state = TripState.WAITING_FOR_DATA;

            AppLogger.info(TAG, "Save paused activeTrip to DB....");


            // Keeps the trip open, because setAsFinished only finalizes trips with this flag set.
            activeTrip.setStartOdometerManual(true);

            activeTrip.setEndTime(stopTime);

            Location location = VehicleLocationReader.obtainInstance().getLastValidLocation();

            // End coordinates come from the last valid fix first, then the last measurement, then
            // SmoothDriveSnapper's end point if either value is still 0.
            if (location != null) {
                AppLogger.debug(TAG, "GPS available for the Trip end, will save!");
                activeTrip.setConsumption(location.getLatitude());
                activeTrip.setDistance(location.getLongitude());
            } else {

                SmoothDriveMeasurement lastMeasurement = AvaCarDatabase.getInstance().getSmoothDriveDao().getEndPoint(activeTrip);

                AppLogger.debug(TAG, "No location data for the trip end, use last smooth drive measurement");
                if (lastMeasurement != null) {
                    activeTrip.setConsumption(lastMeasurement.getLatitude());
                    activeTrip.setDistance(lastMeasurement.getLongitude2());
                }
            }

            if (activeTrip.getConsumption() == 0 || activeTrip.getDistance() == 0) {
                AppLogger.debug(TAG, "still no location data. will use location of latest SmoothDriveMeasurement with valid location");
                SmoothDriveMeasurement endLastPoint = SmoothDriveSnapper.getInstance().getEndPoint(activeTrip);

                if (endLastPoint != null) {
                    activeTrip.setConsumption(endLastPoint.getLatitude());
                    activeTrip.setDistance(endLastPoint.getLongitude2());
                }
            }


            //we need to check both trip mileage and GPS mileage
            double distanceOdometer = DeviceInfoProvider.getInstance().getDistance();
            double tripOdometer = activeTrip.ensureStartOdometer();

            // The larger of the device-reported distance and the trip's current value wins, so the
            // stored value never drops below the trip's own.
            distanceOdometer = Math.max(distanceOdometer, tripOdometer);

            if (distanceOdometer == 0) {
                //no distance known, integrate the speeds of the trip measurements over time
                List<SmoothDriveMeasurement> tripMeasurements = AvaCarDatabase.getInstance().getSmoothDriveDao().getPoints(activeTrip);
                SmoothDriveMeasurement previous=null;

                long duration=0l;

                for (SmoothDriveMeasurement current : tripMeasurements) {
                    if (previous != null) {
                        duration = current.getTimestamp() - previous.getTimestamp();

                        // Each interval uses the later point's speed per hour; example: 36,000 ms
                        // at speed 50 adds 36,000*50/3,600,000 = 0.5.
                        distanceOdometer += (double)duration * current.getSpeed()/(1000*60*60);

                    }
                    previous=current;

                }
            }

            activeTrip.setStartOdometer(distanceOdometer);

            AppLogger.debug(TAG, "Current trip distance: " + activeTrip.ensureStartOdometer());

            // If the car row is missing, endValue stays 0, which passes the check and stores an
            // end odometer of 0.
            double endValue = 0;

            if (vehicle != null) {
                endValue = vehicle.getMileage();
            }

            if (endValue >= 0) {
                AppLogger.debug(TAG, "End odometer state: " + endValue);
                activeTrip.setEndOdometer(endValue);
            }

            activeTrip.setLabel(null);

            long savedDuration = activeTrip.getDuration();
            long calculatedTime = System.currentTimeMillis() - lastUpdateTime;
            // Adds the segment since lastUpdateTime; example: 10:00 to 10:45 adds 2,700,000 ms. A
            // non-positive span adds nothing.
            if (calculatedTime > 0) {
                activeTrip.setDuration(savedDuration + calculatedTime);
            }

            activeTrip.setTripScore(VehicleLocationReader.obtainInstance().getMappedGPSTrackingStatus());

            updateTripMetrics(vehicle);

            AppLogger.debug(TAG, "Updating trip on vehicle disconnect: " + activeTrip.getId());
            AvaCarDatabase.getInstance().getTripDao().update(activeTrip);

            // The segment's time is already in the duration, so the recovery settings are cleared
            // to keep accumulateTripTime from adding it again.
            clearLastTripPrefs();
            DeviceInfoProvider.getInstance().clearDistance();

            saveParkingLocation();

            AppLogger.info(TAG, "Schedule waiting task, 1 s");
            // A new Timer is created for each pause; the one-second delay gives a quick reconnect
            // the chance to resume the trip without pausing it.
            timer.schedule(new ResumeCheckTask(), 1000);
        } else {
            AppLogger.warn(TAG, "trip was null. Cannot end trip");
            resetTripState();
        }
    }


    @Override
    public synchronized void onCarChanged(CarData vehicle) {

        AppLogger.debug(TAG, "startTracking(vehicle)");

        if (vehicle == null) return;

        if (activeTrip != null && activeTrip.getVehicleId() == vehicle.getId()) {
            if (state == TripState.WAITING_FOR_DATA) {

                // Reloads the row; if something has since finished it and cleared the flag,
                // handling falls through to the normal path.
                activeTrip = AvaCarDatabase.getInstance().getTripDao().getById(activeTrip.getId());

                if (activeTrip.isStartOdometerManual()) {
                    AppLogger.debug(TAG, "Connected while timer active, wait, timer will resume the trip when it is ready");
                    return;
                }
            }
        }

        this.vehicle = vehicle;

        finishInactiveTrips();
        finishTimedOutTrips();
        activeTrip = AvaCarDatabase.getInstance().getTripDao().findActiveTrip(this.vehicle);

        if (activeTrip != null) {

            AppLogger.info(TAG, "There was a activeTrip with name: " + activeTrip.getStartAddress() + " which will be continued, trip id: " + activeTrip.getId());
            AppLogger.info(TAG, activeTrip.getStartAddress() + " current distance: " + activeTrip.ensureStartOdometer());
            state = TripState.PAUSED;
            // Adds any segment time that was never counted before saving the continued trip.
            accumulateTripTime(activeTrip);
            AvaCarDatabase.getInstance().getTripDao().update(activeTrip);


        } else {

            AppLogger.info(TAG, "There were no active trips, starting new one");
            activeTrip = new Trip();
            // A new trip gets no id until onDoubleValue inserts it at the first positive speed;
            // setPreviousTripId receives the vehicle id here.
            activeTrip.setStartOdometerManual(true);

            if (this.vehicle != null) {
                activeTrip.setPreviousTripId(this.vehicle.getId());
            }

            // Cleared so accumulateTripTime cannot credit an older trip's segment to this one.
            clearLastTripPrefs();
            state = TripState.NONE;

        }

    }

    /**
     * Counts the finished trip and notifies listeners, that trip is completed
     */
    public void notifyTripCompleted(Trip trip) {
        // The persistent counter starts from 0 when unset and grows by one per call, before
        // listeners receive onTripFinished.
        int finishedTrips = AppSettings.INSTANCE.getInt("TRIPS_FINISHED_KEY", 0);
        AppSettings.INSTANCE.setInt("TRIPS_FINISHED_KEY", finishedTrips + 1);
        synchronized (listeners) {
            for (TripListener listener : listeners) {
                listener.onTripFinished(trip);
            }
        }
    }

    /**
     * Notifies listeners, that parking location is saved
     */
    public void notifyParkingSaved(Trip trip, CarLocation location) {
        // Calls onParkingSaved while holding the list lock.
        synchronized (listeners) {
            for (TripListener listener : listeners) {
                listener.onParkingSaved(trip, location);
            }
        }
    }

    /**
     * Object for a single resume check task TimerTask instance
     */
    private class ResumeCheckTask extends TimerTask {

        /**
         * Runs once on the Timer thread after a pause. The trip resumes only when the dongle state
         * is fully connected, the last data time is after stopTime, and the selected car is still
         * the trip's vehicle. Otherwise listeners hear of the pause, a finish alarm is set, and
         * the tracker is reset, so the next onCarChanged reloads the trip from the database as
         * PAUSED.
         */
        @Override
        public void run() {

            synchronized (timerLock) {
                boolean isResuming = false;

                ConnectionProgress.ConnectionState progress = DongleManager.getInstance().getConnectionState();

                AppLogger.debug(TAG, "Connectivity state: " + progress);


                // Example: a stop at 12:00:00.000 and data at 12:00:00.600 lead to resume; data
                // exactly at stopTime does not.
                if (progress == ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK && SignalManager.getInstance().getLastDataTime() > stopTime) {
                    AppLogger.info(TAG, "There were data available after disconnection, resuming....");
                    isResuming = true;

                }

                //do not resume the trip if another vehicle is selected now
                if (isResuming && activeTrip != null
                        && activeTrip.getVehicleId() != CarProfileManager.getInstance().getSelectedCar().getId()) {
                    // Resuming under another car's selection would mix data from two vehicles into
                    // one trip.
                    isResuming = false;
                }

                if (!isResuming) {
                    if (activeTrip != null) {
                        AppLogger.info(TAG, "Trip Paused, with name: " + activeTrip.getStartAddress());
                        AppLogger.debug(TAG, "Paused time is: " + DateUtils.formatHourMinuteLong(activeTrip.getEndTime()));
                        notifyTripPaused(activeTrip);

                        scheduleTripFinishTimer(activeTrip);
                    }

                    resetTripState();
                } else if (activeTrip != null) {

                    // The disconnect already added the time driven up to it.
                    lastUpdateTime = System.currentTimeMillis();
                    // The trip row keeps its end time and open flag from the pause; only the
                    // in-memory state and the segment start change.
                    state = TripState.ACTIVE;
                    AppLogger.info(TAG, "Trip reactivated, with name: " + activeTrip.getStartAddress());
                }
            }
        }
    }

    @Override
    public void onDoubleValue(String key, double data) {
        if (vehicle == null || activeTrip == null) {
            return;
        }

        if (state != TripState.PAUSED && state != TripState.NONE) {
            return;
        }

        if (data > 0) {
            if (state == TripState.NONE) {
                AppLogger.info(TAG, "Start activeTrip, speed " + data);

                Date startDate = new Date();
                activeTrip.setTitle(formatTripTitle(startDate.getTime()));

                activeTrip.setStartOdometerManual(true);

                activeTrip.setStartTime(System.currentTimeMillis());

                activeTrip.setSequence(VehicleLocationReader.obtainInstance().getMappedGPSTrackingStatus());

                CarPreferences vehiclePreferences = AvaCarDatabase.getInstance().getDongleDao().getLatest();

                String output = vehiclePreferences != null && vehiclePreferences.getTheme() != null ? vehiclePreferences.getTheme() : "unknownAdapter";
                activeTrip.setStartAddress(output);

                // The insert and re-read give the trip its database id, which
                // collectStartLocations needs to link the measurements.
                if (activeTrip.getId() <= 0) {
                    long createdTripId = AvaCarDatabase.getInstance().getTripDao().insertReportingFailure(activeTrip);
                    activeTrip = AvaCarDatabase.getInstance().getTripDao().getById(createdTripId);
                }


                AppLogger.debug(TAG, "Saved trip with id: " + activeTrip.getId());

                AppLogger.debug(TAG, "Started at time: " + DateUtils.formatHourMinuteLong(activeTrip.getStartTime()));

                LocationSample location = collectStartLocations();

                if (location != null) {

                    AppLogger.debug(TAG, "GPS available for the Trip start, will save 1!");
                    activeTrip.setAverageSpeed(location.getLatitude());
                    activeTrip.setOdometerOffset(location.getLongitude());

                    // Example: pre-connection samples adding 1.2 to a trip whose value was 0 move
                    // the start time back to the first sample's time; 0.8 keeps the current time.
                    if (activeTrip.ensureStartOdometer() > 1.0) {
                        activeTrip.setStartTime(location.getTimestamp());
                    }

                } else {

                    Location standardLocation = VehicleLocationReader.obtainInstance().getLastValidLocation();

                    if (standardLocation != null) {

                        AppLogger.debug(TAG, "GPS available for the Trip start, will save 2!");

                        activeTrip.setAverageSpeed(standardLocation.getLatitude());
                        activeTrip.setOdometerOffset(standardLocation.getLongitude());


                    } else {
                        AppLogger.debug(TAG, "Location null for start trip");
                    }
                }

                AvaCarDatabase.getInstance().getTripDao().update(activeTrip);

                lastUpdateTime = System.currentTimeMillis();

                notifyTripStatsChanged(activeTrip);
            }

            if (state == TripState.PAUSED) {
                AppLogger.info(TAG, "Continue activeTrip, speed " + data);
                AppLogger.info(TAG, "Continue activeTrip, name " + activeTrip.getStartAddress() + " id: " + activeTrip.getId());

                // The resumed trip is not saved here; it is saved at the next pause or finish.
                collectStartLocations();

                lastUpdateTime = System.currentTimeMillis();
                notifyTripResumed(activeTrip);
            }


            // Records the segment so accumulateTripTime can restore its time if no onCarCleared
            // follows.
            if (activeTrip != null) {
                AppSettings.INSTANCE.setLong("last_trip_id", activeTrip.getId());
                AppSettings.INSTANCE.setLong("last_trip_start_time", lastUpdateTime);
            }

            state = TripState.ACTIVE;


        } else {
            // A value of 0 or less leaves state unchanged.
            AppLogger.debug(TAG,
                    "Proper speed, but we do not have start point for vehicle speed, cannot start trip yet");
        }
    }

    @Override
    public void onStringValue(String key, String value) {

    }

    @Override
    public void onBooleanValue(String key, boolean value) {

    }

    @Override
    public void onDataReceived(CarEvent event) {

    }

    /**
     * Do nothing {@link TripListener} implementation.
     */
    public static class EmptyTripListener implements TripListener {
        /**
         * Lets callers override only the callbacks they need.
         */
        @Override
        public void onTripFinished(Trip trip) {

        }

        @Override
        public void onTripStarted(Trip trip) {

        }

        @Override
        public void onTripSaved(Trip trip) {

        }

        @Override
        public void onParkingSaved(Trip nextTrip, CarLocation location) {

        }

        @Override
        public void onTripPaused(Trip trip) {

        }
        @Override
        public void onTripResumed(Trip trip) {

        }
    }

    /**
     * Add trip listener to the list
     */
    public void addListener(TripListener listener) {
        // Duplicates, judged by equals through contains, are ignored, so a listener is called once
        // per event.
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Also clears vehicle, so speed values are ignored until the next onCarChanged.
     */
    public void resetTripState() {
        state = TripState.NONE;
        vehicle = null;
        activeTrip = null;
    }

    /**
     * Save trip recovered at time, when vehicle was disconnected
     */
    public void recoverTripOnDisconnect(Trip trip) {

        // Repairs a trip whose pause was never recorded, without finishing it: only when its last
        // measurement is newer than the stored end, the end time, the end point from
        // SmoothDriveSnapper and the recovered duration are written and saved. The open flag is
        // left as it is.
        if (trip != null) {
            long endTime = trip.getEndTime();
            SmoothDriveMeasurement measurement = AvaCarDatabase.getInstance().getSmoothDriveDao().getEndPoint(trip);

            if (measurement != null && endTime < measurement.getTimestamp()) {
                AppLogger.debug(TAG, "onVehicleDisconnected not called properly");
                endTime = measurement.getTimestamp();

                // A measurement timestamp of 0 or less is not used as an end.
                if (endTime > 0) {
                    trip.setEndTime(endTime);

                    SmoothDriveMeasurement endPoint = SmoothDriveSnapper.getInstance().getEndPoint(trip);
                    if (endPoint != null) {
                        trip.setConsumption(endPoint.getLatitude());
                        trip.setDistance(endPoint.getLongitude2());
                    }

                    accumulateTripTime(trip);

                    AvaCarDatabase.getInstance().getTripDao().update(trip);
                }

            }
        }
    }

    /**
     * Each stored trip is checked against its own end time; only trips past the timeout are
     * finished, and the rest stay unchanged.
     */
    public void finishAllTrips() {
        for (Trip trip : AvaCarDatabase.getInstance().getTripDao().getAllTrips()) {
            finishTripOnTimeout(trip);
        }
    }
}
