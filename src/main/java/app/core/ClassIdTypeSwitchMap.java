/*
 * Builds a table from each ClassIdKind ordinal to a small case number, so that code can switch on
 * plain ints.
 */
package app.core;

// Maps ClassIdKind ordinals to switch case indices.
public final class ClassIdTypeSwitchMap {
    /**
     * Sized to the enum's constant count; a kind not set below keeps 0, while NONE,
     * INTERNAL_TO_CLASS_ID and DESC_TO_CLASS_ID get 1, 2 and 3.
     */
    public static final int[] classIdKindOrdinals = new int[ClassIdProtos.ProtocolModeBuilder.TripActionListener.ClassIdKind.values().length];
    static {
        classIdKindOrdinals[ClassIdProtos.ProtocolModeBuilder.TripActionListener.ClassIdKind.NONE.ordinal()] = 1;
        classIdKindOrdinals[ClassIdProtos.ProtocolModeBuilder.TripActionListener.ClassIdKind.INTERNAL_TO_CLASS_ID.ordinal()] = 2;
        classIdKindOrdinals[ClassIdProtos.ProtocolModeBuilder.TripActionListener.ClassIdKind.DESC_TO_CLASS_ID.ordinal()] = 3;
    }
}
