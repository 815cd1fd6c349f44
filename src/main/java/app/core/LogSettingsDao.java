package app.core;

import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

public abstract class LogSettingsDao extends AbstractDAO<LogSetting> {

	public static LogSettingsDao getInstance() {
		// The shared instance comes from the AvaCarDatabase singleton.
		return AvaCarDatabase.getInstance().getDocumentDao();
	}

	@Override
	protected String getTableName() {
		return "log_settings";
	}

	public long insertOrUpdate(LogSetting object) {
		LogSetting existingObject = findByNameAndId(object.getName(), object.getId());
		long id;
		if (existingObject != null) {
			insertOrUpdate(existingObject);
			id = insertReportingFailure(object);
		} else {
			id = insertReportingFailure(object);
		}
		return id;
	}

	public long[] insertOrUpdateAll(LogSetting... objects) {
		long[] ids = new long[objects.length];
		// ids keeps the order of the arguments; an empty call yields an empty array.
		for (int i = 0; i < objects.length; ++i) {
			ids[i] = insertOrUpdate(objects[i]);
		}
		return ids;
	}

	public abstract List<LogSetting> findAll();

	public abstract List<LogSetting> findByCarId(long carId);

	public abstract LogSetting findByNameAndId(String name, long id);

	public abstract void deleteAll();
}
