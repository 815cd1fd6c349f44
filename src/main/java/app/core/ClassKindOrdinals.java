/*
 * Translates DeclarationKind ordinals into the numbers 1 to 6 for its six named kinds, for use as
 * switch cases. Any other constant keeps the array default of 0.
 */
package app.core;

// Maps DeclarationKind ordinals to switch case indices.
public final class ClassKindOrdinals {
    /**
     * Sized from DeclarationKind.values(), so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$app$core$DeclarationKind = new int[DeclarationKind.values().length];

    static {
        $SwitchMap$app$core$DeclarationKind[DeclarationKind.CLASS.ordinal()] = 1;
        $SwitchMap$app$core$DeclarationKind[DeclarationKind.INTERFACE.ordinal()] = 2;
        $SwitchMap$app$core$DeclarationKind[DeclarationKind.ENUM_CLASS.ordinal()] = 3;
        $SwitchMap$app$core$DeclarationKind[DeclarationKind.OBJECT.ordinal()] = 4;
        $SwitchMap$app$core$DeclarationKind[DeclarationKind.ANNOTATION_CLASS.ordinal()] = 5;
        $SwitchMap$app$core$DeclarationKind[DeclarationKind.ENUM_ENTRY.ordinal()] = 6;
    }
}
