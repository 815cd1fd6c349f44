package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * An insurance contract as the insurance service returns it. The exposed fields come from the
 * response's processData; additionalInfo, timestamp, id and additionalDrivers are set afterwards by
 * InsuranceDataDeserializer.
 */
public class InsuranceData {
    @Expose
    @SerializedName("vin")
    private String vin;
    @Expose
    @SerializedName("policy")
    private String policy;
    @Expose
    @SerializedName("provider")
    private String provider;
    @Expose
    @SerializedName("policyDetails")
    private PolicyDetails policyDetails;
    @Expose
    @SerializedName("active")
    private boolean active;
    @Expose
    @SerializedName("customer")
    private Customer customer;
    @Expose
    @SerializedName("product")
    Product product;
    @Expose
    @SerializedName("productName")
    String productName;
    @Expose
    @SerializedName("thirdPerson")
    boolean thirdPerson;
    private transient AdditionalInfo additionalInfo;
    private transient String timestamp;
    private transient String insuranceId;
    private transient boolean additionalDrivers;

    /**
     * Each set bit of mask (bit 0 = vin ... bit 6 = timestamp) leaves that value at its default,
     * null or false.
     */
    public InsuranceData(String vin, String policy, String provider, PolicyDetails policyDetails, boolean active,
                         AdditionalInfo additionalInfo, String timestamp, int mask, DefaultConstructorMarker marker) {
        this.vin = (mask & 1) != 0 ? null : vin;
        this.policy = (mask & 2) != 0 ? null : policy;
        this.provider = (mask & 4) != 0 ? null : provider;
        this.policyDetails = (mask & 8) != 0 ? null : policyDetails;
        this.active = (mask & 16) == 0 && active;
        this.additionalInfo = (mask & 32) != 0 ? null : additionalInfo;
        this.timestamp = (mask & 64) != 0 ? null : timestamp;
    }

    public final String getVin() {
        return vin;
    }

    public final String getPolicy() {
        return policy;
    }

    public final String getProvider() {
        return provider;
    }

    public final PolicyDetails getPolicyDetails() {
        return policyDetails;
    }

    public final boolean isActive() {
        return active;
    }

    public final Customer getCustomer() {
        return customer;
    }

    public final Product getProduct() {
        return product;
    }

    public final String getProductName() {
        return productName;
    }

    /** The known product this contract is for, or null when its name is none of them. */
    public final ProductLabel getProductLabel() {
        return ProductLabel.fromName(productName);
    }

    /** Whether a third person may drive under the contract. */
    public final boolean isThirdPerson() {
        return thirdPerson;
    }

    // Stored by ContractInsuranceDao in the countryCode, productId and brandId columns.
    public final void setVin(String vin) {
        this.vin = vin;
    }

    public final void setPolicy(String policy) {
        this.policy = policy;
    }

    public final void setProvider(String provider) {
        this.provider = provider;
    }

    public final AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public final boolean hasAdditionalDrivers() {
        return additionalDrivers;
    }

    public final void setAdditionalInfo(AdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public final void setId(String id) {
        this.insuranceId = id;
    }

    public final void setAdditionalDrivers(boolean additionalDrivers) {
        this.additionalDrivers = additionalDrivers;
    }

    public static final class PolicyDetails {
        @Expose
        @SerializedName("begin")
        private String begin;
        @Expose
        @SerializedName("end")
        private String end;

        public final String getBegin() {
            return begin;
        }

        public final String getEnd() {
            return end;
        }
    }

    /** The insured product: its id, the insured person and the package booked. */
    public static final class Product {
        @Expose
        @SerializedName("id")
        private long id;
        @Expose
        @SerializedName("insured")
        private Insured insured;
        @Expose
        @SerializedName("packageTitle")
        private String packageTitle;

        public final long getId() {
            return id;
        }

        public final Insured getInsured() {
            return insured;
        }

        public final String getPackageTitle() {
            return packageTitle;
        }
    }

    /** The insured person; self when it is the customer. */
    public static final class Insured {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("self")
        private boolean self;

        public final String getName() {
            return name;
        }

        public final boolean isSelf() {
            return self;
        }
    }

    /** The insured customer. */
    public static final class Customer {
        @Expose
        @SerializedName("contactDetails")
        private ContactDetails contactDetails;

        public final ContactDetails getContactDetails() {
            return contactDetails;
        }
    }

    public static final class AdditionalInfo {
        @SerializedName("additionalDrivers")
        private boolean additionalDrivers;
    }
}
