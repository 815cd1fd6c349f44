/*
 * Turns trip lifecycle callbacks into a periodic sampler that scores driving and records per-trip
 * data. When a trip starts or resumes, it loads or creates the trip's stored statistic, loads the
 * signal keys unlocked for the vehicle and starts a timer. Each tick reads speed and other car
 * signals from SignalManager, builds a SmoothDriveMeasurement, adds scores to the statistic's
 * positive and negative counters, updates trip fields, persists when a car connection is active,
 * and passes the measurement to listeners. On finish the stored statistic is evaluated and saved.
 * The current trip, statistic, previous speed sample and timer are shared between callback threads
 * and the timer thread, mostly guarded by one lock object.
 */
package app.core;

import android.location.Location;

import de.daldazo.avacar.connectivity.BluetoothConnectionReceiver;
import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripStatistic;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.trips.provalues.TripValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class observes the generated trips and calculates smooth drive statistics for each
 * trip, based on the sensor data available in the SignalManager.  The listeners can then receive
 * the data via the {@link MeasurementListener} interface.
 *
 */
public class TripStatisticsObserver implements TripListener {

	/**
	 * Lazily created singleton; the constructor is private, so getInstance is the only way to
	 * obtain it.
	 */
	private static TripStatisticsObserver instance;
	private static final String TAG = "ISBzn7F2wn";
	private TripStatistic currentStatistic;
	private Trip currentTrip;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Copy of the previous tick's speed event; acceleration is derived from it, and it is null on
	 * the first tick after a start, resume or reset, which gives an acceleration of 0.
	 */
	private CarEvent lastSignals;
	/**
	 * Cleared by stopObserving under the lock, so any tick that gets the lock after a stop returns
	 * without sampling.
	 */
	private AtomicBoolean observing = new AtomicBoolean(false);
	/**
	 * Used as a set: only the keys matter, and they decide which optional signals
	 * updateExtraSignals copies into each measurement.
	 */
	private Map<String, Void> watchedSignals = new HashMap<>();
	/**
	 * Held for the whole of each timer tick, so a start, resume or stop waits until a running tick
	 * has finished.
	 */
	private final Object lock = new Object();

	/**
	 * Stored as plain objects but only MeasurementListener instances are added, which is what lets
	 * notifyListeners cast the list.
	 */
	private final List<Object> listeners = Collections.synchronizedList(new ArrayList<>());

	private TripStatisticsObserver() {
	}

	public static TripStatisticsObserver getInstance() {
		if (instance == null) {
			instance = new TripStatisticsObserver();
		}
		return instance;
	}

	/**
	 * Registers this observer with the trip tracker; from then on every callback below is driven
	 * by trip events.
	 */
	public void subscribeToTrips() {
		AppLogger.d(TAG, "subscribing to TripRecognizer and continuous data");
		VehicleTripTracker.getInstance().addListener(this);
		AvaCarDatabase.getInstance().getSmoothDriveDao().snapPendingTrip();
	}

	private void loadWatchedSignals(final long carId) {
		List<TripValue> watched = ProValuesDao.Companion.getInstance().getUnlockedTypes(carId);

		// Cleared first so keys unlocked for a previously tracked vehicle do not carry over to the
		// new one.
		watchedSignals.clear();
		for (TripValue t : watched) {
			for (String s : t.getDataKeys()) {
				watchedSignals.put(s, null);
			}
		}
	}

	@Override
	public void onTripStarted(Trip trip) {
		AppLogger.d(TAG, "onTripStarted, new trip started, prepare statistic object");
		if (trip == null) {
			AppLogger.w(TAG, "Wrong arguments, trip is null, will not track");
			reset();
			return;
		}
		synchronized (lock) {
			// Watched keys are loaded before the timer starts, so the first tick already knows
			// which extra signals to record.
			loadWatchedSignals(trip.getVehicleId());
			this.currentTrip = trip;
			currentStatistic = new TripStatistic();
			currentStatistic.setTripId(currentTrip.getId());
			// The new statistic is inserted and then read back by trip, so later ticks update the
			// stored row; a failed lookup aborts tracking instead of starting the timer.
			AvaCarDatabase.getInstance().getTripStatisticDao().insert(currentStatistic);
			currentStatistic = AvaCarDatabase.getInstance().getTripStatisticDao().findByTrip(currentTrip);
			if (currentStatistic == null) {
				AppLogger.w(TAG, "Problem with Database operation, will not track");
				reset();
			} else {
				startObserving();
			}
		}
	}

