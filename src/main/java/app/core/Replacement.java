package app.core;

/**
 * One option of the profile form's choice lists (salutation, academic title, country / dialling
 * code): the value stored in the profile, the dialling code for country options, the text shown
 * and the resource key the text was resolved from.
 */
public class Replacement {
    private final String value;
    private final String dialCode;
    private final String label;
    private final String name;
    private final int flagResId;

    public Replacement(String value, String dialCode, String label, String name) {
        this(value, dialCode, label, name, 0);
    }

    public Replacement(String value, String dialCode, String label, String name, int flagResId) {
        this.value = value;
        this.dialCode = dialCode;
        this.label = label;
        this.name = name;
        this.flagResId = flagResId;
    }

    /** The value stored in the profile, e.g. "SALUTATION:MR". */
    public String getValue() {
        return value;
    }

    /** Same as getValue: the option's key in stored profiles. */
    public String getKey() {
        return value;
    }

    /** Same as getValue: the text that getReplacement stands for in a composed name. */
    public String getPattern() {
        return value;
    }

    public String getDialCode() {
        return dialCode;
    }

    /** The text shown for the option. */
    public String getLabel() {
        return label;
    }

    /** Same as getLabel. */
    public String getText() {
        return label;
    }

    /** Same as getLabel: what replaces getPattern in a composed name. */
    public String getReplacement() {
        return label;
    }

    public String getName() {
        return name;
    }

    public int getFlagResId() {
        return flagResId;
    }
}
