package app.core;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What DMPManager.openShortTermInsurance sends to open the short-term insurance; its text goes
 * into the request headers.
 */
public class Entrypoint {
    @Expose
    @SerializedName("contactDetails")
    private final ContactDetails contactDetails;
    @Expose
    @SerializedName("insuranceData")
    private final InsuranceRequestData insuranceData;
    @Expose
    @SerializedName("vehicleData")
    private final ContractVehicleData vehicleData;

    public Entrypoint(ContactDetails contactDetails, InsuranceRequestData insuranceData, ContractVehicleData vehicleData) {
        this.contactDetails = contactDetails;
        this.insuranceData = insuranceData;
        this.vehicleData = vehicleData;
    }

    /** The request as JSON, the same text as the body. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
