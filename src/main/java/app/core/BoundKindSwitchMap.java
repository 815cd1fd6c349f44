/*
 * Maps each BoundKind constant, by ordinal, to a fixed case number from 1 to 3.
 */
package app.core;

public final class BoundKindSwitchMap {
    /**
     * Sized to the enum, so any constant not set below keeps the default 0.
     */
    public static final int[] $SwitchMap$o$BoundKind = new int[BoundKind.values().length];

    static {
        $SwitchMap$o$BoundKind[BoundKind.FLEXIBLE_LOWER_BOUND.ordinal()] = 1;
        $SwitchMap$o$BoundKind[BoundKind.FLEXIBLE_UPPER_BOUND.ordinal()] = 2;
        $SwitchMap$o$BoundKind[BoundKind.INFLEXIBLE.ordinal()] = 3;
    }
}
