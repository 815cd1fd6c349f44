/*
 * Holds seven string values that Gson reads and writes under the JSON keys named in each
 * @SerializedName, with @Expose marking every field for inclusion. The seven-argument constructor
 * is the only path that stores values, and it rejects null for every field except
 * dateOfRegistration. The masked constructor fills defaults before delegating to it, and the
 * no-argument constructor passes mask 127 so every field starts as an empty string except
 * dateOfRegistration, which starts as null. equals and hashCode both cover all seven fields, so
 * two instances built from the same values compare equal and hash alike.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AppVersionEnvironment {
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("dataPlugId")
    private String dataPlugId;
    @Expose
    @SerializedName("dateOfDataPlugCoupling")
    private String dateOfDataPlugCoupling;
    @Expose
    @SerializedName("dateOfRegistration")
    private String dateOfRegistration;
    @Expose
    @SerializedName("device")
    private String device;
    /**
     * The JSON key is "favouriteDealer", not the field name, so renaming the field leaves the wire
     * format unchanged but editing the annotation breaks compatibility with existing JSON.
     */
    @Expose
    @SerializedName("favouriteDealer")
    private String favouriteDealerId;
    @Expose
    @SerializedName("vin")
    private String vin;

    // Mask 127 selects the default value for every parameter.
    public AppVersionEnvironment() {
        this(null, null, null, null, null, null, null, 127, null);
    }

    /**
     * Parameter order differs from field declaration order, so callers must pass arguments
     * positionally as listed here; a null for any parameter other than dateOfRegistration makes
     * the Intrinsics check throw before anything is assigned.
     */
    public AppVersionEnvironment(String dateOfDataPlugCoupling, String device, String country, String dateOfRegistration, String favouriteDealerId, String vin, String dataPlugId) {
        Intrinsics.checkNotNullParameter(dateOfDataPlugCoupling, "dateOfDataPlugCoupling");
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(favouriteDealerId, "favouriteDealerId");
        Intrinsics.checkNotNullParameter(vin, "vin");
        Intrinsics.checkNotNullParameter(dataPlugId, "dataPlugId");
        this.dateOfDataPlugCoupling = dateOfDataPlugCoupling;
        this.device = device;
        this.country = country;
        this.dateOfRegistration = dateOfRegistration;
        this.favouriteDealerId = favouriteDealerId;
        this.vin = vin;
        this.dataPlugId = dataPlugId;
    }

    // Each set bit in the mask replaces the matching argument with its default.
    public AppVersionEnvironment(String dateOfDataPlugCoupling, String device, String country, String dateOfRegistration, String favouriteDealerId, String vin, String dataPlugId, int mask, DefaultConstructorMarker marker) {
        // Bit n picks the default for the n-th parameter. For example, mask 9 (bits 1 and 8) gives
        // dateOfDataPlugCoupling "" and dateOfRegistration null while the other five come from the
        // arguments. Bit 8 is the only default that is null rather than "", matching the one
        // parameter the delegated constructor lets be null. The marker argument is never read.
        this((mask & 1) != 0 ? "" : dateOfDataPlugCoupling, (mask & 2) != 0 ? "" : device, (mask & 4) != 0 ? "" : country, (mask & 8) != 0 ? null : dateOfRegistration, (mask & 16) != 0 ? "" : favouriteDealerId, (mask & 32) != 0 ? "" : vin, (mask & 64) != 0 ? "" : dataPlugId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AppVersionEnvironment) {
                AppVersionEnvironment appVersionEnvironment = (AppVersionEnvironment) obj;
                // Intrinsics.areEqual treats two nulls as equal, which matters for
                // dateOfRegistration, the one field the constructors can leave null.
                if (Intrinsics.areEqual((Object) this.dateOfDataPlugCoupling, (Object) appVersionEnvironment.dateOfDataPlugCoupling) && Intrinsics.areEqual((Object) this.device, (Object) appVersionEnvironment.device) && Intrinsics.areEqual((Object) this.country, (Object) appVersionEnvironment.country) && Intrinsics.areEqual((Object) this.dateOfRegistration, (Object) appVersionEnvironment.dateOfRegistration) && Intrinsics.areEqual((Object) this.favouriteDealerId, (Object) appVersionEnvironment.favouriteDealerId) && Intrinsics.areEqual((Object) this.vin, (Object) appVersionEnvironment.vin) && Intrinsics.areEqual((Object) this.dataPlugId, (Object) appVersionEnvironment.dataPlugId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String dateOfDataPlugCoupling = this.dateOfDataPlugCoupling;
        int lastHash = 0;
        // Standard 31-multiplier polynomial over the fields in constructor order, with null
        // counting as 0; reordering the steps changes every hash. For a default instance every
        // term is 0 ("".hashCode() is 0 and dateOfRegistration is null), so the result is 0.
        int hashCode = (dateOfDataPlugCoupling != null ? dateOfDataPlugCoupling.hashCode() : 0) * 31;
        String device = this.device;
        int hashCode2 = (hashCode + (device != null ? device.hashCode() : 0)) * 31;
        String country = this.country;
        int hashCode3 = (hashCode2 + (country != null ? country.hashCode() : 0)) * 31;
        String dateOfRegistration = this.dateOfRegistration;
        int hashCode4 = (hashCode3 + (dateOfRegistration != null ? dateOfRegistration.hashCode() : 0)) * 31;
        String favouriteDealerId = this.favouriteDealerId;
        int hashCode5 = (hashCode4 + (favouriteDealerId != null ? favouriteDealerId.hashCode() : 0)) * 31;
        String vin = this.vin;
        int hashCode6 = (hashCode5 + (vin != null ? vin.hashCode() : 0)) * 31;
        String dataPlugId = this.dataPlugId;
        if (dataPlugId != null) {
            lastHash = dataPlugId.hashCode();
        }
        return hashCode6 + lastHash;
    }

    @Override
    public String toString() {
        return "AppVersionEnvironmentSkoda(dateOfDataPlugCoupling=" + this.dateOfDataPlugCoupling + ", device=" + this.device + ", country=" + this.country + ", dateOfRegistration=" + this.dateOfRegistration + ", favouriteDealerId=" + this.favouriteDealerId + ", vin=" + this.vin + ", dataPlugId=" + this.dataPlugId + ")";
    }
}
