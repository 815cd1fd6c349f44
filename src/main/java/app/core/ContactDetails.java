/*
 * Carries the customer's contact fields under the JSON names of their @SerializedName tags.
 * fromUserProfile fills them from a VwProfile, and the setters can then overwrite single fields,
 * such as the salutation or e-mail, before the object is sent.
 */
package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer's contact details: sent in the short-term insurance request (Entrypoint) and read
 * back with an insurance (InsuranceData.Customer).
 */
public class ContactDetails {
    @Expose
    @SerializedName("salutation")
    private String salutation;
    /**
     * Not taken from the profile, so it stays null unless setGender is called.
     */
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("firstName")
    private String firstName;
    @Expose
    @SerializedName("lastName")
    private String lastName;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("street")
    private String street;
    @Expose
    @SerializedName("houseNo")
    private String houseNo;
    @Expose
    @SerializedName("zipCode")
    private String zipCode;
    @Expose
    @SerializedName("city")
    private String city;

    /** Takes the user's name, address, phone and e-mail from the profile. */
    public static ContactDetails fromUserProfile(VwProfile profile) {
        ContactDetails details = new ContactDetails();
        // A null profile fails here with NullPointerException.
        details.salutation = profile.getSalutation();
        details.firstName = profile.getFirstName();
        details.lastName = profile.getSurname();
        details.email = profile.getEmail();
        // phone is filled only from the profile's mobile number.
        details.phone = profile.getMobilePhone();
        details.street = profile.getStreet();
        details.houseNo = profile.getHouseNo();
        details.zipCode = profile.getZipCode();
        details.city = profile.getCity();
        return details;
    }

    /**
     * Overwrites what fromUserProfile copied, so call it after that factory to make the new value
     * stick.
     */
    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
