/*
 * Lookup table that maps each MessageType ordinal to a fixed case number for switches over that
 * enum.
 */
package de.evnodex.wecommercesdk.customviews.chat;

public final class MessageTypeWhenMappings {
    public static final int[] $SwitchMap$de$aperto$wecommercesdk$customviews$chat$MessageType = new int[MessageType.values().length];

    static {
        // SIMPLE maps to 1 and OFFER maps to 2; the array is sized from values(), so any other
        // constant would read 0.
        $SwitchMap$de$aperto$wecommercesdk$customviews$chat$MessageType[MessageType.SIMPLE.ordinal()] = 1;
        $SwitchMap$de$aperto$wecommercesdk$customviews$chat$MessageType[MessageType.OFFER.ordinal()] = 2;
    }
}
