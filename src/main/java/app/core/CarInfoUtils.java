/*
 * Turns vehicle JSON into CarportData and CarDetails objects, builds display strings for engine
 * size and power, and keeps per-vehicle carport consent. The two format methods take a pair of
 * units and fill in whichever one is missing before building the text. parseOptionCodes reads the
 * id from the CarportData passed in, so that id must already be set for the option entries to
 * carry it. Consent is kept in a database record per VIN and is also mirrored into a global app
 * setting, and hasCarportConsent requires both to be true.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarportData;
import de.daldazo.avacar.model.car.CarDetails;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarInfoUtils {

    /**
     * Log tag passed to AppLogger for the JSON parse errors below.
     */
    private static final String TAG = "zQELiiu8F";

    /**
     * Builds "<litres> <liter label>". A positive litre value is used as given and the ccm value
     * is then ignored; otherwise litres are derived from ccm. Zero and negative inputs both count
     * as missing, and the empty string is returned when neither is positive.
     */
    public static String formatLiters(int cubicCapacityCcs, double cubicCapacityLtr, Context context) {
        String capacity;
        if (cubicCapacityCcs > 0 && cubicCapacityLtr > 0) {
            capacity = new StringBuilder()
                    .append(UnitFormatter.formatOneDecimal(cubicCapacityLtr))
                    .append(" ")
                    .append(context.getResources().getString(R.string.liter))
                    .toString();
        } else if (cubicCapacityCcs > 0 || cubicCapacityLtr > 0) {
            if (cubicCapacityCcs > 0) {
                // Example: 1968 ccm gives 1.968 litres, which is handed to the one-decimal
                // formatter.
                cubicCapacityLtr = cubicCapacityCcs * 0.001;
            }
            capacity = new StringBuilder()
                    .append(UnitFormatter.formatOneDecimal(cubicCapacityLtr))
                    .append(" ")
                    .append(context.getResources().getString(R.string.liter))
                    .toString();
        } else {
            capacity = "";
        }

        return capacity;
    }

    /**
     * Same inputs as formatLiters, but shows both units as "<litres> <liter> / <ccm> <ccm label>".
     * Nonpositive values count as missing, and an empty string is returned when both are missing.
     */
    public static String formatDisplacement(int cubicCapacityCcs, double cubicCapacityLtr, Context context) {
        String capacity;
        // When both values are positive they are shown unchanged, even if they do not match each
        // other.
        if (cubicCapacityCcs > 0 && cubicCapacityLtr > 0) {
            capacity = new StringBuilder()
                    .append(UnitFormatter.formatOneDecimal(cubicCapacityLtr))
                    .append(" ")
                    .append(context.getResources().getString(R.string.liter))
                    .append(" / ")
                    .append(cubicCapacityCcs)
                    .append(" ")
                    .append(context.getResources().getString(R.string.unit_ccm))
                    .toString();
        } else if (cubicCapacityCcs > 0 || cubicCapacityLtr > 0) {
            // derive the missing unit from the one that is known
            if (cubicCapacityCcs > 0) {
                cubicCapacityLtr = cubicCapacityCcs * 0.001;
            } else if (cubicCapacityLtr > 0) {
                // Rounds rather than truncates, so 1.4 litres gives 1400 ccm.
                cubicCapacityCcs = (int) Math.round(cubicCapacityLtr * 1000);
            }
            capacity = new StringBuilder()
                    .append(UnitFormatter.formatOneDecimal(cubicCapacityLtr))
                    .append(" ")
                    .append(context.getResources().getString(R.string.liter))
                    .append(" / ")
                    .append(cubicCapacityCcs)
                    .append(" ")
                    .append(context.getResources().getString(R.string.unit_ccm))
                    .toString();
        } else {
            capacity = "";
        }

        return capacity;
    }

    /**
     * Output is always kW first, then hp. Nonpositive values count as missing, and an empty string
     * is returned when both are missing.
     */
    public static String formatPower(int powerHp, int powerKw, Context context) {
        String power;
        if (powerKw > 0 && powerHp > 0) {
            power = new StringBuilder()
                    .append(powerKw)
                    .append(" ")
                    .append(context.getResources().getString(R.string.unit_kw))
                    .append(" / ")
                    .append(powerHp)
                    .append(" ")
                    .append(context.getResources().getString(R.string.unit_hp))
                    .toString();
        } else if (powerKw > 0 || powerHp > 0) {
            // convert between hp and kW for the missing value
            if (powerHp > 0) {
                // Metric horsepower factor: 150 hp becomes round(110.32) = 110 kW.
                powerKw = (int) Math.round(powerHp * 0.735499);
            } else if (powerKw > 0) {
                // Inverse factor: 110 kW becomes round(149.56) = 150 hp.
                powerHp = (int) Math.round(powerKw * 1.35962);
            }
            power = new StringBuilder()
                    .append(powerKw)
                    .append(" ")
                    .append(context.getResources().getString(R.string.unit_kw))
                    .append(" / ")
                    .append(powerHp)
                    .append(" ")
                    .append(context.getResources().getString(R.string.unit_hp))
                    .toString();
        } else {
            power = "";
        }

        return power;
    }

    /**
     * Maps fixed top-level keys onto a new CarportData, with userId stored through setVehicleId,
     * then reads the "power" and "capacity" arrays. Each array is read in its own try block, so a
     * missing or malformed power array is logged and skipped without stopping the capacity parse.
     */
    public static CarportData parseCar(JSONObject car_json, long userId) {
        CarportData car = new CarportData();
        car.setVehicleId(userId);
        car.setVin(JsonUtils.getStringOrEmpty(car_json, "vin"));
        car.setModel(JsonUtils.getStringOrEmpty(car_json, "modelDesc"));
        car.setModelYear(JsonUtils.getStringOrEmpty(car_json, "modelYear"));
        car.setBodyType(JsonUtils.getStringOrEmpty(car_json, "modelCode"));
        car.setEngineType(JsonUtils.getStringOrEmpty(car_json, "engType"));
        car.setFuelType(JsonUtils.getStringOrEmpty(car_json, "fuelType"));
        car.setTransmissionType(JsonUtils.getStringOrEmpty(car_json, "transmissionType"));
        car.setCylinderCount(JsonUtils.getInt(car_json, "cylinderCount", 0));
        car.setWarrantyDate(JsonUtils.getLong(car_json, "warranty", 0L));
        car.setKvpsId(JsonUtils.getStringOrEmpty(car_json, "dealer"));
        car.setTorque(JsonUtils.getInt(car_json, "torque", 0));
        car.setColorInside(JsonUtils.getStringOrEmpty(car_json, "interiorColor"));
        car.setColorOutside(JsonUtils.getStringOrEmpty(car_json, "exteriorColor"));
        // A missing delivery date gets the parse time as its default.
        car.setDeliveryDate(JsonUtils.getLong(car_json, "deliveryDate", System.currentTimeMillis()));
        car.setDealer(JsonUtils.getStringOrEmpty(car_json, "driveKind"));
        // The registration date is always the time of parsing, never a value from the JSON.
        car.setRegistrationDate(System.currentTimeMillis());

        try {
            JSONArray powersArr = car_json.getJSONArray("power");

            // Only entries with unit kW or hp, in any letter case, are used. If several share a
            // unit, the last one wins, and entries read before a failing one stay applied.
            for (int i = 0; i < powersArr.length(); i++) {
                JSONObject powerObj = powersArr.getJSONObject(i);
                int powerHp;
                int powerKw;
                int power = JsonUtils.getInt(powerObj, "value", 0);
                String powerUnit = JsonUtils.getStringOrEmpty(powerObj, "unit");

                if (powerUnit != null && powerUnit.equalsIgnoreCase("kw")) {
                    powerKw = power;
                    car.setPowerKw(powerKw);
                } else if (powerUnit != null && powerUnit.equalsIgnoreCase("hp")) {
                    powerHp = power;
                    car.setPowerHp(powerHp);
                }
            }
        } catch (JSONException ex) {
            AppLogger.error(TAG, "Error reading power.", ex);
        }

        try {
            JSONArray capacitiesArr = car_json.getJSONArray("capacity");

            for (int i = 0; i < capacitiesArr.length(); i++) {
                JSONObject capacityObj = capacitiesArr.getJSONObject(i);
                String unit = JsonUtils.getStringOrEmpty(capacityObj, "unit");
                double capacity = JsonUtils.getDouble(capacityObj, "value", 0d);

                // Capacity units are matched case-sensitively, unlike power units. "ccm" values
                // are truncated to int, so 1968.9 becomes 1968.
                if (unit != null && unit.equals("ccm")) {
                    car.setCubicCapacityCcs((int) capacity);
                } else if (unit != null && unit.equals("ltr")) {
                    car.setCubicCapacityLtr(capacity);
                }
            }
        } catch (JSONException ex) {
            AppLogger.error(TAG, "Error reading capacity.", ex);
        }

        return car;
    }

    /**
     * Creates one CarDetails per entry of the "prCodes" array, copying optionCode, family,
     * equipmentClass and description into it and storing car.getId() on each. A missing array
     * gives an empty list, and a bad entry ends the loop, returning the entries parsed so far.
     */
    public static List<CarDetails> parseOptionCodes(JSONObject car_json, CarportData car) {
        List<CarDetails> list = new ArrayList<>();
        try {
            JSONArray optionCodes = car_json.getJSONArray("prCodes");
            for (int i = 0; i < optionCodes.length(); i++) {
                JSONObject jo = optionCodes.getJSONObject(i);
                CarDetails optionCode = new CarDetails();
                optionCode.setVin(JsonUtils.getStringOrEmpty(jo, "optionCode"));
                optionCode.setMake(JsonUtils.getStringOrEmpty(jo, "family"));
                optionCode.setModel(JsonUtils.getStringOrEmpty(jo, "equipmentClass"));
                optionCode.setLicensePlate(JsonUtils.getStringOrEmpty(jo, "description"));
                optionCode.setLastUpdated(car.getId());
                list.add(optionCode);
            }
        } catch (JSONException ex) {
            AppLogger.error(TAG, "Error reading prCodes.", ex);
        }

        return list;
    }

    public static void storeVehicle(String vin, LifecycleListener listener){
        // The listener is registered before the carport data is requested, so it is in place when
        // the result arrives.
        AvaCarApp.getInstance().getProfileStore().registerVWProfileOperationsListener(listener);
        AvaCarApp.getInstance().getProfileStore().getCarportDataAsync(vin);
    }

    /**
     * Only removes the listener from the profile store; no stored vehicle data or consent record
     * is touched here.
     */
    public static void deleteVehicle(LifecycleListener listener){
        AvaCarApp.getInstance().getProfileStore().unregisterVWProfileOperationsListener(listener);
    }

    /**
     * Upserts the CARPORT consent record for this VIN: inserts a new one when none exists,
     * otherwise updates the flag on the one found.
     */
    public static void setCarportConsent(String vin, boolean consent) {
        CarportRecord carportRecord = AvaCarDatabase.getInstance().getConsentDao().getByTypeAndVin(CarportRecord.CarportType.CARPORT.name(), vin);

        if (carportRecord == null) {
            carportRecord = new CarportRecord(CarportRecord.CarportType.CARPORT, vin);
            carportRecord.setConsent(consent);
            AvaCarDatabase.getInstance().getConsentDao().insert(carportRecord);
        } else {
            carportRecord.setConsent(consent);
            AvaCarDatabase.getInstance().getConsentDao().update(carportRecord);
        }
        // Compares the VIN, ignoring case, with the selected car's getModelName(). The global
        // setting is overwritten only on a match, so consent changes for other cars leave it as it
        // is.
        boolean currentVinIsDeleted = vin.equalsIgnoreCase(CarProfileManager.getInstance().getSelectedCar().getModelName());

        if (currentVinIsDeleted) {
            AppSettings.INSTANCE.setFlag("settings_carport_consent", carportRecord.getConsent());
        }
    }

    /**
     * Returns true only when the VIN is non-empty, a CARPORT record exists with consent set, and
     * the global "settings_carport_consent" flag is also true. A null or empty VIN returns false
     * without a database lookup.
     */
    public static boolean hasCarportConsent(String vin) {
        if (TextUtils.isEmpty(vin)) return false;
        CarportRecord carportRecord = AvaCarDatabase.getInstance().getConsentDao().getByTypeAndVin(CarportRecord.CarportType.CARPORT.name(), vin);
        boolean settingsCarportInfo = AppSettings.INSTANCE.getBoolean("settings_carport_consent", false);
        return carportRecord != null && carportRecord.getConsent() && settingsCarportInfo;
    }
}
