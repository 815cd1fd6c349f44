/*
 * Translates vehicle signal key strings into other key names and reports the Java type expected
 * for a signal value, all through static lookups with no mutable state.
 */
package app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SignalMapper {
    /**
     * Keys missing from this read-only table are treated as double by typeOf.
     */
    private static final Map<String, Class> fieldTypes = Collections.unmodifiableMap(new HashMap<String, Class>() {
        {
            put("VehicleIdentificationNumber", String.class);
            put("HarnsWarnstufe1", Boolean.TYPE);
            put("HarnsWarnstufe2", Boolean.TYPE);
            put("ALL_DONGLE_VALUES", Object.class);
        }
    });

    public static String mapFuelLevelKey(String key) {
        boolean levelOfCharge;
        String result = "";
        // Matching the hash first and then equals means only the exact key "stateOfCharge" clears
        // the flag; a colliding key falls through to default. A null key throws
        // NullPointerException here.
        switch (key.hashCode()) {
            case -692181220:
                if (key.equals("stateOfCharge")) {
                    levelOfCharge = false;
                    break;
                }
            default:
                levelOfCharge = true;
                break;
        }
        if (!levelOfCharge) {
            return "FuelLevel";
        }
        // Every key other than "stateOfCharge" ends here with the empty string.
        return result;
    }

    public static Class typeOf(String key) {
        if (fieldTypes.containsKey(key)) {
            return fieldTypes.get(key);
        }
        // For example "HarnsWarnstufe1" yields boolean and "VehicleIdentificationNumber" yields
        // String, while any unlisted key yields double.
        return Double.TYPE;
    }

    public static String mapWarningLight(String response) {
        if (response == null) {
            return "";
        }
        // Null returns the empty string above; the listed lights without a counterpart and any
        // unknown response fall to the same empty result. "stateOfCharge" maps to "FuelLiters"
        // here but to "FuelLevel" in mapFuelLevelKey.
        switch (response) {
            case "absWarningLight":
                return "MF_AbsSystem";
            case "brakeFluidLight":
                return "WN_BrakeFluidLevel";
            case "brakePadWearLight":
                return "WN_WornBrakeLinings";
            case "coolantLight":
                return "WN_EngineCoolantLevel";
            case "espTcsWarningLight":
                return "MF_Esp";
            case "engineLightStatus":
                return "MF_ExhaustSystem";
            case "tirePressureWarningLight":
                return "WN_TirePressure";
            case "stateOfCharge":
                return "FuelLiters";
            case "brakeSystemWarningLight":
            case "engineLightCat":
            case "engineLightPowerElectronics48":
            case "engineLightBattery":
            case "engineLightBrake2":
            case "engineLightAllWheel":
            case "engineLightBrake":
            case "engineLightHvBattery":
            case "engineLightPowerElectronics2":
            case "engineLightPowerElectronics1":
            case "engineLightTransmission2":
            case "engineLightTransmission1":
            case "engineLightSlaveEngine":
            case "engineLightErrorEngine":
            case "espOffLight":
            case "epbLight":
            case "hillDescentControlLight":
            case "obdStatusLight":
            case "washerFluidLight":
            default:
                return "";
        }
    }
}
