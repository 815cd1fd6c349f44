package app.core;

import com.mivanix.datlib.DataElement;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@Subscriptions(subcribtions = "ALL_DONGLE_VALUES")
public class IndicatorManager implements CarValueListener, CarProfileManager.CarChangeListener
{
	public static final String logTag = "tXE9dNLOW0";
	private static IndicatorManager instance;
	/**
	 * The list is already synchronized, but iteration and the contains-then-add check still lock
	 * it explicitly.
	 */
	private final List<Listener> listeners = Collections.synchronizedList(new ArrayList<Listener>());
	private CarEvent indicators;
	private CarEvent previousData;
	private DataSource2 dataSource;
	private HashMap<Integer, Boolean> indicatorValues;
	/**
	 * Timestamp of the update in which each indicator began its current raised run.
	 */
	private final HashMap<Integer, Long> raisedSince = new HashMap<Integer, Long>();
	/**
	 * -1 until a car update has been processed.
	 */
	private long lastSyncTime = -1;
	/**
	 * -1 until a positive engine speed is seen.
	 */
	private long engineRunStart = -1;
	private boolean warmedUp = false;

	/**
	 * States which data source is being loaded and displayed.
	 */
	public enum DataSource2
	{
		/**
		 * Indicator states are loaded from car.
		 */
		CAR,
		/**
		 * Indicator states are loaded from database.
		 */
		DATABASE
	}

	/**
	 * Listener for the events from {@link IndicatorManager}.
	 */
	public interface Listener
	{
		void onSourceChanged(DataSource2 source);
	}

	/**
	 * Creates the indicator object and appends empty indicators. The types of indicators that need
	 * to be monitored are specified in <code>indicators</code> object.
	 *
	 * @see IndicatorElement
	 */
	private IndicatorManager()
	{
		AppLogger.log(logTag, "Initializing EXLAP UDS Object");

		// Registered so that clearing the car resets the warm-up tracking.
		CarProfileManager.getInstance().addCarChangeListener(this);

		indicators = new CarEvent("Dashboardindicators"); //$NON-NLS-1$

		indicators.addElement(createIndicatorElement("Dashboardindicators", "MF_AbsSystem")); //$NON-NLS-1$//$NON-NLS-2$
		indicators.addElement(createIndicatorElement("Dashboardindicators", "MF_Airbag")); //$NON-NLS-1$//$NON-NLS-2$
		indicators.addElement(createIndicatorElement("Dashboardindicators", "MF_AlternatorChargeControl")); //$NON-NLS-1$//$NON-NLS-2$
		indicators.addElement(createIndicatorElement("Dashboardindicators", "WN_BrakeFluidLevel")); //$NON-NLS-1$//$NON-NLS-2$
		indicators.addElement(createIndicatorElement("Dashboardindicators", "MF_BrakingDistanceReducer")); //$NON-NLS-1$//$NON-NLS-2$
		indicators.addElement(createIndicatorElement("Dashboardindicators", "MF_Bulb")); //$NON-NLS-1$//$NON-NLS-2$
		indicators.addElement(createIndicatorElement("Dashboardindicators", "MF_ElectricThrottle")); //$NON-NLS-1$//$NON-NLS-2$
		indicators.addElement(createIndicatorElement("Dashboardindicators", "MF_ExhaustSystem")); //$NON-NLS-1$//$NON-NLS-2$
		indicators.addElement(createIndicatorElement("Dashboardindicators", "MF_ParticulateFilter")); //$NON-NLS-1$//$NON-NLS-2$
		indicators.addElement(createIndicatorElement("Dashboardindicators", "WN_EngineCoolantLevel")); //$NON-NLS-1$//$NON-NLS-2$
		indicators.addElement(createIndicatorElement("Dashboardindicators", "WN_EngineCoolantTemperature")); //$NON-NLS-1$//$NON-NLS-2$
		indicators.addElement(createIndicatorElement("Dashboardindicators", "WN_EngineOilLevel")); //$NON-NLS-1$//$NON-NLS-2$
		indicators.addElement(createIndicatorElement("Dashboardindicators", "WN_EngineOilPressure")); //$NON-NLS-1$//$NON-NLS-2$
		indicators.addElement(createIndicatorElement("Dashboardindicators", "MF_Esp")); //$NON-NLS-1$//$NON-NLS-2$
		indicators.addElement(createIndicatorElement("Dashboardindicators", "MF_DieselPreHeat")); //$NON-NLS-1$//$NON-NLS-2$
		indicators.addElement(createIndicatorElement("Dashboardindicators", "WN_WornBrakeLinings")); //$NON-NLS-1$//$NON-NLS-2$
		indicators.addElement(createIndicatorElement("Dashboardindicators", "WN_TirePressure")); //$NON-NLS-1$//$NON-NLS-2$
		indicators.addElement(createIndicatorElement("Dashboardindicators", "MF_BrakeBooster")); //$NON-NLS-1$//$NON-NLS-2$
	}

