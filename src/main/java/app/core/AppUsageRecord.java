/*
 * Holds one app-usage sample for a reporting period and turns it into the JSON payload string that
 * toJson builds. Setters fill the fields. toJson reads period, the three status flags, dpCoupled,
 * favouriteDealerId and appDate, while country, clientId and vin are only kept on the record. The
 * record's identity comes from the IdentifiableEntity id accessors.
 */
package app.core;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.persistence.IdentifiableEntity;
import de.daldazo.avacar.ui.language.Country;

import org.json.JSONException;
import org.json.JSONObject;

 public class AppUsageRecord implements IdentifiableEntity {

    private long recordId;

    private Country country;

    private Period period;

    private boolean appStatus;

    private boolean dpStatus;

    private boolean regStatus;

    private int dpCoupled;

    private String favouriteDealerId;

    private long appDate;

    /** Who and which car the record is about; kept with the record, not stored in the table. */
    private String clientId;

    private String vin;

    /**
     * Each period carries a one-letter code, and toJson writes that code rather than the constant
     * name, e.g. WEEK becomes "W".
     */
    public enum Period {

        DAY("T"), WEEK("W"), MONTH("M"), INIT_REGISTERED("A"), INIT_SERVICE_PARTNER("P"), INIT_DATA_PLUG("D");

        String shortcut;

        Period(String shortcut) {
            this.shortcut = shortcut;
        }
    }

    /**
     * Builds a fresh JSON object on each call; period must be set first, since a null period
     * throws a NullPointerException that the JSONException catch does not handle.
     */
    public String toJson() {
        JSONObject appUsageJson = new JSONObject();
        try {
            // The country written comes from the app's currently chosen country, not from this
            // record's country field.
            appUsageJson.put("country", AvaCarApp.getChosenCountry().getIsoCode());
            appUsageJson.put("period", period.shortcut);
            // Flags are sent as integers, so true becomes 1 and false 0.
            appUsageJson.put("status_app", appStatus ? 1 : 0);
            appUsageJson.put("status_dp", dpStatus ? 1 : 0);
            appUsageJson.put("status_reg", regStatus ? 1 : 0);
            // Always reported as installed, whatever the fields hold.
            appUsageJson.put("app_installed", 1);
            appUsageJson.put("dp_coupled", dpCoupled);
            // With org.json, putting a null value drops the key, so a record without a dealer id
            // has no favourite_dealerId entry.
            appUsageJson.put("favourite_dealerId", favouriteDealerId);
            appUsageJson.put("app_date", appDate);
        } catch (JSONException e) {
            // A failed put is only logged; the keys added before it are still returned in the
            // string.
            AppLogger.logError(e);
        }
        return appUsageJson.toString();
    }

    /**
     * A null id and an empty id both count as having no favourite dealer.
     */
    public boolean hasFavouriteDealer() {
        return favouriteDealerId != null && !favouriteDealerId.isEmpty();
    }

    @Override
    public long getId() {
        return recordId;
    }

    @Override
    public void setId(long id) {
        recordId = id;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public boolean isAppStatus() {
        return appStatus;
    }

    public void setAppStatus(boolean appStatus) {
        this.appStatus = appStatus;
    }

    public boolean isDpStatus() {
        return dpStatus;
    }

    public void setDpStatus(boolean dpStatus) {
        this.dpStatus = dpStatus;
    }

    public boolean isRegStatus() {
        return regStatus;
    }

    public void setRegStatus(boolean regStatus) {
        this.regStatus = regStatus;
    }

    public int getDpCoupled() {
        return dpCoupled;
    }

    public void setDpCoupled(int dpCoupled) {
        this.dpCoupled = dpCoupled;
    }

    public String getFavouriteDealerId() {
        return favouriteDealerId;
    }

    public void setFavouriteDealerId(String favouriteDealerId) {
        this.favouriteDealerId = favouriteDealerId;
    }

    public long getAppDate() {
        return appDate;
    }

    public void setAppDate(long appDate) {
        this.appDate = appDate;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
