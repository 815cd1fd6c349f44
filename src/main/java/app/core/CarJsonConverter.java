/*
 * Converts CarData to and from JSON for ModelSerializer. serializeImpl writes a flat car object
 * with optional nested warranty and maintenance objects. parseObject and parseList both go through
 * parseCar, which reads a wider server format that also includes "vin", "vehicle" and dealer data.
 * Failures are logged rather than thrown: a single car becomes null, and a list keeps the cars
 * parsed before the error.
 */
package app.core;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Setting;
import de.daldazo.avacar.model.car.Threshold;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CarJsonConverter extends ModelSerializer<CarData> {

	private static final String logTag = "rXpxA22M4";

	protected CarJsonConverter() {
	}

	@Override
	protected String serializeListImpl(List<CarData> carModels) {
		return null;
	}

	@Override
	protected String serializeImpl(CarData carData) {
		// If a put throws partway through, the catch logs the error and the fields written so far
		// are still returned.
		JSONObject carJson = new JSONObject();
		try {
			carJson.put("licencePlate", carData.getLicencePlate());
			carJson.put("mainCheck", carData.getDistance());
			carJson.put("registrationDate", carData.getCreatedAt());
			carJson.put("vehicleNickName", carData.getDisplayName());
			// Negative values, including the -1 that parseCar uses for a missing value, are
			// written as 0.0.
			carJson.put("odometer", carData.getMileage() > 0 ?
					carData.getMileage() : 0.0);
			carJson.put("batteryVoltage", carData.getReading() > 0 ? carData.getReading() : 0.0);
			carJson.put("tankFuelAmount", carData.getFuelLevel() > 0 ? carData.getFuelLevel() : 0.0);
			// UNKNOWN is left out, and parseCar falls back to UNKNOWN when the key is missing.
			if (carData.getFuelType() != CarData.FuelType.UNKNOWN) {
				carJson.put("fuelType", carData.getFuelType().name());
			}
			double range = carData.getOffset();
			// A range equal to -1 means no value, so both the range and its unit key are left out.
			// Any other negative value is written as 0.0.
			if (NumberUtils.isNotEqual(range, -1)) {
				carJson.put("cruisingRange", range > 0 ? range : 0.0);
				carJson.put("cruisingUnit", "km");
			}
			range = carData.getScale();
			if (NumberUtils.isNotEqual(range, -1)) {
				carJson.put("adBlueRange", range > 0 ? range : 0.0);
				carJson.put("adBlueUnit", "km");
			}
			carJson.put("adBlueWarningLevelOne", carData.isConnected());
			carJson.put("adBlueWarningLevelTwo", carData.isPaired());
			if (carData.getDataSource() != null) {
				Threshold warranty = carData.getDataSource();
				JSONObject warrantyJson = new JSONObject();
				warrantyJson.put("insuranceDate", warranty.getMinimum());
				warrantyJson.put("contractDate", warranty.getMaximum());
				warrantyJson.put("contractDuration", warranty.getLevel());
				warrantyJson.put("totalMileage", warranty.getVersion());
				carJson.put("warrantyInsurance", warrantyJson);
			}
			if (carData.getEngineSpec() != null) {
				Setting maintenance = carData.getEngineSpec();
				JSONObject maintenanceJson = new JSONObject();
				maintenanceJson.put("submittedDate", maintenance.getRemoteId());
				maintenanceJson.put("contractDuration", maintenance.getPriority());
				maintenanceJson.put("monthlyFee", maintenance.getValue());
				maintenanceJson.put("yearlyMileage", maintenance.getVersion());
				carJson.put("maintenanceInsurance", maintenanceJson);
			}

		} catch (JSONException e) {
			AppLogger.log(logTag, "Error in json", e);
		}
		return carJson.toString();
	}

	@Override
	protected CarData parseObject(String serializedData) {
		CarData carData;
		try {
			// Malformed JSON here returns null. Errors inside the car fields are handled by
			// parseCar, which also returns null.
			JSONObject objectJson = new JSONObject(serializedData);
			carData = parseCar(objectJson);
		} catch (JSONException e) {
			AppLogger.log(e);
			carData = null;
		}
		return carData;
	}

	@Override
	protected List<CarData> parseList(String serializedData) {
		List<CarData> result = new ArrayList<>();
		try {
			// A JSONException thrown here or by getJSONObject, for example when an element is not
			// an object, ends the loop. The cars collected before it are still returned.
			JSONArray jsonArr = new JSONArray(serializedData);
			for (int i = 0; i < jsonArr.length(); i++) {

				JSONObject carJson = jsonArr.getJSONObject(i);
				CarData car = parseCar(carJson);
				// Elements that parseCar rejects are skipped, so the list can be shorter than the
				// array.
				if (car != null) {
					result.add(car);
				}
			}
		} catch (JSONException e) {
			AppLogger.log(logTag, "Error in json", e);
		}
		return result;
	}

	private CarData parseCar(JSONObject carJson) {
		CarData car = null;
		try {
			car = new CarData();
			car.setModelName(JsonUtils.getString(carJson, "vin"));
			car.setNickname(carJson.optString("licencePlate"));
			car.setDistance(carJson.optLong("mainCheck"));
			car.setCreatedAt(carJson.optLong("registrationDate"));
			String nickName = carJson.optString("vehicleNickName");
			// A nickname found among the translations of the default vehicle name is stored as
			// empty, so only names the user chose are kept.
			car.setDisplayName(StringUtils.getTranslations(R.string.my_volkswagen).contains(nickName)
					? "" : nickName);
			// The "vehicle" object and its "id" are required, and if either is missing the whole
			// car becomes null. The fuel type is read from this nested object, not from the top
			// level.
			JSONObject vehicleJson = carJson.getJSONObject("vehicle");
			car.setLastUpdated(vehicleJson.getLong("id"));
			// A value of -1 marks a missing reading, matching the -1 checks in serializeImpl.
			car.setReading(carJson.optDouble("batteryVoltage", -1));
			car.setFuelLevel(carJson.optDouble("tankFuelAmount", -1));
			car.setFuelType(CarData.FuelType.valueOf(vehicleJson.optString("fuelType", CarData.FuelType.UNKNOWN.name())));
			car.setMileage(carJson.optDouble("odometer", -1));
			car.setOffset(carJson.optDouble("cruisingRange", -1));
			car.setScale(carJson.optDouble("adBlueRange", -1));
			car.setConnected(carJson.optBoolean("adBlueWarningLevelOne", false));
			car.setPaired(carJson.optBoolean("adBlueWarningLevelTwo", false));
			//filter 0.0L readings on car level
			if (NumberUtils.isEqual(car.getFuelLevel(), 0.0)) {
				// A stored level of exactly 0.0 is turned into -1, so it is treated as missing
				// rather than as an empty tank.
				car.setFuelLevel(-1);
			}
			JSONObject dealerData = carJson.optJSONObject("vehicleSpecificDealer");
			if (dealerData != null) {
				// If "vehicleSpecificDealer" is present but has no "dealer" object, this throws
				// and the whole car is dropped.
				car.setNotes(dealerData.getJSONObject("dealer").optString("kvpsId"));
			}
			JSONObject warrantyData = carJson.optJSONObject("warrantyInsurance");
			if (warrantyData != null) {
				Threshold warranty = new Threshold();
				warranty.setMinimum(warrantyData.optLong("insuranceDate"));
				warranty.setMaximum(warrantyData.optLong("contractDate"));
				warranty.setLevel(warrantyData.optInt("contractDuration"));
				warranty.setVersion(warrantyData.optInt("totalMileage"));
				car.setDataSource(warranty);
			}
			JSONObject maintenanceData = carJson.optJSONObject("maintenanceInsurance");
			if (maintenanceData != null) {
				Setting maintenance = new Setting();
				maintenance.setRemoteId(maintenanceData.optLong("submittedDate"));
				maintenance.setValue(maintenanceData.optString("monthlyFee"));
				maintenance.setPriority(maintenanceData.optInt("contractDuration"));
				maintenance.setVersion(maintenanceData.optInt("yearlyMileage"));
				car.setEngineSpec(maintenance);
			}
		} catch (JSONException e) {
			AppLogger.log(e);
			car = null;
		}
		return car;
	}
}