	private DataElement createIndicatorElement(final String group, final String name)
	{
		return new IndicatorElement(group, name, Boolean.valueOf(false), DataElement.ACTIVITY, DataElement.STATE_NODATA, "");

	}

	/**
	 * Only elements that hold a value are mapped. Null data or null elements give an empty map.
	 */
	private HashMap<Integer, Boolean> buildValueMap(final CarEvent data)
	{
		final HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();

		if (data != null && data.getIndicatorElements() != null)
		{
			for (DataElement dataElement : data.getIndicatorElements())
			{
				// Every element is assumed to be an IndicatorElement; any other type throws.
				final IndicatorElement e = (IndicatorElement) dataElement;

				if (e.hasValue())
				{
					map.put(e.getUrl(), e.getBooleanValue());
				}
			}
		}
		return map;
	}

	/**
	 * A null source is ignored.
	 */
	private void notifyListeners(final DataSource2 source)
	{
		if (source == null)
		{
			return;
		}
		// Listeners are called while the list lock is held, so adding or removing waits until
		// notification ends.
		synchronized (listeners)
		{
			for (Listener listener : listeners)
			{
				listener.onSourceChanged(source);
			}
		}
	}

	/**
	 * Created on first call; the constructor also registers with CarProfileManager.
	 */
	public static IndicatorManager getInstance()
	{
		if (instance == null)
		{
			instance = new IndicatorManager();
		}

		return instance;
	}

