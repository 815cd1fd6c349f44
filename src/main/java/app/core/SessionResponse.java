package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to VehicleApi.createSession: the transaction the enrollment page is opened with.
 */
public final class SessionResponse {
    @Expose
    @SerializedName("transactionId")
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }
}
