/*
 * The array is sized to the number of kinds and is filled by a static block when the class loads.
 */
package app.core;

// Maps the function kinds to the case numbers of a switch statement.
public final class FunctionKindMapping {
    /**
     * The array is indexed by ordinal(). For example, KFunction's slot holds 2, while any kind
     * that is not set below keeps 0.
     */
    public static final int[] $SwitchMap$app$core$FunctionTypeClass$Kind = new int[FunctionTypeClass.Kind.values().length];

    static {
        $SwitchMap$app$core$FunctionTypeClass$Kind[FunctionTypeClass.Kind.Function.ordinal()] = 1;
        $SwitchMap$app$core$FunctionTypeClass$Kind[FunctionTypeClass.Kind.KFunction.ordinal()] = 2;
        $SwitchMap$app$core$FunctionTypeClass$Kind[FunctionTypeClass.Kind.SuspendFunction.ordinal()] = 3;
        $SwitchMap$app$core$FunctionTypeClass$Kind[FunctionTypeClass.Kind.KSuspendFunction.ordinal()] = 4;
    }
}
