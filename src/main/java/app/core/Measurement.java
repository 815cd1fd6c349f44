package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * One measurement of the car that the backend keeps for the PDU library: its values as id/value
 * pairs.
 */
public final class Measurement {
    @Expose
    @SerializedName("properties")
    private KeyValuePair[] properties = new KeyValuePair[0];

    public KeyValuePair[] getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "Measurement(properties=" + Arrays.toString(properties) + ")";
    }
}