	/**
	 * Determines if new warnings has appeared.
	 *
	 * @return <code>true</code> if the new warnings appear and <code>false</code> otherwise.
	 */
	public boolean hasNewWarning()
	{
		// With no snapshot yet, any set indicator counts as new. Otherwise it counts only if it
		// was not set in the snapshot.
		for (DataElement dataElement : indicators.getIndicatorElements())
		{
			IndicatorElement element = (IndicatorElement) dataElement;
			if (element.hasValue() && element.getBooleanValue())
			{
				if (indicatorValues == null)
				{
					return true;
				}
				else if (!isIndicatorSet(element.getUrl()))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Loads the stored warnings of the current car profile from the database and converts the
	 * active ones into {@link Warning} objects.
	 *
	 * @return a list of currently active warnings. The list can be empty.
	 */
	public List<Warning> getActiveWarnings()
	{
		List<Warning> warnings = new ArrayList<Warning>();

		CarData carProfile = CarProfileManager.getInstance().getSelectedCar();

		Collection<de.daldazo.avacar.model.car.Warning> warningObjects = AvaCarDatabase.getInstance().getWarningDao().findForVehicle(carProfile);
		Iterator<de.daldazo.avacar.model.car.Warning> it = warningObjects.iterator();
		while (it.hasNext())
		{
			de.daldazo.avacar.model.car.Warning warning = it.next();
			IndicatorElement element = VehicleIdConverter.toIndicatorElement(warning);

			// Only set warnings that convert to a valid Warning are returned.
			if (element.hasValue() && element.getBooleanValue())
			{
				AppLogger.log(logTag, "there is active warning for the object: " + element.getName());
				Warning convertedWarning = WarningFactory.createWarning(element);
				if (convertedWarning != null && convertedWarning.isConfigured())
				{
					warnings.add(convertedWarning);
				}
			}
		}

		return warnings;
	}

	/**
	 * Loads stored indicator states for current car profile from the database, converts them to
	 * indicator states and sets them to {@link IndicatorManager}.
	 *
	 * @param carProfile
	 *         currently selected car profile.
	 */
	public void synchronizeWithDatabase(CarData carProfile)
	{
		AppLogger.log(logTag, "synchronizeExlapDataWithDB");
		// -1 marks that the current states did not come from a car update.
		lastSyncTime = -1;

		if (carProfile != null)
		{
			Collection<IndicatorElement> warningElements = VehicleIdConverter.toIndicatorElements(AvaCarDatabase.getInstance().getWarningDao().findAllForVehicle(
					CarProfileManager.getInstance().getSelectedCar()));

			Iterator<IndicatorElement> it = warningElements.iterator();

			while (it.hasNext())
			{
				IndicatorElement e = it.next();
				final int url = e.getUrl();
				final boolean value = e.getBooleanValue();
				if (indicators.containsElement(url))
				{
					indicators.setElementValue(url, Boolean.valueOf(value));
				}
				else
				{
					// Database records for indicators outside the starting list are added under
					// the same group.
					IndicatorElement element = new IndicatorElement(
							DataIdRegistry.getInstance().getUrlId("Dashboardindicators"), url, Boolean.valueOf(value), DataElement.ACTIVITY, DataElement.STATE_NODATA, null);
					indicators.addElement(element);
				}
			}
			// The source changes only when a profile is given, and listeners are not notified
			// here.
			dataSource = DataSource2.DATABASE;
		}
	}

	/**
	 * Adds a new listener.
	 *
	 * @param listener
	 *         a listener.
	 */
	public void addListener(Listener listener)
	{
		synchronized (listeners)
		{
			if (!listeners.contains(listener))
			{
				listeners.add(listener);
			}
		}
	}

	/**
	 * Removes the listener.
	 *
	 * @param listener
	 *         a listener.
	 */
	public void removeListener(Listener listener)
	{
		synchronized (listeners)
		{
			listeners.remove(listener);
		}
	}

	/**
	 * Gets the latest indicator data object obtained from car or database.
	 *
	 * @return the {@link CarEvent} instance with the indicator values.
	 */
	public CarEvent getIndicators()
	{
		return indicators;
	}

	/**
	 * Resets the engine running calculations when car changes.
	 */
	@Override
	public void onCarCleared()
	{

		// Only warm-up and comparison state is reset; the indicator values themselves stay as they
		// were.
		engineRunStart = -1;
		warmedUp = false;
		previousData = null;
		raisedSince.clear();
		if (indicatorValues != null)
		{
			indicatorValues.clear();
		}
	}

	@Override
	public void onCarChanged(CarData carProfile)
	{


	}

	@Override
	public void onDoubleValue(String url, double value)
	{

	}

	@Override
	public void onStringValue(String url, String text)
	{

	}

	@Override
	public void onBooleanValue(String url, boolean value)
	{

	}

	/**
	 * Keeps the information which indicators should be set and saves the indicator states to
	 * database.
	 *
	 * @param data
	 *         the {@link CarEvent} object that contains the indicator values from the most recent
	 *         update.
	 */
	@Override
	public void onDataReceived(CarEvent data)
	{
		if (data == null)
		{
			return;
		}

		// Assumes a current car profile exists; a null one throws here.
		if (!CarProfileManager.getInstance().getSelectedCar().isMqbFamily())
		{
			if (!warmedUp && data.hasElement("EngineSpeed"))
			{
				final IndicatorElement engineSpeed = new IndicatorElement(data.getUrl(),
						data.getElement("EngineSpeed"));
				final Double engineSpeedValue = engineSpeed.getNumericValue();
				// The start time is recorded once, on the first positive engine speed, until
				// onCarCleared resets it.
				if (engineSpeedValue != null && engineSpeedValue > 0 && engineRunStart < 0)
				{
					engineRunStart = System.currentTimeMillis();
				}
			}
			// 40 s after the engine started running
			if (!warmedUp && engineRunStart > 0 && System.currentTimeMillis() - engineRunStart > 40000L)
			{
				// Checked only when an update arrives. Once true, it stays true until
				// onCarCleared.
				warmedUp = true;
			}
		}
		else
		{
			// An already warmed-up profile skips the 40 s wait.
			warmedUp = true;
		}

		if (warmedUp)
		{
			//update may come even if indicators were not received. we should only proceed if
			// indicators are sent.
			if (!data.getObjectName().equals("Dashboardindicators"))
			{
				return;
			}

			// The first indicator update after warm-up is only kept as a baseline, so nothing is
			// set, saved or notified for it.
			if (previousData == null)
			{
				previousData = data;
				return;
			}

			if (indicators != null)
			{
				// The snapshot is taken before this update overwrites values, so hasNewWarning and
				// isIndicatorSet compare against the state before it.
				indicatorValues = buildValueMap(indicators);
			}

			dataSource = DataSource2.CAR;


			for (DataElement dataElement : data.getIndicatorElements())
			{
				IndicatorElement element = (IndicatorElement) dataElement;
				if (!indicators.containsElement(element.getUrl()))
				{
					// Indicators not in the starting list are appended as they arrive; a source
					// state of 4 becomes 2 and any other state becomes 0.
					indicators.addElement(new IndicatorElement(indicators.getUrl(), element.getUrl(), element.getValue(),
							DataElement.ACTIVITY, element.getState() == DataElement.STATE_NODATA ? DataElement.STATE_ERROR : DataElement.STATE_OK, null));
				}

				if (element.hasValue())
				{
					IndicatorElement previous = previousData.getIndicatorElement(element.getUrl());

					if (!element.getBooleanValue())
					{
						raisedSince.remove(element.getUrl());
					}
					else if (!raisedSince.containsKey(element.getUrl()))
					{
						raisedSince.put(element.getUrl(), Long.valueOf(previous != null && previous.getBooleanValue()
								? previousData.getTimestamp().getTime() : data.getTimestamp().getTime()));
					}

					// an indicator counts as set only if it was also set in the previous update
					boolean newValue = element.getBooleanValue() && (previous != null && previous.getBooleanValue());

					// a newly raised indicator must be reported for more than 10 s
					if (newValue && !indicators.getIndicatorElement(element.getUrl()).getBooleanValue())
					{
						// The update that first raised it must be more than 10000 ms older than
						// this one: raised at 5000 and current at 15000 stays false, while current
						// at 15001 sets it.
						newValue &= raisedSince.get(element.getUrl()).longValue() + 10000L <
								data.getTimestamp().getTime();
					}

					indicators.setElementValue(element.getUrl(), Boolean.valueOf(newValue));
				}
			}

			// Only a processed car update sets this; synchronizeWithDatabase puts it back to -1.
			lastSyncTime = System.currentTimeMillis();


			// The states are saved before listeners are notified: they read the active warnings
			// from the database.
			AvaCarDatabase.getInstance().getWarningDao().addOrUpdateVehicleData(indicators, CarProfileManager.getInstance()
					.getSelectedCar());
			notifyListeners(dataSource);


			// Replaced only after processing, so the next update is checked against this one.
			previousData = data;
		}

	}

	/**
	 * Determines the state of the indicator in the last stored snapshot.
	 *
	 * @param url
	 *         the unique exlap URL of an indicator
	 * @return <code>true</code> if the indicator was set and <code>false</code>
	 *         otherwise.
	 */
	public boolean isIndicatorSet(int url)
	{
		if (indicatorValues != null && indicatorValues.containsKey(url))
		{
			// A missing key counts as not set.
			return MapUtils.getBoolean(indicatorValues, url, false).booleanValue();
		}
		return false;
	}

	/**
	 * Subscribes this manager to the continuous data reader so it can receive the data.
	 */
	public void subscribe()
	{
		AppLogger.log(logTag, "subscribing to: ContinuousDataReader");
		SignalManager.getInstance().registerAnnotatedSubscriber(this);
	}

	public CarEvent getPreviousData()
	{
		return previousData;
	}

	public long getLastSyncTime()
	{
		return lastSyncTime;
	}
}
