package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a Distance Matrix JSON response. The field names map to the JSON keys.
 */
public final class DistanceMatrixResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("destination_addresses")
    private List<String> destinationAddresses;
    @SerializedName("origin_addresses")
    private List<String> originAddresses;
    @SerializedName("rows")
    private ArrayList<DistanceRow> rows;

    public final String getStatus() {
        return this.status;
    }

    public final ArrayList<DistanceRow> getRows() {
        return this.rows;
    }

    /**
     * Compares all four fields and is null-safe. It must stay consistent with hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof DistanceMatrixResponse)) {
                DistanceMatrixResponse obj2 = (DistanceMatrixResponse) obj;
                if (Intrinsics.areEqual(this.status, obj2.status) && Intrinsics.areEqual(this.destinationAddresses, obj2.destinationAddresses) && Intrinsics.areEqual(this.originAddresses, obj2.originAddresses) && Intrinsics.areEqual(this.rows, obj2.rows)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.status;
        int i = 0;
        // Example: status "OK" and all lists null gives 2524 × 31 × 31 × 31 = 75192484.
        int i2 = (str != null ? str.hashCode() : 0) * 31;
        List<String> list = this.destinationAddresses;
        int hashCode = (i2 + (list != null ? list.hashCode() : 0)) * 31;
        List<String> list2 = this.originAddresses;
        int hashCode2 = (hashCode + (list2 != null ? list2.hashCode() : 0)) * 31;
        ArrayList<DistanceRow> arrayList = this.rows;
        if (arrayList != null) {
            i = arrayList.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The label differs from the class name, and the fields are printed under their JSON keys.
        stringBuilder.append("GoogleMapsDistanceData(status=").append(this.status).append(", destination_addresses=");
        stringBuilder.append(this.destinationAddresses).append(", origin_addresses=");
        stringBuilder.append(this.originAddresses).append(", rows=").append(this.rows).append(")");
        return stringBuilder.toString();
    }
}
