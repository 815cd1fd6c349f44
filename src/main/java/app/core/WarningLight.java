package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One dashboard warning light of a car as the backend reports it (a row of the warning_lights
 * table: name, status, timeStamp, vin). The status "ON" means the lamp is lit.
 */
public final class WarningLight {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("timeStamp")
    @Expose
    private String timeStamp;

    private String vin;

    public WarningLight(String name, String status, String timeStamp, String vin) {
        this.name = name;
        this.status = status;
        this.timeStamp = timeStamp;
        this.vin = vin;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    /** The status text, as the lamp reports it. */
    public String getValue() {
        return status;
    }

    public boolean isActive() {
        return "ON".equalsIgnoreCase(status);
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getVin() {
        return vin;
    }

    public void applyVin(String vin) {
        this.vin = vin;
    }

    @Override
    public String toString() {
        return "WarningLight(name=" + name + ", status=" + status + ", timeStamp=" + timeStamp + ", vin=" + vin + ")";
    }
}