	@Override
	public void onTripResumed(Trip trip) {
		AppLogger.d(TAG, "onTripResumed, get old statistic");
		synchronized (lock) {
			this.currentTrip = trip;
			// A resumed trip reuses the statistic stored at its start, so counters keep
			// accumulating instead of starting from zero; a null trip or a missing statistic
			// resets state and no timer runs.
			currentStatistic = trip == null ? null : AvaCarDatabase.getInstance().getTripStatisticDao().findByTrip(trip);
			if (trip != null) loadWatchedSignals(trip.getVehicleId());
			if (currentStatistic == null || currentTrip == null) {
				AppLogger.w(TAG, "Wrong arguments, trip is null or there are no statistics available, will not track this trip");
				reset();
			} else {
				startObserving();
			}
		}
	}

	@Override
	public void onTripFinished(Trip trip) {
		AppLogger.d(TAG, "onTripFinished, will calculate the statistic for the trip");
		if (trip == null) return;
		// No further tick may save the running copy of the finished trip.
		stopObserving();
		reset();
		// The statistic is read back from the database because reset has already cleared the
		// in-memory copy; trip metrics are filled even when no statistic is found.
		TripStatistic stat = AvaCarDatabase.getInstance().getTripStatisticDao().findByTrip(trip);
		if (stat == null) {
			AppLogger.w(TAG, "Cannot get statistic for finished trip, will not proceed");
		} else {
			SmoothDriveUtil.evaluateTrip(stat);
			AvaCarDatabase.getInstance().getTripStatisticDao().update(stat);
		}
		SmoothDriveUtil.fillTripMetrics(trip);
	}

	@Override
	public void onTripSaved(Trip trip) {
		// A saved trip stops sampling and clears state without evaluating the statistic.
		stopObserving();
		reset();
	}

	/**
	 * Pausing does nothing, so the timer keeps running and samples continue to be taken during a
	 * pause.
	 */
	@Override
	public void onTripPaused(Trip trip) {
	}

	@Override
	public void onParkingSaved(Trip trip, CarLocation location) {

	}

	/**
	 * Does not stop the timer; ticks after a reset just return early because the trip and
	 * statistic are null.
	 */
	private void reset() {
		AppLogger.d(TAG, "Reset");
		currentTrip = null;
		currentStatistic = null;
		lastSignals = null;
	}

	private void startObserving() {
		synchronized (lock) {
			AppLogger.d(TAG, "Start observing trip");
			// Any running timer is cancelled first, so a restart never leaves two tasks writing to
			// the same statistic.
			stopObserving();
			timer = new Timer();
			timerTask = new SmoothDriveObserverTask();
			// first run after 300 ms, then every 5 s
			timer.scheduleAtFixedRate(timerTask, 300, 5000);
			observing.set(true);
		}
	}

	private void stopObserving() {
		synchronized (lock) {
			AppLogger.d(TAG, "stop observing trip");
			// Safe to call repeatedly: with no timer it only nulls the fields and clears the
			// observing flag.
			if (timer != null && timerTask != null) {
				timerTask.cancel();
				timer.cancel();
				timer.purge();
			}
			timerTask = null;
			timer = null;
			observing.set(false);
		}
	}

	/**
	 * The core part of the class, the task, which is running when a trip is active and observes all
	 * of the signals which come and generate the final statistics for the trips.
	 *
	 */
	private class SmoothDriveObserverTask extends TimerTask {
		@Override
		public void run() {
			long startTime = System.currentTimeMillis();
			synchronized (lock) {
				// An early return here also skips the duration log below, so only ticks that got
				// past these checks are timed.
				if (currentTrip == null || currentStatistic == null || !observing.get()) return;
				CarEvent speedObject = SignalManager.getInstance().getDataObject("VehicleSpeed");
				// A tick is processed only when a speed value is present; without it nothing is
				// scored, stored or sent to listeners.
				if (speedObject.hasSignal("VehicleSpeed") && speedObject.getSignal("VehicleSpeed").hasValue()) {
					processSample(speedObject);
				}
			}
			long endTime = System.currentTimeMillis();
			AppLogger.d(TAG, "SmoothDriveObserverTask Duration: " + (endTime - startTime) + " ms.");
		}

