package app.core;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One event of the offers history: what the user did with an offer (or the chat), and when. */
public class HistoryEvent implements Serializable {

    /** Kinds of event the SDK reports; the wire name is the lowercase constant name. */
    public enum EventType {
        OFFER_RECEIVED, OFFER_SEEN, NEARBY_OFFER_SEEN, OFFER_RATED, OFFER_FAVOURITE, ROUTE_DISPLAYED,
        COUPON_GENERATED, WELCOME_SCREEN_SHOWN, CHAT_DISMISSED;

        public String getValue() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    /** The user's vote on an offer. */
    public enum Rating {
        UPVOTE, DOWNVOTE
    }

    /** How an alert on the offer details screen is shown. */
    public enum AlertType {
        INFO, ERROR
    }

    @SerializedName("offerId")
    private final String offerId;
    @SerializedName("type")
    private final String type;
    @SerializedName("value")
    private final String value;
    @SerializedName("timestamp")
    private final long timestamp;

    public HistoryEvent(String offerId, String type, String value, long timestamp) {
        this.offerId = offerId;
        this.type = type;
        this.value = value;
        this.timestamp = timestamp;
    }

    public String getOfferId() { return offerId; }
    public String getType() { return type; }
    public String getValue() { return value; }
    public long getTimestamp() { return timestamp; }
}
