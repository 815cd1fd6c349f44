/*
 * Maps each Mutability and Nullability constant's ordinal to a switch case number: READ_ONLY and
 * NULLABLE to 1, MUTABLE and NOT_NULL to 2. Any other constants keep 0.
 */
package app.core;

public final class MutabilityNullabilitySwitchMaps {
    public static final int[] $SwitchMap$app$core$Mutability = new int[Mutability.values().length];
    public static final int[] $SwitchMap$app$core$Nullability;

    static {
        $SwitchMap$app$core$Mutability[Mutability.READ_ONLY.ordinal()] = 1;
        $SwitchMap$app$core$Mutability[Mutability.MUTABLE.ordinal()] = 2;
        $SwitchMap$app$core$Nullability = new int[Nullability.values().length];
        $SwitchMap$app$core$Nullability[Nullability.NULLABLE.ordinal()] = 1;
        $SwitchMap$app$core$Nullability[Nullability.NOT_NULL.ordinal()] = 2;
    }
}
