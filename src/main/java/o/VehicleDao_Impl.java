/*
 * Reads and clears rows of the vehicle table through a Room database. The lookup runs a pooled
 * query and resolves every column index by name. It then copies the first matching row into a new
 * Vehicle through its setters, sending flag, code and id-like columns through converter helpers.
 * The cursor is always closed and the query released in a finally block. Clearing runs one shared
 * DELETE statement inside a transaction, and inserting casts the entity and hands it to
 * insertVehicle2.
 */
package o;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import de.daldazo.avacar.model.car.Vehicle;
import de.daldazo.avacar.persistence.IdentifiableEntity;

/**
 * All three collaborators come from the constructor and are held in final fields, so none of them
 * is replaced after construction.
 */
public final class VehicleDao_Impl extends VehicleDao {
	/**
	 * Every operation here goes through this database: the lookup gets its cursor from it, and
	 * clear() gets its transaction and its compiled statement from it.
	 */
	private final RoomDatabase database;
	/**
	 * Both adapters are passed in ready-made and stored as given, unlike the delete statement,
	 * which the constructor builds itself.
	 */
	private final androidx.room.c37lQFKZC2 deletionOrUpdateAdapter;
	private final androidx.room.c37lQFKZC2 insertionAdapter;
	/**
	 * SharedSQLiteStatement compiles the DELETE once and hands the same statement to each clear()
	 * call between acquire and release.
	 */
	private final SharedSQLiteStatement deleteAllStatement;

