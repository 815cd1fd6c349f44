package app.core;

import com.google.gson.annotations.SerializedName;

/** The insurance part of a short-term insurance request (Entrypoint): client, product and brand. */
public class InsuranceRequestData {
    @SerializedName("clientId")
    private final String clientId;
    @SerializedName("product")
    private final String product;
    @SerializedName("brand")
    private final String brand;

    public InsuranceRequestData(String clientId, String product, String brand) {
        this.clientId = clientId;
        this.product = product;
        this.brand = brand;
    }
}
