package app.core;

import com.mivanix.datlib.DataElement;

/**
 * A DataElement that knows its names: the group (the signal object, e.g. "FuelLevel") and its own
 * attribute name (e.g. "FuelLiters"). The url of the element is the attribute id and the group url
 * is the id of the signal object, both from DataIdRegistry.
 */
public class IndicatorElement extends DataElement {
    private final int groupUrl;
    private String group;
    private String name;

    public IndicatorElement(String group, String name, Object value, int type, int state, String msg) {
        super(DataIdRegistry.getInstance().getAttributeId(name), 0, value, type, state, msg);
        this.groupUrl = DataIdRegistry.getInstance().getUrlId(group);
        this.group = group;
        this.name = name;
    }

    public IndicatorElement(int groupUrl, int url, Object value, int type, int state, String msg) {
        super(url, 0, value, type, state, msg == null ? "" : msg);
        this.groupUrl = groupUrl;
    }

    /**
     * Copy of a dongle element under the given group url; the value is shared, not copied.
     */
    public IndicatorElement(int groupUrl, DataElement other) {
        super(other);
        this.groupUrl = groupUrl;
        if (other instanceof IndicatorElement) {
            this.name = ((IndicatorElement) other).name;
        }
    }

    public int getGroupUrl() {
        return groupUrl;
    }

    public String getGroup() {
        if (group == null) {
            group = DataIdRegistry.getInstance().getUrlName(groupUrl);
        }
        return group;
    }

    public String getName() {
        if (name == null) {
            name = DataIdRegistry.getInstance().getAttributeName(getUrl());
        }
        return name;
    }

    /**
     * The key the databases use for this element: group and name joined by "_".
     */
    public String getKey() {
        return DataIdRegistry.buildKey(getGroup(), getName());
    }

    /**
     * The value as a number. Numbers are taken as they are, booleans give 1 or 0 and texts are
     * parsed (the dongle sends fixed-point values as text such as "12.34"). Null when there is no
     * value or a text is no number.
     */
    public Double getNumericValue() {
        Object value = getValue();
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1d : 0d;
        }
        if (value instanceof String) {
            try {
                return Double.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * True for Boolean true, a non-zero number or the text "true"/"1".
     */
    public boolean getBooleanValue() {
        Object value = getValue();
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof String) {
            return "true".equalsIgnoreCase((String) value) || "1".equals(value);
        }
        return false;
    }

    public String getStringValue() {
        Object value = getValue();
        return value == null ? null : value.toString();
    }
}
