/*
 * Turns vehicle, location, settings and support data into JSON text for the backend integration.
 * The two static helpers serialize lists on their own, while the instance methods, reached through
 * the lazily created singleton, read current vehicle state, the latest dongle preferences and
 * trips from the database and assemble report, device-info, indicator and ticket payloads.
 * buildIndicatorPayload nests the object from buildVehicleRecord, which in turn delegates field
 * writing to buildReport and its put helpers that replace negative numbers with zero and null
 * strings with empty ones.
 */
package de.daldazo.avacar.backend_integration;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarPreferences;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;

import app.core.LogSettings;
import app.core.VehicleLocationReader;
import app.core.AppLogger;
import app.core.StringUtils;
import app.core.SupportInfo;
import app.core.UnitFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendJsonBuilder {
    private static BackendJsonBuilder instance;

    /**
     + Private constructor due to singleton pattern
     */
    private BackendJsonBuilder() {
        // Nothing to do here.
    }

    /**
     + Converts a list of measurements to a JSON array string holding
     + their latitude and longitude.
     + @param measurements - list of measurements to convert
     + @return a valid JSON string
     */
    public static String locationsToJson(List<SmoothDriveMeasurement> measurements) {
        JSONArray jsonArray = new JSONArray();

        // Each measurement becomes one object; if a put fails (org.json rejects NaN or infinite
        // doubles), the exception is logged and only that measurement is left out, so the array
        // may be shorter than the input list.
        for (SmoothDriveMeasurement m : measurements) {
            try {
                JSONObject oneFix = new JSONObject();

                oneFix.put("latitude", m.getLatitude());
                oneFix.put("longitude", m.getLongitude2());
                jsonArray.put(oneFix);
            } catch (JSONException e) {
                AppLogger.logException(e);
            }
        }

        return jsonArray.toString();
    }

    /**
     + Converts a list of settings to a JSON-formated string with
     + a "settings" array.
     + @param settings - list of settings
     + @return a valid JSON string
     */
    public static String settingsToJson(List<LogSettings> settings) {
        JSONArray jsonArray = new JSONArray();
        JSONObject settingsObject = new JSONObject();

        for (LogSettings setting : settings) {
            try {
                JSONObject oneFix = new JSONObject();

                oneFix.put("setting_name", setting.getName());
                // Boolean.parseBoolean yields true only for "true" in any case, so a null or
                // unrecognised value such as "yes" is sent as false.
                oneFix.put("setting_enabled", Boolean.parseBoolean(setting.getValue()));
                jsonArray.put(oneFix);
            } catch (JSONException e) {
                AppLogger.logException(e);
            }
        }

        try {
            // The array is wrapped under "settings" even when the input list is empty, giving an
            // object holding an empty array.
            settingsObject.put("settings", jsonArray);
        } catch (JSONException e) {
            AppLogger.logException(e);
        }

        return settingsObject.toString();
    }

    /**
     + Generate a singleton instance of the json-builder.
     +
     + @return the builder instance
     */
    public static BackendJsonBuilder getInstance() {
        // Created on the first call; every later call returns that same instance.
        if (instance == null) {
            instance = new BackendJsonBuilder();
        }

        return instance;
    }

    // Location, adapter, trip and fuel data are only collected when the feature flag is enabled.
    private JSONObject buildVehicleRecord(CarData carData) throws JSONException {
        Location lastLocation = null;
        double latitude = 0.0;
        double longitude = 0.0;
        double energyUsed = 0.0;
        double mileageInKm = 0.0;
        double tankFuelAmountInLiters = 0.0;
        double recordedAt;
        String vin = "";
        String adapterId = "";
        String gpsStatus = "";
        Trip trip;
        CarPreferences carPreferences;
        // Values that are zero or negative are sent as zero; the temperature is also truncated to
        // an int, so 21.7 becomes 21 while -5.3 becomes 0. The soc check uses >= 0, so only
        // negative values are replaced there.
        double signedVoltage = (carData.getSignedVoltage() > 0) ? carData.getSignedVoltage() : 0.0;
        int outsideTemperature = (carData.getTemperature() > 0) ? (int) carData.getTemperature() : 0;
        int soc = (carData.getRangeSpan() >= 0) ? carData.getRangeSpan() : 0;
        double chargedWatthours = (carData.getRangeMin() > 0) ? carData.getRangeMin() : 0.0;

        // When the flag is off, location stays 0/0, energy used stays 0, the GPS status is the
        // string "1" and the adapter id is a fixed placeholder, so no database or location reader
        // is touched.
        if (!FeatureFlags.getInstance().isEnabled()) {
            tankFuelAmountInLiters = 0.0;
            mileageInKm = carData.getMileage() > 0 ? carData.getMileage() : 0.0;
            vin = carData.getModelName();
            recordedAt = new Date().getTime();
            gpsStatus = 1 + "";
            adapterId = "unknownAdapter";
        } else {
            lastLocation = VehicleLocationReader.obtainInstance().getLastLocation();
            if (lastLocation != null) {
                latitude = lastLocation.getLatitude();
                longitude = lastLocation.getLongitude();
            }
            // The mapped tracking status is turned into a string so it can go through
            // putStringOrEmpty in buildReport.
            gpsStatus = VehicleLocationReader.obtainInstance().getMappedGPSTrackingStatus() + "";
            carPreferences = AvaCarDatabase.getInstance().getDongleDao().getLatest();
            if (carPreferences != null) {
                adapterId = carPreferences.getTheme();
            } else {
                adapterId = "No dongle used.";
            }

            // If getLatestTrip finds nothing, getLastTrip is tried as a fallback; when both return
            // null the energy used stays 0.0.
            trip = AvaCarDatabase.getInstance().getTripDao().getLatestTrip(carData);

            if (trip == null) {
                trip = AvaCarDatabase.getInstance().getTripDao().getLastTrip(carData);
            }

            if (trip != null) {
                energyUsed = trip.getEnergyUsed();
            }

            mileageInKm = carData.getMileage() > 0 ? carData.getMileage() : 0.0;
            tankFuelAmountInLiters = carData.getFuelLevel();
            if (trip != null) {
                trip.ensureStartOdometer();
            }
            carData.getPressure();
            vin = carData.getModelName();
            // Date.getTime() gives milliseconds since the epoch, stored as a double because
            // buildReport takes recordedAt as a double.
            recordedAt = new Date().getTime();
        }

        return buildReport(energyUsed, mileageInKm, tankFuelAmountInLiters, recordedAt,
                    0.0, 0.0, latitude, longitude,
                    vin, gpsStatus, adapterId,
                    signedVoltage, outsideTemperature, chargedWatthours, soc);
    }

    private void putDoubleOrZero(JSONObject parent, String key, double value) throws JSONException {
        // NaN fails the >= 0 test as well, so NaN is written as 0.0 instead of making put throw.
        if (value >= 0) {
            parent.put(key, value);
        } else {
            parent.put(key, 0.0);
        }
    }

    /**
     * The int arguments from buildReport are widened to long here; negatives become 0.
     */
    private void putLongOrZero(JSONObject parent, String key, long value) throws JSONException {
        if (value >= 0) {
            parent.put(key, value);
        } else {
            parent.put(key, 0);
        }
    }

    private void putStringOrEmpty(JSONObject parent, String key, String value) throws JSONException {
        if (value != null) {
            parent.put(key, value);
        } else {
            parent.put(key, "");
        }
    }

    public String buildDeviceInfoJson(final CarData carData, int triggerFlag) throws JSONException {
        // Only model names of at least 12 characters pass; this also guarantees that the
        // 11-character substring below cannot go out of range.
        if (carData.getModelName() == null || carData.getModelName().equals("") || carData.getModelName().length() < 12) {
            // A VIN is mandatory.
            return null;
        }

        // A missing SHA-256 provider ends the method with null, the same result a caller gets for
        // a rejected VIN.
        final MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            AppLogger.logWarning(BackendJsonBuilder.class.getSimpleName(), "The hashing algorithm SHA-256 cannot be loaded.");
            return null;
        }

        JSONObject baseObject = new JSONObject();
        String vin = carData.getModelName();
        baseObject.put("vin", "");
        // Only the first 11 characters are sent as "vid"; for a 17-character value the last 6
        // characters are not included.
        baseObject.put("vid", vin.substring(0, 11));
        // Resetting before update means the dongle id depends only on the theme bytes, so the same
        // theme always yields the same hex string.
        digest.reset();

        CarPreferences carPreferences = AvaCarDatabase.getInstance().getDongleDao().getLatest();
        if (carPreferences != null) {
            // getBytes uses the platform default charset; the 32-byte SHA-256 result is turned
            // into text by UnitFormatter.toHexString.
            digest.update(carPreferences.getTheme().getBytes());
            baseObject.put("dongleId", UnitFormatter.toHexString(digest.digest()));
        } else {
            baseObject.put("dongleId", "unknown");
        }

        digest.reset();
        try {
            // The version name comes from the package manager for the app's own package name; a
            // NameNotFoundException falls back to "unknown" so the payload is still built.
            baseObject.put("appVersion", AvaCarApp.getInstance().getPackageManager().getPackageInfo(AvaCarApp.getInstance().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logWarning(BackendJsonBuilder.class.getSimpleName(), "App Version could not be loaded.");
            baseObject.put("appVersion", "unknown");
        }

        baseObject.put("appCountryCode", AvaCarApp.getChosenCountry().getIsoCode());

        String notes = carData.getNotes();
        // An empty notes value is sent as the marker "not chosen"; any other text is passed
        // through as the dealer id.
        if (notes.equals("")) {
            baseObject.put("preferredDealerId", "not chosen");
        } else {
            baseObject.put("preferredDealerId", notes);
        }

        baseObject.put("triggerFlag", triggerFlag);
        baseObject.put("attribute", "odometer");
        baseObject.put("attributeUnit", "km");
        // Negative mileage is reported as 0; the odometer is described by the fixed attribute,
        // unit and value keys.
        baseObject.put("attributeValue", carData.getMileage() < 0 ? 0 : carData.getMileage());
        // Unlike buildReport, this timestamp is a long from System.currentTimeMillis.
        baseObject.put("recordedAt", System.currentTimeMillis());

        return baseObject.toString();
    }

    /**
     *  Builds the payload with the poll data, a single dashboard indicator,
     *  the service partner and an optional custom message.
     */
    public String buildIndicatorPayload(CarData carData, String key, String clearText, boolean value, String customerId) throws JSONException {
        // Called first so that a JSONException from the vehicle record aborts the whole payload
        // before anything else is built.
        JSONObject pollData = buildVehicleRecord(carData);

        JSONObject baseObject = new JSONObject();
        baseObject.put("pollData", pollData);
        {
            JSONObject dashboardIndicators = new JSONObject();
            // The boolean is sent as the string "true" or "false" under the caller's key, not as a
            // JSON boolean.
            putStringOrEmpty(dashboardIndicators, key, value ? "true" : "false");
            baseObject.put("dashboardIndicators", dashboardIndicators);
        }
        baseObject.put("customServicePartnerId", customerId);

        // customMessage is added only when StringUtils.hasText accepts the text; otherwise the key
        // is absent.
        if (StringUtils.hasText(clearText)) {
            baseObject.put("customMessage", clearText);
        }

        return baseObject.toString();
    }

    /**
     * Elements are appended as raw text with no parsing or escaping, so each must already be valid
     * JSON. For ["{a}", "{b}"] the separator goes only between them, giving "{ "data" : [ {a}, {b}
     * ]  } "; an empty list yields an empty array.
     */
    String wrapAsDataArray(List<String> elements) {
        StringBuilder builder = new StringBuilder("{ \"data\" : [ ");

        for (int i = 0; i < elements.size(); i++) {
            String json = elements.get(i);
            builder.append(json);
            if (i < elements.size() - 1) {
                builder.append(", ");
            }
        }

        builder.append(" ] ");
        builder.append(" } ");

        return builder.toString();
    }

  public String buildTicketJson(SupportInfo supportInfo) throws JSONException {
    JSONObject baseObject = new JSONObject();

    baseObject.put("country", supportInfo.getCountry());
    baseObject.put("tenant", supportInfo.getTenant());
    baseObject.put("vin", supportInfo.getVin());
    // Only "MQB" and "PQ" set mqbFlag; any other platform, including null, leaves the key out
    // entirely.
    if ("MQB".equals(supportInfo.getPlatform())) {
        baseObject.put("mqbFlag", true);
    } else if("PQ".equals(supportInfo.getPlatform())) {
        baseObject.put("mqbFlag", false);
    }
    baseObject.put("ticketText", supportInfo.getTicketText());
    baseObject.put("appVersion", supportInfo.getAppVersion());
    baseObject.put("appSerNo", supportInfo.getAppSerNo());
    baseObject.put("dongleFirmware", supportInfo.getDongleFirmware());
    baseObject.put("dongleVersionMappingTable", supportInfo.getDongleVersionMappingTable());
    // The device's hardware name from Build.HARDWARE is appended in parentheses to the reported
    // model, for example "model (board)".
    baseObject.put("phoneModel", supportInfo.getPhoneModel() + " (" + Build.HARDWARE + ")");
    baseObject.put("phoneOS", supportInfo.getPhoneOs());
    baseObject.put("phoneOSVersion", supportInfo.getPhoneOsVersion());

    return baseObject.toString();
  }

    /**
     * Units are fixed strings, so all numeric inputs are expected in kilometres, litres, litres
     * per 100 km and days.
     */
    public JSONObject buildReport(double instantaneousValuePerMileage, double odometer, double tankFuelAmount, double recordedAt,
                                  double totalDayMileage, double averageValuePerMileage, double latitude, double longitude,
                                  String vin, String gpsStatus, String adapterId,
                                  double oilChangeMileage, int oilChangeInterval, double nextServiceMileage, int nextServiceTime) throws JSONException {
        JSONObject baseObject = new JSONObject();
        String instantaneousValuePerMileageUnit = "l/100 km";
        String odometerUnit = "km";
        String tankFuelAmountUnit = "l";
        String tripMileageUnit = "km";
        String averageValuePerMileageUnit = "l/100 km";

        String oilChangeMileageUnit = "km";
        String oilChangeIntervalUnit = "Days";
        String nextServiceMilageUnit = "km";
        String nextServiceTimeUnit = "Days";

        putDoubleOrZero(baseObject, "instantaneousValuePerMileage", instantaneousValuePerMileage);
        putStringOrEmpty(baseObject, "instantaneousValuePerMileageUnit", instantaneousValuePerMileageUnit);
        putDoubleOrZero(baseObject, "odometer", odometer);
        putStringOrEmpty(baseObject, "odometerUnit", odometerUnit);
        putDoubleOrZero(baseObject, "tankFuelAmount", tankFuelAmount);
        putStringOrEmpty(baseObject, "tankFuelAmountUnit", tankFuelAmountUnit);
        putDoubleOrZero(baseObject, "recordedAt", recordedAt);
        putDoubleOrZero(baseObject, "totalDayMileage", totalDayMileage);
        putStringOrEmpty(baseObject, "tripMileageUnit", tripMileageUnit);
        putDoubleOrZero(baseObject, "averageValuePerMileage", averageValuePerMileage);
        putStringOrEmpty(baseObject, "averageValuePerMileageUnit", averageValuePerMileageUnit);

        {
            // Coordinates are written without clamping, because negative latitudes and longitudes
            // are valid.
            JSONObject gpsLocation = new JSONObject();
            gpsLocation.put("latitude", latitude);
            gpsLocation.put("longitude", longitude);
            baseObject.put("gpsLocation", gpsLocation);
        }

        String theVin;
        // TextUtils.isEmpty treats both null and "" as empty, so either case sends the fixed
        // placeholder instead.
        if (!TextUtils.isEmpty(vin)) {
            theVin = vin;
        } else {
            theVin = "unknownvin1234567";
        }
        putStringOrEmpty(baseObject, "vehicleIdentificationNumber", theVin);

        putStringOrEmpty(baseObject, "gpsStatus", gpsStatus);

        String usedAdapterId;
        // A null or zero-length adapter id is replaced by "unknownAdapter", matching the
        // placeholder buildVehicleRecord uses when the feature flag is off.
        if (adapterId != null && adapterId.length() != 0) {
            usedAdapterId = adapterId;
        } else {
            usedAdapterId = "unknownAdapter";
        }
        putStringOrEmpty(baseObject, "adapterId", usedAdapterId);

        putDoubleOrZero(baseObject, "oilChangeMileage", oilChangeMileage);
        putStringOrEmpty(baseObject, "oilChangeMileageUnit", oilChangeMileageUnit);
        // The interval and time arguments are ints; putLongOrZero writes them as longs and
        // replaces negatives with 0.
        putLongOrZero(baseObject, "oilChangeInterval", oilChangeInterval);
        putStringOrEmpty(baseObject, "oilChangeIntervalUnit", oilChangeIntervalUnit);
        putDoubleOrZero(baseObject, "nextServiceMilage", nextServiceMileage);
        putStringOrEmpty(baseObject, "nextServiceMilageUnit", nextServiceMilageUnit);
        putLongOrZero(baseObject, "nextServiceTime", nextServiceTime);
        putStringOrEmpty(baseObject, "nextServiceTimeUnit", nextServiceTimeUnit);

        return baseObject;
    }
}
