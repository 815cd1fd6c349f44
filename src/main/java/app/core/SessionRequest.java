package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the request that opens a session for a vehicle's services (VehicleApi.createSession).
 */
public final class SessionRequest {
    @Expose
    @SerializedName("vin")
    private final String vin;

    public SessionRequest(String vin) {
        this.vin = vin;
    }

    public String getVin() {
        return vin;
    }
}
