package app.core;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A coupon the offers server generated for one offer. Its type is the id of one of the SDK's
 * CouponType constants (a code, a barcode image, a link, a phone number, a QR code or a text), and
 * its value the code, URL, number or text itself.
 */
public class Coupon implements Serializable {
    @SerializedName("offerId")
    private String offerId;
    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private String value;
    @SerializedName("expirationTimestamp")
    private long expirationTimestamp;

    public Coupon(String offerId, String type, String value, long expirationTimestamp) {
        this.offerId = offerId;
        this.type = type;
        this.value = value;
        this.expirationTimestamp = expirationTimestamp;
    }

    public String getOfferId() { return offerId; }
    public String getType() { return type; }
    public String getValue() { return value; }
    public long getExpirationTimestamp() { return expirationTimestamp; }
}
