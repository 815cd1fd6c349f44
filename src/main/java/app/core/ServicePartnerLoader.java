/*
 * Turns JSON service partner records into ServicePartner objects and keeps only those allowed for
 * the running build. Response text goes through parsePartnerMap or parsePartnerList, and bundled
 * asset files go through loadPartnersFromAssets. All three pass each array element to parsePartner
 * and finish with the filterPartners rules. In the response methods, parse errors are logged and
 * the partners read before the error are still returned. In loadPartnersFromAssets, any read or
 * parse error aborts with an AdditionalUrlException. Optional nested sections are read one by one,
 * so a missing section does not drop the partner.
 */
package app.core;

import de.daldazo.avacar.AvaCarApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicePartnerLoader {

    private static final String logTag = "M647QpUPMB";

    public static Map<de.daldazo.avacar.model.car.ServicePartner, Boolean> parsePartnerMap(String jsonResponse) {
        Map<de.daldazo.avacar.model.car.ServicePartner, Boolean> result = new HashMap<>();
        try {
            if ((jsonResponse != null) && !jsonResponse.isEmpty()) {
                JSONArray jsonPartners = new JSONArray(jsonResponse);
                for (int i = 0; i < jsonPartners.length(); i++) {
                    JSONObject jsonPartner = jsonPartners.getJSONObject(i);
                    // Each partner maps to the negation of its isActive flag, so a record with
                    // "isActive": true is stored with false. A missing isActive throws and ends
                    // the loop, keeping the partners read so far.
                    result.put(parsePartner(jsonPartner), !jsonPartner.getBoolean("isActive"));
                }
            } else {
                // Null and empty input both skip parsing and yield an empty map.
                AppLogger.warn(logTag, "Received no Service Partners.");
            }
        } catch (JSONException e) {
            AppLogger.error(logTag, "Could not get Servicepartner Json from response.", e);
        }
        // Filtering runs even after a parse error, so partially read input still goes through the
        // build rules.
        return filterPartnerMap(result);
    }

    public static List<de.daldazo.avacar.model.car.ServicePartner> parsePartnerList(String jsonResponse) {
        List<de.daldazo.avacar.model.car.ServicePartner> result = new ArrayList<>();
        try {
            // Unlike parsePartnerMap, only null is skipped here. An empty string goes to the
            // JSONArray parser, and any JSONException is logged.
            if (jsonResponse != null) {
                JSONArray jsonPartners = new JSONArray(jsonResponse);
                for (int i = 0; i < jsonPartners.length(); i++) {
                    final JSONObject jsonPartner = jsonPartners.getJSONObject(i);
                    result.add(parsePartner(jsonPartner));
                }
            } else {
                AppLogger.warn(logTag, "Received no Service Partners.");
            }
        } catch (JSONException e) {
            AppLogger.error(logTag, "Could not get Servicepartner Json from response.", e);
        }
        return filterPartners(result);
    }

    public static de.daldazo.avacar.model.car.ServicePartner parsePartner(JSONObject jsonPartner) throws JSONException {
        final de.daldazo.avacar.model.car.ServicePartner partner = new de.daldazo.avacar.model.car.ServicePartner();
        partner.setName(JsonUtils.findString(jsonPartner, "name"));

        // Falls back to the kvpsId field when id is null or empty.
        String id = JsonUtils.findString(jsonPartner, "id");
        if ((id == null) || id.isEmpty()) {
            id = JsonUtils.findString(jsonPartner, "kvpsId");
        }
        // replaceAll treats the pattern as a regex and replaces every occurrence, for example
        // "DEY-12DEY" becomes "DEU-12DEU".
        partner.setUniqueKey(id.replaceAll("DEY", "DEU"));
        partner.setRank(JsonUtils.getInt(jsonPartner, "partnerNumber", -1));

        // The brand value is stored as the display address, which filterPartners compares with
        // single-letter codes.
        partner.setDisplayAddress(JsonUtils.findString(jsonPartner, "brand"));

        String countryCode = JsonUtils.findString(jsonPartner, "countryCode");
        // Only an exact "DEY" code is rewritten to "DEU"; a code such as "DEYX" is kept as is. The
        // result is stored through setOpeningTimes.
        partner.setOpeningTimes(countryCode.equals("DEY") ? "DEU" : countryCode);
        // The serviceType value goes into the country field, which filterPartners checks against
        // "WS", "HS" and "WV".
        partner.setCountry(JsonUtils.findString(jsonPartner, "serviceType"));

        try {
            // Only the first element of the addresses array is used. A missing or empty array
            // throws, is caught, and leaves city, street and postal code unset.
            final JSONObject addresses = getJsonObjectField(jsonPartner, "addresses");
            partner.setCity(JsonUtils.findString(addresses, "city"));
            partner.setStreet(JsonUtils.findString(addresses, "street"));
            partner.setPostalCode(JsonUtils.findString(addresses, "zip"));
        } catch (JSONException e) {
            // ignore
        }
        try {
            // Coordinates are read as a plain object, not as an array, so getJsonObjectField is
            // not used here.
            final JSONObject coordinates = jsonPartner.getJSONObject("coordinates");
            partner.setLatitude(JsonUtils.getDouble(coordinates, "latitude"));
            partner.setLongitude(JsonUtils.getDouble(coordinates, "longitude"));
        } catch (JSONException e) {
            // ignore
        }
        try {
            final JSONObject phoneNumbers = getJsonObjectField(jsonPartner, "phones");
            partner.setPhone(JsonUtils.findString(phoneNumbers, "number"));
        } catch (JSONException e) {
            // ignore
        }
        try {
            final JSONObject emails = getJsonObjectField(jsonPartner, "emails");
            partner.setEmail(JsonUtils.findString(emails, "email"));
        } catch (JSONException e) {
            // ignore
        }
        try {
            // The has check makes url optional, so a missing url leaves the website unset.
            if (jsonPartner.has("url")) {
                partner.setWebsite(jsonPartner.getString("url"));
            }
        } catch (JSONException e) {
            // ignore
        }
        // 0L is passed as the fallback value, as -1 is for partnerNumber above.
        partner.setLastUpdated(JsonUtils.getLong(jsonPartner, "lastModifiedDateAud", 0L));

        return partner;
    }

    public static List<de.daldazo.avacar.model.car.ServicePartner> loadPartnersFromAssets(String directory) throws AdditionalUrlException {
        List<de.daldazo.avacar.model.car.ServicePartner> result = new ArrayList<>();
        InputStream inputStream = null;
        try {
            // Every file in the directory is parsed as a JSON array of partner records, and
            // partners from all files are combined before filtering.
            final String[] list = AvaCarApp.getInstance().getAssets().list(directory);
            for (String filename : list) {
                inputStream = AvaCarApp.getInstance().getAssets().open(directory + "/" + filename);
                byte[] buffer = new byte[inputStream.available()];
                // Each stream is closed right after reading. The finally block matters only when
                // an exception leaves the last opened stream unclosed.
                inputStream.read(buffer);
                inputStream.close();
                final String jsonText = new String(buffer, "UTF-8");
                final JSONArray jsonPartners = new JSONArray(jsonText);
                for (int i = 0; i < jsonPartners.length(); i++) {
                    result.add(parsePartner(jsonPartners.getJSONObject(i)));
                }
            }
        } catch (IOException | JSONException e) {
            AppLogger.error(logTag, e.getMessage(), e);
            // Partners already parsed from earlier files are discarded, and the caller gets an
            // exception instead of a partial list.
            throw new AdditionalUrlException("Error loading service partners from local file");
        } finally {
            StreamUtils.closeQuietly(inputStream);
        }
        return filterPartners(result);
    }

    private static List<de.daldazo.avacar.model.car.ServicePartner> filterPartners(List<de.daldazo.avacar.model.car.ServicePartner> input) {
        List<de.daldazo.avacar.model.car.ServicePartner> result = new ArrayList<>();
        for (de.daldazo.avacar.model.car.ServicePartner partner : input) {
            boolean passedFilter = false;
            boolean isWs = partner.getCountry().equals("WS");
            boolean isHs = partner.getCountry().equals("HS");
            boolean isWv = partner.getCountry().equals("WV");

            // The three build checks are not exclusive, and each true flag overwrites
            // passedFilter, so the last one wins. For example, with the legacy and standard flags
            // both set, only brand "C" passes; with no flag set, nothing passes.
            if (AvaCarApp.isLegacyBuild()) {
                passedFilter = partner.getDisplayAddress().equals("V");
            }
            if (AvaCarApp.isOfflineMode()) {
                passedFilter = partner.getDisplayAddress().equals("A");
            }
            if (AvaCarApp.isStandardBuild()) {
                passedFilter = partner.getDisplayAddress().equals("C");
            }
            // A partner is kept only if it passes the brand check and has one of the three service
            // types.
            if (passedFilter && (isWs || isHs || isWv)) {
                result.add(partner);
            }
        }
        return result;
    }

    private static Map<de.daldazo.avacar.model.car.ServicePartner, Boolean> filterPartnerMap(Map<de.daldazo.avacar.model.car.ServicePartner, Boolean> input) {
        // Keys are filtered with the same rules as lists, and each kept key takes its value from
        // the input map.
        final List<de.daldazo.avacar.model.car.ServicePartner> filteredKeys = filterPartners(new ArrayList<>(input.keySet()));
        final Map<de.daldazo.avacar.model.car.ServicePartner, Boolean> result = new HashMap<>();
        for (de.daldazo.avacar.model.car.ServicePartner partner : filteredKeys) {
            result.put(partner, input.get(partner));
        }
        return result;
    }

    /**
     * Returns the first object of the array under key. getJSONArray throws if the key is missing
     * or is not an array. An empty array throws a JSONException naming the key, which callers
     * catch to skip that section.
     */
    private static JSONObject getJsonObjectField(JSONObject json, String key) throws JSONException {
        final JSONArray emails = json.getJSONArray(key);
        if ((emails != null) && (emails.length() > 0)) {
            return emails.getJSONObject(0);
        }
        throw new JSONException("There is no Element called " + key);
    }
}
