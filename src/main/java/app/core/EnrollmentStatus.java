/*
 * Value object for an enrollment record, read and written through Gson by the serialized names on
 * its three string fields. Equality, hashing and the text form all use the same three fields, so
 * two instances that compare equal always hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class EnrollmentStatus {
    /**
     * The serialized name fixes the JSON key apart from the Java field name; Expose only matters
     * when the Gson instance is built to skip unexposed fields.
     */
    @SerializedName("enrollmentStatus")
    @Expose
    private String enrollmentStatus;
    @SerializedName("idpUserID")
    @Expose
    private String idpUserID;
    @SerializedName("vin")
    @Expose
    private String vin;

    public final String getVin() {
        return this.enrollmentStatus;
    }

    public boolean equals(Object obj){
        if (this == obj) {
            return true;
        }
        if (obj instanceof EnrollmentStatus) {
            EnrollmentStatus enrollmentStatus = (EnrollmentStatus) obj;
            // Intrinsics.areEqual compares null-safely, so two records with null in the same
            // fields still count as equal.
            if (Intrinsics.areEqual((Object) this.vin, (Object) enrollmentStatus.vin) && Intrinsics.areEqual((Object) this.enrollmentStatus, (Object) enrollmentStatus.enrollmentStatus) && Intrinsics.areEqual((Object) this.idpUserID, (Object) enrollmentStatus.idpUserID)) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        String currentVin = this.vin;
        int userIdHash = 0;
        // Fields are folded as ((vin * 31) + status) * 31 + user id, with null counting as 0; for
        // example, vin "A" (hash 65) with the rest null gives 65 * 31 * 31 = 62465.
        int hashCode = (currentVin != null ? currentVin.hashCode() : 0) * 31;
        String currentStatus = this.enrollmentStatus;
        int hashCode2 = (hashCode + (currentStatus != null ? currentStatus.hashCode() : 0)) * 31;
        String currentUserId = this.idpUserID;
        if (currentUserId != null) {
            userIdHash = currentUserId.hashCode();
        }
        return hashCode2 + userIdHash;
    }

    public String toString() {
        return "EnrollmentStatus(vin=" + this.vin + ", enrollmentStatus=" + this.enrollmentStatus + ", idpUserID=" + this.idpUserID + ")";
    }
}
