/*
 * Immutable holder of a user id, vehicle id, type and optional payload map, serialized by Gson
 * under the annotated key names. Equality, hashing and the text form all cover the same four
 * fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public final class VehicleData {
    @SerializedName("payload")
    private final HashMap<String, Object> payload;
    @SerializedName("type")
    private final String type;
    @SerializedName("userId")
    private final String userId;
    @SerializedName("vehicleId")
    private final String vehicleId;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VehicleData)) {
            return false;
        }
        VehicleData vehicleData = (VehicleData) obj;
        // Intrinsics.areEqual counts two nulls as equal, so a null payload matches only another
        // null payload.
        return Intrinsics.areEqual((Object) this.userId, (Object) vehicleData.userId) && Intrinsics.areEqual((Object) this.vehicleId, (Object) vehicleData.vehicleId) && Intrinsics.areEqual((Object) this.type, (Object) vehicleData.type) && Intrinsics.areEqual((Object) this.payload, (Object) vehicleData.payload);
    }

    @Override
    public int hashCode() {
        String userId = this.userId;
        int payloadHash = 0;
        // Computes ((u*31 + v)*31 + t)*31 + p, with a null field counting as 0. For example, field
        // hashes 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810; larger values wrap around
        // silently on int overflow.
        int withUserId = (userId != null ? userId.hashCode() : 0) * 31;
        String vehicleId = this.vehicleId;
        int withVehicleId = (withUserId + (vehicleId != null ? vehicleId.hashCode() : 0)) * 31;
        String type = this.type;
        int withType = (withVehicleId + (type != null ? type.hashCode() : 0)) * 31;
        HashMap<String, Object> payload = this.payload;
        if (payload != null) {
            payloadHash = payload.hashCode();
        }
        return withType + payloadHash;
    }

    @Override
    public String toString() {
        return "VehicleData(userId=" + this.userId + ", vehicleId=" + this.vehicleId + ", type=" + this.type + ", payload=" + this.payload + ")";
    }

    public VehicleData(String userId, String vehicleId, String type, HashMap<String, Object> payload) {
        // userId, vehicleId and type must be non-null, or the check throws before any field is
        // set; payload may be null.
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(vehicleId, "vehicleId");
        Intrinsics.checkNotNullParameter(type, "type");
        this.userId = userId;
        this.vehicleId = vehicleId;
        this.type = type;
        // The map reference is stored as passed, so later changes made through the caller's map
        // show up here and affect equals and hashCode.
        this.payload = payload;
    }
}
