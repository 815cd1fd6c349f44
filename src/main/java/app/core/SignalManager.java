/*
 * Receives car data from a dongle data listener and from analytics tracker callbacks, keeps the
 * latest event per data name, and passes element values to listeners registered per signal name.
 * Every incoming event, whatever its source, goes through onData: it is turned into a CarEvent,
 * cached in valuesByName under its registry name, and delivered to subscribers on a new thread.
 * Its VehicleSpeed element, if any, then goes to handleSpeedSignal. That method tracks a
 * stopped/moving flag, shared with the car change callbacks, and dispatches car state only when
 * the flag flips. Construction seeds the cache with placeholder events and builds the poll list.
 */
package app.core;
import kotlin.Pair;

import com.mivanix.datlib.DataElement;
import com.mivanix.datlib.DataObject;
import com.mivanix.datlib.IDataListener;
import com.mivanix.datlib.IDongleStatus;
import com.mivanix.datlib.PDUResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A single process-wide instance is obtained through getInstance, and it registers itself as a car
 * change listener while it is being constructed.
 */
public class SignalManager implements IDataListener, de.daldazo.pdu.util.AnalyticsTracker,
		CarProfileManager.CarChangeListener {

	public static final String TAG = "gdDL4PU7ng";

	private static SignalManager instance;

	/**
	 * Latest CarEvent per data name, seeded with NODATA placeholders by mapSignal and replaced
	 * whole by onData, so the getters always read the event that arrived last for a name.
	 */
	private final Map<String, CarEvent> valuesByName =
			Collections.synchronizedMap(new HashMap<>());
	/**
	 * Wall-clock milliseconds of the last event accepted by onData; it stays 0 until one arrives.
	 */
	private long lastDataTime;

	/**
	 * True once a zero speed has been seen and no nonzero speed since; a car change or clear
	 * resets it to false, so the next zero reading dispatches again.
	 */
	private boolean vehicleStopped = false;

	/**
	 * Signal name to listener set, filled by registerAnnotatedSubscriber; the key
	 * "ALL_DONGLE_VALUES" holds listeners that receive whole events instead of single values.
	 */
	private final Map<String, Set<CarValueListener>> subscribers =
			Collections.synchronizedMap(new HashMap<>());

	private final List<ReminderListener> carDataListeners =
			Collections.synchronizedList(new ArrayList<>());

	private final List<de.daldazo.avacar.data_processing.CarDataListener> processingListeners =
			Collections.synchronizedList(new ArrayList<>());
	/**
	 * A single worker thread, so queued pending reads run one at a time in the order they were
	 * submitted.
	 */
	private Executor executor = Executors.newSingleThreadScheduledExecutor();

	/**
	 * Signal names with their poll interval: faster-changing signals get 1000, the rest 10000.
	 */
	private List<Subscription> pollRequests = Collections.synchronizedList(new ArrayList<>());


	private SignalManager() {
		// Runs first so valuesByName holds a placeholder for each mapped name before any getter is
		// called.
		initSignalMappings();

		/**
		 * Initialize the IDs that have to be read
		 */

		pollRequests.add(new Subscription("EngineSpeed", 1000));
		pollRequests.add(new Subscription("VehicleSpeed", 1000));
		pollRequests.add(new Subscription("EngineCoolantTemperature", 10000));
		pollRequests.add(new Subscription("Dashboardindicators", 10000));
		pollRequests.add(new Subscription("FuelConsumption", 10000));
		pollRequests.add(new Subscription("FuelLevel", 10000));
		pollRequests.add(new Subscription("Odometer", 10000));
		pollRequests.add(new Subscription("Service", 10000));
		pollRequests.add(new Subscription("BatteryVoltage", 10000));
		pollRequests.add(new Subscription("Harnstoff", 10000));
		pollRequests.add(new Subscription("CruisingRange", 10000));
		pollRequests.add(new Subscription("ESI_status", 10000));
		pollRequests.add(new Subscription("IntakeAir", 1000));
		pollRequests.add(new Subscription("OilTemperature", 10000));
		pollRequests.add(new Subscription("BoostPressure", 1000));
		pollRequests.add(new Subscription("ThrottlePosition", 1000));
		pollRequests.add(new Subscription("CatalystTemperature", 1000));

	}

	/**
	 * Request ids read by requestPendingData once the vehicle stops; access is guarded by this
	 * list's own monitor.
	 */
	private final List<Integer> pendingRequestIds = new ArrayList<>();

	private void notifySubscribers(CarEvent dataObject) {
		synchronized (subscribers) {
			if (dataObject != null) {
				for (IndicatorElement element : dataObject.getElements()) {
					if (element.getState() == DataElement.STATE_OK) {
						final String signalName = element.getName();
						final Set<CarValueListener> signalListeners = subscribers.get(signalName);
						// The callback is chosen by SignalMapper's type for the element name:
						// double, boolean or String, so a signal of any other type gets no
						// per-signal call. Only elements in STATE_OK are delivered.
						final Class<?> typeClass = SignalMapper.typeOf(signalName);

						if (signalListeners == null) {
							continue;
						}
						for (CarValueListener listener : signalListeners) {
							/**
							 * @todo: check if copy on write needed
							 */
							if (typeClass == double.class) {
								listener.onDoubleValue(
										signalName, element.getNumericValue().doubleValue());
							}
							if (typeClass == boolean.class) {
								listener.onBooleanValue(
										signalName, element.getBooleanValue());
							}
							if (typeClass == String.class) {
								listener.onStringValue(
										signalName, element.getStringValue());
							}
						}
					}
				}
				// After the per-signal delivery, each "ALL_DONGLE_VALUES" listener gets the whole
				// event once, including elements that are not in STATE_OK.
				if (subscribers != null
						&& subscribers.get("ALL_DONGLE_VALUES") != null) {
					for (CarValueListener allListener : subscribers.get("ALL_DONGLE_VALUES")) {
						allListener.onDataReceived(dataObject);
					}
				}
			}
		}
	}

	/**
	 * Speed 0 means onCarLoaded and any other speed means onCarLoadFailed. Processing listeners
	 * are told on every transition, before the PDU-mode and MQB check that gates reminders.
	 */
	private void dispatchCarState(de.daldazo.avacar.model.car.CarData carData, double vehicleSpeed) {
		/**
		 * Notify all listeners
		 */
		synchronized (processingListeners) {
			for (de.daldazo.avacar.data_processing.CarDataListener listener : processingListeners) {
				if (vehicleSpeed == 0) {
					listener.onCarLoaded(carData);
				}
				else {
					listener.onCarLoadFailed(carData);
				}
			}
		}
		/**
		 * Reminders are only dispatched for MQB cars while PDU mode is active
		 */
		if (!PDUManager.INSTANCE.isPDUModeActivated() || (!carData.isMqbFamily())) {
			return;
		}

		synchronized (carDataListeners) {
			for (ReminderListener carListeners : carDataListeners) {
				if (vehicleSpeed == 0) {
					carListeners.onReminderShown(carData.getModelName());
				}
				else {
					carListeners.onReminderCleared(carData.getModelName());
				}
			}
		}
	}

	/**
	 * Links one name to multiple signals
	 */
	private void mapSignal(String trueName, String... mappedName) {
		// Builds one placeholder event whose URL id comes from the registry, with one element per
		// mapped name, value -1 and STATE_NODATA. For example, "FuelLevel" gets three elements.
		// The put replaces any earlier mapping under the same name.
		CarEvent carEvent = new CarEvent(DataIdRegistry.getInstance().getUrlId(trueName));
		for (String s: mappedName) {
			carEvent.addElement(new IndicatorElement(trueName, s, -1, DataElement.ABSOLUTE, DataElement.STATE_NODATA, ""));
		}
		valuesByName.put(trueName, carEvent);
	}

	public static SignalManager getInstance() {
		if (instance == null) {
			instance = new SignalManager();
		}
		return instance;
	}

	/**
	 * Each id is queued on the executor, and reads that return null are dropped. Results re-enter
	 * through onData, so they are cached and delivered like live data; the lock is held only while
	 * queueing, not while reading.
	 */
	private void requestPendingData() {
		synchronized (pendingRequestIds) {
			for (final Integer reqId : pendingRequestIds) {
				executor.execute(() -> {
					final DataObject dataObject = DongleManager.getInstance().readDataObject(reqId);
					if (dataObject != null) {
						onData(new CarEvent(dataObject));
					}
				});
			}
		}
	}

	public void subscribe() {
		AppLogger.d(TAG, "Subscribe to given signals");
		DongleManager.getInstance().startSubscriptions();
	}

	@Override
	public void onChunk(byte[] chunk) {

	}

	/**
	 * Synchronized, so cache writes and speed transitions from the dongle, the tracker and pending
	 * reads are handled one event at a time.
	 */
	@Override
	public synchronized void onData(DataObject dataObject) {
		CarEvent carEvent;
		if (dataObject instanceof CarEvent) {
			carEvent = (CarEvent) dataObject;
		}
		else carEvent = new CarEvent(dataObject);

		// Events with no elements or with URL -1 are dropped without touching the cache or
		// lastDataTime.
		if (carEvent.size() > 0 && carEvent.getUrl() != -1) {
			AppLogger.d(TAG, carEvent.toString());

			lastDataTime = System.currentTimeMillis();
			String dataName = DataIdRegistry.getInstance().getUrlName(carEvent.getUrl());
			valuesByName.put(dataName, carEvent);
			// Delivery runs on a fresh thread per event, so listeners are never called on the
			// caller's thread, and the start order of two threads does not fix which event is
			// delivered first.
			new Thread(() -> notifySubscribers(carEvent)).start();

			// Any event that carries an element named VehicleSpeed is looked at here;
			// handleSpeedSignal then checks the element's URL against the VehicleSpeed attribute
			// id.
			IndicatorElement indicatorElement = carEvent.getElement("VehicleSpeed");
			if (indicatorElement != null) {
				handleSpeedSignal(indicatorElement);
			}
		}
	}

	@Override
	public void onDeviceStatus(IDongleStatus iDongleStatus) {
		AppLogger.i(TAG, "iDongle status: " + iDongleStatus.getDiagnosticStatus());
	}

	@Override
	public void onPDUresponse(PDUResponse pduResponse) {

	}

	@Override
	public void flush() {
		// Hands IndicatorManager its own previous data again.
		IndicatorManager.getInstance().onDataReceived(IndicatorManager.getInstance().getPreviousData());
	}

	public void addProcessingListener(de.daldazo.avacar.data_processing.CarDataListener listener) {
		synchronized (processingListeners) {
			// Adding a listener that is already present does nothing, so each listener is told
			// once per transition.
			if (!processingListeners.contains(listener)) {
				processingListeners.add(listener);
			}
		}
	}

	public void removeProcessingListener(de.daldazo.avacar.data_processing.CarDataListener listener) {
		synchronized (processingListeners) {
			processingListeners.remove(listener);
		}
	}

	public long getLastDataTime() {
		return lastDataTime;
	}

	public double getDoubleValue(String url, String key) {
		// Returns -1 for a blank argument, an unknown url, a missing key or an element without a
		// value.
		if (StringUtils.isBlank(url) || StringUtils.isBlank(key)) return -1;
		CarEvent carEvent = valuesByName.get(url);
		if (carEvent != null && carEvent.hasElement(key) && carEvent.getElement(key).hasValue()) {
			return carEvent.getValue(key);
		}
		return -1;
	}

	public CarEvent getDataObject(String url) {
		// Never returns null: a null url gives an event named "", and an unknown url gives a fresh
		// empty event that is not cached.
		if (url == null) return new CarEvent("");
		if (valuesByName.containsKey(url)) {
			CarEvent carEvent = valuesByName.get(url);
			return carEvent != null ? carEvent : new CarEvent(url);
		}
		return new CarEvent(url);
	}

	@Override
	public void onCarCleared() {
		vehicleStopped = false;
	}

	@Override
	public void onCarChanged(de.daldazo.avacar.model.car.CarData carData) {
		vehicleStopped = false;
	}

	@Override
	public void trackEventWithFlags(String carModel, List<Pair<String, Boolean>> dashboardIndicators) {
		if (dashboardIndicators == null) return;
		final de.daldazo.avacar.model.car.CarData currentCar = CarProfileManager.getInstance().getSelectedCar();

		// Flags for any car other than the selected one are ignored.
		if (!currentCar.getModelName().equals(carModel)) return;
		/**
		 * Dispatch it to all listeners
 		 */

		CarEvent carEvent = new CarEvent("Dashboardindicators");
		// Each non-null pair becomes a STATE_OK element under the mapped warning-light name. The
		// event goes straight to IndicatorManager and bypasses the cache and the subscribers.
		for (Pair<String, Boolean> pair : dashboardIndicators) {
			if (pair == null) continue;
			String mappedName = SignalMapper.mapWarningLight(pair.getFirst());
			carEvent.addElement(new IndicatorElement("Dashboardindicators", mappedName, pair.getSecond(),
					DataElement.ABSOLUTE, DataElement.STATE_OK, ""));
		}
		IndicatorManager.getInstance().onDataReceived(carEvent);
	}

	@Override
	public void trackEventWithData(String carModel, Map<String, ? extends Object> measurements) {
		/**
		 * No measurements?
		 */
		if (measurements == null) return;
		/**
		 * Check model
		 */
		final de.daldazo.avacar.model.car.CarData car = CarProfileManager.getInstance().getSelectedCar();
		if (!car.getModelName().equals(carModel)) return;

		// parse the measurements into events and handle each one
		List<CarEvent> carEvents = PduConsentNavigator.parseEvents(measurements);
		// Each parsed event takes the same path as dongle data, including the speed handling.
		for (CarEvent carEvent : carEvents) {
			onData(carEvent);
		}
	}

	public void addCarDataListener(ReminderListener carListener) {
		synchronized (carDataListeners) {
			if (!carDataListeners.contains(carListener)) {
				carDataListeners.add(carListener);
			}
		}
	}

	public void handleSpeedSignal(IndicatorElement indicatorElement) {
		// The speed reading must carry the VehicleSpeed attribute id; a non-matching element is
		// ignored.
		if (indicatorElement == null || indicatorElement.getUrl() != DataIdRegistry.getInstance().getAttributeId("VehicleSpeed")) {
			return;
		}
		/**
		 * Get the current car
		 */
		final de.daldazo.avacar.model.car.CarData car = CarProfileManager.getInstance().getSelectedCar();
		// Worked example for the readings 0, 0, 50, 0. The first 0 sets the flag, reads pending
		// data and dispatches. The second 0 does nothing. 50 clears the flag and dispatches. The
		// last 0 dispatches again. The car is captured before the thread starts, so dispatch uses
		// the car selected at the time of the reading.
		final double vehicleSpeed = indicatorElement.getNumericValue();
		Thread thread = null;
		/**
		 * Dispatch only when the vehicle switches between idle and moving
		 */
		if (vehicleSpeed == 0 && !vehicleStopped) {
			vehicleStopped = true;
			/**
			 * Read the pending data once when the vehicle stops
			 */
			requestPendingData();
			/**
			 * Dispatch state on a separate thread
			 */
			thread = new Thread(() -> {
				dispatchCarState(car, vehicleSpeed);
			});
		}
		else if (vehicleSpeed != 0 && vehicleStopped) {
			vehicleStopped = false;
			thread = new Thread(() -> {
				dispatchCarState(car, vehicleSpeed);
			});
		}
		if (thread != null) {
			thread.start();
		}
	}

	/**
	 * Only classes carrying Subscriptions are registered. Listener sets are HashSets, so
	 * registering twice for a signal adds nothing.
	 */
	public void registerAnnotatedSubscriber(CarValueListener subscriber) {
		synchronized (subscribers) {
			// Subscriptions is read from the subscriber's runtime class. Each listed signal gets
			// the subscriber added to its set, and the set is created on first use.
			final Class<?> clazz = subscriber.getClass();
			final boolean subscribesToDoubles = clazz.isAnnotationPresent(Subscriptions.class);
			if (subscribesToDoubles) {
				final Subscriptions annotation = clazz.getAnnotation(Subscriptions.class);
				for (String signal : annotation.subcribtions()) {
					Set<CarValueListener> listeners = subscribers.get(signal);
					if (listeners == null) listeners = new HashSet<>();
					listeners.add(subscriber);
					subscribers.put(signal, listeners);
				}
			}
		}
	}

	/**
	 * Removes the subscriber from one signal's set only; the set stays in the map even when it
	 * becomes empty.
	 */
	public void unregisterSubscriber(CarValueListener subscriber, String signalKey) {
		synchronized (subscribers) {
			final Set<CarValueListener> listeners = subscribers.get(signalKey);
			if (listeners != null) listeners.remove(subscriber);
		}
	}

	public List<Subscription> getPollRequests() {
		// Returns the live synchronized list itself, so changes made by the caller affect this
		// manager.
		return pollRequests;
	}

	/**
	 * Calling this again replaces every cached event for these names with a fresh placeholder.
	 */
	public void initSignalMappings() {
		mapSignal("EngineSpeed", "EngineSpeed");
		mapSignal("Odometer", "Odometer");
		mapSignal("VehicleSpeed", "VehicleSpeed");

		mapSignal("FuelConsumption", "AverageValuePerMileage", "AverageValuePerMileageVW526");
		mapSignal("CruisingRange", "CruisingRange");
		mapSignal("FuelLevel", "FuelLiters", "FuelRelative", "GasRelative");
		mapSignal("EngineCoolantTemperature", "CoolantTemperature");
		mapSignal("Service", "DaysSinceLastService",
				"NextServiceTime",
				"NextServiceMilage",
				"MilageSinceLastService",
				"MileageSinceLastMileageBasedService",
				"TimeSinceLastTimeBasedService",
				"MaxDaysToNextService",
				"MaxMilageToNextService");
		// "ExceededDays" gets a placeholder but has no entry in the poll list.
		mapSignal("ExceededDays", "ExceededMilage");
		mapSignal("BatteryVoltage", "Main", "DashBoard");
		mapSignal("Harnstoff", "HarnsReichweite", "HarnsWarnstufe1", "HarnsWarnstufe2");
		mapSignal("CruisingRange", "CruisingRange");
		mapSignal("ESI_status", "CruisingRange", "Oil_change_status_distance", "Oil_change_unit_of_distance", "Oil_change_distance",
				"Oil_change_status_time", "Oil_change_time", "Inspection_status_distance", "Inspection_unit_of_distance",
				"Inspection_distance", "Inspection_status_time", "Inspection_time");
		mapSignal("OilTemperature", "OilTemperature", "DashBoardOilTemperature");
		mapSignal("BoostPressure", "BoostInletPressure", "BoostPressure", "BoostPressureCommanded", "BoostSpeed");
		mapSignal("IntakeAir", "Temperature");
		mapSignal("ThrottlePosition", "Absolute", "Relative");
		mapSignal("CatalystTemperature", "Temperature1");
		CarProfileManager.getInstance().addCarChangeListener(this);
	}
}
