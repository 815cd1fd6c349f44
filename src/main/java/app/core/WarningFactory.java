/*
 * Builds Warning objects from indicator entries and warning-light keys. Four named entries get
 * fixed yellow warnings with their own icon and strings, while other names are resolved through
 * parseWarningType and filled from the matched WarningType when it is visible. lookupWarningType
 * chains SignalMapper.mapWarningLight into parseWarningType so raw light keys reach the same
 * table.
 */
package app.core;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.Warning;

public class WarningFactory {

    public static Warning createOilServiceWarning(boolean isOilInspectionAvailable) {
        // The id is lowercased to "oilservice", and the timestamp is read from the system clock at
        // creation.
        return new Warning("OilService".toLowerCase(), isOilInspectionAvailable, System.currentTimeMillis(), R.drawable.myvw_oilservice, R.string.Oil_service, R.string.Oil_service, Warning.Color2.YELLOW);
    }

    public static Warning createServiceWarning(boolean isServiceInspectionAvailable) {
        return new Warning("Service".toLowerCase(), isServiceInspectionAvailable, System.currentTimeMillis(), R.drawable.myvw_servicedate, R.string.Inspection, R.string.Inspection, Warning.Color2.YELLOW);
    }

    public static Warning createTireWarning(boolean isTirePressureKO) {
        // Unlike the other fixed warnings, the name is already lowercase and passed as is.
        return new Warning("tire_rims", isTirePressureKO, System.currentTimeMillis(), R.drawable.tyres_summer_normal, R.string.title_section_tires, R.string.title_section_tires, Warning.Color2.YELLOW);
    }

    public static WarningType lookupWarningType(String searchedWarningType) {
        // For example "absWarningLight" maps to "MF_AbsSystem" and then MF_ABSSYSTEM,
        // "brakeFluidLight" reaches WN_ELEKTRONIK_BRAKE, while "stateOfCharge" becomes
        // "FuelLiters" and yields null.
        return parseWarningType(SignalMapper.mapWarningLight(searchedWarningType));
    }

    /**
     * Builds the warning for the given entry; returns null when its name has no supported warning type.
     */
    public static Warning createWarning(IndicatorElement entry) {
        // This generic warning is filled before the special names are checked, so it is discarded
        // whenever one of the four fixed factories returns instead.
        Warning warning = new Warning();
        warning.setName(entry.getName());
        warning.setValue(entry.getBooleanValue());
        warning.setLastUpdate(System.currentTimeMillis());
        // The raw entry name is parsed directly, without mapWarningLight, so only names that are
        // already ids such as "MF_Esp" find a type.
        WarningType type = parseWarningType(entry.getName());
        // Comparisons are exact and case-sensitive; the fixed factories store lowercased ids,
        // whereas the generic path keeps the entry name unchanged.
        if ("OilService".equals(entry.getName())) {
            return createOilServiceWarning(entry.getBooleanValue());
        }
        if ("Service".equals(entry.getName())) {
            return createServiceWarning(entry.getBooleanValue());
        }
        if ("tire_rims".equals(entry.getName())) {
            return createTireWarning(entry.getBooleanValue());
        }
        if ("BatteryVoltage".equals(entry.getName())) {
            return createVoltageWarning(entry.getBooleanValue());
        }
        // Unknown names and types whose isVisible is false both produce null, so callers must
        // handle a missing warning.
        if (type != null && type.isVisible()) {
            warning.setColor(type.getType());
            warning.setMinimum(type.getImageId());
            warning.setThreshold(type.getTitleId());
            warning.setLimit(type.getDescriptionId());
            warning.setMaximum(type.getDescriptionTitleId());
            return warning;
        }
        return null;
    }

    public static Warning createVoltageWarning(boolean isVoltageKO) {
        // Uses a constructor taking one more string id than the other factories, passing the
        // voltage info text twice; the id becomes "batteryvoltage".
        return new Warning("BatteryVoltage".toLowerCase(), isVoltageKO, System.currentTimeMillis(), R.drawable.myvw_voltage, R.string.title_section_voltage, R.string.voltage_info_text, R.string.voltage_info_text, Warning.Color2.YELLOW);
    }

    public static WarningType parseWarningType(String warningId) {
        "MF_Seatbelt".equals(warningId);
        // Checks run in order and return on the first exact match; a null id matches nothing and
        // ends at the final null return.
        if ("MF_AbsSystem".equals(warningId)) {
            return WarningType.MF_ABSSYSTEM;
        }
        if ("MF_ParticulateFilter".equals(warningId)) {
            return WarningType.MF_PARTICULATEFILTER;
        }
        if ("MF_ExhaustSystem".equals(warningId)) {
            return WarningType.MF_EXHAUSTSYSTEM;
        }
        // all brake related warnings share one type
        if (!"MF_BrakingDistanceReducer".equals(warningId) && !"WN_BrakeFluidLevel".equals(warningId) && !"MF_BrakeBooster".equals(warningId)) {
            // Reached only when the id is none of the three brake ids tested above;
            // WN_WornBrakeLinings still maps to its own type below.
            if ("MF_AlternatorChargeControl".equals(warningId)) {
                return WarningType.MF_ALTERNATORCHARGECONTROL;
            }
            if ("MF_Bulb".equals(warningId)) {
                return WarningType.MF_BULB;
            }
            if ("MF_DieselPreHeat".equals(warningId)) {
                return WarningType.MF_DIESEL_ENGINE_PRE_GLOW;
            }
            if ("MF_ElectricThrottle".equals(warningId)) {
                return WarningType.MF_ELECTRICTHROTTLE;
            }
            if ("MF_Esp".equals(warningId)) {
                return WarningType.MF_ESP;
            }
            if ("WN_EngineCoolantLevel".equals(warningId)) {
                return WarningType.WN_ENGINECOOLANTLEVEL;
            }
            if ("WN_EngineCoolantTemperature".equals(warningId)) {
                return WarningType.WN_ENGINECOOLANTTEMPERATURE;
            }
            if ("WN_EngineOilLevel".equals(warningId)) {
                return WarningType.WN_ENGINEOILLEVEL;
            }
            if ("WN_EngineOilPressure".equals(warningId)) {
                return WarningType.WN_ENGINEOILPRESSURE;
            }
            if ("WN_WornBrakeLinings".equals(warningId)) {
                return WarningType.WN_WORNBRAKELININGS;
            }
            if ("WN_TirePressure".equals(warningId)) {
                return WarningType.WN_TIREPRESSURE;
            }
            if ("MF_Airbag".equals(warningId)) {
                return WarningType.MF_AIRBAG;
            }
            // Any id not listed, including "MF_Seatbelt", gives null.
            return null;
        }
        return WarningType.WN_ELEKTRONIK_BRAKE;
    }
}
