/*
 * Turns JSON array text into Challenge objects, one for each array element that passes the
 * filters. parseChallenges walks the array and calls parseChallenge with a fixed brand string.
 * parseChallenge returns null to drop an element whose brand does not match, or whose country is
 * set while the FOREIGN_CHALLENGES toggle is off. For kept elements it copies each JSON field onto
 * a new Challenge. Text equal to "null" counts as absent, and a missing numeric limit gets a
 * default that spans the whole range of its type.
 */
package app.core;

import android.text.TextUtils;

import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.language.Language;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeParser {
    private static final String TAG = "FzyaQ1HCbK";

    /**
     * Null input is logged and yields an empty list, and so does an empty array. If a
     * JSONException is thrown, for example when an element is not an object, the loop stops and
     * the challenges parsed so far are returned. The result is never null.
     */
    public static List<Challenge> parseChallenges(String jsonData) {
        List<Challenge> challenges = new ArrayList<>();

        JSONArray jsonChallengesArray = null;
        try {
            if (jsonData != null) {
                jsonChallengesArray = new JSONArray(jsonData);

                for (int i = 0; i < jsonChallengesArray.length(); i++) {
                    JSONObject currentJsonChallenge = jsonChallengesArray.getJSONObject(i);
                    // A null result means the element was filtered out by brand or country, not
                    // that parsing failed.
                    Challenge challenge = parseChallenge(currentJsonChallenge, "Skoda");

                    if (challenge == null) {
                        continue;
                    }

                    challenges.add(challenge);
                }
            } else {
                AppLogger.logInfo(TAG, "Received no Challenges.");
            }
        } catch (JSONException e) {
            AppLogger.logWarning(TAG, "Could not get Challenges Json", e);
        }

        return challenges;
    }

    public static Challenge parseChallenge(JSONObject currentJsonChallenge, String brand) {
        Challenge challenge = new Challenge();

        String challengeBrand = JsonUtils.getStringOrEmpty(currentJsonChallenge, "brand");
        // A brand that is null, the text "null" or empty keeps the challenge for any wanted brand.
        // Otherwise the challenge is kept only if its brand contains the wanted brand, ignoring
        // case. For example, "Xy Group" is kept for the wanted brand "xy", while "Ab" is dropped.
        if (challengeBrand != null && !"null".equals(challengeBrand) && !challengeBrand.equals("")
                && !challengeBrand.toLowerCase().contains(brand.toLowerCase())) {
            return null;
        }

        String challengeCountry = JsonUtils.getStringOrEmpty(currentJsonChallenge, "country");
        // A non-empty country is stored in the reward text field, and the language step below
        // reads it back as an ISO code. With the toggle off, any challenge that has a country is
        // dropped.
        if (challengeCountry != null && !"null".equals(challengeCountry) && !challengeCountry.equals("")) {
            if (FeatureToggle.FOREIGN_CHALLENGES.isEnabled()) {
                challenge.setRewardText(challengeCountry);
            } else {
                return null;
            }
        }

        challenge.setGroup(JsonUtils.getBoolean(currentJsonChallenge, "overcategory"));

        final String subCategory = JsonUtils.getStringOrEmpty(currentJsonChallenge, "subcategoryOf");
        if (subCategory != null && !"null".equals(subCategory) && !subCategory.equals("")) {
            challenge.setCheckpointKey(subCategory);
        }

        final String city = JsonUtils.getStringOrEmpty(currentJsonChallenge, "city");
        if (city != null && !"null".equals(city) && !city.equals("")) {
            challenge.setSourceKey(city);
        }

        final String street = JsonUtils.getStringOrEmpty(currentJsonChallenge, "street");
        if (street != null && !"null".equals(street) && !street.equals("")) {
            challenge.setCompletionText(street);
        }

        final String type = JsonUtils.getStringOrEmpty(currentJsonChallenge, "type");
        // Any text except "null" goes to valueOf. Text that names no ChallengeCategory constant
        // leaves the type unset.
        if (!"null".equals(type)) {
            try {
                challenge.setType(ChallengeCategory.valueOf(type));
            } catch (IllegalArgumentException e) {
                AppLogger.logInfo(TAG, "Unknown challenge type: " + type);
            }
        }

        String unlockIds = JsonUtils.getStringOrEmpty(currentJsonChallenge, "unlockId");
        // TextUtils.isEmpty is true only for null or zero-length text. So any other value,
        // including the text "null", is stored unchanged, and a missing score becomes 0.
        if (TextUtils.isEmpty(unlockIds)) {
            unlockIds = "0";
        }
        challenge.setUnlockIds(unlockIds);
        challenge.setPoints(JsonUtils.getInt(currentJsonChallenge, "score", 0));

        String name = JsonUtils.getStringOrEmpty(currentJsonChallenge, "name");
        if (!"null".equals(name)) {
            challenge.setNameKey(name);
        }

        String descriptionText = JsonUtils.getStringOrEmpty(currentJsonChallenge, "descriptionText");
        if (!"null".equals(descriptionText)) {
            challenge.setTitleKey(descriptionText);
        }

        String successHeadline = JsonUtils.getStringOrEmpty(currentJsonChallenge, "successHeadline");
        if (!"null".equals(successHeadline)) {
            challenge.setSubtitleKey(successHeadline);
        }

        String successText = JsonUtils.getStringOrEmpty(currentJsonChallenge, "successText");
        if (!"null".equals(successText)) {
            challenge.setAltitudeTemplate(successText);
        }

        String niceToKnow = JsonUtils.getStringOrEmpty(currentJsonChallenge, "niceToKnow");
        if (!"null".equals(niceToKnow)) {
            challenge.setDetailKey(niceToKnow);
        }

        String dataLang = JsonUtils.getStringOrEmpty(currentJsonChallenge, "language");
        // When a country was stored, the language is built from the language text together with
        // the Country found for that ISO code. Otherwise it is built from the language text alone.
        // If the language text is "null", no language is set in either branch.
        if (challenge.getRewardText() != null && !"null".equals(dataLang)) {
            Language challengeLanguage = Language.fromLanguageAndCountry(dataLang, Country.findByIsoCode(
                    challenge.getRewardText()));
            challenge.setLanguage(challengeLanguage);
        } else if (!"null".equals(dataLang)) {
            Language challengeLanguage = Language.fromString(dataLang);
            challenge.setLanguage(challengeLanguage);
        }

        // A missing challengeId becomes -1.
        challenge.setId(JsonUtils.getInt(currentJsonChallenge, "challengeId", -1));
        challenge.setHighlighted(JsonUtils.getBoolean(currentJsonChallenge, "carSpecific"));
        challenge.setTracked(JsonUtils.getBoolean(currentJsonChallenge, "continuous"));
        challenge.setFinishedFlag(JsonUtils.getBoolean(currentJsonChallenge, "background"));

        String imageName = JsonUtils.getStringOrEmpty(currentJsonChallenge, "className");
        if (!"null".equals(imageName)) {
            challenge.setImageName(imageName);
        }

        // Each distance, rpm, speed, acceleration, brake and altitude-change limit is read as a
        // double and narrowed to float. A missing maximum becomes Float.MAX_VALUE and a missing
        // minimum becomes -Float.MAX_VALUE, so an absent limit spans the whole float range.
        challenge.setMaxDistance((float) JsonUtils.getDouble(currentJsonChallenge, "maxDistance", Float.MAX_VALUE));
        challenge.setMinDistance((float) JsonUtils.getDouble(currentJsonChallenge, "minDistance", -Float.MAX_VALUE));
        challenge.setMaxEngineSpeed((float) JsonUtils.getDouble(currentJsonChallenge, "maxRpm", Float.MAX_VALUE));
        challenge.setMinEngineSpeed((float) JsonUtils.getDouble(currentJsonChallenge, "minRpm", -Float.MAX_VALUE));
        challenge.setMaxSpeed((float) JsonUtils.getDouble(currentJsonChallenge, "maxSpeed", Float.MAX_VALUE));
        challenge.setMinSpeed((float) JsonUtils.getDouble(currentJsonChallenge, "minSpeed", -Float.MAX_VALUE));
        challenge.setMaxAcceleration((float) JsonUtils.getDouble(currentJsonChallenge, "maxAcceleration", Float.MAX_VALUE));
        challenge.setMinAcceleration((float) JsonUtils.getDouble(currentJsonChallenge, "minAcceleration", -Float.MAX_VALUE));
        challenge.setMaxBrake((float) JsonUtils.getDouble(currentJsonChallenge, "maxBrake", Float.MAX_VALUE));
        challenge.setMinBrake((float) JsonUtils.getDouble(currentJsonChallenge, "minBrake", -Float.MAX_VALUE));
        // The integer limits follow the same pattern, with Integer.MAX_VALUE for missing maxima
        // and Integer.MIN_VALUE for missing minima. A missing numberOfTrips also becomes
        // Integer.MIN_VALUE.
        challenge.setMaxCoolantTemp(JsonUtils.getInt(currentJsonChallenge, "maxCoolantTemp", Integer.MAX_VALUE));
        challenge.setMinCoolantTemp(JsonUtils.getInt(currentJsonChallenge, "minCoolantTemp", Integer.MIN_VALUE));
        challenge.setMaxSmoothDriving(JsonUtils.getInt(currentJsonChallenge, "maxSmoothDrive", Integer.MAX_VALUE));
        challenge.setMinSmoothDriving(JsonUtils.getInt(currentJsonChallenge, "minSmoothDrive", Integer.MIN_VALUE));
        challenge.setNoOfTrips(JsonUtils.getInt(currentJsonChallenge, "numberOfTrips", Integer.MIN_VALUE));
        challenge.setRadius((float) JsonUtils.getDouble(currentJsonChallenge, "radiusGeoLocation", Float.MAX_VALUE));
        // Double.MIN_VALUE is the smallest positive double, not a negative one, so a missing lat
        // or lon defaults to a value just above zero.
        challenge.setLatitude(JsonUtils.getDouble(currentJsonChallenge, "lat", Double.MIN_VALUE));
        challenge.setLongitude(JsonUtils.getDouble(currentJsonChallenge, "lon", Double.MIN_VALUE));
        challenge.setMaxHeightDifference((float) JsonUtils.getDouble(currentJsonChallenge, "maxAltitudeChange", Float.MAX_VALUE));
        challenge.setMinHeightDifference((float) JsonUtils.getDouble(currentJsonChallenge, "minAltitudeChange", -Float.MAX_VALUE));

        String filter = JsonUtils.getStringOrEmpty(currentJsonChallenge, "timePeriod");
        if (!"null".equals(filter)) {
            challenge.setFilterConditions(filter);
        }

        String expiryDate = JsonUtils.getStringOrEmpty(currentJsonChallenge, "availableUntil");
        if (!"null".equals(expiryDate)) {
            challenge.setExpiryDate(expiryDate);
        }

        challenge.setUseBrakeRange(JsonUtils.getBoolean(currentJsonChallenge, "brakeRelative"));
        challenge.setSpeedAverage(JsonUtils.getBoolean(currentJsonChallenge, "speedRelative"));
        challenge.setUseEngineRpmRange(JsonUtils.getBoolean(currentJsonChallenge, "rpmRelative"));
        challenge.setUseDirectAcceleration(JsonUtils.getBoolean(currentJsonChallenge, "accelerationRelative"));
        challenge.setCoolantRequired(JsonUtils.getBoolean(currentJsonChallenge, "coolantTempRelative"));
        // Unlike the other text fields, fuelType is stored even when it is the text "null". A
        // missing order becomes Integer.MAX_VALUE.
        challenge.setDescriptionKey(JsonUtils.getStringOrEmpty(currentJsonChallenge, "fuelType"));
        challenge.setPosition(JsonUtils.getInt(currentJsonChallenge, "order", Integer.MAX_VALUE));

        final String checkpointText = JsonUtils.getStringOrEmpty(currentJsonChallenge, "iconBig");
        if (!"null".equals(checkpointText)) {
            challenge.setCheckpointText(checkpointText);
        }

        final String text = JsonUtils.getStringOrEmpty(currentJsonChallenge, "iconSmall");
        if (!"null".equals(text)) {
            challenge.setTextKey(text);
        }

        return challenge;
    }

}
