package app.core;

import de.daldazo.avacar.model.car.AutowrittenItem;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

/**
 * Access to stored refuel entries, held as AutowrittenItem records.
 */
public abstract class RefuelStopDao extends BaseDao<AutowrittenItem> {

	/**
	 * Returned from the database singleton, so every caller gets the instance that the singleton
	 * holds.
	 */
	public static RefuelStopDao getDao() {
		return AvaCarDatabase.getInstance().getSessionDao();
	}

	public abstract List<AutowrittenItem> getAllOrdered();

	public abstract List<AutowrittenItem> getAll();

	public abstract AutowrittenItem findById(long id);

	public abstract AutowrittenItem findByKeys(long timestamp, long connectorId);

	public abstract AutowrittenItem findByCarAndTime(CarData carId, long timestamp);

	public abstract void deleteAll();

	// True when no stored entry has the same timestamp and connector id.
	public boolean isMissing(AutowrittenItem measurement) {
		return findMatching(measurement) == null;
	}

	/**
	 * Matching uses only timestamp and connector id. Entries that differ in any other field still
	 * count as the same entry. Returns null when nothing matches.
	 */
	public AutowrittenItem findMatching(AutowrittenItem measurement) {
		return findByKeys(measurement.getTimestamp(), measurement.getConnectorId());
	}

	public abstract List<AutowrittenItem> getForCarSorted(CarData carId);

	public abstract List<AutowrittenItem> getAllForCar(CarData carId);

	public abstract List<AutowrittenItem> getRecentForCar(CarData carId);

	public abstract double averageConsumption(CarData carId, long startTime, long endTime);

	public abstract double sumAmount(CarData carId, long startTime, long endTime);

	public abstract AutowrittenItem findLatestForCar(CarData carId);

	public abstract void clear();

	public abstract void insertAll(List<AutowrittenItem> measurements);

	@Override
	protected String getTableName() {
		return "refuel_stop";
	}

	@Override
	protected boolean supportsServerId() {
		return true;
	}
}
