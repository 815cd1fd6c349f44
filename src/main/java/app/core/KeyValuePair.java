package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *
 * Simple key value pair. Both - key/value are string types.
 *
 */
public final class KeyValuePair {

    /**
     * Read from and written to JSON as "id", not "key"; stays an empty string when the field is
     * absent.
     */
    @Expose
    @SerializedName("id")
    private String key = "";

    @Expose
    @SerializedName("value")
    private String value = "";

    /**
     * Get value
     *
     * @return value
     */
    public final String getValue() {
        return value;
    }

    /**
     * Get key
     *
     * @return key
     */
    public final String getKey() {
        return key;
    }

    /**
     * Get string representation
     *
     * @return string
     */
    @Override
    public String toString() {
        return key + ": " + value;
    }
}
