package app.core;

import cz.skodaauto.connectlite.R;

/**
 * The kinds of data the backup sends; the pending entries are counted per kind (by ordinal). Kinds
 * without a name of their own (0) are shown on combined lines: tires, the vehicle with its image
 * and partner, and the pro values.
 */
public enum BackUpType {
    SCORE(R.string.backup_type_score),
    VEHICLE(0),
    VEHICLE_IMG(0),
    SERVICE_PARTNER(0),
    FUEL_STOP(R.string.backup_type_fuel_stop),
    TRIP(R.string.backup_type_trip),
    PARKING(R.string.backup_type_parking),
    TIRE(0),
    NEW_TIRE(0),
    CHALLENGE(R.string.backup_type_challenge),
    SERVICE_APPOINTMENT(R.string.backup_type_service_appointment),
    ADDITIONAL_URL(R.string.backup_type_additional_url),
    SETTING(R.string.backup_type_setting),
    WARNING_LIGHTS(R.string.backup_type_warning_lights),
    SHORT_TERM_INSURANCES(R.string.backup_type_short_term_insurances),
    PRO_VALUE(0);

    private final int nameResId;

    BackUpType(int nameResId) {
        this.nameResId = nameResId;
    }

    public int getNameResId() {
        return nameResId;
    }
}
