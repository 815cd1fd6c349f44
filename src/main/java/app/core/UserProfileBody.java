/*
 * Carries the profile, consent and data security values that are posted for the user, as immutable
 * fields set once by the constructor. Gson writes each field under the key named in its
 * SerializedName, so renaming a Java field leaves the JSON unchanged, while editing an annotation
 * changes it.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import de.evnodex.wecommercesdk.LegalTextVersion;

/** Gson body of the consent profile upload; the same keys as UserProfileResponse. */
public final class UserProfileBody {
    @SerializedName("uuid")
    private final String uuid;
    @SerializedName("approvalStatus")
    private final boolean approvalStatus;
    /**
     * The Java name drops the prefix, but the JSON key stays isInArea.
     */
    @SerializedName("isInArea")
    private final boolean inArea;
    @SerializedName("gender")
    private final String gender;
    @SerializedName("country")
    private final String country;
    @SerializedName("language")
    private final String language;
    @SerializedName("phoneType")
    private final String phoneType;
    @SerializedName("challenge")
    private final String challenge;
    @SerializedName("consentVersion")
    private final LegalTextVersion consentVersion;
    @SerializedName("consentStatus")
    private final boolean consentStatus;
    /**
     * Timestamps arrive as ready-made strings; no formatting happens here.
     */
    @SerializedName("consentStatusTimestamp")
    private final String consentStatusTimestamp;
    @SerializedName("dssVersion")
    private final LegalTextVersion dssVersion;
    @SerializedName("dssStatus")
    private final boolean dssStatus;
    @SerializedName("dssStatusTimestamp")
    private final String dssStatusTimestamp;

    /**
     * Arguments follow the field order. approvalStatus and inArea are adjacent booleans, so
     * swapping them still compiles.
     */
    public UserProfileBody(String uuid, boolean approvalStatus, boolean inArea, String gender, String country,
                           String language, String phoneType, String challenge, LegalTextVersion consentVersion,
                           boolean consentStatus, String consentStatusTimestamp, LegalTextVersion dssVersion,
                           boolean dssStatus, String dssStatusTimestamp) {
        this.uuid = uuid;
        this.approvalStatus = approvalStatus;
        this.inArea = inArea;
        this.gender = gender;
        this.country = country;
        this.language = language;
        this.phoneType = phoneType;
        this.challenge = challenge;
        this.consentVersion = consentVersion;
        this.consentStatus = consentStatus;
        this.consentStatusTimestamp = consentStatusTimestamp;
        this.dssVersion = dssVersion;
        this.dssStatus = dssStatus;
        this.dssStatusTimestamp = dssStatusTimestamp;
    }

    /**
     * Only these four values have getters; Gson reads the others by reflection when the body is
     * serialized.
     */
    public String getUuid() { return uuid; }
    public boolean isApprovalStatus() { return approvalStatus; }
    public boolean isConsentStatus() { return consentStatus; }
    public boolean isDssStatus() { return dssStatus; }
}
