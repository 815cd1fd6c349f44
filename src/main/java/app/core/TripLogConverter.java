/*
 * Converts Trip records to and from the server's JSON trip format, together with their
 * TripStatistic eco-score rows. Serializing builds one JSONObject per trip in toJsonObject, which
 * reads the statistic and the car's VIN from the database singleton; the result is returned alone
 * or wrapped in a list under "data". Parsing goes through parseNestedImpl, which walks the
 * "content" array and has parseEntries turn each element into a Trip and TripStatistic pair. Both
 * directions use the same keys, the same Trip accessor for each key and -1000 as the mark for an
 * absent sensor value, so a mapping changed on one side must change on the other.
 */
package app.core;

import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripStatistic;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripLogConverter extends ModelSerializer<Trip> {
    /**
     * Package-private, so instances can only be created from within app.core.
     */
    TripLogConverter() {
    }

    private static final String TAG = "SJuo3T1a5x";

    @Override
    protected List<Trip> parseList(String data) {
        return null;
    }

    @Override
    protected Trip parseObject(String data) {
        return null;
    }

    @Override
    protected String serializeImpl(Trip trip) {
        // The single-trip form passes list=false, so the server id is never written here, even
        // when one is set.
        JSONObject jsonObject = toJsonObject(trip, false);
        if (jsonObject != null) {
            return jsonObject.toString();
        }
        // A JSON failure inside toJsonObject yields an empty string, not null.
        return "";
    }

    @Override
    protected String serializeListImpl(List<Trip> entities) {
        // Trips whose conversion fails are left out rather than failing the batch, so the array
        // can be shorter than the input list.
        JSONArray array = new JSONArray();
        for (Trip trip : entities) {
            JSONObject jsonObject = toJsonObject(trip, true);
            if (jsonObject != null) {
                array.put(jsonObject);
            }
        }
        JSONObject json = new JSONObject();
        try {
            // The output shape is {"data": [ ... ]}; an empty input list gives {"data": []}.
            json.put("data", array);
        } catch (JSONException e) {
            AppLogger.error(e);
        }
        return json.toString();
    }

    @Override
    protected List<List<HasId>> parseNestedImpl(String data) {
        // Each inner list holds one parsed trip at index 0 and its statistic at index 1.
        List<List<HasId>> result = new ArrayList<>();
        try {
            JSONObject response = new JSONObject(data);
            JSONArray array = response.optJSONArray("content");
            // A response without a "content" array yields an empty list, not an error.
            if (array == null) {
                return result;
            }
            for (int i = 0; i < array.length(); i++) {
                // If getJSONObject throws partway through the loop, the catch below ends the loop
                // and the pairs parsed so far are still returned.
                List<HasId> entries = parseEntries(array.getJSONObject(i));
                // parseEntries returns null for an element with a missing or mistyped required
                // key, so that element is skipped and the rest are still parsed.
                if (entries != null) {
                    result.add(entries);
                }
            }
        } catch (JSONException e) {
            AppLogger.error(TAG, "Error in json", e);
        }
        return result;
    }

    private List<HasId> parseEntries(JSONObject json) {
        // Every getX call below throws JSONException on a missing or mistyped key, which drops the
        // whole entry; optX calls fall back to defaults instead, so only those keys are optional.
        List<HasId> dtos = new ArrayList<>();
        Trip trip = new Trip();
        try {
            trip.setServerId(json.getLong("id"));
            // Mirrors toJsonObject, which writes getStartAddress as "remark" and getEndAddress as
            // "reason".
            trip.setStartAddress(json.optString("remark"));
            trip.setModified(true);
            trip.setEndAddress(json.optString("reason"));
            trip.setUploaded(json.optBoolean("sentToWxp"));
            int typeOrdinal = json.getInt("tripType");
            // The server sends the enum ordinal, matching what toJsonObject writes, so the order
            // of Trip.TripType must not change. An out-of-range value drops the entry like any
            // other bad key.
            if (typeOrdinal < 0 || typeOrdinal >= Trip.TripType.values().length) {
                throw new JSONException("Unknown tripType " + typeOrdinal);
            }
            trip.setType(Trip.TripType.values()[typeOrdinal]);
            // optDouble gives NaN, not 0, when "totalTripMileage" is absent.
            trip.setStartOdometer(json.optDouble("totalTripMileage"));
            trip.setDuration(json.getLong("totalTripTime"));
            JSONObject startData = json.getJSONObject("startData");
            JSONObject startGPS = startData.getJSONObject("gpsLocation");
            // The start GPS position is kept in the averageSpeed and odometerOffset fields, and
            // toJsonObject reads it back from those same getters, so both sides must change
            // together.
            trip.setAverageSpeed(startGPS.getDouble("latitude"));
            trip.setOdometerOffset(startGPS.getDouble("longitude"));
            // This start time and the end time below are overwritten by the top-level "startTime"
            // and "endTime" further down, yet the keys are still required because getLong throws
            // when they are missing.
            trip.setStartTime(startData.getLong("recordedAt"));
            JSONObject endData = json.getJSONObject("endData");
            JSONObject endGPS = endData.getJSONObject("gpsLocation");
            // The end GPS position lives in consumption and distance, matching the getters
            // toJsonObject uses for endGPS.
            trip.setConsumption(endGPS.getDouble("latitude"));
            trip.setDistance(endGPS.getDouble("longitude"));
            trip.setEndTime(endData.getLong("recordedAt"));
            trip.setEndOdometer(endData.optDouble("odometer"));
            trip.setStartTime(json.getLong("startTime"));
            trip.setEndTime(json.getLong("endTime"));
            // Every trip parsed here gets state 2, whatever the JSON holds.
            int TS_KEY_STATES = 2;
            trip.setState(TS_KEY_STATES);
            // "manualtrip" maps to the finished flag in both directions.
            trip.setFinished(json.optBoolean("manualtrip"));
            trip.setEnergyUsed(json.optDouble("avgFuelConsumption"));
            // -1000 marks a value that is missing in the JSON
            trip.setMaxLatitude(JsonUtils.getDouble((Object) json, "averageInductionAirTemperature", -1000));
            trip.setMaxLongitude(JsonUtils.getDouble((Object) json, "averageOilTemperature", -1000));
            trip.setCenterLatitude(JsonUtils.getDouble((Object) json, "maxEmissionAirTemperature", -1000));
            trip.setMinLongitude(JsonUtils.getDouble((Object) json, "maxThrottleValvePosition", -1000));
            trip.setStartLongitude(JsonUtils.getDouble((Object) json, "maxTurboPressure", -1000));
            trip.setEndLongitude(JsonUtils.getDouble((Object) json, "maxTurboRpm", -1000));
            trip.setMinLatitude(JsonUtils.getDouble((Object) json, "minThrottleValvePosition", -1000));
            trip.setStartLatitude(JsonUtils.getDouble((Object) json, "minTurboPressure", -1000));
            trip.setEndLatitude(JsonUtils.getDouble((Object) json, "minTurboRpm", -1000));
            // The eco-score block is required, and so is each of its counts and results, so a trip
            // sent without statistics is dropped.
            JSONObject ecoscore = json.getJSONObject("ecoScore");
            TripStatistic tripStatistic = new TripStatistic();
            tripStatistic.setAggregatedResult(ecoscore.getInt("ecoScore"));
            tripStatistic.setRpmPositiveCount(ecoscore.getLong("engineSpeedPositiveCount"));
            tripStatistic.setRpmNegativeCount(ecoscore.getLong("engineSpeedNegativeCount"));
            tripStatistic.setRpmResult(ecoscore.getInt("engineSpeedResult"));
            tripStatistic.setAccelerationPositiveCount(ecoscore.getLong("accelerationPositiveCount"));
            tripStatistic.setAccelerationNegativeCount(ecoscore.getLong("accelerationNegativeCount"));
            tripStatistic.setAccelerationResult(ecoscore.getInt("accelerationResult"));
            tripStatistic.setCoolantTempPositiveCount(ecoscore.getLong("coolantTempPositiveCount"));
            tripStatistic.setCoolantTempNegativeCount(ecoscore.getLong("coolantTempNegativeCount"));
            tripStatistic.setCoolantResult(ecoscore.getInt("coolantTemperatureResult"));
            tripStatistic.setSpeedPositiveCount(ecoscore.getLong("speedPositiveCount"));
            tripStatistic.setSpeedNegativeCount(ecoscore.getLong("speedNegativeCount"));
            tripStatistic.setSpeedResult(ecoscore.getInt("speedResult"));
            tripStatistic.setBrakePositiveCount(ecoscore.getLong("brakePositiveCount"));
            tripStatistic.setBrakeNegativeCount(ecoscore.getLong("brakeNegativeCount"));
            tripStatistic.setBrakeResult(ecoscore.getInt("brakeResult"));
            // Callers get the trip at index 0 and its statistic at index 1.
            dtos.add(0, trip);
            dtos.add(1, tripStatistic);
            return dtos;
        } catch (JSONException e) {
            // The warning only holds the exception text; the caller sees null and skips the entry.
            AppLogger.warn(TAG, "JSON Exception" + e);
            return null;
        }
    }

    /**
     * With list=true the server id is included when it is positive, so a trip that was never
     * stored on the server (id 0 or less) is sent without one.
     */
    private JSONObject toJsonObject(Trip trip, boolean list) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (list && trip.getServerId() > 0) {
                jsonObject.put("id", trip.getServerId());
            }
            // Sends the local id under the same key that getTypeName reports.
            jsonObject.put("driverLogId", trip.getId());
            jsonObject.put("startTime", trip.getStartTime());
            jsonObject.put("endTime", trip.getEndTime());
            JSONObject eco = new JSONObject();
            // A trip without a stored statistic gets one (getStatistic inserts it).
            TripStatistic statistic = AvaCarDatabase.getInstance().getTripStatisticDao().getStatistic(trip);
            eco.put("ecoScore", statistic.getAggregatedResult());
            eco.put("ecoScoreUnit", "%");
            eco.put("engineSpeedPositiveCount", statistic.getRpmPositiveCount());
            eco.put("engineSpeedNegativeCount", statistic.getRpmNegativeCount());
            eco.put("engineSpeedResult", statistic.getRpmResult());
            eco.put("engineSpeedResultUnit", "%");
            eco.put("accelerationPositiveCount", statistic.getAccelerationPositiveCount());
            eco.put("accelerationNegativeCount", statistic.getAccelerationNegativeCount());
            eco.put("accelerationResult", statistic.getAccelerationResult());
            eco.put("accelerationResultUnit", "%");
            eco.put("coolantTempPositiveCount", statistic.getCoolantTempPositiveCount());
            eco.put("coolantTempNegativeCount", statistic.getCoolantTempNegativeCount());
            eco.put("coolantTemperatureResult", statistic.getCoolantResult());
            eco.put("coolantTemperatureResultUnit", "%");
            eco.put("speedPositiveCount", statistic.getSpeedPositiveCount());
            eco.put("speedNegativeCount", statistic.getSpeedNegativeCount());
            eco.put("speedResult", statistic.getSpeedResult());
            eco.put("speedResultUnit", "%");
            eco.put("brakePositiveCount", statistic.getBrakePositiveCount());
            eco.put("brakeNegativeCount", statistic.getBrakeNegativeCount());
            eco.put("brakeResult", statistic.getBrakeResult());
            eco.put("brakeResultUnit", "%");

            jsonObject.put("ecoScore", eco);
            jsonObject.put("reason", trip.getEndAddress());
            jsonObject.put("remark", trip.getStartAddress());
            jsonObject.put("sentToWxp", trip.isUploaded());
            // A negative duration is sent as 0.
            long duration = (trip.getDuration() > 0) ? trip.getDuration() : 0;
            jsonObject.put("totalTripTime", duration);
            jsonObject.put("totalTripTimeUnit", "ms");
            // Standing time is the wall-clock span minus the driving time, floored at 0; for
            // example start 1000, end 61000 and duration 45000 give 15000 ms, while a duration of
            // 70000 would give -10000 and send 0.
            long standing = trip.getEndTime() - trip.getStartTime() - duration;
            jsonObject.put("totalTripStandingTime", (standing > 0) ? standing : 0);
            jsonObject.put("totalTripStandingTimeUnit", "ms");
            // Sends the enum ordinal, which parseEntries turns back into a TripType by index.
            jsonObject.put("tripType", trip.getType().ordinal());
            double mileage = trip.ensureStartOdometer();
            // A negative mileage is sent as 0.0.
            jsonObject.put("totalTripMileage", (mileage < 0) ? 0.0 : mileage);
            jsonObject.put("totalTripMileageUnit", "km");
            jsonObject.put("manualtrip", trip.isFinished());
            double fuel = trip.getEnergyUsed();
            // A fuel figure of zero or below (including NaN) is sent as 0.0.
            jsonObject.put("avgFuelConsumption", (fuel > 0) ? fuel : 0.0);
            // Needs the car settings row of the trip's car id (the VIN is its model name); a
            // missing row throws NullPointerException.
            String vin = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(trip.getCarId()).getModelName();
            jsonObject.put("vehicleIdentificationNumber", vin);
            // Each optional sensor value is sent only when it differs from -1000, the mark that
            // parseEntries stores for a missing key.
            if (-1000 != trip.getMaxLatitude()) {
                jsonObject.put("averageInductionAirTemperature", trip.getMaxLatitude());
            }

            if (-1000 != trip.getMaxLongitude()) {
                jsonObject.put("averageOilTemperature", trip.getMaxLongitude());
            }
            if (-1000 != trip.getCenterLatitude()) {
                jsonObject.put("maxEmissionAirTemperature", trip.getCenterLatitude());
            }
            if (-1000 != trip.getMinLongitude()) {
                jsonObject.put("maxThrottleValvePosition", trip.getMinLongitude());
            }
            if (-1000 != trip.getStartLongitude()) {
                jsonObject.put("maxTurboPressure", trip.getStartLongitude());
            }
            if (-1000 != trip.getEndLongitude()) {
                jsonObject.put("maxTurboRpm", trip.getEndLongitude());
            }
            if (-1000 != trip.getMinLatitude()) {
                jsonObject.put("minThrottleValvePosition", trip.getMinLatitude());
            }
            if (-1000 != trip.getStartLatitude()) {
                jsonObject.put("minTurboPressure", trip.getStartLatitude());
            }
            if (-1000 != trip.getEndLatitude()) {
                jsonObject.put("minTurboRpm", trip.getEndLatitude());
            }
            // The start and end data blocks are only sent for trips that are finished or not yet
            // synced; a synced trip that is not finished goes without them, so parseEntries, which
            // requires both blocks, would reject that JSON if it came back.
            if (trip.isFinished() || !trip.isSynced()) {
                JSONObject startData = new JSONObject();
                startData.put("recordedAt", trip.getStartTime());
                double offset = trip.getDrivenDistance();
                // The start odometer takes the driven distance, floored at 0.0.
                startData.put("odometer", (offset > 0.0D) ? offset : 0.0D);
                JSONObject startGPS = new JSONObject();
                startGPS.put("latitude", trip.getAverageSpeed());
                startGPS.put("longitude", trip.getOdometerOffset());
                startData.put(PollDataJsonCodec.KEY_ID, 0);
                startData.put("gpsLocation", startGPS);
                // The live-reading fields are sent as the string "0" with fixed units; only time,
                // position, odometer and VIN carry trip data.
                startData.put(PollDataJsonCodec.KEY_COOLANT_TEMPERATURE, "0");
                startData.put(PollDataJsonCodec.KEY_ID, 0);
                startData.put(PollDataJsonCodec.KEY_COOLANT_TEMPERATURE_UNIT, "deg C");
                startData.put(PollDataJsonCodec.KEY_ENGINE_SPEED, "0");
                startData.put(PollDataJsonCodec.KEY_ENGINE_SPEED_UNIT, "rpm");
                startData.put(PollDataJsonCodec.KEY_ACCELERATION, "0");
                startData.put(PollDataJsonCodec.KEY_ACCELERATION_UNIT, "m/s*s");
                startData.put(PollDataJsonCodec.KEY_SPEED, "0");
                startData.put(PollDataJsonCodec.KEY_SPEED_UNIT, "km/h");
                startData.put(PollDataJsonCodec.KEY_VALID, true);
                startData.put(PollDataJsonCodec.KEY_VIN, vin);
                jsonObject.put("startData", startData);
                JSONObject endData = new JSONObject();
                endData.put("recordedAt", trip.getEndTime());
                // Unlike the start odometer, the end odometer is sent unclamped.
                endData.put("odometer", trip.getEndOdometer());
                JSONObject endGPS = new JSONObject();
                endGPS.put("latitude", trip.getConsumption());
                endGPS.put("longitude", trip.getDistance());
                endData.put(PollDataJsonCodec.KEY_ID, 0);
                endData.put("gpsLocation", endGPS);
                endData.put(PollDataJsonCodec.KEY_COOLANT_TEMPERATURE, "0");
                endData.put(PollDataJsonCodec.KEY_ID, 0);
                endData.put(PollDataJsonCodec.KEY_COOLANT_TEMPERATURE_UNIT, "deg C");
                endData.put(PollDataJsonCodec.KEY_ENGINE_SPEED, "0");
                endData.put(PollDataJsonCodec.KEY_ENGINE_SPEED_UNIT, "rpm");
                endData.put(PollDataJsonCodec.KEY_ACCELERATION, "0");
                endData.put(PollDataJsonCodec.KEY_ACCELERATION_UNIT, "m/s*s");
                endData.put(PollDataJsonCodec.KEY_SPEED, "0");
                endData.put(PollDataJsonCodec.KEY_SPEED_UNIT, "km/h");
                endData.put(PollDataJsonCodec.KEY_VALID, true);
                endData.put(PollDataJsonCodec.KEY_VIN, vin);
                jsonObject.put("endData", endData);
            }
        } catch (JSONException e) {
            AppLogger.error(TAG, "Error in json", e);
            // Returning null lets both serialize methods tell a failed trip apart from an empty
            // one.
            return null;
        }
        return jsonObject;
    }

    @Override
    public String getTypeName() {
        // Returns the key under which toJsonObject writes the local trip id.
        return "driverLogId";
    }
}
