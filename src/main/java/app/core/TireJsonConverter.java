package app.core;

import java.util.LinkedList;
import java.util.List;

import de.daldazo.avacar.model.car.Tire;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts Tire models to and from JSON with org.json. serializeImpl writes one tire as an object,
 * and parseList reads an array of such objects back into tires. The tire type is stored as its
 * enum ordinal and restored by index into Tire.TireType.values(). The same key fields are shared
 * by both directions.
 */
class TireJsonConverter extends ModelSerializer<Tire> {
	private static String appTireIdKey = "appTireId";
	private static String idKey = "id";
	private static String typeKey = "type";
	private static String mileageKey = "mileage";
	private static String manufacturerKey = "manufacturer";
	private static String manufacturerDateKey = "manufacturerDate";
	private static String changeDateKey = "changeDate";
	private static String changeReminderKey = "changeReminder";
	private static String parameterKey = "parameter";
	private static String tireActiveKey = "tireActive";

	private static final String TAG = "kfyjVz0sjn";

	@Override
	protected String serializeListImpl(List<Tire> tires) {
		return null;
	}

	@Override
	protected String serializeImpl(Tire tire) {
		JSONObject json = new JSONObject();

		try {
			// The local id is written under appTireId, while parseList reads the server id from
			// id, so the two keys carry different identities.
			json.put(appTireIdKey, tire.getId());
			// Example: a type with ordinal 2 is written as 2 and read back as values()[2], so
			// reordering the enum changes the meaning of stored data.
			json.put(typeKey, tire.getTireType().ordinal());
			// A NaN mileage is left out, and on parsing optDouble gives NaN for a missing key, so
			// an unknown mileage round-trips.
			if (!Double.isNaN(tire.getMileage())) {
				json.put(mileageKey, tire.getMileage());
			}
			json.put(manufacturerKey, tire.getManufacturer());
			json.put(manufacturerDateKey, tire.getManufacturingDate());
			json.put(changeDateKey, tire.getTireChangeDate());
			json.put(changeReminderKey, tire.getReminderForPush());
			json.put(parameterKey, tire.getModel());
			// The value written here comes from matchesVehicleTireType, and parseList reads the
			// same key into setMounted.
			json.put(tireActiveKey, tire.matchesVehicleTireType());


		} catch (JSONException e) {
			// A failing put is logged, and the object built so far is still returned as text.
			AppLogger.error(TAG, "Error in json", e);
		}

		return json.toString();
	}

	@Override
	protected Tire parseObject(String json) {
		return null;
	}

	@Override
	protected List<Tire> parseList(String jsonString) {
		List<Tire> result = new LinkedList<>();

		try {
			// A malformed array string is logged and yields an empty list. A non-object element
			// makes getJSONObject throw outside the inner try, which ends the loop and returns
			// only the tires parsed before it.
			JSONArray jsonList = new JSONArray(jsonString);

			for (int i = 0; i < jsonList.length(); i++) {
				Tire tire = new Tire();

				JSONObject json = jsonList.getJSONObject(i);

				try {
					tire.setRemoteId(json.getLong(idKey));
					tire.setId(json.optLong(appTireIdKey));
					// A stored ordinal outside the enum's range throws
					// ArrayIndexOutOfBoundsException, which the inner catch handles by skipping
					// this tire.
					tire.setTireType(Tire.TireType.values()[json.getInt(typeKey)]);
					tire.setMileage(json.optDouble(mileageKey));
					tire.setManufacturer(json.optString(manufacturerKey));
					tire.setManufacturingDate(json.optLong(manufacturerDateKey));
					tire.setTireChangeDate(json.optLong(changeDateKey));
					// The get* calls (id, type, changeReminder, tireActive) are required, so a
					// missing key drops the tire; the opt* fields fall back to defaults.
					tire.setReminderForPush(json.getLong(changeReminderKey));
					tire.setModel(json.optString(parameterKey));
					tire.setMounted(json.getBoolean(tireActiveKey));


					result.add(tire);
				} catch (JSONException | ArrayIndexOutOfBoundsException e) {
					// Only the faulty element is logged and dropped, and parsing continues with
					// the next one.
					AppLogger.error(e);
				}
			}

		} catch (JSONException e) {
			AppLogger.error(TAG, "Error in json", e);
		}

		return result;
	}
}
