/*
 * Turns TripUsage objects into JSON for the ModelSerializer base and back. The two parse methods
 * go through fromJson and the two serialize methods through toJson, so a field added to one helper
 * needs its match in the other. JSON errors are logged under TAG and turn into null, or into the
 * records parsed before the error.
 */
package app.core;

import de.daldazo.avacar.model.car.TripUsage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's achievements (points a trip or a challenge brought) as the backend keeps them. A
 * batch goes out under "data"; pages read back hold the records under "content". The
 * backend answers a batch with its id ("id") for each local id ("achievementId").
 */
public class AchievementSerializer extends ModelSerializer<TripUsage> {
    private static final String TAG = "CarModelSerializer2";
    private static final String KEY_SERVER_ID = "id";
    private static final String KEY_CLIENT_ID = "achievementId";

    AchievementSerializer() {
    }

    @Override
    public String getTypeName() {
        return KEY_CLIENT_ID;
    }

    @Override
    public String getIdFieldName() {
        return KEY_SERVER_ID;
    }

    @Override
    protected List<TripUsage> parseList(String data) {
        List<TripUsage> result = new ArrayList<>();
        try {
            JSONArray content = new JSONObject(data).optJSONArray("content");
            // A body without "content" gives an empty list rather than null.
            if (content == null) {
                return result;
            }
            // Since fromJson throws when a record lacks "id", that record ends the loop; the list
            // still holds the records before it.
            for (int i = 0; i < content.length(); i++) {
                result.add(fromJson(content.getJSONObject(i)));
            }
        } catch (JSONException e) {
            AppLogger.error(TAG, "Error in json", e);
        }
        return result;
    }

    @Override
    protected TripUsage parseObject(String data) {
        try {
            return fromJson(new JSONObject(data));
        } catch (JSONException e) {
            AppLogger.error(TAG, "Error in json", e);
        }
        return null;
    }

    @Override
    protected String serializeImpl(TripUsage usage) {
        try {
            return toJson(usage).toString();
        } catch (JSONException e) {
            AppLogger.error(TAG, "Error in json", e);
        }
        // Null here means the usage could not be written, so callers get no partial text.
        return null;
    }

    @Override
    protected String serializeListImpl(List<TripUsage> usages) {
        JSONArray array = new JSONArray();
        try {
            for (TripUsage usage : usages) {
                array.put(toJson(usage));
            }
            // A batch of two usages reads {"data":[{...},{...}]}; an empty list still gives
            // {"data":[]}.
            return new JSONObject().put("data", array).toString();
        } catch (JSONException e) {
            AppLogger.error(TAG, "Error in json", e);
        }
        return null;
    }

    private static JSONObject toJson(TripUsage usage) throws JSONException {
        JSONObject json = new JSONObject();
        // The backend id goes out only once it is positive, so a record not yet sent carries just
        // its local id, which the backend's answer maps back.
        if (usage.getRemoteId() > 0) {
            json.put(KEY_SERVER_ID, usage.getRemoteId());
        }
        json.put(KEY_CLIENT_ID, usage.getId());
        json.put("challengeId", usage.getChallengeId());
        json.put("usageId", usage.getUsageId());
        json.put("tripId", usage.getTripId());
        json.put("name", usage.getName());
        json.put("sourceName", usage.getSourceName());
        json.put("startTime", usage.getStartTime());
        json.put("amount", usage.getAmount());
        json.put("sequence", usage.getSequence());
        json.put("label", usage.getLabel());
        return json;
    }

    private static TripUsage fromJson(JSONObject json) throws JSONException {
        TripUsage usage = new TripUsage();
        // getLong throws when "id" is missing, so every record read back must carry the backend
        // id, while the other fields are optional. Missing challengeId, usageId, tripId and
        // startTime become -1, amount and sequence 0, and strings null.
        usage.setRemoteId(json.getLong(KEY_SERVER_ID));
        usage.setChallengeId(json.optLong("challengeId", -1));
        usage.setUsageId(json.optLong("usageId", -1));
        usage.setTripId(json.optLong("tripId", -1));
        usage.setName(json.optString("name", null));
        usage.setSourceName(json.optString("sourceName", null));
        usage.setStartTime(json.optLong("startTime", -1));
        usage.setAmount(json.optInt("amount"));
        usage.setSequence(json.optInt("sequence"));
        usage.setLabel(json.optString("label", null));
        return usage;
    }
}
