/*
 * Converts Challenge objects to and from org.json text for ModelSerializer. On output, each
 * challenge goes through toJsonObject, and the results are wrapped in an array under "challenges",
 * whether one challenge or many are written. On input, fromJsonObject handles either one bare
 * object (parseObject) or each element of a "content" array (parseList). Parsing reuses the
 * instance ChallengeManager already holds for the same id, so that instance's fields are
 * overwritten in place. JSON failures are logged through AppLogger and become a null result or a
 * skipped item rather than an exception.
 */
package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChallengeJsonSerializer extends ModelSerializer {
    private static final String TAG = "aJ6yLQ31L";
    private static String appIdKey = "app_id";
    private static String challengeIdKey = "challenge_id";
    private static String vinKey = "vehicleIdentificationNumber";
    private static String activationTimeKey = "activationTime";
    private static String pauseTimeKey = "pauseTime";
    private static String completionTimeKey = "completionTime";
    private static String extraKey = "extra";
    private static String idKey = "id";
    private static String progressKey = "progress";
    private static String contentKey = "content";
    private static String unlockedManuallyKey = "unlockedManually";
    private static long extraLengthLimit = 300;
    private static String tiedCountryKey = "tiedCountry";
    private static String hasBeenShownKey = "hasBeenShown";
    private static String notificationBlockedTimeKey = "notificationBlockedTime";
    private static String notificationShowedTimeKey = "notificationShowedTime";

    protected ChallengeJsonSerializer() {
    }

    /**
     * Maps getters to keys, and several keys carry a different field than their name suggests: the
     * vin key holds the car's model name, and the pause-time key holds getActiveSince. Returns
     * null when any put throws.
     */
    private JSONObject toJsonObject(Challenge challenge) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(appIdKey, String.valueOf(challenge.getId()));
            // Negative start and end times are written as 0, so -5 becomes 0.
            jo.put(activationTimeKey, challenge.getStartTime() < 0L ? 0L : challenge.getStartTime());
            jo.put(completionTimeKey, challenge.getEndTime() < 0L ? 0L : challenge.getEndTime());

            // Extras longer than the limit are cut down to their first 200 characters
            String infoKey = challenge.getInfoKey();
            if (infoKey != null && infoKey.length() > extraLengthLimit) {
                infoKey = infoKey.substring(0, 200);
            }

            jo.put(extraKey, infoKey);
            double progressPercent = challenge.getProgressPercent(null);
            // Clamps progress to 0..100 using negated comparisons, so NaN fails the first test and
            // becomes 0, while 250.0 becomes 100.0.
            if (!(progressPercent > 0.0)) {
                progressPercent = 0.0;
            }

            if (!(progressPercent < 100.0)) {
                progressPercent = 100.0;
            }

            jo.put(progressKey, progressPercent);
            jo.put(hasBeenShownKey, challenge.isSkipped());
            jo.put(notificationBlockedTimeKey, challenge.getUnlockTime());
            jo.put(notificationShowedTimeKey, challenge.getLastSeen());
            jo.put(pauseTimeKey, challenge.getActiveSince());
            jo.put(unlockedManuallyKey, challenge.isGpsEnabled());
            jo.put(tiedCountryKey, challenge.getNotice());
            // Looks up the vehicle through the database singleton; when no row exists for the id,
            // the vin key is left out.
            CarData carData = AvaCarDatabase.getInstance().getCarDataDao().getById(challenge.getVehicleId());
            if (carData != null) {
                jo.put(vinKey, carData.getModelName());
            }

            // Only positive server ids are written, so a challenge with server id 0 gets no id
            // key.
            if (challenge.getServerId() > 0L) {
                jo.put(idKey, challenge.getServerId());
            }

            return jo;
        } catch (JSONException e) {
            AppLogger.logError(TAG, "Error in json", e);
            return null;
        }
    }

    /**
     * Builds or updates a Challenge from one object. A missing app_id, progress or id throws
     * JSONException and yields null. An app_id that is not a decimal long throws
     * NumberFormatException, which is not caught here.
     */
    private Challenge fromJsonObject(JSONObject o) {
        try {
            long id = Long.parseLong(o.getString(appIdKey));
            // Because the managed instance is reused, parsing changes the object that other code
            // already holds.
            Challenge challenge = ChallengeManager.getInstance().getChallengeById(id);
            if (challenge == null) {
                challenge = new Challenge();
                challenge.setId(id);
            }

            long defaultStartTime = Long.MIN_VALUE;
            challenge.setStartTime(o.optLong(activationTimeKey));
            challenge.setEndTime(o.optLong(completionTimeKey));
            // A missing or non-positive completion time is stored as Long.MIN_VALUE
            Long endTime = challenge.getEndTime();
            if (endTime <= 0L) {
                endTime = defaultStartTime;
            }

            challenge.setEndTime(endTime);
            challenge.setInfoKey(o.optString(extraKey));
            // Applies the same NaN-safe clamp as on output before scalePercent converts the
            // percentage.
            double progress = o.getDouble(progressKey);
            if (!(progress > 0.0)) {
                progress = 0.0;
            }

            if (!(progress < 100.0)) {
                progress = 100.0;
            }

            challenge.setProgressValue(challenge.scalePercent(progress));
            // The id is required here, but toJsonObject omits it for server ids of 0 or less, so
            // such output fails at this point and the whole object is dropped.
            challenge.setServerId(o.getLong(idKey));
            challenge.setSummaryText(o.optString(vinKey));
            challenge.setNotice(o.optString(tiedCountryKey));
            challenge.setGpsEnabled(o.optBoolean(unlockedManuallyKey));
            challenge.setActiveSinceInternal(o.optLong(pauseTimeKey, 0L));
            challenge.setUnlockTime(o.optLong(notificationBlockedTimeKey));
            challenge.setLastSeen(o.optLong(notificationShowedTimeKey));
            // An absent hasBeenShown key marks the challenge as skipped.
            challenge.setSkipped(o.optBoolean(hasBeenShownKey, true));
            return challenge;
        } catch (JSONException e) {
            AppLogger.logError(e);
            return null;
        }
    }

    @Override
    public String getIdFieldName() {
        return challengeIdKey;
    }

    /**
     * The raw list is cast to List<Challenge>, so other element types fail with ClassCastException
     * inside the loop. Challenges whose conversion returns null are left out.
     */
    @Override
    protected String serializeListImpl(List list) {
        JSONArray arr = new JSONArray();

        for(Challenge challenge : (List<Challenge>) list) {
            JSONObject jo = this.toJsonObject(challenge);
            if (jo != null) {
                arr.put(jo);
            }
        }

        JSONObject jo = new JSONObject();

        try {
            jo.put("challenges", arr);
        } catch (JSONException e) {
            AppLogger.logError(e);
            return null;
        }

        return jo.toString();
    }

    @Override
    protected String serializeImpl(HasId challenge) {
        return this.toSingleJson((Challenge)challenge);
    }

    @Override
    public String getTypeName() {
        return appIdKey;
    }

    /**
     * Wraps one challenge in the same {"challenges": [...]} shape as the list form; if conversion
     * fails, the array is empty rather than the result being null.
     */
    protected String toSingleJson(Challenge challenge) {
        JSONObject jo = this.toJsonObject(challenge);
        JSONArray arr = new JSONArray();
        if (jo != null) {
            arr.put(jo);
        }

        jo = new JSONObject();

        try {
            jo.put("challenges", arr);
        } catch (JSONException e) {
            AppLogger.logError(e);
            return null;
        }

        return jo.toString();
    }

    @Override
    protected Challenge parseObject(String json) {
        Challenge challenge = null;

        try {
            JSONObject jo = new JSONObject(json);
            challenge = this.fromJsonObject(jo);
        } catch (JSONException e) {
            AppLogger.logError(TAG, "Error in json", e);
        }

        return challenge;
    }

    @Override
    protected List<Challenge> parseList(String json) {
        List<Challenge> retVal = new ArrayList<>();

        parsed: {
            try {
                JSONObject jo = new JSONObject(json);
                JSONArray content = jo.optJSONArray(contentKey);
                if (content != null) {
                    int n = 0;

                    int count;
                    for(count = content.length(); n < count; ++n) {
                        JSONObject item = content.getJSONObject(n);
                        Challenge temp = this.fromJsonObject(item);
                        if (temp != null) {
                            retVal.add(temp);
                        }
                    }
                    break parsed;
                }
            } catch (JSONException e) {
                AppLogger.logError(e);
                return retVal;
            }

            return retVal;
        }

        return retVal;
    }
}
