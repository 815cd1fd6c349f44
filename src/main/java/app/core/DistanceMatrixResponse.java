/*
 * Holds a parsed distance matrix reply that Gson maps from the JSON keys status,
 * destination_addresses, origin_addresses and rows. Only status and rows have getters. Equality,
 * hashing and text output cover all four fields, and they compare nulls as equal and hash a null
 * field as 0.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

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

    @Override
    public boolean equals(Object obj) {
        // The same instance returns true at once; otherwise the other object must be this type and
        // all four fields must match under a null-tolerant comparison.
        if (this != obj) {
            if ((obj instanceof DistanceMatrixResponse)) {
                DistanceMatrixResponse other = (DistanceMatrixResponse) obj;
                if (Intrinsics.areEqual(this.status, other.status) && Intrinsics.areEqual(this.destinationAddresses, other.destinationAddresses) && Intrinsics.areEqual(this.originAddresses, other.originAddresses) && Intrinsics.areEqual(this.rows, other.rows)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String currentStatus = this.status;
        int rowsHash = 0;
        // Folds the fields with multiplier 31 as ((s*31 + d)*31 + o)*31 + r, where s, d, o and r
        // are the field hashes and each null field counts as 0. For example, all fields null gives
        // 0, and only status set with hash 1 gives 29791.
        int statusHash = (currentStatus != null ? currentStatus.hashCode() : 0) * 31;
        List<String> destinations = this.destinationAddresses;
        int hashCode = (statusHash + (destinations != null ? destinations.hashCode() : 0)) * 31;
        List<String> origins = this.originAddresses;
        int hashCode2 = (hashCode + (origins != null ? origins.hashCode() : 0)) * 31;
        ArrayList<DistanceRow> arrayList = this.rows;
        if (arrayList != null) {
            rowsHash = arrayList.hashCode();
        }
        return hashCode2 + rowsHash;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The leading label in the text differs from the class name, and the field labels use the
        // JSON key names rather than the Java field names.
        stringBuilder.append("GoogleMapsDistanceData(status=").append(this.status).append(", destination_addresses=");
        stringBuilder.append(this.destinationAddresses).append(", origin_addresses=");
        stringBuilder.append(this.originAddresses).append(", rows=").append(this.rows).append(")");
        return stringBuilder.toString();
    }
}
