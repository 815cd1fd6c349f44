/*
 * Lookup table that maps each ChatViewState ordinal to a fixed case number, for use by switch
 * statements over that enum.
 */
package de.evnodex.wecommercesdk.customviews.chat;

public final class ChatViewStateWhenMappings {
    /**
     * Sized to the enum's constant count; any ordinal not set below stays 0.
     */
    public static final int[] $SwitchMap$de$aperto$wecommercesdk$customviews$chat$ChatView$ChatViewState = new int[ChatView.ChatViewState.values().length];

    static {
        // For example, OPENED's ordinal maps to 2 and INVISIBLE's maps to 3, whatever their
        // ordinals are.
        $SwitchMap$de$aperto$wecommercesdk$customviews$chat$ChatView$ChatViewState[ChatView.ChatViewState.CLOSED.ordinal()] = 1;
        $SwitchMap$de$aperto$wecommercesdk$customviews$chat$ChatView$ChatViewState[ChatView.ChatViewState.OPENED.ordinal()] = 2;
        $SwitchMap$de$aperto$wecommercesdk$customviews$chat$ChatView$ChatViewState[ChatView.ChatViewState.INVISIBLE.ordinal()] = 3;
    }
}
