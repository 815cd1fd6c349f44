package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The vehicle part of a short-term insurance request (Entrypoint): model code and licence plate. */
public class ContractVehicleData {
    @Expose
    @SerializedName("modelCode")
    private final String modelCode;
    @Expose
    @SerializedName("licensePlate")
    private final String licensePlate;

    public ContractVehicleData(String modelCode, String licensePlate) {
        this.modelCode = modelCode;
        this.licensePlate = licensePlate;
    }
}
