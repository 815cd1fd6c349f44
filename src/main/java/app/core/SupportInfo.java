/*
 * Holds the strings of one support request or service lead as a plain bean with one getter and
 * setter per field. A second set of getters exposes the same fields under other names, so each
 * value is stored once and read under two; for example getVin, getPlatform and getDealer read
 * modelName, carModel and notes. Only getTicketText and getName compute anything: both join the
 * name parts and contact fields, leaving out any that are null.
 */
package app.core;

/**
 * What a support request or a service lead mail tells about the user, the car, the phone and the
 * dongle. SupportInfoHelper fills it; the ticket JSON and the lead mail read it under their own
 * names (see the second group of getters).
 */
public class SupportInfo {
    /**
     * Every field starts null and changes only through its setter; nothing here checks or trims
     * the values.
     */
    private String countryCode;
    private String stageName;
    private String carDescription;
    private String modelName;
    private String carModel;
    private String deviceInfo;
    private String requestType;
    private String androidVersion;
    private String appVersion;
    private String androidId;
    private String dongleSerial;
    private String dongleSwVersion;
    private String dongleDb;
    private String notes;
    private String warningText;
    private String description;
    private String firstName;
    private String surname;
    private String street;
    private String city;
    private String email;
    private String mobilePhone;
    private String phone;
    private String feedback;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getCarDescription() {
        return carDescription;
    }

    public void setCarDescription(String carDescription) {
        this.carDescription = carDescription;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getDongleSerial() {
        return dongleSerial;
    }

    public void setDongleSerial(String dongleSerial) {
        this.dongleSerial = dongleSerial;
    }

    public String getDongleSwVersion() {
        return dongleSwVersion;
    }

    public void setDongleSwVersion(String dongleSwVersion) {
        this.dongleSwVersion = dongleSwVersion;
    }

    public String getDongleDb() {
        return dongleDb;
    }

    public void setDongleDb(String dongleDb) {
        this.dongleDb = dongleDb;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getWarningText() {
        return warningText;
    }

    public void setWarningText(String warningText) {
        this.warningText = warningText;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    /**
     * The chosen country.
     */
    public String getCountry() {
        // Reads countryCode, so setCountryCode changes this value too.
        return countryCode;
    }

    /**
     * The backend stage.
     */
    public String getTenant() {
        // Reads stageName, the same value getStageName returns.
        return stageName;
    }

    /**
     * The car's VIN.
     */
    public String getVin() {
        // Reads the modelName field, the same value getModelName returns; setModelName is what
        // changes it.
        return modelName;
    }

    /**
     * The car's platform code.
     */
    public String getPlatform() {
        // Reads carModel, the same field getCarModel returns.
        return carModel;
    }

    /**
     * What the user wrote, followed by the contact data the support request took from the
     * profile (name, e-mail, phone): the ticket has no fields of their own for them.
     */
    public String getTicketText() {
        return feedback + "\n\n" + getName() + (email != null ? "\n" + email : "")
                + (phone != null ? "\n" + phone : "");
    }

    /**
     * The installation's id.
     */
    public String getAppSerNo() {
        // Reads androidId, as getAndroidId does.
        return androidId;
    }

    public String getDongleFirmware() {
        // Same value as getDongleSwVersion.
        return dongleSwVersion;
    }

    public String getDongleVersionMappingTable() {
        // Same value as getDongleDb.
        return dongleDb;
    }

    public String getPhoneModel() {
        // Reads deviceInfo, the value getDeviceInfo returns.
        return deviceInfo;
    }

    public String getPhoneOs() {
        // Reads the requestType field, which getRequestType also returns.
        return requestType;
    }

    public String getPhoneOsVersion() {
        // Same value as getAndroidVersion.
        return androidVersion;
    }

    /**
     * The warning the lead is about.
     */
    public String getReason() {
        // Reads warningText, as getWarningText does.
        return warningText;
    }

    /**
     * The user's ID, which is the e-mail address.
     */
    public String getVwId() {
        // Reads email, so it is null whenever no e-mail was set.
        return email;
    }

    public String getMobileNumber() {
        return mobilePhone;
    }

    /**
     * The chosen partner's key.
     */
    public String getDealer() {
        // Reads the notes field, the same value getNotes returns.
        return notes;
    }

    public String getRemark() {
        // Reads description, as getDescription does.
        return description;
    }

    /**
     * First name and surname, as far as they are known.
     */
    public String getName() {
        // Builds the name from whichever parts are set: "Ana" and "Lee" give "Ana Lee", only the
        // surname "Lee" gives "Lee", and neither gives an empty string, never null.
        StringBuilder name = new StringBuilder();
        if (firstName != null) {
            name.append(firstName);
        }
        if (surname != null) {
            if (name.length() > 0) {
                // The space goes in only when a first name came before, so the result never starts
                // with a space.
                name.append(' ');
            }
            name.append(surname);
        }
        return name.toString();
    }
}
