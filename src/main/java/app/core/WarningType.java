/*
 * Catalogues dashboard warning lamps. Each constant bundles a lamp colour, a service degradation
 * level, a trailing string, and Android string resource ids for a title, a description heading and
 * a description body, plus a drawable id. All values are fixed when the class loads, through the
 * private constructor, and are read back through plain getters, so screens can show a lamp's icon
 * and texts by looking up the ids. The only logic is visibility: isVisible fetches the selected
 * car from CarProfileManager and hands it to isVisibleFor, which filters on whether that car is
 * electric.
 */
package app.core;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Warning.Color2;

public enum WarningType {
    /**
     * Arguments run in this order: colour, degradation level, title, description heading,
     * description body, drawable, then the trailing string. The four ids are all ints, so a
     * swapped pair still compiles and only shows up as the wrong text or icon on screen.
     */
    WN_ELEKTRONIK_BRAKE(Color2.RED, ServiceDegradationLevel.BREAKDOWN_SERVICE, R.string.WN_elektronik_Brake_title, R.string.WN_elektronik_Brake_descTitle, R.string.WN_elektronik_Brake_desc, R.drawable.dbi_red_electronic_parking_break, ""),
    WN_ENGINECOOLANTTEMPERATURE(Color2.RED, ServiceDegradationLevel.BREAKDOWN_SERVICE, R.string.WN_EngineCoolantTemperature_title, R.string.WN_EngineCoolantTemperature_descTitle, R.string.WN_EngineCoolantTemperature_desc, R.drawable.dbi_red_temperature_warning, ""),
    WN_ENGINEOILPRESSURE(Color2.RED, ServiceDegradationLevel.BREAKDOWN_SERVICE, R.string.WN_EngineOilPressure_title, R.string.WN_EngineOilPressure_descTitle, R.string.WN_EngineOilPressure_desc, R.drawable.dbi_red_oil_pressure, ""),
    /**
     * Door, bonnet, tailgate, seat belt and brake pedal warnings are red but carry
     * ServiceDegradationLevel.NONE. Colour alone therefore does not tell how serious a warning is;
     * read getContact for that.
     */
    WN_VEHICLE_DOOR(Color2.RED, ServiceDegradationLevel.NONE, R.string.WN_vehicle_door_title, R.string.WN_vehicle_door_descTitle, R.string.WN_vehicle_door_desc, R.drawable.dbi_red_vehicle_door, ""),
    WN_BONNET_NOT_CLOSED(Color2.RED, ServiceDegradationLevel.NONE, R.string.WN_bonnet_not_closed_title, R.string.WN_bonnet_not_closed_descTitle, R.string.WN_bonnet_not_closed_desc, R.drawable.dbi_red_bonnet_not_closed, ""),
    WN_TAILGATE_NOT_CLOSED(Color2.RED, ServiceDegradationLevel.NONE, R.string.WN_tailgate_not_closed_title, R.string.WN_tailgate_not_closed_descTitle, R.string.WN_tailgate_not_closed_desc, R.drawable.dbi_red_tailgate_not_closed, ""),
    /**
     * This is one of three red entries with SLI, alongside MF_ALTERNATORCHARGECONTROL and
     * WN_ENGINECOOLANTLEVEL.
     */
    WN_STEERING_PROBLEM1(Color2.RED, ServiceDegradationLevel.SLI, R.string.WN_steering_problem1_title, R.string.WN_steering_problem1_descTitle, R.string.WN_steering_problem1_desc, R.drawable.dbi_red_steering_problem1, ""),
    WN_SEAT_BELTS(Color2.RED, ServiceDegradationLevel.NONE, R.string.WN_seat_belts_title, R.string.WN_seat_belts_descTitle, R.string.WN_seat_belts_desc, R.drawable.dbi_red_seat_belts, ""),
    WN_DEPRESS_BRAKE_PEDAL(Color2.RED, ServiceDegradationLevel.NONE, R.string.WN_depress_brake_pedal_title, R.string.WN_depress_brake_pedal_descTitle, R.string.WN_depress_brake_pedal_desc, R.drawable.dbi_red_depress_brake_pedal, ""),
    MF_ALTERNATORCHARGECONTROL(Color2.RED, ServiceDegradationLevel.SLI, R.string.MF_AlternatorChargeControl_title, R.string.MF_AlternatorChargeControl_descTitle, R.string.MF_AlternatorChargeControl_desc, R.drawable.dbi_red_alternator_fault, ""),
    WN_DSG_TOO_HOT(Color2.RED, ServiceDegradationLevel.BREAKDOWN_SERVICE, R.string.WN_dsg_too_hot_title, R.string.WN_dsg_too_hot_descTitle, R.string.WN_dsg_too_hot_desc, R.drawable.dbi_red_dsg_too_hot, ""),
    WN_WORNBRAKELININGS(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.WN_WornBrakeLinings_title, R.string.WN_WornBrakeLinings_descTitle, R.string.WN_WornBrakeLinings_desc, R.drawable.dbi_yellow_brake_pads, ""),
    MF_ESP(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_Esp_title, R.string.MF_Esp_descTitle, R.string.MF_Esp_desc, R.drawable.dbi_yellow_esp_system, ""),
    MF_TCS_OFF(Color2.YELLOW, ServiceDegradationLevel.NONE, R.string.MF_tcs_off_title, R.string.MF_tcs_off_descTitle, R.string.MF_tcs_off_desc, R.drawable.dbi_yellow_tcs_off, ""),
    MF_ABSSYSTEM(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_AbsSystem_title, R.string.MF_AbsSystem_descTitle, R.string.MF_AbsSystem_desc, R.drawable.dbi_yellow_abs, ""),
    MF_FOG_LIGHT1(Color2.YELLOW, ServiceDegradationLevel.NONE, R.string.MF_fog_light1_title, R.string.MF_fog_light1_descTitle, R.string.MF_fog_light1_desc, R.drawable.dbi_yellow_fog_light1, ""),
    MF_FOG_LIGHT2(Color2.YELLOW, ServiceDegradationLevel.NONE, R.string.MF_fog_light2_title, R.string.MF_fog_light2_descTitle, R.string.MF_fog_light2_desc, R.drawable.dbi_yellow_fog_light2, ""),
    MF_BULB(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_Bulb_title, R.string.MF_Bulb_descTitle, R.string.MF_Bulb_desc, R.drawable.dbi_yellow_bulb_monitoring, ""),
    /**
     * This is the only yellow entry using BREAKDOWN_SERVICE. It is also one of the two types that
     * isVisibleFor compares by identity, so renaming or removing this constant changes that check.
     */
    MF_EXHAUSTSYSTEM(Color2.YELLOW, ServiceDegradationLevel.BREAKDOWN_SERVICE, R.string.MF_ExhaustSystem_title, R.string.MF_ExhaustSystem_descTitle, R.string.MF_ExhaustSystem_desc, R.drawable.dbi_yellow_catalytic_converter, ""),
    MF_DIESEL_ENGINE_PRE_GLOW(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_diesel_engine_pre_glow_title, R.string.MF_diesel_engine_pre_glow_descTitle, R.string.MF_diesel_engine_pre_glow_desc, R.drawable.dbi_yellow_diesel_engine_pre_glow, ""),
    MF_ELECTRICTHROTTLE(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_ElectricThrottle_title, R.string.MF_ElectricThrottle_descTitle, R.string.MF_ElectricThrottle_desc, R.drawable.dbi_yellow_epc, ""),
    MF_PARTICULATEFILTER(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_ParticulateFilter_title, R.string.MF_ParticulateFilter_descTitle, R.string.MF_ParticulateFilter_desc, R.drawable.dbi_yellow_diesel_particulate_filter, ""),
    MF_STREERING_FAULTY(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_streering_faulty_title, R.string.MF_streering_faulty_descTitle, R.string.MF_streering_faulty_desc, R.drawable.dbi_yellow_steering_faulty, ""),
    WN_TIREPRESSURE(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.WN_TirePressure_title, R.string.WN_TirePressure_descTitle, R.string.WN_TirePressure_desc, R.drawable.dbi_yellow_wheel_pressure, ""),
    MF_WINDSCREEN_WASCHER_FLUID(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_windscreen_wascher_fluid_title, R.string.MF_windscreen_wascher_fluid_descTitle, R.string.MF_windscreen_wascher_fluid_desc, R.drawable.dbi_yellow_windscreen_washer_fluid, ""),
    MF_FUEL_TANK(Color2.YELLOW, ServiceDegradationLevel.NONE, R.string.MF_Fuel_tank_title, R.string.MF_Fuel_tank_descTitle, R.string.MF_Fuel_tank_desc, R.drawable.dbi_yellow_fuel_tank, ""),
    WN_ENGINEOILLEVEL(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.WN_EngineOilLevel_title, R.string.WN_EngineOilLevel_descTitle, R.string.WN_EngineOilLevel_desc, R.drawable.dbi_yellow_engine_oil, ""),
    MF_AIRBAG(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_Airbag_title, R.string.MF_Airbag_descTitle, R.string.MF_Airbag_desc, R.drawable.dbi_yellow_airbag_fault, ""),
    MF_AIRBAG_OFF(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_airbag_off_title, R.string.MF_airbag_off_descTitle, R.string.MF_airbag_off_desc, R.drawable.dbi_yellow_airbag_off, ""),
    MF_TANK_CAP(Color2.YELLOW, ServiceDegradationLevel.NONE, R.string.MF_tank_cap_title, R.string.MF_tank_cap_descTitle, R.string.MF_tank_cap_desc, R.drawable.dbi_yellow_tank_cap, ""),
    MF_WRONG_KEY(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_wrong_key_title, R.string.MF_wrong_key_descTitle, R.string.MF_wrong_key_desc, R.drawable.dbi_yellow_wrong_key, ""),
    /**
     * From here the colours are green, blue and white. Every such entry uses NONE except
     * IF_SERVICE_INTERVAL, which uses SLI.
     */
    IF_WARNING_LIGHTS(Color2.GREEN, ServiceDegradationLevel.NONE, R.string.IF_warning_lights_title, R.string.IF_warning_lights_descTitle, R.string.IF_warning_lights_desc, R.drawable.dbi_green_warning_lights, ""),
    IF_DAYTIME_HEADLIGHTS(Color2.GREEN, ServiceDegradationLevel.NONE, R.string.IF_daytime_headlights_title, R.string.IF_daytime_headlights_descTitle, R.string.IF_daytime_headlights_desc, R.drawable.dbi_green_daytime_headlights, ""),
    IF_DEPRESS_BRAKE_PEDAL(Color2.GREEN, ServiceDegradationLevel.NONE, R.string.IF_depress_brake_pedal_title, R.string.IF_depress_brake_pedal_descTitle, R.string.IF_depress_brake_pedal_desc, R.drawable.dbi_green_depress_brake_pedal, ""),
    IF_CRUISE_CONTROL_SYSTEM(Color2.GREEN, ServiceDegradationLevel.NONE, R.string.IF_cruise_control_system_title, R.string.IF_cruise_control_system_descTitle, R.string.IF_cruise_control_system_desc, R.drawable.dbi_green_cruise_control_system, ""),
    IF_NATURAL_GAS_TANK(Color2.GREEN, ServiceDegradationLevel.NONE, R.string.IF_natural_gas_tank_title, R.string.IF_natural_gas_tank_descTitle, R.string.IF_natural_gas_tank_desc, R.drawable.dbi_green_natural_gas_tank, ""),
    IF_MAIN_BEAM(Color2.BLUE, ServiceDegradationLevel.NONE, R.string.IF_main_beam_title, R.string.IF_main_beam_descTitle, R.string.IF_main_beam_desc, R.drawable.dbi_blue_main_beam, ""),
    IF_LOW_COOLANT_TEMPERATURE(Color2.BLUE, ServiceDegradationLevel.NONE, R.string.IF_low_coolant_temperature_title, R.string.IF_low_coolant_temperature_descTitle, R.string.IF_low_coolant_temperature_desc, R.drawable.dbi_blue_low_coolant_temperature, ""),
    IF_SERVICE_INTERVAL(Color2.WHITE, ServiceDegradationLevel.SLI, R.string.IF_service_interval_title, R.string.IF_service_interval_descTitle, R.string.IF_service_interval_desc, R.drawable.dbi_white_service_interval, ""),
    /**
     * Declaration order stops following colour from here, since green, yellow and red entries
     * follow a white one. values() and ordinal() return declaration order, so code that groups by
     * ordinal must not assume colour blocks. Inserting a constant in the middle of the list shifts
     * every later ordinal.
     */
    IF_SIDE_ASSIST(Color2.GREEN, ServiceDegradationLevel.NONE, R.string.IF_side_assist_title, R.string.IF_side_assist_descTitle, R.string.IF_side_assist_desc, R.drawable.dbi_green_side_assist, ""),
    MF_DIFFERENTIAL_LOCK1(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_differential_lock1_title, R.string.MF_differential_lock1_descTitle, R.string.MF_differential_lock1_desc, R.drawable.dbi_yellow_differential_lock1, ""),
    WN_PARKING_BRAKE(Color2.RED, ServiceDegradationLevel.NONE, R.string.WN_parking_brake_title, R.string.WN_parking_brake_descTitle, R.string.WN_parking_brake_desc, R.drawable.dbi_red_parking_brake, ""),
    /**
     * This is red with SLI and is the second type checked by isVisibleFor, so it is hidden only
     * when the given car reports electric.
     */
    WN_ENGINECOOLANTLEVEL(Color2.RED, ServiceDegradationLevel.SLI, R.string.WN_EngineCoolantLevel_title, R.string.WN_EngineCoolantLevel_descTitle, R.string.WN_EngineCoolantLevel_desc, R.drawable.dbi_red_engine_coolant_system, ""),
    WN_VEHICLE_DOOR1(Color2.RED, ServiceDegradationLevel.NONE, R.string.WN_vehicle_door1_title, R.string.WN_vehicle_door1_descTitle, R.string.WN_vehicle_door1_desc, R.drawable.dbi_red_vehicle_door1, ""),
    WN_VEHICLE_DOOR2(Color2.RED, ServiceDegradationLevel.NONE, R.string.WN_vehicle_door2_title, R.string.WN_vehicle_door2_descTitle, R.string.WN_vehicle_door2_desc, R.drawable.dbi_red_vehicle_door2, ""),
    MF_ASR_ESC(Color2.YELLOW, ServiceDegradationLevel.NONE, R.string.MF_asr_esc_title, R.string.MF_asr_esc_descTitle, R.string.MF_asr_esc_desc, R.drawable.dbi_yellow_asr_esc, ""),
    MF_ASR_BAS_ABS(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_asr_bas_abs_title, R.string.MF_asr_bas_abs_descTitle, R.string.MF_asr_bas_abs_desc, R.drawable.dbi_yellow_asr_bas_abs, ""),
    MF_ADBLUE_TANK(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_adblue_tank_title, R.string.MF_adblue_tank_descTitle, R.string.MF_adblue_tank_desc, R.drawable.dbi_yellow_adblue_tank, ""),
    MF_ADR(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_adr_title, R.string.MF_adr_descTitle, R.string.MF_adr_desc, R.drawable.dbi_yellow_adr, ""),
    MF_AIR_FILTER(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_air_filter_title, R.string.MF_air_filter_descTitle, R.string.MF_air_filter_desc, R.drawable.dbi_yellow_air_filter, ""),
    MF_KEY_IMMOBILIZER(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_key_immobilizer_title, R.string.MF_key_immobilizer_descTitle, R.string.MF_key_immobilizer_desc, R.drawable.dbi_yellow_key_immobilizer, ""),
    MF_DIFFERENTIAL_LOCK2(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_differential_lock2_title, R.string.MF_differential_lock2_descTitle, R.string.MF_differential_lock2_desc, R.drawable.dbi_yellow_differential_lock2, ""),
    MF_4X4_LOW(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_4x4_low_title, R.string.MF_4x4_low_descTitle, R.string.MF_4x4_low_desc, R.drawable.dbi_yellow_4x4_low, ""),
    MF_4X4_HIGH(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_4x4_high_title, R.string.MF_4x4_high_descTitle, R.string.MF_4x4_high_desc, R.drawable.dbi_yellow_4x4_high, ""),
    MF_TACHOGRAPH(Color2.YELLOW, ServiceDegradationLevel.SLI, R.string.MF_tachograph_title, R.string.MF_tachograph_descTitle, R.string.MF_tachograph_desc, R.drawable.dbi_yellow_tachograph, ""),
    IF_OFFROAD_FUNCTION(Color2.GREEN, ServiceDegradationLevel.NONE, R.string.IF_offroad_function_title, R.string.IF_offroad_function_descTitle, R.string.IF_offroad_function_desc, R.drawable.dbi_green_offroad_function, ""),
    IF_TRAILER_TURN_SIGNAL(Color2.GREEN, ServiceDegradationLevel.NONE, R.string.IF_trailer_turn_signal_title, R.string.IF_trailer_turn_signal_descTitle, R.string.IF_trailer_turn_signal_desc, R.drawable.dbi_green_trailer_turn_signal, ""),
    IF_START_STOP_SYSTEM_ACTIVE(Color2.WHITE, ServiceDegradationLevel.NONE, R.string.IF_start_stop_system_active_title, R.string.IF_start_stop_system_active_descTitle, R.string.IF_start_stop_system_active_desc, R.drawable.dbi_white_start_stop_system_active, ""),
    IF_START_STOP_SYSTEM_INACTIVE(Color2.WHITE, ServiceDegradationLevel.NONE, R.string.IF_start_stop_system_inactive_title, R.string.IF_start_stop_system_inactive_descTitle, R.string.IF_start_stop_system_inactive_desc, R.drawable.dbi_white_start_stop_system_inactive, ""),
    IF_ENGINE_STARTING(Color2.WHITE, ServiceDegradationLevel.NONE, R.string.IF_engine_starting_title, R.string.IF_engine_starting_descTitle, R.string.IF_engine_starting_desc, R.drawable.dbi_white_engine_starting, ""),
    IF_BLUETOOTH(Color2.WHITE, ServiceDegradationLevel.NONE, R.string.IF_bluetooth_title, R.string.IF_bluetooth_descTitle, R.string.IF_bluetooth_desc, R.drawable.dbi_white_bluetooth, ""),
    IF_MOBILE_PHONE_BATTERY(Color2.WHITE, ServiceDegradationLevel.NONE, R.string.IF_mobile_phone_battery_title, R.string.IF_mobile_phone_battery_descTitle, R.string.IF_mobile_phone_battery_desc, R.drawable.dbi_white_mobile_phone_battery, ""),
    /**
     * The semicolon ends the constant list. A new warning goes before it and takes the same seven
     * arguments.
     */
    IF_GLAZE_ICE(Color2.WHITE, ServiceDegradationLevel.NONE, R.string.IF_glaze_ice_title, R.string.IF_glaze_ice_descTitle, R.string.IF_glaze_ice_desc, R.drawable.dbi_white_glaze_ice, "");