	public VehicleDao_Impl(final RoomDatabase database, final androidx.room.c37lQFKZC2 deletionOrUpdateAdapter, final androidx.room.c37lQFKZC2 insertionAdapter) {
		this.database = database;
		this.deletionOrUpdateAdapter = deletionOrUpdateAdapter;
		this.insertionAdapter = insertionAdapter;
		// The anonymous subclass only supplies the SQL text; compiling it against the database is
		// left to acquire(), not done here.
		this.deleteAllStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// With no WHERE clause every row of the vehicle table is removed.
				return "DELETE FROM vehicle";
			}
		};
	}

	@Override
	public Vehicle getVehicleWithoutVin() {
		// The zero is the bind-argument count, since the SQL has no placeholders. A vehicle counts
		// as having no VIN whether the column holds SQL NULL or an empty string; the IS NULL test
		// is needed because NULL = '' is never true in SQL.
		final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM vehicle WHERE vin IS NULL OR vin = ''", 0);
		// The query runs at this point, and from here on the cursor must be closed and the pooled
		// query released, which the finally block below guarantees.
		final Cursor query = this.database.query(roomSQLiteQuery);
		try {
			// Indexes are looked up by column name, not by position, so the result of SELECT *
			// maps correctly whatever the column order; a column missing from the table makes
			// getColumnIndexOrThrow throw IllegalArgumentException before any Vehicle is built.
			final int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
			final int columnIndexOrThrow2 = query.getColumnIndexOrThrow("photo_id");
			final int columnIndexOrThrow3 = query.getColumnIndexOrThrow("vin");
			final int columnIndexOrThrow4 = query.getColumnIndexOrThrow("name");
			final int columnIndexOrThrow5 = query.getColumnIndexOrThrow("connection_timestamp");
			final int columnIndexOrThrow6 = query.getColumnIndexOrThrow("licenceplate");
			final int columnIndexOrThrow7 = query.getColumnIndexOrThrow("model");
			final int columnIndexOrThrow8 = query.getColumnIndexOrThrow("odometer_value");
			final int columnIndexOrThrow9 = query.getColumnIndexOrThrow("odometer_timestamp");
			final int columnIndexOrThrow10 = query.getColumnIndexOrThrow("fuel_state_value");
			final int columnIndexOrThrow11 = query.getColumnIndexOrThrow("fuel_state_timestamp");
			final int columnIndexOrThrow12 = query.getColumnIndexOrThrow("registration_date");
			final int columnIndexOrThrow13 = query.getColumnIndexOrThrow("next_check_timestamp");
			final int columnIndexOrThrow14 = query.getColumnIndexOrThrow("next_oil_change_days");
			final int columnIndexOrThrow15 = query.getColumnIndexOrThrow("max_service_days_timestamp");
			final int columnIndexOrThrow16 = query.getColumnIndexOrThrow("next_oil_change_kilometer");
			final int columnIndexOrThrow17 = query.getColumnIndexOrThrow("max_service_kilometer_timestamp");
			final int columnIndexOrThrow18 = query.getColumnIndexOrThrow("days_since_service");
			final int columnIndexOrThrow19 = query.getColumnIndexOrThrow("days_since_service_timestamp");
			// The trailing underscore is part of this column name, as is the double underscore in
			// the next one; both must match the schema exactly or the lookup throws.
			final int columnIndexOrThrow20 = query.getColumnIndexOrThrow("kilometer_since_service_");
			final int columnIndexOrThrow21 = query.getColumnIndexOrThrow("kilometer_since_service__timestamp");
			final int columnIndexOrThrow22 = query.getColumnIndexOrThrow("next_oil_change_days_timestamp");
			final int columnIndexOrThrow23 = query.getColumnIndexOrThrow("next_oil_change_kilometer_timestamp");
			final int columnIndexOrThrow24 = query.getColumnIndexOrThrow("average_consumption_value");
			final int columnIndexOrThrow25 = query.getColumnIndexOrThrow("average_consumption_timestamp");
			final int columnIndexOrThrow26 = query.getColumnIndexOrThrow("service_partner");
			final int columnIndexOrThrow27 = query.getColumnIndexOrThrow("image");
			final int columnIndexOrThrow28 = query.getColumnIndexOrThrow("service_partner_for_oil_contacted");
			final int columnIndexOrThrow29 = query.getColumnIndexOrThrow("service_partner_for_service_contacted");
			final int columnIndexOrThrow30 = query.getColumnIndexOrThrow("summer_contaced");
			final int columnIndexOrThrow31 = query.getColumnIndexOrThrow("hide_new_tire_card");
			final int columnIndexOrThrow32 = query.getColumnIndexOrThrow("platform");
			final int columnIndexOrThrow33 = query.getColumnIndexOrThrow("counter_for_oil_expired");
			final int columnIndexOrThrow34 = query.getColumnIndexOrThrow("counter_for_service_expired");
			final int columnIndexOrThrow35 = query.getColumnIndexOrThrow("tire_type");
			final int columnIndexOrThrow36 = query.getColumnIndexOrThrow("timeSinceLastTimeBasedService");
			final int columnIndexOrThrow37 = query.getColumnIndexOrThrow("mileageSinceLastMileageBasedService");
			final int columnIndexOrThrow38 = query.getColumnIndexOrThrow("maxDaysToNextService");
			final int columnIndexOrThrow39 = query.getColumnIndexOrThrow("maxMileageToNextService");
			final int columnIndexOrThrow40 = query.getColumnIndexOrThrow("distanceSinceLastFuel");
			final int columnIndexOrThrow41 = query.getColumnIndexOrThrow("vehicle_small_resolution");
			final int columnIndexOrThrow42 = query.getColumnIndexOrThrow("vehicleVoltage");
			final int columnIndexOrThrow43 = query.getColumnIndexOrThrow("automaticServiceLeadInspection");
			final int columnIndexOrThrow44 = query.getColumnIndexOrThrow("automaticServiceLeadOil");
			final int columnIndexOrThrow45 = query.getColumnIndexOrThrow("vehicleServicesCardShown");
			final int columnIndexOrThrow46 = query.getColumnIndexOrThrow("vehicleServicesActivated");
			final int columnIndexOrThrow47 = query.getColumnIndexOrThrow("partner_bt_device");
			final int columnIndexOrThrow48 = query.getColumnIndexOrThrow("server_id");
			final int columnIndexOrThrow49 = query.getColumnIndexOrThrow("contractWarranty");
			final int columnIndexOrThrow50 = query.getColumnIndexOrThrow("contractMaintenance");
			final int columnIndexOrThrow51 = query.getColumnIndexOrThrow("cruising_range_kilometer");
			final int columnIndexOrThrow52 = query.getColumnIndexOrThrow("ad_blue_range_kilometer");
			final int columnIndexOrThrow53 = query.getColumnIndexOrThrow("ad_blue_warn_one");
			final int columnIndexOrThrow54 = query.getColumnIndexOrThrow("ad_blue_warn_two");
			final int columnIndexOrThrow55 = query.getColumnIndexOrThrow("Oil_change_status_distance");
			final int columnIndexOrThrow56 = query.getColumnIndexOrThrow("Oil_change_distance");
			final int columnIndexOrThrow57 = query.getColumnIndexOrThrow("Oil_change_unit_of_distance");
			final int columnIndexOrThrow58 = query.getColumnIndexOrThrow("Oil_change_status_time");
			final int columnIndexOrThrow59 = query.getColumnIndexOrThrow("Oil_change_time");
			final int columnIndexOrThrow60 = query.getColumnIndexOrThrow("Inspection_status_distance");
			final int columnIndexOrThrow61 = query.getColumnIndexOrThrow("Inspection_unit_of_distance");
			final int columnIndexOrThrow62 = query.getColumnIndexOrThrow("Inspection_distance");
			final int columnIndexOrThrow63 = query.getColumnIndexOrThrow("Inspection_status_time");
			final int columnIndexOrThrow64 = query.getColumnIndexOrThrow("Inspection_time");
			final int columnIndexOrThrow65 = query.getColumnIndexOrThrow("Fuel_type");
			final int columnIndexOrThrow66 = query.getColumnIndexOrThrow("guide_inform");
			final Vehicle vehicle;
			// Only the first row is read; if several vehicles lack a VIN the others are ignored,
			// and because the query has no ORDER BY, which row comes first is not fixed. An empty
			// result skips to the null branch.
			if (query.moveToFirst()) {
				vehicle = new Vehicle();
				// Each setter takes the index variable with the same number as its column lookup
				// above, so adding a column means adding both a lookup and a setter call with
				// matching numbers.
				vehicle.setId(query.getLong(columnIndexOrThrow));
				vehicle.setTimestamp(query.getLong(columnIndexOrThrow2));
				// By the WHERE clause, the vin column read here is NULL or empty in the database.
				vehicle.setVin(query.getString(columnIndexOrThrow3));
				vehicle.setDisplayName(query.getString(columnIndexOrThrow4));
				vehicle.setLastSync(query.getLong(columnIndexOrThrow5));
				vehicle.setNickname(query.getString(columnIndexOrThrow6));
				vehicle.setMake(query.getString(columnIndexOrThrow7));
				vehicle.setMileage(query.getDouble(columnIndexOrThrow8));
				vehicle.setStartTime(query.getLong(columnIndexOrThrow9));
				vehicle.setFuelLevel(query.getDouble(columnIndexOrThrow10));
				vehicle.setReportTime(query.getLong(columnIndexOrThrow11));
				vehicle.setCreatedAt(query.getLong(columnIndexOrThrow12));
				vehicle.setDistance(query.getLong(columnIndexOrThrow13));
				vehicle.setRawTemperature(query.getDouble(columnIndexOrThrow14));
				vehicle.setInterval(query.getLong(columnIndexOrThrow15));
				vehicle.setVoltage(query.getDouble(columnIndexOrThrow16));
				vehicle.setLastRead(query.getLong(columnIndexOrThrow17));
				vehicle.setPower(query.getDouble(columnIndexOrThrow18));
				vehicle.setDuration(query.getLong(columnIndexOrThrow19));
				vehicle.setSpeed(query.getDouble(columnIndexOrThrow20));
				vehicle.setExpiry(query.getLong(columnIndexOrThrow21));
				vehicle.setPollInterval(query.getLong(columnIndexOrThrow22));
				vehicle.setStartDate(query.getLong(columnIndexOrThrow23));
				vehicle.setPressure(query.getDouble(columnIndexOrThrow24));
				vehicle.setChunkSize(query.getLong(columnIndexOrThrow25));
				vehicle.setNotes(query.getString(columnIndexOrThrow26));
				// The image column is copied as raw bytes through getBlob.
				vehicle.setImageBytes(query.getBlob(columnIndexOrThrow27));
				// Integer flag columns go through BooleanConverter.fromInt instead of being passed
				// to the setter as ints.
				vehicle.setTracked(BooleanConverter.fromInt(query.getInt(columnIndexOrThrow28)));
				vehicle.setLocked(BooleanConverter.fromInt(query.getInt(columnIndexOrThrow29)));
				vehicle.setOnline(BooleanConverter.fromInt(query.getInt(columnIndexOrThrow30)));
				vehicle.setArchived(BooleanConverter.fromInt(query.getInt(columnIndexOrThrow31)));
				// The platform column is stored as an int code and turned into a typed value by
				// EnumParsers before it reaches the setter.
				vehicle.setDataSource(EnumParsers.featureFromCode(query.getInt(columnIndexOrThrow32)));
				vehicle.setGearCount(query.getInt(columnIndexOrThrow33));
				vehicle.setSeatCount(query.getInt(columnIndexOrThrow34));
				// tire_type is stored as text, so it is read with getString and parsed, unlike the
				// int-coded platform and Fuel_type columns.
				vehicle.setVehicleInfo(EnumParsers.parseSeason(query.getString(columnIndexOrThrow35)));
				vehicle.setMinValue(query.getDouble(columnIndexOrThrow36));
				vehicle.setRangeEnd(query.getDouble(columnIndexOrThrow37));
				vehicle.setRangeMax(query.getDouble(columnIndexOrThrow38));
				vehicle.setRangeMin(query.getDouble(columnIndexOrThrow39));
				vehicle.setDistanceKm(query.getDouble(columnIndexOrThrow40));
				vehicle.setErrorCode(query.getInt(columnIndexOrThrow41));
				vehicle.setReading(query.getDouble(columnIndexOrThrow42));
				vehicle.setRunning(BooleanConverter.fromInt(query.getInt(columnIndexOrThrow43)));
				vehicle.setEnabled(BooleanConverter.fromInt(query.getInt(columnIndexOrThrow44)));
				vehicle.setVisible(BooleanConverter.fromInt(query.getInt(columnIndexOrThrow45)));
				vehicle.setReady(BooleanConverter.fromInt(query.getInt(columnIndexOrThrow46)));
				vehicle.setModelName(query.getString(columnIndexOrThrow47));
				vehicle.setLastUpdated(query.getLong(columnIndexOrThrow48));
				// The two contract columns and guide_inform are read as longs and mapped through
				// VehicleIdConverter, not stored on the Vehicle as plain numbers.
				vehicle.setEngineSpec(VehicleIdConverter.toWarranty(query.getLong(columnIndexOrThrow49)));
				vehicle.setListener(VehicleIdConverter.toMaintenance(query.getLong(columnIndexOrThrow50)));
				vehicle.setOffset(query.getDouble(columnIndexOrThrow51));
				vehicle.setScale(query.getDouble(columnIndexOrThrow52));
				vehicle.setConnected(BooleanConverter.fromInt(query.getInt(columnIndexOrThrow53)));
				vehicle.setPaired(BooleanConverter.fromInt(query.getInt(columnIndexOrThrow54)));
				vehicle.setSign(query.getInt(columnIndexOrThrow55));
				vehicle.setOilDistance(query.getInt(columnIndexOrThrow56));
				vehicle.setRawType(query.getInt(columnIndexOrThrow57));
				vehicle.setEngineType(query.getInt(columnIndexOrThrow58));
				vehicle.setRawAltitude(query.getInt(columnIndexOrThrow59));
				vehicle.setMode(query.getInt(columnIndexOrThrow60));
				vehicle.setStatus(query.getInt(columnIndexOrThrow61));
				vehicle.setCount(query.getInt(columnIndexOrThrow62));
				vehicle.setCode(query.getInt(columnIndexOrThrow63));
				vehicle.setLevel(query.getInt(columnIndexOrThrow64));
				vehicle.setFuelType(EnumParsers.parseStatusCode(query.getInt(columnIndexOrThrow65)));
				vehicle.setGuideInform(VehicleIdConverter.toInform(query.getLong(columnIndexOrThrow66)));
			} else {
				// Callers get null when no vehicle without a VIN exists, and must handle it.
				vehicle = null;
			}
			return vehicle;
		}
		finally {
			// Closes the cursor and returns the query object to Room's pool for reuse; this runs
			// on the normal return and also when a column lookup or a converter throws.
			query.close();
			roomSQLiteQuery.release();
		}
	}

	@Override
	public void clear() {
		// The statement is acquired before the transaction begins, so it is compiled, or reused if
		// compiled already, outside the transaction.
		final DbStatement acquire = this.deleteAllStatement.acquire();
		this.database.beginTransaction();
		try {
			acquire.executeUpdate();
			// Success is marked only after the delete has run; if executeUpdate throws, this line
			// is skipped and endTransaction rolls the deletion back.
			this.database.setTransactionSuccessful();
		}
		finally {
			// Both calls sit in finally, so a failed delete still ends the transaction and frees
			// the shared statement for the next clear() call.
			this.database.endTransaction();
			this.deleteAllStatement.release(acquire);
		}
	}

	@Override
	public long insert(final IdentifiableEntity identifiableEntity) {
		// The cast throws ClassCastException for any IdentifiableEntity that is not a Vehicle;
		// otherwise the value from insertVehicle2 is returned unchanged.
		return this.insertVehicle2((Vehicle) identifiableEntity);
	}

}
