/*
 * Request body holding an offer id and an optional externalPoiId, written by Gson under the names
 * in the annotations. The constructor throws on a null offerId, while externalPoiId may be null;
 * equals, hashCode and toString all use both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class CouponBody {
    @SerializedName("offerId")
    private final String offerId;
    @SerializedName("externalPoiId")
    private final String externalPoiId;

    public CouponBody(String offerId, String externalPoiId) {
        Intrinsics.checkNotNullParameter(offerId, "offerId");
        this.offerId = offerId;
        this.externalPoiId = externalPoiId;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CouponBody) {
                CouponBody couponBody = (CouponBody) obj;
                if (Intrinsics.areEqual(this.offerId, couponBody.offerId) && Intrinsics.areEqual(this.externalPoiId, couponBody.externalPoiId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String offerId = this.offerId;
        // Null fields count as 0, so CouponBody("a", null) hashes to 31 * 97 = 3007.
        int hashCode = (offerId != null ? offerId.hashCode() : 0) * 31;
        String externalPoiId = this.externalPoiId;
        return hashCode + (externalPoiId != null ? externalPoiId.hashCode() : 0);
    }

    public String toString() {
        return "CouponBody(offerId=" + this.offerId + ", externalPoiId=" + this.externalPoiId + ")";
    }
}
