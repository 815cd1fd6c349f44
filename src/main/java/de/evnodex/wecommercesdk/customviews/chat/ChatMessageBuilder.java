/*
 * Collects a chat message's text, type and extra key-value data, then turns them into a
 * ChatMessage. Each with method writes into the one Bundle and returns the builder, so calls can
 * be chained before build.
 */
package de.evnodex.wecommercesdk.customviews.chat;

import android.os.Bundle;

import java.io.Serializable;

public final class ChatMessageBuilder {
    private final Bundle extras;
    private MessageType type;
    private String text;

    public ChatMessageBuilder(MessageType type, String text) {
        // These defaults are replaced right away by the arguments, so a null type or text passed
        // in stays null.
        this.type = MessageType.SIMPLE;
        this.text = "";
        this.extras = new Bundle();
        this.type = type;
        this.text = text;
    }

    public final ChatMessageBuilder withString(String key, String value) {
        // String and Serializable entries share one key space in the Bundle, so reusing a key with
        // either method replaces the earlier value.
        this.extras.putString(key, value);
        return this;
    }

    public final ChatMessageBuilder withSerializable(String key, Serializable value) {
        this.extras.putSerializable(key, value);
        return this;
    }

    public final ChatMessage build() {
        return new ChatMessage(this.text, this.type, this.extras);
    }
}
