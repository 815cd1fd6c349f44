/*
 * Converts fuel log items to and from JSON. Writing goes through toJsonObject, which builds one
 * object per item with fixed units, the default currency code and a value looked up from the car
 * data table; list output wraps those objects in a "data" array and drops any item that fails.
 * Reading goes through parseFuelLog, which needs the coordinates, shown flag, id, odometer and
 * timestamp and yields null without them; parseList reads items from a "content" array and skips
 * nulls. Numeric fields that are missing or not numbers read as 0 through parseDouble.
 */
package app.core;

import android.text.TextUtils;

import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FuelLog Json serializer.
 */
class FuelLogSerializer extends ModelSerializer<AutowrittenItem> {
    private static final String TAG = "JJbNGof1mW";

    private static String idKey = "id";

    private static String amountKey = "amount";

    private static String hasBeenShownKey = "hasBeenShown";

    private static String stationNameKey = "stationName";

    private static String currencyKey = "currency";

    private static String priceKey = "price";

    private static String createdTimestampKey = "createdTimestamp";

    private static String amountUnitKey = "amountUnit";

    private static String odometerKey = "odometer";

    private static String postFuelAmountKey = "postFuelAmount";

    private static String shopCoordinatesKey = "shopCoordinates";

    private static String vehicleIdentificationNumberKey = "vehicleIdentificationNumber";

    private static String longitudeKey = "longitude";

    private static String contentKey = "content";

    /**
     * Serves both as the property holding the local id and as the type name returned by
     * getTypeName.
     */
    private static String fuelLogIdKey = "fuelLogId";

    private static String postFuelAmountUnitKey = "postFuelAmountUnit";

    private static String stationAddressKey = "stationAddress";

    private static String mileageSinceFueledUnitKey = "mileageSinceFueledUnit";

    private static String mileageSinceFueledKey = "mileageSinceFueled";

    private static String latitudeKey = "latitude";


    @Override
    protected String serializeListImpl(List<AutowrittenItem> models) {
        JSONArray array = new JSONArray();
        for (AutowrittenItem fuelLog : models) {
            // Passing true adds the server id for items that already have one; an item whose
            // conversion hits a JSONException comes back null and is left out of the array.
            JSONObject fuelLogJson = toJsonObject(fuelLog, true);
            if (fuelLogJson != null) {
                array.put(fuelLogJson);
            }
        }
        JSONObject root = new JSONObject();
        try {
            root.put("data", array);
        } catch (JSONException e) {
            AppLogger.error(e);
        }
        return root.toString();
    }

    @Override
    public String getTypeName() {
        return fuelLogIdKey;
    }

    @Override
    protected String serializeImpl(AutowrittenItem fuelLog) {
        // Single items are written without the server id, even when one is set.
        JSONObject diagnosisJsonObject = toJsonObject(fuelLog, false);
        if (diagnosisJsonObject != null) {
            return diagnosisJsonObject.toString();
        }
        // An empty string signals that the item could not be converted.
        return "";
    }

    @Override
    protected AutowrittenItem parseObject(String json) {
        AutowrittenItem fuelLog = null;
        try {
            // Gives null when the text is not a JSON object or when parseFuelLog rejects it.
            fuelLog = parseFuelLog(new JSONObject(json));
        } catch (JSONException e) {
            AppLogger.error(TAG, "Error in json", e);
        }
        return fuelLog;
    }

    @Override
    protected List<AutowrittenItem> parseList(String json) {
        List<AutowrittenItem> list = new LinkedList<>();

        try {
            JSONObject root = new JSONObject(json);
            // A missing or non-array "content" property yields an empty list rather than an error.
            JSONArray content = root.optJSONArray(contentKey);
            if (content != null) {
                for (int i = 0; i < content.length(); i++) {
                    // getJSONObject throws on an element that is not an object, which ends the
                    // loop while items already added stay in the list; items rejected by
                    // parseFuelLog are just skipped.
                    AutowrittenItem model = parseFuelLog(content.getJSONObject(i));
                    if (model != null) {
                        list.add(model);
                    }
                }
            }
        } catch (JSONException e) {
            AppLogger.error(TAG, "Error in json", e);
        }
        return list;
    }

