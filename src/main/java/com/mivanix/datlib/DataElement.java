package com.mivanix.datlib;

import java.util.Locale;

/**
 * One value read from the device, identified by url, with type, readiness state, precision and
 * message. Typed getters return null unless the state is STATE_OK and the value is non-null.
 */
public class DataElement {

    /**
     * Data values type. May be: {@link DataElement#ABSOLUTE}, {@link DataElement#RELATIVE},
     * {@link DataElement#TEXT}, {@link DataElement#BINARY}, {@link DataElement#ACTIVITY},
     * {@link DataElement#TIME}, {@link DataElement#ALTERNATIVE}, {@link DataElement#ENUMERATION},
     * {@link DataElement#LISTENTITY}, {@link DataElement#OBJECTENTITY}
     */
    private int eType;
    /**
     * Readiness state of current DataElement
     */
    private int state;
    /**
     * Object value
     */
    private Object value;
    /**
     * Data ID
     */
    private int url;
    /**
     * Message
     */
    private String msg;

    /**
     * Data element precision
     */
    private int precision;

    /**
     * Absolute element type.
     */
    public static final int ABSOLUTE = 0;
    /**
     * Activity element type.
     */
    public static final int ACTIVITY = 1;
    /**
     * Alternative element type.
     */
    public static final int ALTERNATIVE = 2;
    /**
     * Binary element type.
     */
    public static final int BINARY = 3;
    /**
     * Enumeration element type.
     */
    public static final int ENUMERATION = 4;
    /**
     * ListEntity element type.
     */
    public static final int LISTENTITY = 5;
    /**
     * ObjectEntity element type.
     */
    public static final int OBJECTENTITY = 6;
    /**
     * Relative element type.
     */
    public static final int RELATIVE = 7;
    /**
     * Text element type.
     */
    public static final int TEXT = 8;
    /**
     * Time element type.
     */
    public static final int TIME = 9;
    /**
     * eState of DataElement, when data is up-to-date.
     */
    public static final int STATE_OK = 0;
    /**
     * eState of DataElement, when error occurred.
     */
    public static final int STATE_ERROR = 2;
    /**
     * eState of DataElement, when data isn't present yet or isn't valid.
     */
    public static final int STATE_NODATA = 4;

    /**
     * setValue forces STATE_OK, so the given state must be assigned after it or it would be lost.
     */
    public DataElement(int url, int precision, Object value, int type,
                       int state, String msg) {
        this.url = url;
        this.eType = type;
        this.msg = msg;
        this.precision = precision;
        setValue(value);
        this.state = state;
    }

    /**
     * value is shared with other, not copied; msg gets a new String, so other.msg must be
     * non-null.
     */
    public DataElement(DataElement other) {
        this.url = other.url;
        this.state = other.state;
        this.value = other.value;
        this.eType = other.eType;
        this.precision = other.precision;
        this.msg = new String(other.msg);
    }

    /**
     * Returns true, if compared data elements are the same by ID and state, have the same types and the equal values
     * of them.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other){
            return true;
        }
        if (other == null){
            return false;
        }
        if (getClass() != other.getClass()){
            return false;
        }
        // Elements with url -1, not in STATE_OK, or with a null value never equal another
        // instance, even a field-by-field copy; msg is not compared.
        DataElement de_other = (DataElement)other;
        // compare ID's
        if (url == -1 || url != de_other.url)
            return false;
        // compare state and keep values check in mind
        if ((state != DataElement.STATE_OK) || state != de_other.state || (value == null)
                || (de_other.value == null))
            return false;
        if (eType != de_other.eType)
            return false;
        //check for zero-precision for non-double values
        if(getPrecisionChk() != de_other.getPrecisionChk())
            return false;
        // Uses the value's own equals, so Integer 5, Long 5 and Double 5.0 all differ.
        return (this.value.equals(de_other.value));
    }

    /**
     * Returns a hash code consistent with {@link #equals(Object)}.
     */
    @Override
    public final int hashCode() {
        int result = url;
        result = 31 * result + state;
        result = 31 * result + eType;
        result = 31 * result + getPrecisionChk();
        result = 31 * result + (value == null ? 0 : value.hashCode());
        return result;
    }

    /**
     * Get message.
     */
    public final String getMsg() {
        return msg;
    }

    /**
     * Get precision of the value (used only for Double).
     */
    public final int getPrecision() {
        return this.precision;
    }

    /**
     * Get precision.
     * Check value state: if !=0 precision will be 0
     * In addition - state should be checked. And method return the value for double only.
     */
    public final int getPrecisionChk() {
        // Precision counts only for Double values in STATE_OK; an Integer with precision 2 yields
        // 0, so equals ignores it.
        if ((state != DataElement.STATE_OK) || !(value instanceof Double)) {
            return 0;
        }else {
            return this.precision;
        }
    }

    /**
     * Get state
     */
    public final int getState() {
        return state;
    }

    /**
     * Get data element type (0: absolute, 1: activity, 2: alternative,
     * 3: binary, 4: enumeration, 5: listentity, 6: objectentity, 7: relative,
     * 8: text, 9: time)
     */
    public final int getType() {
        return eType;
    }

    /**
     * Get data ID
     */
    public final int getUrl() {
        return url;
    }

    /**
     * Returns the raw value
     */
    public final Object getValue(){
        return value;
    }

