package de.evnodex.wecommercesdk;

/** What the app hands the SDK at start: the maps key, the icon of its notifications and the pace of the chat. */
public final class WeCommerceSDKParameters {
    private final String googleMapsApiKey;
    private final int notificationIcon;
    /** Milliseconds between two chat messages. */
    private final long chatMessagesDelay;

    public WeCommerceSDKParameters(String googleMapsApiKey, int notificationIcon, long chatMessagesDelay) {
        this.googleMapsApiKey = googleMapsApiKey;
        this.notificationIcon = notificationIcon;
        this.chatMessagesDelay = chatMessagesDelay;
    }

    public WeCommerceSDKParameters(String googleMapsApiKey, int notificationIcon) {
        this(googleMapsApiKey, notificationIcon, 1000L);
    }

    public String getGoogleMapsApiKey() {
        return googleMapsApiKey;
    }

    public int getNotificationIcon() {
        return notificationIcon;
    }

    public long getChatMessagesDelay() {
        return chatMessagesDelay;
    }
}
