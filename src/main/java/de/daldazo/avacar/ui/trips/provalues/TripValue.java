/*
 * Describes the trip values a tile can show and gives the lists, resource lookups and data-key
 * checks built on them. Each constant has an icon and title resource, a caption and example text,
 * and a points figure. Static helpers return fixed preset lists or filter all constants against
 * the data keys a car reports; isSupportedBy and getDataKeys use the same key strings. Gson reads
 * a constant from its serialized name or, through the alternate, its constant name. Parcel
 * transport writes only the ordinal, so both sides must share the same constant order.
 */
package de.daldazo.avacar.ui.trips.provalues;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import cz.skodaauto.connectlite.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.core.CarProfileManager;

public enum TripValue implements Parcelable {

    /**
     * The two-argument constants get -1 for both texts and 0 points; an icon or title of -1 makes
     * getIconRes or getTitleRes pick the resource at call time.
     */
    @SerializedName(value = "startKilometer", alternate = "ODO_START") ODO_START(R.drawable.expertvalues_startkm, R.string.start_odometer_desc),
    @SerializedName(value = "endKilometer", alternate = "ODO_END")     ODO_END(R.drawable.expertvalues_endkm, R.string.end_odometer_desc),
    @SerializedName(value = "distance", alternate = "DISTANCE")        DISTANCE(-1, R.string.distance_desc),
    @SerializedName(value = "duration", alternate = "DURATION")        DURATION(R.drawable.expertvalues_duration, R.string.duration_complete),
    @SerializedName(value = "averageSpeed", alternate = "SPEED_AVG")   SPEED_AVG(R.drawable.expertvalues_averagespeed, R.string.trip_mean_speed),
    @SerializedName(value = "maxSpeed", alternate = "SPEED_MAX")       SPEED_MAX(R.drawable.expertvalues_maxspeed, R.string.trip_max_speed),
    @SerializedName(value = "fuelCost", alternate = "FUEL_COSTS")      FUEL_COSTS(-1, -1),
    @SerializedName(value = "tripTyp", alternate = "KIND_OF_TRIP")     KIND_OF_TRIP(R.drawable.expertvalues_business, R.string.trip_type),

    /**
     * Constants from here use the five-argument constructor; the last argument is stored as points
     * and returned by getPoints.
     */
    @SerializedName(value = "OilTemperature_OilTemperature", alternate = "TEMP_OIL")       TEMP_OIL(R.drawable.expertvalues_oiltemperature, R.string.provalues_oiltemp, R.string.provalues_preview_descr_avg, R.string.provalues_oiltemp_example, 800),
    @SerializedName(value = "BoostPressure_BoostPressure", alternate = "BOOST_PRESSURE")    BOOST_PRESSURE(R.drawable.expertvalues_turbopressure, R.string.provalues_boostpressure, R.string.provalues_preview_descr_minmax, R.string.provalues_turboboost_example, 2000),
    @SerializedName(value = "BoostPressure_BoostSpeed", alternate = "BOOST_SPEED")          BOOST_SPEED(R.drawable.expertvalues_turbospeed, R.string.provalues_turbocharger, R.string.provalues_preview_descr_minmax, R.string.provalues_turbocharge_example, 2000),
    @SerializedName(value = "CatalystTemperature_Temperature1", alternate = "TEMP_EXHAUST") TEMP_EXHAUST(R.drawable.expertvalues_exhaust, R.string.provalues_exhausttemp, R.string.provalues_preview_descr_max, R.string.provalues_exhausttemp_example, 1500),
    @SerializedName(value = "EngineCoolantTemperature_CoolantTemperature", alternate =  "TEMP_COOLING") TEMP_COOLING(R.drawable.expertvalues_coolingwater, R.string.provalues_coolanttemp, R.string.provalues_preview_descr_avg, R.string.provalues_coolanttemp_example, 800),
    @SerializedName(value = "IntakeAir_Temperature", alternate = "TEMP_INTAKE") TEMP_INTAKE(R.drawable.expertvalues_suckintemperature, R.string.provalues_intakeairtemp, R.string.provalues_preview_descr_avg, R.string.provalues_intakeairtemp_example, 1200),
    @SerializedName(value = "ThrottlePosition_Absolute", alternate = "THROTTLE_POS") THROTTLE_POS(R.drawable.expertvalues_damperflap, R.string.provalues_throttlepos, R.string.provalues_preview_descr_minmax, R.string.provalues_throttlepos_example, 2000);

    /**
     * A resource id of -1 means none; the getters return -1 unchanged for the two texts but
     * replace -1 for icon and title.
     */
    private int icon;
    private int title;
    private int minMaxAvgText;
    private int exampleText;
    private int points;

    TripValue(int icon, int title) {
        // Gives -1 for both text ids and 0 points, so only the five-argument constants carry a
        // caption, an example and points.
        this(icon, title, -1, -1, 0);
    }

    TripValue(int icon, int title, int minMaxAvgText, int exampleText, int points) {
        this.icon = icon;
        this.title = title;
        this.points = points;
        this.minMaxAvgText = minMaxAvgText;
        this.exampleText = exampleText;
    }

    /**
     * A fresh mutable list is built on each call, so a caller may change it without affecting
     * later calls.
     */
    public static List<TripValue> getDefaults() {
        List<TripValue> defaultList = new ArrayList<TripValue>();
        defaultList.add(ODO_START);
        defaultList.add(ODO_END);
        defaultList.add(DISTANCE);
        defaultList.add(DURATION);
        defaultList.add(FUEL_COSTS);
        defaultList.add(KIND_OF_TRIP);

        return defaultList;
    }

