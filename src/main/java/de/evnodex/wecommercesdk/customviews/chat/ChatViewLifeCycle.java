package de.evnodex.wecommercesdk.customviews.chat;

/**
 * Told by the hosting screen when the chat view is attached to or detached from the visible
 * screen; the chat view passes this on to its presenter (offers queue their messages while the
 * chat is detached).
 */
public interface ChatViewLifeCycle {
    void attached();

    void detached();
}
