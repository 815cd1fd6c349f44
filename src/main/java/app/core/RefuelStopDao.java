/*
 * Declares the storage operations for refuel stop rows, kept as AutowrittenItem, with each query
 * left abstract for the persistence layer to implement. getDao fetches the instance held by the
 * database singleton. findMatching and isMissing are built only on findByKeys, using an item's
 * vehicle id and timestamp. The table name and server-id support reach BaseDao through its two
 * overridden hooks.
 */
package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

public abstract class RefuelStopDao extends BaseDao<AutowrittenItem> {

	/**
	 * Asks the database singleton on each call, so it returns whatever DAO that instance currently
	 * holds.
	 */
	public static RefuelStopDao getDao() {
		return AvaCarDatabase.getInstance().getRefuelStopDao();
	}

	public abstract List<AutowrittenItem> getAllOrdered();

	public abstract List<AutowrittenItem> getAll();

	public abstract AutowrittenItem findById(long id);

	public abstract AutowrittenItem findByKeys(long vehicleId, long timestamp);

	public abstract AutowrittenItem findLastBefore(CarData car, long upperBoundDate);

	public abstract void deleteAll();

	// True when findMatching finds no stored entry.
	public boolean isMissing(AutowrittenItem measurement) {
		return findMatching(measurement) == null;
	}

	/**
	 * Looks up by vehicle and time through findByKeys, which gives the vehicle's latest entry
	 * before that time. Returns null when there is none.
	 */
	public AutowrittenItem findMatching(AutowrittenItem measurement) {
		return findByKeys(measurement.getVehicleId(), measurement.getTimestamp());
	}

	public abstract List<AutowrittenItem> findByCar(CarData car);

	public abstract List<AutowrittenItem> findInactiveByCar(CarData car);

	public abstract List<AutowrittenItem> findActiveByCar(CarData car);

	public abstract double sumAddedLiters(CarData car, long lowerBoundDate, long upperBoundDate);

	public abstract double sumPayments(CarData car, long lowerBoundDate, long upperBoundDate);

	public abstract AutowrittenItem findLatestNotShown(CarData car);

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