		private void processSample(CarEvent speedObject) {
			// Usable only when the dongle is not fully connected, a Bluetooth device is active and
			// a location exists: then the speed signal is overwritten with the location's speed
			// before it is read.
			boolean usingBTgps = BluetoothConnectionReceiver.getInstance().isCurrentDeviceActive();
			// last valid location
			Location location = VehicleLocationReader.obtainInstance().getLastValidLocation();
			// BT only, must update from location reader
			if (DongleManager.getInstance().getConnectionState() != ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK && usingBTgps
					&& location != null) {
				speedObject.getSignal("VehicleSpeed").setValue(location.getSpeed());
			}
			double currentSpeedValue = speedObject.getValue("VehicleSpeed");
			long timestamp = new Date().getTime();
			SmoothDriveMeasurement mm = new SmoothDriveMeasurement();
			// Must run before lastSignals is replaced further down, otherwise the current speed
			// would be compared with itself and always give 0.
			double acceleration = computeAcceleration(currentSpeedValue, 0.0);
			buildMeasurement(currentSpeedValue, timestamp, location, acceleration, mm);
			updateExtraSignals(mm);

			// Runs before the statistic is saved below, so the stored row includes this tick's
			// consumption.
			updateFuelConsumption(currentStatistic);

			// Without a full dongle connection or an active Bluetooth device the measurement is
			// not stored, although the in-memory counters were still updated and listeners are
			// still notified.
			if (
					DongleManager.getInstance().getConnectionState() == ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK ||
							usingBTgps
					) {
				AvaCarDatabase.getInstance().getSmoothDriveDao().insert(mm);
			}
			// Changes to trip fields are made here, before the trip update below writes them.
			updateServiceInfo();
			lastSignals = new CarEvent(speedObject);
			if (
					DongleManager.getInstance().getConnectionState() == ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK ||
							usingBTgps
					) {
				AvaCarDatabase.getInstance().getTripStatisticDao().update(currentStatistic);
				currentTrip.setStartLocation(DeviceInfoProvider.getInstance().getDeviceId());
				AvaCarDatabase.getInstance().getTripDao().update(currentTrip);
			}
			// Listeners run on the timer thread while the lock is held, so slow listener work
			// delays the next tick and any trip callback waiting for the lock.
			notifyListeners(currentTrip, mm);
		}

		/**
		 * Example: last speed 50, current 68 gives (68 - 50) * 0.2778 / 5 = 1.0; with no previous
		 * sample the passed default of 0.0 is returned.
		 */
		private double computeAcceleration(Double currentSpeedValue, double acceleration) {
			if (lastSignals != null) {
				double lastSpeedValue = lastSignals.getValue("VehicleSpeed");
				// conversion in m/s: km/h * 1000m/km * 1/3600h/s <=> km/h * 0.277777777778,
				// divided by the 5 s the timer waits between two values
				acceleration = (currentSpeedValue - lastSpeedValue) * 0.277777777778 / 5.0;
			} else {
				AppLogger.d(TAG, "Problem with speed, no value");
			}
			return acceleration;
		}

		/**
		 * Each helper keeps one field holding the first usable reading (set only while it is still
		 * -1) and another holding the latest reading; for example, a value of 120 on the first
		 * tick and 119 later leaves 120 and 119.
		 */
		private void updateServiceInfo() {
			CarEvent service = SignalManager.getInstance().getDataObject("Service");

			updateServiceTime(service);
			updateServiceMileage(service);
			updateExceededDays();
			updateExceededMileage();
			computeFuelConsumption();
			updateFuelLevel();
		}

		/**
		 * A reading of exactly 0 counts as no signal, so a true zero never seeds or overwrites the
		 * trip fields.
		 */
		private boolean hasNonZeroSignal(CarEvent carEvent, String signalName) {
			return carEvent != null && carEvent.hasSignal(signalName) && carEvent.getSignal(signalName).hasValue() &&
					carEvent.getValue(signalName) != 0;
		}

		private void updateExceededDays() {
			CarEvent service = SignalManager.getInstance().getDataObject("Service");
			if (hasNonZeroSignal(service, "ExceededDays")) {

				if (currentTrip.getRecuperation() == -1) {
					currentTrip.setRecuperation(service.getValue("ExceededDays"));
				}
				currentTrip.setEnergyStart(service.getValue("ExceededDays"));
			}
		}

		private void updateExceededMileage() {
			CarEvent service = SignalManager.getInstance().getDataObject("Service");
			if (hasNonZeroSignal(service, "ExceededMilage")) {
				if (currentTrip.getTirePressure() == -1) {
					currentTrip.setTirePressure(service.getValue("ExceededMilage"));
				}
				currentTrip.setAccelerationScore(service.getValue("ExceededMilage"));
			}
		}

