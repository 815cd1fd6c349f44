/*
 * Catalogs reminder kinds as enum constants, each carrying a string key, a countdown length and
 * tick interval in milliseconds, and display and critical flags. Each constant is a single
 * instance per JVM, so changing its display flag through the setter is seen by all code holding
 * that constant.
 */
package app.core;

import java.io.Serializable;

/**
 * Reminder types with their key, countdown duration and interval,
 * and whether they are displayed and critical.
 */
public enum ReminderType implements Serializable {
    /**
     * The service and dashboard constants count down ten seconds (10 * 1000 ms) in one-second
     * ticks and start displayed; eight of them are marked critical.
     */
    OIL_SERVICE("OilService", 10 * 1000, 1000, true, false),
    INSPECTION_SERVICE("Service", 10 * 1000, 1000, true, false),

    DASH_BOARD_IND_MF_ABS_SYSTEM("MF_AbsSystem", 10 * 1000, 1000, true, false),
    DASH_BOARD_IND_MF_PARTICULATE_FILTER("MF_ParticulateFilter", 10 * 1000, 1000, true, false),
    DASH_BOARD_IND_MF_EXHAUST_SYSTEM("MF_ExhaustSystem", 10 * 1000, 1000, true, false),
    DASH_BOARD_IND_MF_BRAKING_DISTANCE_REDUCER("MF_BrakingDistanceReducer", 10 * 1000, 1000, true, true),
    DASH_BOARD_IND_WN_BRAKE_FLUID_LEVEL("WN_BrakeFluidLevel", 10 * 1000, 1000, true, true),
    DASH_BOARD_IND_MF_ALTERNATOR_CHARGE_CONTROL("MF_AlternatorChargeControl", 10 * 1000, 1000, true, true),
    DASH_BOARD_IND_MF_BULB("MF_Bulb", 10 * 1000, 1000, true, false),
    DASH_BOARD_IND_MF_DIESEL_PRE_HEAT("MF_DieselPreHeat", 10 * 1000, 1000, true, false),
    DASH_BOARD_IND_MF_ELECTRIC_THROTTLE("MF_ElectricThrottle", 10 * 1000, 1000, true, false),
    DASH_BOARD_IND_MF_ESP("MF_Esp", 10 * 1000, 1000, true, false),
    DASH_BOARD_IND_MF_BRAKE_BOOSTER("MF_BrakeBooster", 10 * 1000, 1000, true, true),
    DASH_BOARD_IND_WN_ENGINE_COOLANT_LEVEL("WN_EngineCoolantLevel", 10 * 1000, 1000, true, true),
    DASH_BOARD_IND_WN_ENGINE_COOLANT_TEMPERATURE("WN_EngineCoolantTemperature", 10 * 1000, 1000, true, true),
    DASH_BOARD_IND_WN_ENGINE_OIL_LEVEL("WN_EngineOilLevel", 10 * 1000, 1000, true, false),
    DASH_BOARD_IND_WN_ENGINE_OIL_PRESSURE("WN_EngineOilPressure", 10 * 1000, 1000, true, true),
    DASH_BOARD_IND_WN_WORN_BRAKE_LININGS("WN_WornBrakeLinings", 10 * 1000, 1000, true, false),
    DASH_BOARD_IND_MF_Seatbelt("MF_Seatbelt", 10 * 1000, 1000, true, true),
    DASH_BOARD_IND_MF_AIRBAG("MF_Airbag", 10 * 1000, 1000, true, false),

    TIRE_CHANGE("tire_rims", 10 * 1000, 1000, true, false),
    FUEL_REFILL("FuelLevel", 10 * 1000, 1000, true, false),
    DASH_BOARD_IND_WN_TIRE_PRESSURE("WN_TirePressure", 10 * 1000, 1000, true, false),
    /**
     * These two use -1 as the countdown length with a 1 ms interval and start hidden, unlike the
     * ten-second entries above.
     */
    SERVICE_APPOINTMENT("service_appointment_reminder_type", -1, 1, false, false),
    MAIN_INSPECTION("GENERAL_INSPECTION_REMINDER_TYPE", -1, 1, false, false);

    /**
     * Only displayState can change after construction; the constructor sets the other fields once.
     */
    private long millisInFuture;
    private long countDownInterval;
    /**
     * Holds the key string, which differs from the constant's own identifier, e.g. OIL_SERVICE
     * carries "OilService".
     */
    private String name;
    private boolean displayState;
    private boolean critical;

    private ReminderType(String name, long millisInFuture, long countDownInterval,
                         boolean displayState, boolean critical) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.name = name;
        this.displayState = displayState;
        this.critical = critical;
    }

    public long getMillisInFuture() {
        return millisInFuture;
    }

    /**
     * Returns the constructor's key, e.g. "MF_Esp" for DASH_BOARD_IND_MF_ESP, rather than the
     * identifier that Enum.name() and valueOf use.
     */
    public String getName() {
        return name;
    }

    public long getCountDownInterval() {
        return countDownInterval;
    }

    /**
     * Changes the flag on the shared constant for the whole process; enum serialization writes
     * only the constant's name, so this value is not carried across serialization.
     */
    public void setDisplayState(boolean displayState) {
        this.displayState = displayState;
    }

    public boolean isCritical() {
        return critical;
    }

    public boolean isDisplayState() {
        return displayState;
    }
}
