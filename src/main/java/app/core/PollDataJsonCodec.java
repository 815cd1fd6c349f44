/*
 * Converts trip measurement points to and from the backend's JSON with org.json. toJson and
 * fromJson handle one point, and the four overrides wrap them for a single string or a list,
 * logging JSONException through AppLogger instead of throwing. Each written record holds every
 * reading as text, a fixed unit string beside it and a valid flag. Reading back accepts numbers or
 * numeric text and uses 0 for a missing reading.
 */
package app.core;

import de.daldazo.avacar.model.car.SmoothDriveMeasurement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The poll data of a trip (its measured points) as the backend takes them: one record per point
 * with the values as text and their units beside them. Pages read back hold the records under
 * "content".
 */
public class PollDataJsonCodec extends ModelSerializer<SmoothDriveMeasurement> {
    private static final String TAG = "PollDataJsonCodec";

    public static final String KEY_ID = "id";
    public static final String KEY_RECORDED_AT = "recordedAt";
    public static final String KEY_GPS = "gpsLocation";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_COOLANT_TEMPERATURE = "coolantTemperature";
    public static final String KEY_COOLANT_TEMPERATURE_UNIT = "coolantTemperatureUnit";
    public static final String KEY_ENGINE_SPEED = "engineSpeed";
    public static final String KEY_ENGINE_SPEED_UNIT = "engineSpeedUnit";
    public static final String KEY_ACCELERATION = "acceleration";
    public static final String KEY_ACCELERATION_UNIT = "accelerationUnit";
    public static final String KEY_SPEED = "speed";
    public static final String KEY_SPEED_UNIT = "speedUnit";
    public static final String KEY_VALID = "valid";
    public static final String KEY_VIN = "vehicleIdentificationNumber";
    private static final String KEY_CONTENT = "content";

    /**
     * Package-private, so only code in app.core can create this codec.
     */
    PollDataJsonCodec() {
    }

    @Override
    protected List<SmoothDriveMeasurement> parseList(String data) {
        List<SmoothDriveMeasurement> result = new ArrayList<>();
        try {
            // A body that is not a JSON object throws and ends in the catch with an empty list; a
            // missing or non-array content also gives an empty list, but nothing is logged.
            JSONArray content = new JSONObject(data).optJSONArray(KEY_CONTENT);
            if (content == null) {
                return result;
            }
            for (int i = 0; i < content.length(); i++) {
                // The first record that fails in fromJson ends the loop, and the points added
                // before it are still returned: a bad third record yields the first two.
                result.add(fromJson(content.getJSONObject(i)));
            }
        } catch (JSONException e) {
            AppLogger.error(TAG, "Error in json", e);
        }
        return result;
    }

    @Override
    protected SmoothDriveMeasurement parseObject(String data) {
        try {
            // Null comes back when the text is not an object or lacks a required field.
            return fromJson(new JSONObject(data));
        } catch (JSONException e) {
            AppLogger.error(TAG, "Error in json", e);
        }
        return null;
    }

    @Override
    protected String serializeImpl(SmoothDriveMeasurement point) {
        try {
            return toJson(point).toString();
        } catch (JSONException e) {
            AppLogger.error(TAG, "Error in json", e);
        }
        return "";
    }

    @Override
    protected String serializeListImpl(List<SmoothDriveMeasurement> points) {
        JSONArray array = new JSONArray();
        for (SmoothDriveMeasurement point : points) {
            try {
                // A point that fails is logged and left out, so the array can be shorter than the
                // input list.
                array.put(toJson(point));
            } catch (JSONException e) {
                AppLogger.error(TAG, "Error in json", e);
            }
        }
        return array.toString();
    }

    private static JSONObject toJson(SmoothDriveMeasurement point) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(KEY_RECORDED_AT, point.getTimestamp());
        JSONObject gps = new JSONObject();
        gps.put(KEY_LATITUDE, point.getLatitude());
        gps.put(KEY_LONGITUDE, point.getLongitude2());
        json.put(KEY_GPS, gps);
        // Each reading is written as String.valueOf of its value with a constant unit beside it; a
        // speed, for example, goes out as text under speed with km/h under speedUnit.
        json.put(KEY_COOLANT_TEMPERATURE, String.valueOf(point.getCoolant()));
        json.put(KEY_COOLANT_TEMPERATURE_UNIT, "deg C");
        json.put(KEY_ENGINE_SPEED, String.valueOf(point.getRpm()));
        json.put(KEY_ENGINE_SPEED_UNIT, "rpm");
        json.put(KEY_ACCELERATION, String.valueOf(point.getAcceleration()));
        json.put(KEY_ACCELERATION_UNIT, "m/s*s");
        json.put(KEY_SPEED, String.valueOf(point.getSpeed()));
        json.put(KEY_SPEED_UNIT, "km/h");
        // fromJson never reads this flag back.
        json.put(KEY_VALID, true);
        return json;
    }

    private static SmoothDriveMeasurement fromJson(JSONObject json) throws JSONException {
        SmoothDriveMeasurement point = new SmoothDriveMeasurement();
        // recordedAt is required: getLong throws when it is missing, which sends the error to the
        // caller's catch.
        point.setTimestamp(json.getLong(KEY_RECORDED_AT));
        JSONObject gps = json.optJSONObject(KEY_GPS);
        // Without a gpsLocation object the coordinates stay unset; with one, both latitude and
        // longitude are required.
        if (gps != null) {
            point.setLatitude(gps.getDouble(KEY_LATITUDE));
            point.setLongitude(gps.getDouble(KEY_LONGITUDE));
        }
        // optDouble also parses numeric text like that written by toJson, so a written point reads
        // back to the same readings; a missing or non-numeric value becomes 0.
        point.setCoolant(json.optDouble(KEY_COOLANT_TEMPERATURE, 0));
        point.setRpm(json.optDouble(KEY_ENGINE_SPEED, 0));
        point.setAcceleration(json.optDouble(KEY_ACCELERATION, 0));
        point.setSpeed(json.optDouble(KEY_SPEED, 0));
        return point;
    }
}
