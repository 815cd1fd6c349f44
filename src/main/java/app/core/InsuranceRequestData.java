package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The insurance part of a short-term insurance request (Entrypoint): client, product and brand. */
public class InsuranceRequestData {
    @Expose
    @SerializedName("clientId")
    private final String clientId;
    @Expose
    @SerializedName("product")
    private final String product;
    @Expose
    @SerializedName("brand")
    private final String brand;

    public InsuranceRequestData(String clientId, String product, String brand) {
        this.clientId = clientId;
        this.product = product;
        this.brand = brand;
    }
}
