/*
 * Converts key-value settings between objects and JSON. Parsing reads settingKey, settingValue and
 * id from a single object or from each object of an array, while serializing writes only
 * settingValue. JSON errors are logged under logTag instead of being thrown.
 */
package app.core;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.daldazo.avacar.settings.KeyValueItem;

class SettingJsonSerializer extends ModelSerializer<KeyValueItem> {

    private static final String logTag = "OKVP4GT5aZ";

    private static String settingKeyField = "settingKey";
    private static String settingValueField = "settingValue";
    private static String idKeyField = "id";

    /**
     * All three fields are required; a missing key or a non-numeric id throws JSONException to the
     * caller.
     */
    private KeyValueItem parseSetting(JSONObject json) throws JSONException {
        String key = json.getString(settingKeyField);
        String value = json.getString(settingValueField);
        KeyValueItem setting = new KeyValueItem(key, value);
        setting.setId(json.getLong(idKeyField));
        return setting;
    }

    @Override
    protected String serializeListImpl(List<KeyValueItem> objects) {
        return null;
    }

    @Override
    protected String serializeImpl(KeyValueItem keyValueItem) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put(settingValueField, keyValueItem.getValue());
        } catch (JSONException e) {
            AppLogger.error(logTag, "Error in json", e);
        }
        // After a logged failure, this still returns the object built so far, possibly "{}".
        return jObj.toString();
    }

    @Override
    protected KeyValueItem parseObject(String string) {
        try {
            JSONObject json = new JSONObject(string);
            return parseSetting(json);

        } catch (JSONException e) {
            AppLogger.error(logTag, "Error in json", e);
        }
        // Malformed input or a missing field yields null.
        return null;
    }

    @Override
    protected List<KeyValueItem> parseList(String string) {
        List<KeyValueItem> list = new LinkedList<>();
        try {
            JSONArray jsonArray = new JSONArray(string);

            for (int i = 0; i < jsonArray.length(); i++) {
                KeyValueItem setting = parseSetting(jsonArray.getJSONObject(i));
                if (setting != null) list.add(setting);
            }
        } catch (JSONException e) {
            AppLogger.error(logTag, "Error in json", e);
        }
        // On an error, the list keeps the settings parsed before the bad element; an array that
        // cannot be parsed gives an empty list.
        return list;
    }


}
