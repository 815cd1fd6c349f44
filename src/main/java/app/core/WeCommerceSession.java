/*
 * Holds one immutable offers-server session. Gson maps the three fields under the keys shown, and
 * the getters return them unchanged.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

/** Session of the offers server: its token and the user's approval and consent flags. */
public final class WeCommerceSession {
    @SerializedName("sessionToken")
    private final String sessionToken;
    @SerializedName("approved")
    private final boolean approved;
    @SerializedName("consentGiven")
    private final boolean consentGiven;

    /**
     * Nothing is checked; a null token is kept as given.
     */
    public WeCommerceSession(String sessionToken, boolean approved, boolean consentGiven) {
        this.sessionToken = sessionToken;
        this.approved = approved;
        this.consentGiven = consentGiven;
    }

    public String getSessionToken() { return sessionToken; }
    public boolean isApproved() { return approved; }
    public boolean isConsentGiven() { return consentGiven; }
}
