/*
 * Holds a user profile response read by Gson, with each field bound to its JSON key through
 * SerializedName. Only uuid and approvalStatus have getters, and there are no setters or
 * constructor arguments, so the values come from deserialisation. equals, hashCode and toString
 * all cover all fifteen fields in the same order, so a new field has to be added to all three to
 * keep equal objects hashing alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import de.evnodex.wecommercesdk.LegalTextVersion;

public final class UserProfileResponse {
    @SerializedName("approvalStatus")
    private boolean approvalStatus;

    @SerializedName("challenge")
    private String challenge;

    @SerializedName("consentStatus")
    private boolean consentStatus;

    @SerializedName("consentStatusTimestamp")
    private String consentStatusTimestamp;

    @SerializedName("consentVersion")
    private LegalTextVersion consentVersion;

    @SerializedName("country")
    private String country;

    @SerializedName("dssStatus")
    private String dssStatus;

    @SerializedName("dssStatusTimestamp")
    private String dssStatusTimestamp;

    @SerializedName("dssVersion")
    private LegalTextVersion dssVersion;

    @SerializedName("gender")
    private String gender;

    /**
     * The JSON key isInArea maps to the inArea field, and toString prints it under the JSON name.
     */
    @SerializedName("isInArea")
    private boolean inArea;

    @SerializedName("language")
    private String language;

    @SerializedName("phoneType")
    private String phoneType;

    /**
     * The JSON key _rev maps to the rev field.
     */
    @SerializedName("_rev")
    private String rev;

    @SerializedName("uuid")
    private String uuid;


    public final String getUuid() {
        return this.uuid;
    }

    public final boolean isApprovalStatus() {
        return this.approvalStatus;
    }

    /**
     * If obj is this same instance, the result is true. Otherwise obj must be a
     * UserProfileResponse and every field must match: booleans compare with ==, and
     * Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first value,
     * so null fields do no harm.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof UserProfileResponse) && Intrinsics.areEqual((Object) this.uuid, (Object) ((UserProfileResponse) obj).uuid) && this.approvalStatus == ((UserProfileResponse) obj).approvalStatus && this.inArea == ((UserProfileResponse) obj).inArea && Intrinsics.areEqual((Object) this.gender, (Object) ((UserProfileResponse) obj).gender) && Intrinsics.areEqual((Object) this.country, (Object) ((UserProfileResponse) obj).country) && Intrinsics.areEqual((Object) this.language, (Object) ((UserProfileResponse) obj).language) && Intrinsics.areEqual((Object) this.phoneType, (Object) ((UserProfileResponse) obj).phoneType) && Intrinsics.areEqual((Object) this.challenge, (Object) ((UserProfileResponse) obj).challenge) && Intrinsics.areEqual(this.consentVersion, ((UserProfileResponse) obj).consentVersion) && this.consentStatus == ((UserProfileResponse) obj).consentStatus && Intrinsics.areEqual((Object) this.consentStatusTimestamp, (Object) ((UserProfileResponse) obj).consentStatusTimestamp) && Intrinsics.areEqual(this.dssVersion, ((UserProfileResponse) obj).dssVersion) && Intrinsics.areEqual((Object) this.dssStatus, (Object) ((UserProfileResponse) obj).dssStatus) && Intrinsics.areEqual((Object) this.dssStatusTimestamp, (Object) ((UserProfileResponse) obj).dssStatusTimestamp) && Intrinsics.areEqual((Object) this.rev, (Object) ((UserProfileResponse) obj).rev);
        }
        // Reached only when obj is this exact instance.
        return true;
    }

    /**
     * Folds the fields as h = h * 31 + field hash, starting from the uuid hash, with null counting
     * as 0 and booleans as 1 or 0. For example, a null uuid and a true approvalStatus give 0 * 31
     * + 1 = 1 after two steps. Int overflow wraps, which a hash tolerates.
     */
    @Override
    public int hashCode() {
        return ((((((((((((((((((((((((((((this.uuid != null ? this.uuid.hashCode() : 0) * 31) + (this.approvalStatus ? 1 : 0)) * 31) + (this.inArea ? 1 : 0)) * 31) + (this.gender != null ? this.gender.hashCode() : 0)) * 31) + (this.country != null ? this.country.hashCode() : 0)) * 31) + (this.language != null ? this.language.hashCode() : 0)) * 31) + (this.phoneType != null ? this.phoneType.hashCode() : 0)) * 31) + (this.challenge != null ? this.challenge.hashCode() : 0)) * 31) + (this.consentVersion != null ? this.consentVersion.hashCode() : 0)) * 31) + (this.consentStatus ? 1 : 0)) * 31) + (this.consentStatusTimestamp != null ? this.consentStatusTimestamp.hashCode() : 0)) * 31) + (this.dssVersion != null ? this.dssVersion.hashCode() : 0)) * 31) + (this.dssStatus != null ? this.dssStatus.hashCode() : 0)) * 31) + (this.dssStatusTimestamp != null ? this.dssStatusTimestamp.hashCode() : 0)) * 31) + (this.rev != null ? this.rev.hashCode() : 0);
    }

    /**
     * Lists the fields in equals order, labels inArea and rev with their JSON names isInArea and
     * _rev, and prints null fields as null.
     */
    @Override
    public String toString() {
        return "UserProfileResponse(uuid=" + this.uuid + ", approvalStatus=" + this.approvalStatus + ", isInArea=" + this.inArea + ", gender=" + this.gender + ", country=" + this.country + ", language=" + this.language + ", phoneType=" + this.phoneType + ", challenge=" + this.challenge + ", consentVersion=" + this.consentVersion + ", consentStatus=" + this.consentStatus + ", consentStatusTimestamp=" + this.consentStatusTimestamp + ", dssVersion=" + this.dssVersion + ", dssStatus=" + this.dssStatus + ", dssStatusTimestamp=" + this.dssStatusTimestamp + ", _rev=" + this.rev + ")";
    }
}
