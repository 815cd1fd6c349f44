package app.core;

import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

/**
 * DAO for the log_settings table, obtained from the database singleton. insertOrUpdate upserts one
 * row per setting name and vehicle id.
 */
public abstract class LogSettingsDao extends AbstractDAO<LogSettings> {

	public static LogSettingsDao getInstance() {
		return AvaCarDatabase.getInstance().getLogSettingsDao();
	}

	@Override
	protected String getTableName() {
		return "log_settings";
	}

	public long insertOrUpdate(LogSettings object) {
		// The setting name and vehicle id form the lookup key, so a second save of the same name
		// for the same car overwrites the first row and does not add a new one.
		LogSettings existingObject = findByNameAndId(object.getName(), object.getVehicleId());
		long id;
		if (existingObject != null) {
			// The car's setting of that name is replaced in its row.
			object.setId(existingObject.getId());
			update(object);
			// On an update the row's existing id is returned, so callers get the same id whether
			// the row was inserted or replaced.
			id = existingObject.getId();
		} else {
			id = insertReportingFailure(object);
		}
		return id;
	}

	/**
	 * Objects are upserted one at a time in order, so ids[i] belongs to objects[i]; an empty
	 * argument yields an empty array.
	 */
	public long[] insertOrUpdateAll(LogSettings... objects) {
		long[] ids = new long[objects.length];
		for (int i = 0; i < objects.length; ++i) {
			ids[i] = insertOrUpdate(objects[i]);
		}
		return ids;
	}

	public abstract List<LogSettings> findAll();

	public abstract List<LogSettings> findByCarId(long carId);

	public abstract LogSettings findByNameAndId(String name, long id);

	public abstract void deleteAll();
}
