package de.evnodex.wecommercesdk.customviews.chat;

import android.os.Bundle;

/** One message of the offers chat: its text, its kind, and extras such as the offer and its image. */
public final class ChatMessage {
    private final String text;
    private final MessageType type;
    private final Bundle extras;

    public ChatMessage(String text, MessageType type, Bundle extras) {
        this.text = text;
        this.type = type;
        this.extras = extras;
    }

    public final String getText() {
        return this.text;
    }

    public final MessageType getType() {
        return this.type;
    }

    public final Bundle getExtras() {
        return this.extras;
    }
}
