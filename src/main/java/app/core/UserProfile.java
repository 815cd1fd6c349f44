package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@Metadata(d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u001e\n\u0002\u0010\u000b\n\u0002\b0\u0018\0 R2\u00020\u0001:\u0001RB\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010K\u001a\u00020#J\u0006\u0010L\u001a\u00020#J\u0006\u0010M\u001a\u00020#J\u0006\u0010N\u001a\u00020#J\u0006\u0010O\u001a\u00020#J\u0006\u0010P\u001a\u00020\u0004J\b\u0010Q\u001a\u00020\u0004H\u0016R\u0011\u0010\u0003\u001a\u00020\u00048F\u00a2\u0006\u0006\u001a\u0004\b\u0005\u0010\u0006R\u001e\u0010\u0007\u001a\u00020\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\u0006\"\u0004\b\t\u0010\nR\u001e\u0010\u000b\u001a\u00020\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\u0006\"\u0004\b\r\u0010\nR \u0010\u000e\u001a\u0004\u0018\u00010\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\u0006\"\u0004\b\u0010\u0010\nR \u0010\u0011\u001a\u0004\u0018\u00010\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0006\"\u0004\b\u0013\u0010\nR \u0010\u0014\u001a\u0004\u0018\u00010\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0015\u0010\u0006\"\u0004\b\u0016\u0010\nR \u0010\u0017\u001a\u0004\u0018\u00010\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u0006\"\u0004\b\u0019\u0010\nR\u0011\u0010\u001a\u001a\u00020\u00048F\u00a2\u0006\u0006\u001a\u0004\b\u001b\u0010\u0006R \u0010\u001c\u001a\u0004\u0018\u00010\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001d\u0010\u0006\"\u0004\b\u001e\u0010\nR \u0010\u001f\u001a\u0004\u0018\u00010\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b \u0010\u0006\"\u0004\b!\u0010\nR\u001e\u0010\"\u001a\u00020#8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\"\u0010$\"\u0004\b%\u0010&R\u001e\u0010'\u001a\u00020#8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b'\u0010$\"\u0004\b(\u0010&R\u001e\u0010)\u001a\u00020#8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b)\u0010$\"\u0004\b*\u0010&R\u001e\u0010+\u001a\u00020#8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b+\u0010$\"\u0004\b,\u0010&R \u0010-\u001a\u0004\u0018\u00010\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b.\u0010\u0006\"\u0004\b/\u0010\nR \u00100\u001a\u0004\u0018\u00010\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b1\u0010\u0006\"\u0004\b2\u0010\nR \u00103\u001a\u0004\u0018\u00010\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b4\u0010\u0006\"\u0004\b5\u0010\nR \u00106\u001a\u0004\u0018\u00010\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b7\u0010\u0006\"\u0004\b8\u0010\nR\u001e\u00109\u001a\u00020\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b:\u0010\u0006\"\u0004\b;\u0010\nR \u0010<\u001a\u0004\u0018\u00010\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b=\u0010\u0006\"\u0004\b>\u0010\nR \u0010?\u001a\u0004\u0018\u00010\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b@\u0010\u0006\"\u0004\bA\u0010\nR \u0010B\u001a\u0004\u0018\u00010\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bC\u0010\u0006\"\u0004\bD\u0010\nR\u001e\u0010E\u001a\u00020\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bF\u0010\u0006\"\u0004\bG\u0010\nR \u0010H\u001a\u0004\u0018\u00010\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bI\u0010\u0006\"\u0004\bJ\u0010\n\u00a8\u0006S"}, d2 = {"Lde/daldazo/dmplib/model/VWProfile;", "", "()V", "address", "", "getAddress", "()Ljava/lang/String;", "addressType", "getAddressType", "setAddressType", "(Ljava/lang/String;)V", "addressTypeIndex", "getAddressTypeIndex", "setAddressTypeIndex", "city", "getCity", "setCity", "country", "getCountry", "setCountry", "countryCode", "getCountryCode", "setCountryCode", "email", "getEmail", "setEmail", "fullName", "getFullName", "houseNo", "getHouseNo", "setHouseNo", "initialDealerId", "getInitialDealerId", "setInitialDealerId", "isMailRequired", "", "()Z", "setMailRequired", "(Z)V", "isMarketingAgreementConfirmed", "setMarketingAgreementConfirmed", "isPhoneRequired", "setPhoneRequired", "isPostRequired", "setPostRequired", "mobilePhone", "getMobilePhone", "setMobilePhone", "name", "getName", "setName", "preferredDealerId", "getPreferredDealerId", "setPreferredDealerId", "preferredLanguage", "getPreferredLanguage", "setPreferredLanguage", "salutation", "getSalutation", "setSalutation", "street", "getStreet", "setStreet", "surname", "getSurname", "setSurname", "title", "getTitle", "setTitle", "vwId", "getVwId", "setVwId", "zipCode", "getZipCode", "setZipCode", "hasGender", "isEmailComplete", "isMale", "isNameComplete", "isPhonenumberComplete", "toJson", "toString", "Companion", "dmplib_brandRelease"}, mv = {1, 1, 15})
public final class UserProfile {
    public static final Companion Companion;

    private static String profileImageKey;

    private static String maleSalutation;
    @Expose
    @SerializedName("marketingPermissionsPhoneContactChannelIndicator")
    private boolean isPhoneRequired;
    @Expose
    @SerializedName("marketingPermissionsPostContactChannelIndicator")
    private boolean isPostRequired;
    @Expose
    @SerializedName("marketingPermissionsEmailContactChannelIndicator")
    private boolean isMailRequired;
    @Expose
    @SerializedName("legalPermissionsTermsOfServicePermissionIsGiven")
    private boolean isMarketingAgreementConfirmed;
    @Expose
    @SerializedName("vwId")
    private String accountId = "";
    @Expose
    @SerializedName("salutation")
    private String salutation = "";
    @Expose
    @SerializedName("academicTitle")
    private String title = "";
    @Expose
    @SerializedName("firstName")
    private String name = "";
    @Expose
    @SerializedName("surname")
    private String surname = "";
    @Expose
    @SerializedName("street")
    private String street = "";
    @Expose
    @SerializedName("houseNo")
    private String houseNo = "";
    @Expose
    @SerializedName("zipCode")
    private String zipCode = "";
    @Expose
    @SerializedName("addressUsageType")
    private String addressType = "";
    @Expose
    @SerializedName("addressIndex")
    private String addressTypeIndex = "";
    @Expose
    @SerializedName("city")
    private String city = "";
    @Expose
    @SerializedName("countryCode")
    private String countryCode = "";
    @Expose
    @SerializedName("country")
    private String country = "";
    @Expose
    @SerializedName("mobilePhone")
    private String mobilePhone = "";
    @Expose
    @SerializedName("preferredLanguage")
    private String preferredLanguage = "";
    @Expose
    @SerializedName("initialDealer")
    private String initialDealerId = "";
    @Expose
    @SerializedName("preferredDealer")
    private String preferredDealerId = "";
    @Expose
    @SerializedName("email")
    private String email = "";

    static {
        maleSalutation = "SALUTATION:MR";
        profileImageKey = "VW_PROFILE_PROFILE_IMAGE_KEY";
        Companion = new Companion(null);
        profileImageKey = "VW_PROFILE_PROFILE_IMAGE_KEY";
        maleSalutation = "SALUTATION:MR";
    }

    // Static accessor used by the companion object.
    public static final String accessProfileImageKey() {
        return profileImageKey;
    }

    public final String getName() {
        return name;
    }

    public final void setSurname(String surname) {
        this.surname = surname;
    }

    public final String toJson() {
        String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
        Intrinsics.checkNotNullExpressionValue(json, "GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this)");
        return json;
    }

    public final String getHouseNo() {
        return houseNo;
    }

    public final void setPreferredDealerId(String preferredDealerId) {
        this.preferredDealerId = preferredDealerId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSurname() {
        return surname;
    }

    public final String getCountry() {
        return country;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final String getPreferredDealerId() {
        return preferredDealerId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSalutation() {
        return salutation;
    }

    public final String getZipCode() {
        return zipCode;
    }

    public final boolean isMale() {
        return Objects.equals(salutation, maleSalutation);
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public final void setInitialDealerId(String initialDealerId) {
        this.initialDealerId = initialDealerId;
    }

    public final String getCity() {
        return city;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final String getInitialDealerId() {
        return initialDealerId;
    }

    public final void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public final String getStreet() {
        return street;
    }

    public final String getEmail() {
        return email;
    }

    public final void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    // Joins title, first name and surname, skipping empty parts.
    public final String getFullName() {
        String fullName = "";
        if (title != null && title.length() != 0) {
            fullName = "" + title + " ";
        }
        if (name != null && name.length() != 0) {
            fullName = fullName + name + " ";
        }
        return surname != null && surname.length() != 0 ? fullName + surname : fullName;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getMobilePhone() {
        return mobilePhone;
    }

    public final void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    @Override
    public String toString() {
        String json = new Gson().toJson(this);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(this)");
        return json;
    }

    public final boolean hasGender() {
        return salutation.length() > 0;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getProfileImageKey() {
            return UserProfile.accessProfileImageKey();
        }
    }
}