		private void updateFuelLevel() {
			CarEvent fill = SignalManager.getInstance().getDataObject("FuelLevel");
			if (hasNonZeroSignal(fill, "FuelLiters")) {
				if (currentTrip.getFuelStart() == -1) {
					currentTrip.setFuelStart(fill.getValue("FuelLiters"));
				}
				currentTrip.setMaxSpeed(fill.getValue("FuelLiters"));
			}
		}

		private void computeFuelConsumption() {
			// CNG needs a separate case, since it has different signals as the others
			CarData car = CarProfileManager.getInstance().getSelectedCar();
			double consumptionVWSpecific = SignalManager.getInstance()
					.getDoubleValue("FuelConsumption", "AverageValuePerMileageVW526");
			double consumption = SignalManager.getInstance()
					.getDoubleValue("FuelConsumption", "AverageValuePerMileage");
			double consumptionCNG = SignalManager.getInstance()
					.getDoubleValue("CNGGasConsumption", "AverageCNGValuePerMileage");
			double resultConsumptionForTrip = -1;

			// Priority: the model-specific value only for the VW526 model, then the generic
			// average, then the CNG average; a value counts only when above -1. Example: VW526
			// with -1 for its own value and 6.3 generic gives 6.3.
			if (car.getModel() == CarData.VehicleModel.VW526 && consumptionVWSpecific > -1) {
				resultConsumptionForTrip = consumptionVWSpecific;
			} else {
				if (consumption > -1) {
					resultConsumptionForTrip = consumption;
				} else {
					if (consumptionCNG > -1) {
						resultConsumptionForTrip = consumptionCNG;
					}
				}
			}
			if (resultConsumptionForTrip > -1) {
				if (currentTrip.getFuelEnd() == -1) {
					currentTrip.setFuelEnd(resultConsumptionForTrip);
				}
				currentTrip.setEnergyUsed(resultConsumptionForTrip);
			}
		}

		private void updateServiceTime(CarEvent service) {
			if (hasNonZeroSignal(service, "NextServiceTime")) {
				if (currentTrip.getAverageConsumption() == -1) {
					currentTrip.setAverageConsumption(service.getValue("NextServiceTime"));
				}
				currentTrip.setEcoScore(service.getValue("NextServiceTime"));
			}
		}

		private void updateServiceMileage(CarEvent service) {
			if (hasNonZeroSignal(service, "NextServiceMilage")) {

				if (currentTrip.getIdleTime() == -1) {
					currentTrip.setIdleTime(service.getValue("NextServiceMilage"));
				}
				currentTrip.setFuelCost(service.getValue("NextServiceMilage"));
			}
		}

		private void updateExtraSignals(SmoothDriveMeasurement mm){

			// Both oil keys write the same field; if both are watched, the dashboard value, set
			// second, wins.
			if (watchedSignals.containsKey("OilTemperature")) {
				mm.setOilTemp(SignalManager.getInstance().getDoubleValue("OilTemperature",
						"OilTemperature"));
			}
			if (watchedSignals.containsKey("DashBoardOilTemperature")) {
				mm.setOilTemp(SignalManager.getInstance().getDoubleValue("OilTemperature",
						"DashBoardOilTemperature"));
			}
			if (watchedSignals.containsKey("BoostSpeed")) {
				mm.setTurboBoosterSpeed(SignalManager.getInstance().getDoubleValue("BoostPressure",
						"BoostSpeed"));
			}
			if (watchedSignals.containsKey("BoostPressure")) {
				mm.setTurboBoosterPressure(SignalManager.getInstance().getDoubleValue("BoostPressure",
						"BoostPressure"));
			}
			if (watchedSignals.containsKey("Temperature")) {
				mm.setIntakeAirTemp(SignalManager.getInstance().getDoubleValue("IntakeAir",
						"Temperature"));
			}
			if (watchedSignals.containsKey("Absolute")) {
				mm.setThrottleAbs(SignalManager.getInstance().getDoubleValue("ThrottlePosition",
						"Absolute"));
			}
			if (watchedSignals.containsKey("Relative")) {
				mm.setThrottleRel(SignalManager.getInstance().getDoubleValue("ThrottlePosition",
						"Relative"));
			}
			if (watchedSignals.containsKey("Temperature1")) {
				mm.setExhaustTemp(SignalManager.getInstance().getDoubleValue("CatalystTemperature",
						"Temperature1"));
			}

		}