    /**
     * Check type of value and getting it (check length of value and make it Boolean)
     *
     * @throws CymlibExceptionValueType if the type of value doesn't suitable for boolean
     *                                  representation, or if the type of data element isn't
     *                                  activity
     */
    public final Boolean getValueAsBoolean() throws CymlibExceptionValueType {
        if (!hasValue())
            return null;
        if (getType() != DataElement.ACTIVITY)
            throw new CymlibExceptionValueType("Value isn't Activity", value);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Any nonzero number is true: 0 and 0.0 give false, 2 and -0.5 give true.
            return ((Number) value).doubleValue() == 0 ? false : true;
        } else {
            throw new CymlibExceptionValueType(
                    "Value isn't Boolean or Numeric", value);
        }
    }

    /**
     * Check type of value and getting it (check length of value and make it Double)
     *
     * @throws CymlibExceptionValueType if the type of value doesn't suitable for double
     *                                  representation, or if the data element type isn't
     *                                  absolute or relative
     */
    public final Double getValueAsDouble() throws CymlibExceptionValueType {
        // No value, or a state other than STATE_OK, yields null rather than an exception, even for
        // a mismatched type.
        if (!hasValue())
            return null;
        if ((getType() != DataElement.RELATIVE) && (getType() != DataElement.ABSOLUTE))
            throw new CymlibExceptionValueType("Value isn't Absolute or Relative", value);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else {
            throw new CymlibExceptionValueType("Value isn't Numeric", value);
        }
    }

    /**
     * Check type of value and getting it (check length of value and make it Integer)
     *
     * @throws CymlibExceptionValueType if the type of value doesn't suitable for integer
     *                                  representation, or if the data element type isn't
     *                                  absolute or relative
     */
    public final Integer getValueAsInteger() throws CymlibExceptionValueType {
        if (!hasValue())
            return null;
        if ((getType() != DataElement.ABSOLUTE) && (getType() != DataElement.RELATIVE))
            throw new CymlibExceptionValueType("Value isn't Absolute or Relative", value);
        // Math.round rounds half up: 2.5 gives 3 and -2.5 gives -2. Results beyond the int range
        // wrap in the cast from long.
        return (int) Math.round(getValueAsDouble());
    }

    /**
     * Check type of value and getting it (check length of value and make it Long)
     *
     * @throws CymlibExceptionValueType if the type of value doesn't suitable for long
     *                                  representation, or if the data element type isn't
     *                                  absolute or relative
     */
    public final Long getValueAsLong() throws CymlibExceptionValueType {
        if (!hasValue())
return null;
        if ((getType() != DataElement.ABSOLUTE) && (getType() != DataElement.RELATIVE))
            throw new CymlibExceptionValueType("Value isn't Absolute or Relative", value);
        // Math.round saturates at Long.MIN_VALUE and Long.MAX_VALUE, and NaN gives 0.
        return Math.round(getValueAsDouble());
    }

    /**
     * Returns the value as String, or null if there is no value
     */
    public final String getValueAsString() throws CymlibExceptionValueType {
        if (!hasValue())
            return null;
        // No type check: any value uses its own toString, so a Double ignores precision, e.g. 0.1
        // + 0.2 gives "0.30000000000000004".
        return value.toString();
    }

    /**
     * Checking whether element has data value and readiness state for this data
     */
    public final boolean hasValue() {
        // Both checks are needed: a non-null value paired with STATE_ERROR or STATE_NODATA must
        // not reach the typed getters.
        return (value != null) && (getState() == DataElement.STATE_OK);
    }

    /**
     * Set element's values
     */
    public final void setValue(Object value){
        // Any assignment, null included, marks the element STATE_OK; a null value still makes
        // hasValue() false.
        this.value = value;
        this.state = DataElement.STATE_OK;
    }
    
    /**
     * Set element's values. Type of element will be Boolean
     */
    public final void setValueByBoolean(Boolean value){
        setValue(value);
        // The type is set here because setValue does not touch it.
        eType = DataElement.ACTIVITY;
    };
    
    /**
     * Set element's values. Type of element will be Double
     */
    public final void setValueByDouble(Double value){
        setValue(value);
        eType = DataElement.ABSOLUTE;
    };
    
    /**
     * Set element's values. Type of element will be Integer
     */
    public final void setValueByInteger(Integer value){
        setValue(value);
        // Integer and Long values are stored as ABSOLUTE, the same type as Double.
        eType = DataElement.ABSOLUTE;
    };
    
    /**
     * Set element's values. Type of element will be Long
     */
    public final void setValueByLong(Long value){
        setValue(value);
        eType = DataElement.ABSOLUTE;
    };
    
    /**
     * Set element's values. Type of element will be String
     */
    public final void setValueByString(String value){
        setValue(value);
        eType = DataElement.TEXT;
    };
    
    /**
     * Returns text representation of object
     */
    public final String toString(){
        // Adjust output precision according to provided here
        int local_precission = (state == DataElement.STATE_OK) ? precision : 0;
        // validate precission value
        local_precission = (local_precission < 0) ? 0 : local_precission;
        // Validate due to maximum precission
        local_precission = local_precission <=99 ? local_precission : 99;
        // Precision applies only in STATE_OK and is clamped to 0..99; precision 2 turns 3.14159
        // into "3.14".
        String str_float_format = "%." + String.valueOf(local_precission) + "f";
        // Locale.ENGLISH keeps the decimal point a '.' whatever the device locale.
        String valueString = (value instanceof Double) ? String.format(Locale.ENGLISH,str_float_format, value) : String.valueOf(value);
        return String.format("[DataElement: url=%s, type=%s, value=%s, precision=%s," +
                        " state=%s, msg='%s']", url, eType, valueString,
                precision, state, msg);
    }

}
