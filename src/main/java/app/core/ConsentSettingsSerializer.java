/*
 * Converts consent settings between CarportRecord objects and JSON of the form
 * {"settings":[{"setting_name":..., "setting_enabled":...}]}. Writing builds each name from the
 * type's format pattern and puts "consent:" in front. Reading splits the name back into a type and
 * its underscore-separated parts, then rebuilds a record whose fields depend on the type. Broken
 * entries are logged and skipped, so one bad entry does not fail the whole list.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.util.Pair;

import app.core.CarportRecord.CarportType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsentSettingsSerializer extends ModelSerializer {
    /**
     * Analytics types fill the pattern with the type name only. The three numbered types also add
     * the upper-cased name and the number. Every other type adds the upper-cased name. A record
     * with no type gets the literal text undefined.
     */
    private String formatKey(CarportRecord setting) {
        if (setting.getType() == null) {
            return "undefined";
        }
        switch (setting.getType()) {
            case ANALYTICSADOBE:
            case ANALYTICSADJUST:
                return String.format(setting.getType().pattern,
                        setting.getType().name());
            case INSURANCE:
            case WARRANTY:
            case MAINTENANCE:
                return String.format(setting.getType().pattern,
                        setting.getType().name(),
                        setting.getName().toUpperCase(),
                        setting.getNumber());
            default:
                return String.format(setting.getType().pattern,
                        setting.getType().name(),
                        setting.getName().toUpperCase());
        }
    }

    /**
     * Returns the type plus the letter-and-digit parts after the first underscore. For
     * consent:INSURANCE_ACME_42, group 1 is INSURANCE and the parts are ACME and 42. A name with
     * no underscore does not match. In that case a leading consent: is cut off case-insensitively,
     * the rest is taken as the type, and the parts stay null. An unknown type name makes valueOf
     * throw.
     */
    private Pair<CarportType, List<String>> parseKey(JSONObject settingJson)
            throws Exception {
        String nm = settingJson.getString("setting_name");
        List<String> pairContent = null;
        CarportType type = null;

        // Optional "consent:" prefix, then TYPE_part_part...
        Pattern pattern = Pattern.compile("[consent:]*([a-zA-Z]+)_([a-zA-Z0-9_]*)");
        Matcher matcher = pattern.matcher(nm);

        if (matcher.find()) {
            if (matcher.groupCount() > 0) {
                type = CarportType.valueOf(matcher.group(1).toUpperCase());
            }
            if (matcher.groupCount() > 1) {
                // Underscores separate the parts, so each run of letters and digits becomes one
                // list entry, in order.
                Pattern innerPattern = Pattern.compile("([a-zA-Z0-9]+)");
                Matcher innerMatcher = innerPattern.matcher(
                        matcher.group(2));
                pairContent = new ArrayList<>();
                while (innerMatcher.find()) {
                    pairContent.add(innerMatcher.group());
                }
            }
        } else {
            if (nm.toLowerCase().startsWith("consent:")) {
                nm = nm.substring(8);
            }
            type = CarportType.valueOf(nm.toUpperCase());
        }

        if (type == null) {
            throw new Exception("Error parsing Consent Type, format is not valid");
        }

        return Pair.create(type, pairContent);
    }

    /**
     * Each record becomes one array entry. An entry whose put fails is logged and left out, so the
     * output can hold fewer entries than the input.
     */
    private String toJson(CarportRecord... settings) {
        JSONArray settingsArray = new JSONArray();
        for (CarportRecord setting : settings) {
            String nm;
            JSONObject settingObject = new JSONObject();
            nm = formatKey(setting);
            nm = "consent:" + nm;
            try {
                settingObject.put("setting_name", nm);
                settingObject.put("setting_enabled", setting.isEnabled());
                settingsArray.put(settingObject);
            } catch (Exception e) {
                AppLogger.log(e);
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("settings", settingsArray);
        } catch (JSONException e) {
            AppLogger.log(e);
        }
        return json.toString();
    }

    private CarportRecord toSetting(Pair<CarportType, List<String>> pair)
            throws Exception {
        if (pair != null && pair.first != null) {
            CarportRecord setting = null;

            switch (pair.first) {
                case ANALYTICSADOBE:
                case ANALYTICSADJUST:
                    // Analytics types carry no name, so the parts list is not read and may be
                    // null.
                    setting = new CarportRecord(pair.first, null);
                    break;
                case INSURANCE:
                case WARRANTY:
                case MAINTENANCE:
                    // At least one part is needed for the name. A missing second part throws out
                    // of this method, while a non-numeric second part sets the number to 0.
                    setting = new CarportRecord(pair.first, pair.second.get(0));
                    try {
                        setting.setNumber(Long.parseLong(pair.second.get(1)));
                    } catch (NumberFormatException nfe) {
                        setting.setNumber(0L);
                    }
                    break;
                default:
                    setting = new CarportRecord(pair.first, pair.second.get(0));
                    break;
            }
            return setting;
        } else {
            throw new Exception("Something went wrong by getting Consent from extracted JSON");
        }
    }

    /**
     * An exception for one entry drops only that entry; causes include a bad name, an unknown
     * type, missing parts or a missing setting_enabled. Errors at body level, such as invalid JSON
     * or no settings array, return the empty list.
     */
    private List<CarportRecord> parseSettings(String body) {
        List<CarportRecord> settings = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(body);
            JSONArray settingsArray = json.getJSONArray("settings");
            for (int i = 0; i < settingsArray.length(); i++) {
                try {
                    JSONObject settingJson = settingsArray.getJSONObject(i);
                    CarportRecord setting = toSetting(parseKey(settingJson));
                    // The enabled flag is read from its own field after the record is built; it is
                    // not part of the name.
                    setting.setEnabled(settingJson.getBoolean("setting_enabled"));
                    settings.add(setting);
                } catch (Exception e) {
                    AppLogger.log(e);
                }
            }
        } catch (Exception e) {
            AppLogger.log(e);
        }
        return settings;
    }

    @Override
    protected String serializeListImpl(List list) {
        // The array is typed as CarportRecord, so a list holding another type throws
        // ArrayStoreException here.
        return toJson((CarportRecord[])(list.toArray(new CarportRecord[list.size()])));
    }

    @Override
    protected String serializeImpl(HasId setting) {
        return toJsonOne((CarportRecord) setting);
    }

    protected String toJsonOne(CarportRecord setting) {
        return toJson(setting);
    }

    @Override
    protected CarportRecord parseObject(String body) {
        try {
            // Only the first parsed entry is returned. When nothing parses, the empty list makes
            // get throw, which yields null.
            return parseSettings(body).get(0);
        } catch (IndexOutOfBoundsException ioob) {
            return null;
        }
    }

    @Override
    protected List<CarportRecord> parseList(String body) {
        return parseSettings(body);
    }
}
