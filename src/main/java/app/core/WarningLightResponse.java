/*
 * Gson model that wraps an array of warning lights under the "data" key, with value-style equals,
 * hashCode and toString, and a helper that stamps one vin onto every light. The no-argument
 * constructor routes through the mask constructor, so data starts as an empty array rather than
 * null.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public final class WarningLightResponse {
    /**
     * Pushes the same vin into every warning light; empty data is a no-op.
     */
    public final void applyVin(String vin) {
        Intrinsics.checkNotNullParameter(vin, "vin");
        for (WarningLight light : getData()) {
            light.applyVin(vin);
        }
    }

    @Override
    public String toString() {
        // Arrays.toString prints the elements, so an empty array gives
        // WarningLightResponse(data=[]).
        return "WarningLightResponse(data=" + Arrays.toString(this.data) + ")";
    }

    @Override
    public int hashCode() {
        WarningLight[] warningLightArr = this.data;
        // A null data array hashes to 0. Otherwise element hashes are combined, so an empty array
        // gives 1.
        if (warningLightArr == null) {
            return 0;
        }
        return Arrays.hashCode(warningLightArr);
    }

    @SerializedName("data")
    @Expose
    private WarningLight[] data;

    public WarningLightResponse(WarningLight[] warningLightArr) {
        // A null array is rejected with an exception before it is stored.
        Intrinsics.checkNotNullParameter(warningLightArr, "data");
        this.data = warningLightArr;
    }

    public final WarningLight[] getData() {
        return this.data;
    }

    public WarningLightResponse() {
        // Mask 1 has bit 0 set, so the null argument is replaced by an empty array.
        this(null, 1, null);
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof WarningLightResponse) && Intrinsics.areEqual(this.data, ((WarningLightResponse) obj).data));
    }

    // Bit 0 of the mask selects the default (empty) value for the data argument
    public WarningLightResponse(WarningLight[] warningLightArr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? new WarningLight[0] : warningLightArr);
    }
}