    /**
     * Walks values(), so the result keeps declaration order. With an empty key list nine constants
     * remain: the eight two-argument ones and TEMP_COOLING, which isSupportedBy accepts by
     * default. A null list fails with NullPointerException when TEMP_OIL reaches contains.
     */
    public static List<TripValue> filterSupported(List<String> supportedDataKeys) {
        List<TripValue> filtered = new LinkedList<TripValue>();
        for (TripValue value : TripValue.values()) {
            if(value.isSupportedBy(supportedDataKeys)) {
                filtered.add(value);
            }
        }

        return filtered;
    }

    public static List<TripValue> getCompactValues() {
        List<TripValue> compactList = new ArrayList<TripValue>();
        compactList.add(DURATION);
        compactList.add(KIND_OF_TRIP);
        return compactList;
    }

    /**
     * Unlike getDefaults, this list drops DURATION and KIND_OF_TRIP and adds both speeds.
     */
    public static List<TripValue> getDetailValues() {
        List<TripValue> detailValues = new ArrayList<TripValue>();
        detailValues.add(ODO_START);
        detailValues.add(ODO_END);
        detailValues.add(DISTANCE);
        detailValues.add(SPEED_AVG);
        detailValues.add(SPEED_MAX);
        detailValues.add(FUEL_COSTS);

        return detailValues;
    }

    /**
     * Only FUEL_COSTS has a title of -1. Its text depends on whether the selected car profile is
     * online capable. Any other constant that reached the switch would get the lorem_ipsum string.
     */
    public int getTitleRes() {
        if(title != -1)
            return title;

        switch (this) {
            case FUEL_COSTS:
                return CarProfileManager.getInstance().isOnlineCapable() ? R.string.electric_vehicle_energy_price : R.string.trip_fuel_cost;
            default:
                return R.string.lorem_ipsum;
       }
    }

    /**
     * DISTANCE and FUEL_COSTS have an icon of -1. For example, DISTANCE on an online-capable car
     * returns the electro distance drawable, and on any other car the plain one.
     */
    public int getIconRes() {
        if(icon != -1)
            return icon;

        switch (this) {
            case DISTANCE:
                return CarProfileManager.getInstance().isOnlineCapable() ? R.drawable.electro_expertvalues_distance : R.drawable.expertvalues_distance;
            case FUEL_COSTS:
                return CarProfileManager.getInstance().isOnlineCapable() ? R.drawable.electro_expertvalues_fuelcosts : R.drawable.expertvalues_fuelcosts;
            default:
                return R.drawable.icon_challenges;
        }
    }

    /**
     * This is -1 for the eight two-argument constants, so check it before resolving the resource.
     */
    public int getMinMaxAvgTextRes() {
        return minMaxAvgText;
    }

    public int getExampleTextRes() {
        return exampleText;
    }

    /**
     * Keys must match exactly. TEMP_OIL accepts either oil key, while THROTTLE_POS needs both
     * keys, so ["Relative"] alone gives false. Constants without a case are supported for any
     * list.
     */
    public boolean isSupportedBy(List<String> supportedDataKeys) {
        switch (this) {
            case TEMP_INTAKE:
                return (supportedDataKeys.contains("Temperature"));
            case BOOST_SPEED:
                return (supportedDataKeys.contains("BoostSpeed"));
            case TEMP_EXHAUST:
                return (supportedDataKeys.contains("Temperature1"));
            case TEMP_OIL:
                return (supportedDataKeys.contains("OilTemperature")
                        || supportedDataKeys.contains("DashBoardOilTemperature"));
            case BOOST_PRESSURE:
                return (supportedDataKeys.contains("BoostPressure"));
            case THROTTLE_POS:
                return ((supportedDataKeys.contains("Relative")) && (supportedDataKeys.contains("Absolute")));
            default:
                return true;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The int read is an index into values(); a value outside 0..14 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final Parcelable.Creator<TripValue> CREATOR = new Parcelable.Creator<TripValue>() {

        public TripValue createFromParcel(Parcel source) {
            return TripValue.values()[source.readInt()];
        }

        public TripValue[] newArray(int size) {
            return new TripValue[size];
        }
    };

    public int getPoints() {
        return points;
    }

    /**
     * Returns the keys that isSupportedBy checks, so change both together. A constant without a
     * case gets an empty list. TEMP_OIL lists both keys even though either one satisfies
     * isSupportedBy.
     */
    public List<String> getDataKeys() {
        List<String> result = new LinkedList<>();
        switch (this) {
                case TEMP_INTAKE:
                    result.add("Temperature");
                    break;
                case BOOST_SPEED:
                    result.add("BoostSpeed");
                    break;
                case TEMP_EXHAUST:
                    result.add("Temperature1");
                    break;
                case TEMP_OIL:
                    result.add("OilTemperature");
                    result.add("DashBoardOilTemperature");
                    break;
                case BOOST_PRESSURE:
                    result.add("BoostPressure");
                    break;
                case THROTTLE_POS:
                    result.add("Relative");
                    result.add("Absolute");
                    break;
            }

        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Because only the ordinal is written, reordering or inserting constants changes which
        // constant an already written parcel decodes to.
        dest.writeInt(ordinal());
    }
}