		/**
		 * Applies the same consumption priority as computeFuelConsumption, but writes it to the
		 * statistic; if no candidate is above -1, the previous value is kept.
		 */
		private void updateFuelConsumption(TripStatistic stat) {
			if (stat == null) return;
			CarData car = CarProfileManager.getInstance().getSelectedCar();
			double consumptionVWSpecific = SignalManager.getInstance()
					.getDoubleValue("FuelConsumption", "AverageValuePerMileageVW526");
			double consumption = SignalManager.getInstance()
					.getDoubleValue("FuelConsumption", "AverageValuePerMileage");
			double consumptionCNG = SignalManager.getInstance()
					.getDoubleValue("CNGGasConsumption", "AverageCNGValuePerMileage");

			 if (car.getModel() == CarData.VehicleModel.VW526 && consumptionVWSpecific > -1) {
				stat.setFuelConsumption(consumptionVWSpecific);
			} else {

				if (consumption > -1) {
					stat.setFuelConsumption(consumption);

				} else if (consumptionCNG > -1) {
					stat.setFuelConsumption(consumptionCNG);
				}
			}
		}


		private void updateSpeedCounters(Double speed) {
			int speedScore = SignalValueMapper.getInstance().mapValue(SmoothDriveCriterion.SPEED, speed);
			// A score's sign picks the bucket and its magnitude is added; a score of 0 goes to the
			// positive count, and -2 adds 2 to the negative count.
			if (speedScore >= 0) {
				currentStatistic.setSpeedPositiveCount(currentStatistic.getSpeedPositiveCount() + Math.abs(speedScore));
			} else {
				currentStatistic.setSpeedNegativeCount(currentStatistic.getSpeedNegativeCount() + Math.abs(speedScore));
			}
		}

		/**
		 * Relies on lastSignals still holding the previous tick; the acceleration logged here is
		 * recomputed only for logging and is not stored.
		 */
		private void buildMeasurement(Double currentSpeedValue, long timestamp, Location location, double acceleration, SmoothDriveMeasurement mm) {
			mm.setTrackId(currentTrip.getId());
			mm.setTimestamp(timestamp);
			updateLocation(location, mm);
			if (location != null) {
				mm.setHeading(location.getAltitude());
			}
			mm.setAcceleration(acceleration);
			mm.setSpeed(currentSpeedValue);
			updateRpm(mm);
			updateAcceleration(acceleration, mm);
			updateSpeedCounters(currentSpeedValue);
			updateCoolant(mm);
			if (lastSignals != null) {
				double lastSpeedValue = lastSignals.getValue("VehicleSpeed");
				double currentAcceleration = (currentSpeedValue - lastSpeedValue) * 0.277777777778 / 5.0;
				AppLogger.d(TAG, "speed - " + currentSpeedValue + " - lastSpeedValue - " + lastSpeedValue + " - acceleration - " + currentAcceleration);
			} else {
				AppLogger.d(TAG, "Problem with speed, no value");
			}
			AppLogger.d(TAG, "Updated Measurement: " + mm);
		}

		private void updateLocation(Location location, SmoothDriveMeasurement mm) {
			// Coordinates are set only when GPS is available and a location exists; otherwise the
			// measurement keeps whatever defaults it was created with.
			if (VehicleLocationReader.obtainInstance().isGPSAvailable() && location != null) {
				mm.setLongitude(location.getLongitude());
				mm.setLatitude(location.getLatitude());

				// The trip is written to the database at once, independently of the connection
				// check in processSample, so the first fix is kept even without a dongle.
				if (currentTrip.getAverageSpeed() == 0.0 && currentTrip.getDistance() == 0.0) {
					// We have initial unset geo properties for the trip, so we set them from this new data
					AppLogger.d(TAG, "Update the missing start position of trip: " + currentTrip.getId());
					currentTrip.setAverageSpeed(location.getLatitude());
					currentTrip.setOdometerOffset(location.getLongitude());
					AvaCarDatabase.getInstance().getTripDao().update(currentTrip);
				}
			}
		}

