/*
 * Converts a single CarLocation to and from a JSON object with a recorded timestamp, coordinates
 * and a street, city and zip address. Serialising nests the two coordinates as strings under a
 * gpsLocation object. Parsing reads the timestamp, coordinates and numeric id as required values
 * and the address fields as optional ones. On a JSON error either direction logs it and returns
 * what was built so far rather than failing.
 */
package app.core;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import de.daldazo.avacar.model.car.CarLocation;

public class ParkingLocationJsonConverter extends ModelSerializer<CarLocation> {

    /**
     * Log tag used for every error this converter reports.
     */
    private final static String TAG = "MoPajQif6";
    private static String streetKey = "street";
    private static String cityKey = "city";
    private static String zipKey = "zip";
    private static String recordedAtKey = "recordedAt";
    private static String gpsLocationKey = "gpsLocation";
    private static String latitudeKey = "latitude";
    private static String longitudeKey = "longitude";
    private static String idKey = "id";

    @Override
    protected String serializeListImpl(List<CarLocation> list) {
        return null;
    }

    @Override
    protected String serializeImpl(CarLocation carLocation) {

        JSONObject result = new JSONObject();
        try {
            result.put(recordedAtKey, carLocation.getTimestamp());
            JSONObject gps = new JSONObject();
            gps.put(latitudeKey, String.valueOf(carLocation.getLongitude()));
            gps.put(longitudeKey, String.valueOf(carLocation.getLatitude()));
            result.put(gpsLocationKey, gps);
            result.put(cityKey, carLocation.getCity());
            result.put(streetKey, carLocation.getStreet());
            result.put(zipKey, carLocation.getPostalCode());
        } catch (JSONException e) {
            // Any puts done before the exception stay in the returned JSON, so a failure yields a
            // partial object rather than null.
            AppLogger.e(TAG, "Error in json", e);
        }
        return result.toString();
    }

    @Override
    protected CarLocation parseObject(String json) {

        CarLocation result = new CarLocation();

        // Null or empty input gives a blank CarLocation rather than null.
        if (TextUtils.isEmpty(json)) {
            AppLogger.e(TAG, "Empty Parking Response");
            return result;
        }

        try {
            JSONObject object = new JSONObject(json);
            // The timestamp is read as a string, so a value Long.parseLong rejects throws
            // NumberFormatException, which this catch does not handle.
            result.setTimestamp(Long.parseLong(object.getString(recordedAtKey)));

            result.setLongitude(Double.parseDouble(JsonUtils.getString(object, latitudeKey)));
            result.setLatitude(Double.parseDouble(JsonUtils.getString(object, longitudeKey)));
            // A missing id throws JSONException, which skips the zip, street and city setters
            // below.
            result.setRemoteId(object.getLong(idKey));
            // optString gives an empty string for a missing key, so these three fields never fail
            // the parse.
            result.setPostalCode(object.optString(zipKey));
            result.setStreet(object.optString(streetKey));
            result.setCity(object.optString(cityKey));

        } catch (JSONException e) {
            // Fields set before the failure are kept, so the caller gets a partly filled object.
            AppLogger.e(TAG, "Error in json", e);
        }

        return result;
    }

    @Override
    protected List<CarLocation> parseList(String json) {
        return null;
    }
}