    /**
     * Parse fuel log.
     *
     * @param object json object.
     * @return FuelLog.
     */
    private AutowrittenItem parseFuelLog(JSONObject object) {
        AutowrittenItem fuelLog;
        try {
            fuelLog = new AutowrittenItem();
            // Optional strings read as an empty string when absent.
            fuelLog.setShopAddress((object.optString(stationAddressKey)));
            fuelLog.setShopName(object.optString(stationNameKey));
            fuelLog.setKilometer(parseDouble(object, mileageSinceFueledKey));
            fuelLog.setAddedLiter(parseDouble(object, amountKey));
            fuelLog.setFuelState(parseDouble(object, postFuelAmountKey));
            fuelLog.setPayment(parseDouble(object, priceKey));
            // From here on, a missing coordinates object, shown flag, id, odometer or timestamp
            // throws and makes the whole item null; latitude and longitude themselves default to
            // 0.
            JSONObject gps = object.getJSONObject(shopCoordinatesKey);
            fuelLog.setShopLatitude(parseDouble(gps, latitudeKey));
            fuelLog.setShopLongitude(parseDouble(gps, longitudeKey));
            // Only the text "true", in any letter case, gives true; any other value gives false.
            fuelLog.setHasBeenShown(Boolean.valueOf(object.getString(hasBeenShownKey)));
            // Parsed items always start inactive.
            fuelLog.setActive(false);
            fuelLog.setServerId(object.getLong(idKey));
            fuelLog.setOdometerState(object.getDouble(odometerKey));
            fuelLog.setTimestamp(object.getLong(createdTimestampKey));
        } catch (JSONException e) {
            fuelLog = null;
            AppLogger.error(TAG, "Error in json", e);
        }
        return fuelLog;
    }

    /**
     * Reads the value as text so both JSON numbers and numeric strings are accepted; "12.5" gives
     * 12.5, while an absent key, an empty string or "abc" gives 0, the last also logging a
     * warning.
     */
    private double parseDouble(final JSONObject object, final String key) {
        final String value = object.optString(key);
        double result = 0d;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = Double.valueOf(value);
            } catch (NumberFormatException exception) {
                AppLogger.warn(TAG, "NumberFormatException" + exception);
            }
        }
        return result;
    }


    /**
     * The local flag decides whether the server id is written: it appears only when local is true
     * and the id is above 0, so an id of 0 is never sent.
     */
    private JSONObject toJsonObject(AutowrittenItem fuelLog, boolean local) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(fuelLogIdKey, fuelLog.getId());
            if (fuelLog.getServerId() > 0 && local) {
                jsonObject.put(idKey, fuelLog.getServerId());
            }
            jsonObject.put(stationAddressKey, fuelLog.getShopAddress());
            jsonObject.put(stationNameKey, fuelLog.getShopName());
            jsonObject.put(mileageSinceFueledKey, fuelLog.getKilometer());
            jsonObject.put(mileageSinceFueledUnitKey, "km");
            JSONObject location = new JSONObject();
            location.put(latitudeKey, fuelLog.getShopLatitude());
            location.put(longitudeKey, fuelLog.getShopLongitude());
            jsonObject.put(shopCoordinatesKey, location);
            // Negative odometer and fuel state values are written as 0, e.g. -3.0 becomes 0.0, so
            // these two fields never go below zero.
            jsonObject.put(odometerKey, fuelLog.getOdometerState() > 0d ? fuelLog.getOdometerState() : 0d);
            jsonObject.put(createdTimestampKey, fuelLog.getTimestamp());
            jsonObject.put(amountKey, fuelLog.getAddedLiter());
            jsonObject.put(amountUnitKey, "l");
            jsonObject.put(postFuelAmountKey, fuelLog.getFuelState() > 0d ? fuelLog.getFuelState() : 0d);
            jsonObject.put(postFuelAmountUnitKey, "l");
            jsonObject.put(priceKey, fuelLog.getPayment());
            // The currency is the device default, not a value stored with the item.
            jsonObject.put(currencyKey, CurrencyUtil.getDefaultCurrency().getCurrencyCode());
            jsonObject.put(hasBeenShownKey, fuelLog.hasBeenShown());
            // The vehicle identification number field is filled from the model name of the car row
            // whose id matches the item's vehicle id.
            String vin = AvaCarDatabase.getInstance().getCarDataDao()
                    .getById(fuelLog.getVehicleId()).getModelName();
            jsonObject.put(vehicleIdentificationNumberKey, vin);
        } catch (JSONException e) {
            // A failed put discards the partly built object so callers see null.
            jsonObject = null;
            AppLogger.error(TAG, "Error in json", e);
        }
        return jsonObject;
    }

}