		private void updateCoolant(SmoothDriveMeasurement mm) {
			CarEvent coolantObject =
					SignalManager.getInstance().getDataObject("EngineCoolantTemperature");

			// Same bucket rule as the speed counters: scores of 0 or more go to the positive
			// count.
			if (coolantObject.hasSignal("CoolantTemperature") &&
					coolantObject.getSignal("CoolantTemperature").hasValue()) {
				double coolantValue = coolantObject.getValue("CoolantTemperature");
				mm.setCoolant(coolantValue);
				int rpmScore = SignalValueMapper.getInstance().mapValue(SmoothDriveCriterion.COOLANT, coolantValue);
				AppLogger.d(TAG, rpmScore + " for value COOLANT: " + coolantValue);
				if (rpmScore >= 0) {
					currentStatistic.setCoolantTempPositiveCount(currentStatistic.getCoolantTempPositiveCount() + Math.abs(rpmScore));
				} else {
					currentStatistic.setCoolantTempNegativeCount(currentStatistic.getCoolantTempNegativeCount() + Math.abs(rpmScore));
				}
			} else {
				AppLogger.d(TAG, "currently no signal for coolantObject");
			}
		}

		private void updateAcceleration(double acceleration, SmoothDriveMeasurement mm) {
			// Positive acceleration is scored against the acceleration criterion; zero or negative
			// against the brake criterion.
			int accelerationScore = acceleration > 0 ?
					SignalValueMapper.getInstance().mapValue(SmoothDriveCriterion.ACCELERATION, acceleration) :
					SignalValueMapper.getInstance().mapValue(SmoothDriveCriterion.BRAKE, acceleration);
			AppLogger.d(TAG, accelerationScore + " for value ACC: " + acceleration);
			// Only a strictly positive score marks the measurement as smooth.
			mm.setSmooth(accelerationScore > 0);
			updateCounters(acceleration, accelerationScore);
		}

		private void updateCounters(double acceleration, int score) {
			// An acceleration of exactly 0 changes no counter; here, unlike the speed, RPM and
			// coolant counters, a score of 0 goes to the negative bucket.
			if (acceleration > 0.0) {
				if (score > 0) {
					currentStatistic.setAccelerationPositiveCount(
							currentStatistic.getAccelerationPositiveCount() + Math.abs(score));
				} else {
					currentStatistic.setAccelerationNegativeCount(
							currentStatistic.getAccelerationNegativeCount() + Math.abs(score));
				}
			} else if (acceleration < 0.0) {
				if (score > 0) {
					currentStatistic.setBrakePositiveCount(
							currentStatistic.getBrakePositiveCount() + Math.abs(score));
				} else {
					currentStatistic.setBrakeNegativeCount(
							currentStatistic.getBrakeNegativeCount() + Math.abs(score));
				}
			}
		}

		private void updateRpm(SmoothDriveMeasurement mm) {
			CarEvent rpmObject = SignalManager.getInstance().getDataObject("EngineSpeed");

			// Accepts any value of 0 or more when the signal exists, without the hasValue check
			// the other readers use.
			if (rpmObject.hasSignal("EngineSpeed") && rpmObject.getValue("EngineSpeed") >= 0.0) {
				double rpmValue = rpmObject.getValue("EngineSpeed");
				mm.setRpm(rpmValue);
				int rpmScore = SignalValueMapper.getInstance().mapValue(SmoothDriveCriterion.RPM, rpmValue);
				AppLogger.d(TAG, rpmScore + " for value RPM: " + rpmValue);
				if (rpmScore >= 0) {
					currentStatistic.setRpmPositiveCount(currentStatistic.getRpmPositiveCount() + Math.abs(rpmScore));
				} else {
					currentStatistic.setRpmNegativeCount(currentStatistic.getRpmNegativeCount() + Math.abs(rpmScore));
				}
			} else {
				AppLogger.d(TAG, "currently no signal for rpmObject");
			}
		}
	}

	private void notifyListeners(Trip currentTrip, SmoothDriveMeasurement mm) {
		// Locking the synchronized list itself is its internal mutex, so adds and removes wait
		// while listeners are being called.
		synchronized (listeners) {
			for (MeasurementListener n : (List<MeasurementListener>) (List) listeners) {
				n.onMeasurement(currentTrip, mm);
			}
		}
	}

	public void addListener(MeasurementListener listener) {
		synchronized (listeners) {
			// Listeners equal to one already registered are ignored, so each one is notified once
			// per measurement.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void removeListener(MeasurementListener listener) {
		synchronized (listeners) {
			if (listeners.contains(listener)) {
				listeners.remove(listener);
			}
		}
	}

	/**
	 * Implemented by those classes that want to get the values of the sensors during the trip.
	 *
	 */
	public interface MeasurementListener {
		/**
		 * This method is called whenever new measurement is done, measurements
		 * are done periodically.
		 *
		 * @param t current track the values belong to
		 * @param m the measurement from the car signals
		 */
		void onMeasurement(Trip t, SmoothDriveMeasurement m);
	}
}
