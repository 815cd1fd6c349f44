/*
 * Lists the coupon display kinds, each tied to a fixed string identifier.
 */
package de.evnodex.wecommercesdk.activities.coupon;

public enum CouponType {
    CODE("couponCode"),
    IMAGE("barcode"),
    LINK("link"),
    PHONE("call"),
    QR("qrcode"),
    TEXT("text");

    /**
     * Identifiers differ from constant names, for example IMAGE maps to "barcode", so compare with
     * getId and not name().
     */
    private final String id;

    CouponType(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }
}
