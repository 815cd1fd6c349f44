/*
 * A plain holder for the user's profile. Each field carries the JSON key it is exchanged under,
 * and the getters and setters read and write the fields directly. toJsonString renders the whole
 * object through Gson, and toString reuses it. getFullName and getCountry are the only accessors
 * that build or guard a value; every other getter returns its field exactly as last set, null
 * included.
 */
package app.core;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's profile as the profile service keeps it: name, contact data, address,
 * language, the chosen dealers and the marketing permissions. Only fields marked @Expose travel as
 * JSON; text fields start empty, so a profile without a value reads "".
 */
public class VwProfile {
    /**
     * Written as a JSON boolean under the key shown, not under the field name. Like the other
     * three flags it starts false, so a profile never filled still writes this key with false
     * rather than leaving it out.
     */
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

    /**
     * Starts as "" like every String field, so a profile never filled still writes every text key
     * with an empty value.
     */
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
    private String firstName = "";

    @Expose
    @SerializedName("surname")
    private String surname = "";

    @Expose
    @SerializedName("email")
    private String email = "";

    @Expose
    @SerializedName("mobilePhone")
    private String mobilePhone = "";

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
    @SerializedName("country")
    private String country = "";

    @Expose
    @SerializedName("countryCode")
    private String countryCode = "";

    @Expose
    @SerializedName("preferredLanguage")
    private String preferredLanguage = "";

    @Expose
    @SerializedName("preferredDealer")
    private String preferredDealerId = "";

    @Expose
    @SerializedName("initialDealer")
    private String initialDealerId = "";

    /** The settings key under which the user's profile picture is kept on the device. */
    public static final class ImageSettingKey {
        /**
         * Private, so the holder is never instantiated and its key is reached only through the
         * static getter.
         */
        private ImageSettingKey() {
        }

        /**
         * Returns the same literal on every call, so the code that stores the picture and the code
         * that reads it meet under one fixed key.
         */
        public static String getKey() {
            return "VW_PROFILE_PROFILE_IMAGE_KEY";
        }
    }

    public String getSalutation() {
        return salutation;
    }

    /**
     * Like every setter here, stores the argument unchecked. A null makes the getter return null
     * and drops the key from toJsonString's output.
     */
    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    /**
     * First name and surname joined by a space; a missing part is left out.
     */
    public String getFullName() {
        // Example: firstName "X" and surname "Y" give "X Y". firstName "" with surname "Y" gives
        // "Y" with no leading space. Both null or empty give "".
        StringBuilder name = new StringBuilder();
        if (firstName != null && !firstName.isEmpty()) {
            name.append(firstName);
        }
        if (surname != null && !surname.isEmpty()) {
            // The space goes in only after a first name was appended, so a surname alone starts
            // the result.
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(surname);
        }
        return name.toString();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @return the country, "" when none is set
     */
    public String getCountry() {
        return country == null ? "" : country;
    }

    /**
     * A null stored here still reads as "" through getCountry, but toJsonString leaves the country
     * key out.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public String getPreferredDealerId() {
        return preferredDealerId;
    }

    public void setPreferredDealerId(String preferredDealerId) {
        this.preferredDealerId = preferredDealerId;
    }

    public String getInitialDealerId() {
        return initialDealerId;
    }

    public void setInitialDealerId(String initialDealerId) {
        this.initialDealerId = initialDealerId;
    }

    /**
     * The profile as the JSON the backend takes.
     */
    public String toJsonString() {
        // A new Gson is built on every call. At its defaults it skips null fields and writes one
        // compact line without pretty-printing.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    @Override
    public String toString() {
        // Delegates to toJsonString, so any string conversion of a profile yields the full JSON
        // rather than a short description.
        return toJsonString();
    }
}