    /**
     * These fields are assigned only by the constructor, and no method in this enum changes them.
     * The field named type holds the lamp Color2, and contact holds the degradation level.
     */
    private int descriptionId;
    private ServiceDegradationLevel contact;
    private String datUrl;
    private int descriptionTitleId;
    private int imageId;
    private Color2 type;
    private int titleId;

    /**
     * Parameter order differs from field declaration order, so each argument is assigned by name.
     * With four int ids in a row, only the argument's position in the constant decides which id
     * becomes the title and which becomes the drawable.
     */
    private WarningType(Color2 type, ServiceDegradationLevel contact, int titleId, int descriptionTitleId, int descriptionId, int imageId, String datUrl) {
        this.type = type;
        this.titleId = titleId;
        this.descriptionTitleId = descriptionTitleId;
        this.descriptionId = descriptionId;
        this.imageId = imageId;
        this.datUrl = datUrl;
        this.contact = contact;
    }

    /**
     * Returns the lamp colour given first in the constant, for example Color2.RED for
     * WN_ENGINEOILPRESSURE and Color2.WHITE for IF_GLAZE_ICE.
     */
    public Color2 getType() {
        return this.type;
    }

    /**
     * Returns the Android string resource id for the description body, the fifth constructor
     * argument; it is resolved through a Context before display.
     */
    public int getDescriptionId() {
        return this.descriptionId;
    }

