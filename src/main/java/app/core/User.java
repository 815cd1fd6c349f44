/*
 * Holds one user's id, session token, consent and data security approvals, legal text versions and
 * profile fields, most of them changeable through setters. The first constructor fills twelve
 * fields; the second lets a caller pick defaults by bit mask and then delegates to the first.
 * Setting a consent or data security version moves the old value into its previous slot, so a
 * caller can compare the current version with the one before it. The access and refresh tokens are
 * not constructor arguments and start as empty strings.
 */
package app.core;

import de.evnodex.wecommercesdk.Gender;
import de.evnodex.wecommercesdk.LegalTextVersion;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The offers SDK's user: its id, session, consent state and profile, kept by the consent store. */
public final class User {
    private String uuid;
    private String sessionToken;
    private boolean approved;
    private boolean consentGiven;
    private boolean consentApproved;
    private boolean dataSecurityApproved;
    private LegalTextVersion consentVersion;
    private LegalTextVersion dataSecurityVersion;
    private Gender gender;
    private String countryCode;
    private String phoneType;
    private String challenge;
    private LegalTextVersion previousConsentVersion;
    private LegalTextVersion previousDataSecurityVersion;
    /**
     * Defaults to false and changes only through setHasConsentVersion; setting consentVersion does
     * not touch it.
     */
    private boolean hasConsentVersion;
    private boolean hasDataSecurityVersion;
    /**
     * Starts empty rather than null, and only setAccessToken replaces it.
     */
    private String accessToken = "";
    private String refreshToken = "";

    public User(String uuid, String sessionToken, boolean approved, boolean consentGiven, boolean consentApproved,
                boolean dataSecurityApproved, LegalTextVersion consentVersion, LegalTextVersion dataSecurityVersion,
                Gender gender, String countryCode, String phoneType, String challenge) {
        this.uuid = uuid;
        this.sessionToken = sessionToken;
        this.approved = approved;
        this.consentGiven = consentGiven;
        this.consentApproved = consentApproved;
        this.dataSecurityApproved = dataSecurityApproved;
        this.consentVersion = consentVersion;
        this.dataSecurityVersion = dataSecurityVersion;
        this.gender = gender;
        this.countryCode = countryCode;
        this.phoneType = phoneType;
        this.challenge = challenge;
    }

    /** Bit n of mask set: argument n takes its default. */
    public User(String uuid, String sessionToken, boolean approved, boolean consentGiven, boolean consentApproved,
                boolean dataSecurityApproved, LegalTextVersion consentVersion, LegalTextVersion dataSecurityVersion,
                Gender gender, String countryCode, String phoneType, String challenge, int mask,
                DefaultConstructorMarker marker) {
        // A field takes its default when its bit is set: uuid and sessionToken become "", the four
        // booleans false, gender DIVERSE and the rest null. For mask 257 (bits 1 and 256), uuid
        // becomes "" and gender DIVERSE, while every other argument is kept as passed; bits above
        // 2048 change nothing.
        this((mask & 1) != 0 ? "" : uuid, (mask & 2) != 0 ? "" : sessionToken, (mask & 4) == 0 && approved,
                (mask & 8) == 0 && consentGiven, (mask & 16) == 0 && consentApproved,
                (mask & 32) == 0 && dataSecurityApproved, (mask & 64) != 0 ? null : consentVersion,
                (mask & 128) != 0 ? null : dataSecurityVersion, (mask & 256) != 0 ? Gender.DIVERSE : gender,
                (mask & 512) != 0 ? null : countryCode, (mask & 1024) != 0 ? null : phoneType,
                (mask & 2048) != 0 ? null : challenge);
    }

    public String getUuid() { return uuid; }

    /**
     * Reads the same field as getUuid, so both return the same id.
     */
    public String getUserId() { return uuid; }

    public String getAccessToken() { return accessToken; }

    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }

    public String getRefreshToken() { return refreshToken; }

    public String getSessionToken() { return sessionToken; }

    public void setSessionToken(String sessionToken) { this.sessionToken = sessionToken; }

    public void setApproved(boolean approved) { this.approved = approved; }

    public void setConsentGiven(boolean consentGiven) { this.consentGiven = consentGiven; }

    public boolean isConsentApproved() { return consentApproved; }

    public void setConsentApproved(boolean consentApproved) { this.consentApproved = consentApproved; }

    public boolean isDataSecurityApproved() { return dataSecurityApproved; }

    public void setDataSecurityApproved(boolean dataSecurityApproved) { this.dataSecurityApproved = dataSecurityApproved; }

    /**
     * Reads the same flag as isDataSecurityApproved.
     */
    public boolean isDataSecurityAccepted() { return dataSecurityApproved; }

    public Gender getGender() { return gender; }

    public void setGender(Gender gender) { this.gender = gender; }

    /** The user's area: its country. */
    public String getArea() { return countryCode; }

    /** The device type sent with the profile: the phone type. */
    public String getDeviceType() { return phoneType; }

    public String getCountryCode() { return countryCode; }

    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }

    public String getPhoneType() { return phoneType; }

    public void setPhoneType(String phoneType) { this.phoneType = phoneType; }

    public String getChallenge() { return challenge; }

    public void setChallenge(String challenge) { this.challenge = challenge; }

    public LegalTextVersion getConsentVersion() { return consentVersion; }

    /** Keeps the replaced version as the previous one. */
    public void setConsentVersion(LegalTextVersion consentVersion) {
        // The old value has to be saved before it is overwritten. If the constructor gave v1, a
        // call with v2 leaves previous v1 and current v2; a second call with v2 makes both v2.
        this.previousConsentVersion = this.consentVersion;
        this.consentVersion = consentVersion;
    }

    public LegalTextVersion getDataSecurityVersion() { return dataSecurityVersion; }

    public void setDataSecurityVersion(LegalTextVersion dataSecurityVersion) {
        // Works the same way as setConsentVersion: the first call stores the constructor's data
        // security version, which may be null, as the previous one.
        this.previousDataSecurityVersion = this.dataSecurityVersion;
        this.dataSecurityVersion = dataSecurityVersion;
    }

    /**
     * Stays null until setConsentVersion has been called once, and is also null when the version
     * it replaced was null.
     */
    public LegalTextVersion getPreviousConsentVersion() { return previousConsentVersion; }

    public LegalTextVersion getPreviousDataSecurityVersion() { return previousDataSecurityVersion; }

    public boolean hasConsentVersion() { return hasConsentVersion; }

    public void setHasConsentVersion(boolean hasConsentVersion) { this.hasConsentVersion = hasConsentVersion; }

    public boolean hasDataSecurityVersion() { return hasDataSecurityVersion; }

    public void setHasDataSecurityVersion(boolean hasDataSecurityVersion) { this.hasDataSecurityVersion = hasDataSecurityVersion; }
}
