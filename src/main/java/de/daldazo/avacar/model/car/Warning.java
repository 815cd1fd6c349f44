/*
 * Describes one named vehicle warning: an on/off value, the time of its last update, display
 * attributes (colour, icon, priority, level, description) and optional integer bounds. Only name,
 * value and lastUpdate carry Gson @Expose and @SerializedName, with lastUpdate mapped to the JSON
 * key "lastupdate". The bounds minimum, maximum, threshold and limit start at -1, which
 * isConfigured treats as unset for minimum and threshold. The constructors set the bounds by
 * position, and they order threshold and limit differently.
 */
package de.daldazo.avacar.model.car;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.core.HasId;
import de.daldazo.avacar.persistence.IdentifiableEntity;

public class Warning implements Serializable, IdentifiableEntity, HasId {
    private long id;
    /**
     * Stays -1 until setTripId is called; getTripId returns it as is.
     */
    private long tripId = -1;

    @SerializedName(value = "name")
    @Expose
    private String name;
    /**
     * Serialized under the JSON key "value"; isValue is its getter.
     */
    @SerializedName(value = "value")
    @Expose
    private boolean value;
    @SerializedName(value = "lastupdate")
    @Expose
    private long lastUpdate;
    private Color2 color;
    private CarData icon;
    private int priority;
    private String description;
    private int minimum = -1;
    private int maximum = -1;
    private int threshold = -1;
    private int limit = -1;
    private int level;

    /**
     * Leaves name null and every bound at -1, so setName must run before isTireWarning is called,
     * and isConfigured returns false until minimum and threshold are set.
     */
    public Warning() {
    }

    /**
     * Parameter order is minimum, maximum, limit, threshold, which differs from the shorter
     * constructor.
     */
    public Warning(String name, boolean value, long lastUpdate, int minimal, int maximal, int limit, int threshold, Color2 color) {
        this.name = name;
        this.value = value;
        this.lastUpdate = lastUpdate;
        this.minimum = minimal;
        this.threshold = threshold;
        this.limit = limit;
        this.color = color;
        this.maximum = maximal;
    }
    public Warning(String name, boolean value, long lastupdate, int mininmal, int threshold, int limit, Color2 color) {
        // Takes threshold before limit and swaps them back into the full constructor's order, with
        // maximum fixed at -1; for (n, true, t, 10, 50, 80, RED) the result has minimum 10,
        // threshold 50, limit 80, maximum -1.
        this(name, value, lastupdate, mininmal, -1, limit, threshold, color);
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public Color2 getColor() {
        return color;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public enum Color2 {
        GREEN, YELLOW, RED, BLUE, WHITE
    }

    public boolean isTireWarning() {
        // Case-sensitive match against six fixed names; any other spelling returns false, and a
        // null name throws NullPointerException.
        return (name.equals("tire_rims") || name.equals("WN_TireChange_All_Season")
                || name.equals("WN_NewTires") || name.equals("WN_TireChange_Nordics")
                || name.equals("WN_TireChangeSummer") || name.equals("WN_TireChangeWinter"));
    }
    public CarData getIcon() {
        return icon;
    }

    public int getPriority() {
        return priority;
    }

    public void setThreshold(int threashold) {
        this.threshold = threashold;
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMaximum() {
        return maximum;
    }

    /**
     * Returns the current level.
     */
    public int getLevel() {
        return level;
    }

    public boolean isConfigured() {
        // Checks only minimum and threshold against -1; maximum and limit are ignored, so minimum
        // 0 with threshold 5 is configured even when maximum is still -1.
        return minimum != -1 && threshold != -1;
    }
    public String getDescription() {
        return description;
    }

    public void setMinimum(int mininum) {
        this.minimum = mininum;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public void setColor(Color2 color) {
        this.color = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public void setIcon(CarData icon) {
        this.icon = icon;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isValue() {
        return value;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getMinimum() {
        return minimum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public int getLimit() {
        return limit;
    }

    public long getTripId() {

        return tripId;
    }
}
