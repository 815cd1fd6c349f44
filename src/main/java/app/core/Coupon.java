package app.core;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A coupon the offers server generated for one offer. */
public class Coupon implements Serializable {
    @SerializedName("offerId")
    private String offerId;
    @SerializedName("code")
    private String code;
    @SerializedName("barcodeType")
    private String barcodeType;
    @SerializedName("expirationTimestamp")
    private long expirationTimestamp;

    public Coupon(String offerId, String code, String barcodeType, long expirationTimestamp) {
        this.offerId = offerId;
        this.code = code;
        this.barcodeType = barcodeType;
        this.expirationTimestamp = expirationTimestamp;
    }

    public String getOfferId() { return offerId; }
    public String getCode() { return code; }
    public String getBarcodeType() { return barcodeType; }
    public long getExpirationTimestamp() { return expirationTimestamp; }
}
