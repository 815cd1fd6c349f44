package de.evnodex.wecommercesdk.customviews.chat;

import java.io.Serializable;

import app.core.SerializableMarker;

/**
 * Immutable, serializable holder for one boolean, fixed at construction.
 */
public final class ChatFlag implements SerializableMarker, Serializable {

    private final boolean flag;

    public ChatFlag(boolean z) {
        this.flag = z;
    }

    public final boolean getFlag() {
        return this.flag;
    }
}