    /**
     * Returns the string resource id of the description heading, the fourth constructor argument.
     */
    public int getDescriptionTitleId() {
        return this.descriptionTitleId;
    }

    /**
     * Returns the degradation level from the second argument, for example BREAKDOWN_SERVICE for
     * WN_DSG_TOO_HOT and NONE for WN_SEAT_BELTS.
     */
    public ServiceDegradationLevel getContact() {
        return this.contact;
    }

    // Exhaust system and coolant level warnings are hidden for electric cars.
    public boolean isVisibleFor(CarData car) {
        // A null car counts as visible, so with no car every type shows. MF_EXHAUSTSYSTEM with an
        // electric car fails all three tests and returns false. The same type with a non-electric
        // car returns true on the second test. WN_SEAT_BELTS with an electric car returns true on
        // the third test, since it is neither checked type.
        if (car == null || !car.isElectric() || (this != MF_EXHAUSTSYSTEM && this != WN_ENGINECOOLANTLEVEL)) {
            return true;
        }
        // Reached only for a non-null electric car combined with one of the two checked constants.
        return false;
    }

    public boolean isVisible() {
        // Looks up the selected car through the CarProfileManager singleton on every call, so the
        // answer follows later profile changes. A null selection makes every type visible. Callers
        // that already hold a CarData can call isVisibleFor directly and skip the lookup.
        return isVisibleFor(CarProfileManager.getInstance().getSelectedCar());
    }

    /**
     * Returns the drawable resource id from the sixth argument. Each drawable name shown carries
     * the same colour word as its constant's Color2, for example dbi_red_oil_pressure for a red
     * entry.
     */
    public int getImageId() {
        return this.imageId;
    }

    /**
     * Returns the string resource id for the title, the third constructor argument.
     */
    public int getTitleId() {
        return this.titleId;
    }
}
