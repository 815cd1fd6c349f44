/*
 * Holds a set of app, device and vehicle details as one Gson-serializable value, each field
 * exposed under its own name. The full constructor rejects null Strings, and the mask constructor
 * swaps chosen arguments for defaults before delegating to it. The no-argument constructor sets
 * every bit, so an empty instance has "" in every String and -1 as databaseVersion. equals and
 * hashCode read the same eleven fields in the same order, so equal instances always hash alike.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AppEnvironment {
    @Expose
    @SerializedName("appVersion")
    private String appVersion;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("databaseVersion")
    private int databaseVersion;
    @Expose
    @SerializedName("dateOfDataPlugCoupling")
    private String dateOfDataPlugCoupling;
    @Expose
    @SerializedName("device")
    private String device;
    @Expose
    @SerializedName("operatingSystem")
    private String operatingSystem;
    @Expose
    @SerializedName("operatingSystemVersion")
    private String operatingSystemVersion;
    @Expose
    @SerializedName("serialNumber")
    private String serialNumber;
    @Expose
    @SerializedName("softwareVersion")
    private String softwareVersion;
    @Expose
    @SerializedName("uniqueId")
    private String uniqueId;
    @Expose
    @SerializedName("vin")
    private String vin;

    /**
     * 2047 has all eleven mask bits set (1 + 2 + … + 1024), so each null passed here is replaced
     * by its default before the null checks run, and no check fails.
     */
    public AppEnvironment() {
        this(null, null, 0, null, null, null, null, null, null, null, null, 2047, null);
    }

    /**
     * Only the String arguments go through Intrinsics.checkNotNullParameter; the int databaseVersion has no
     * such step.
     */
    public AppEnvironment(String appVersion, String country, int databaseVersion, String dateOfDataPlugCoupling, String device, String operatingSystem, String operatingSystemVersion, String serialNumber, String softwareVersion, String uniqueId, String vin) {
        // A null String fails here before any field is assigned, so no partly filled instance can
        // exist.
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(dateOfDataPlugCoupling, "dateOfDataPlugCoupling");
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(operatingSystem, "operatingSystem");
        Intrinsics.checkNotNullParameter(operatingSystemVersion, "operatingSystemVersion");
        Intrinsics.checkNotNullParameter(serialNumber, "serialNumber");
        Intrinsics.checkNotNullParameter(softwareVersion, "softwareVersion");
        Intrinsics.checkNotNullParameter(uniqueId, "uniqueId");
        Intrinsics.checkNotNullParameter(vin, "vin");
        this.appVersion = appVersion;
        this.country = country;
        this.databaseVersion = databaseVersion;
        this.dateOfDataPlugCoupling = dateOfDataPlugCoupling;
        this.device = device;
        this.operatingSystem = operatingSystem;
        this.operatingSystemVersion = operatingSystemVersion;
        this.serialNumber = serialNumber;
        this.softwareVersion = softwareVersion;
        this.uniqueId = uniqueId;
        this.vin = vin;
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public AppEnvironment(String appVersion, String country, int databaseVersion, String dateOfDataPlugCoupling, String device, String operatingSystem, String operatingSystemVersion, String serialNumber, String softwareVersion, String uniqueId, String vin, int mask, DefaultConstructorMarker marker) {
        // Bits follow parameter order, from 1 for appVersion to 1024 for vin; for example mask 4
        // keeps every passed value but sets databaseVersion to -1. The marker argument is never
        // read.
        this((mask & 1) != 0 ? "" : appVersion, (mask & 2) != 0 ? "" : country, (mask & 4) != 0 ? -1 : databaseVersion, (mask & 8) != 0 ? "" : dateOfDataPlugCoupling, (mask & 16) != 0 ? "" : device, (mask & 32) != 0 ? "" : operatingSystem, (mask & 64) != 0 ? "" : operatingSystemVersion, (mask & 128) != 0 ? "" : serialNumber, (mask & 256) != 0 ? "" : softwareVersion, (mask & 512) == 0 ? uniqueId : "", (mask & 1024) == 0 ? vin : "");
    }

    @Override
    public boolean equals(Object obj) {
        // Same reference returns true at once; otherwise obj must be an AppEnvironment whose
        // fields all match, where Intrinsics.areEqual treats two nulls as equal and compares
        // Strings by content.
        if (this != obj) {
            return (obj instanceof AppEnvironment) && Intrinsics.areEqual((Object) this.appVersion, (Object) ((AppEnvironment) obj).appVersion) && Intrinsics.areEqual((Object) this.country, (Object) ((AppEnvironment) obj).country) && this.databaseVersion == ((AppEnvironment) obj).databaseVersion && Intrinsics.areEqual((Object) this.dateOfDataPlugCoupling, (Object) ((AppEnvironment) obj).dateOfDataPlugCoupling) && Intrinsics.areEqual((Object) this.device, (Object) ((AppEnvironment) obj).device) && Intrinsics.areEqual((Object) this.operatingSystem, (Object) ((AppEnvironment) obj).operatingSystem) && Intrinsics.areEqual((Object) this.operatingSystemVersion, (Object) ((AppEnvironment) obj).operatingSystemVersion) && Intrinsics.areEqual((Object) this.serialNumber, (Object) ((AppEnvironment) obj).serialNumber) && Intrinsics.areEqual((Object) this.softwareVersion, (Object) ((AppEnvironment) obj).softwareVersion) && Intrinsics.areEqual((Object) this.uniqueId, (Object) ((AppEnvironment) obj).uniqueId) && Intrinsics.areEqual((Object) this.vin, (Object) ((AppEnvironment) obj).vin);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String appVersion = this.appVersion;
        int vinHash = 0;
        // Standard 31-multiplier fold in field order, with null counting as 0; for the default
        // instance every String hashes to 0, so only the -1 databaseVersion term is left,
        // multiplied by 31 nine times with int wraparound, giving 1807454463.
        int result = (appVersion != null ? appVersion.hashCode() : 0) * 31;
        String country = this.country;
        int result2 = (((result + (country != null ? country.hashCode() : 0)) * 31) + this.databaseVersion) * 31;
        String dateOfDataPlugCoupling = this.dateOfDataPlugCoupling;
        int result3 = (result2 + (dateOfDataPlugCoupling != null ? dateOfDataPlugCoupling.hashCode() : 0)) * 31;
        String device = this.device;
        int result4 = (result3 + (device != null ? device.hashCode() : 0)) * 31;
        String operatingSystem = this.operatingSystem;
        int result5 = (result4 + (operatingSystem != null ? operatingSystem.hashCode() : 0)) * 31;
        String operatingSystemVersion = this.operatingSystemVersion;
        int result6 = (result5 + (operatingSystemVersion != null ? operatingSystemVersion.hashCode() : 0)) * 31;
        String serialNumber = this.serialNumber;
        int result7 = (result6 + (serialNumber != null ? serialNumber.hashCode() : 0)) * 31;
        String softwareVersion = this.softwareVersion;
        int result8 = (result7 + (softwareVersion != null ? softwareVersion.hashCode() : 0)) * 31;
        String uniqueId = this.uniqueId;
        int result9 = (result8 + (uniqueId != null ? uniqueId.hashCode() : 0)) * 31;
        String vin = this.vin;
        if (vin != null) {
            vinHash = vin.hashCode();
        }
        return result9 + vinHash;
    }

    @Override
    public String toString() {
        // Fields print in declaration order and a null prints as "null".
        return "AppVersionEnvironment(appVersion=" + this.appVersion + ", country=" + this.country + ", databaseVersion=" + this.databaseVersion + ", dateOfDataPlugCoupling=" + this.dateOfDataPlugCoupling + ", device=" + this.device + ", operatingSystem=" + this.operatingSystem + ", operatingSystemVersion=" + this.operatingSystemVersion + ", serialNumber=" + this.serialNumber + ", softwareVersion=" + this.softwareVersion + ", uniqueId=" + this.uniqueId + ", vin=" + this.vin + ")";
    }
}
