package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * The backend's answer to a measurement query of the PDU library: the measurements under "data".
 */
public final class MeasurementResponse {
    @Expose
    @SerializedName("data")
    private Measurement[] data = new Measurement[0];

    public Measurement[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MeasurementResponse(data=" + Arrays.toString(data) + ")";
    }
}
