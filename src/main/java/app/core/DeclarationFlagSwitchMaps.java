/*
 * Builds nine lookup tables once, at class load. Each table turns an enum constant's ordinal into
 * a small case number, counting up from 1 in the order the constants are listed here. Each array
 * is sized by its enum's values().length, so an ordinal not assigned here reads as 0, which
 * matches no numbered case. The tables are filled only in this static block and hold no other
 * state.
 */
package app.core;

/** Ordinal-to-case tables used by switch statements over these enums. */
public final class DeclarationFlagSwitchMaps {
    public static final int[] $SwitchMap$app$core$MemberKind;
    public static final int[] $SwitchMap$app$core$CallableMember$Kind;
    public static final int[] $SwitchMap$app$core$InheritanceMode;
    public static final int[] $SwitchMap$app$core$InheritanceFlag;
    public static final int[] $SwitchMap$app$core$VisibilityKind;
    public static final int[] $SwitchMap$app$core$ClassEntry$Kind;
    public static final int[] $SwitchMap$app$core$ClassCategory;
    public static final int[] $SwitchMap$app$core$TypeParameterEntry$VarianceKind;
    public static final int[] $SwitchMap$app$core$TypeEntry$Argument$ProjectionKind;

    static {
        // Example: reading a[MemberKind.FAKE_OVERRIDE.ordinal()] yields 2 whatever FAKE_OVERRIDE's
        // actual ordinal is, so the case numbers stay fixed even if the enum's constants are
        // reordered.
        int[] a = new int[MemberKind.values().length];
        a[MemberKind.DECLARATION.ordinal()] = 1;
        a[MemberKind.FAKE_OVERRIDE.ordinal()] = 2;
        a[MemberKind.DELEGATION.ordinal()] = 3;
        a[MemberKind.SYNTHESIZED.ordinal()] = 4;
        $SwitchMap$app$core$MemberKind = a;
        // CallableMember.Kind gets the same four names and the same numbers 1 to 4 as MemberKind,
        // so matching constants in both tables give matching case numbers.
        int[] b = new int[CallableMember.Kind.values().length];
        b[CallableMember.Kind.DECLARATION.ordinal()] = 1;
        b[CallableMember.Kind.FAKE_OVERRIDE.ordinal()] = 2;
        b[CallableMember.Kind.DELEGATION.ordinal()] = 3;
        b[CallableMember.Kind.SYNTHESIZED.ordinal()] = 4;
        $SwitchMap$app$core$CallableMember$Kind = b;
        int[] c = new int[InheritanceMode.values().length];
        c[InheritanceMode.FINAL.ordinal()] = 1;
        c[InheritanceMode.OPEN.ordinal()] = 2;
        c[InheritanceMode.ABSTRACT.ordinal()] = 3;
        c[InheritanceMode.SEALED.ordinal()] = 4;
        $SwitchMap$app$core$InheritanceMode = c;
        // InheritanceFlag repeats InheritanceMode's numbering: FINAL 1, OPEN 2, ABSTRACT 3, SEALED
        // 4.
        int[] d = new int[InheritanceFlag.values().length];
        d[InheritanceFlag.FINAL.ordinal()] = 1;
        d[InheritanceFlag.OPEN.ordinal()] = 2;
        d[InheritanceFlag.ABSTRACT.ordinal()] = 3;
        d[InheritanceFlag.SEALED.ordinal()] = 4;
        $SwitchMap$app$core$InheritanceFlag = d;
        int[] e = new int[VisibilityKind.values().length];
        e[VisibilityKind.INTERNAL.ordinal()] = 1;
        e[VisibilityKind.PRIVATE.ordinal()] = 2;
        e[VisibilityKind.PRIVATE_TO_THIS.ordinal()] = 3;
        e[VisibilityKind.PROTECTED.ordinal()] = 4;
        e[VisibilityKind.PUBLIC.ordinal()] = 5;
        e[VisibilityKind.LOCAL.ordinal()] = 6;
        $SwitchMap$app$core$VisibilityKind = e;
        // ClassEntry.Kind has seven cases; ClassCategory below numbers the same first six
        // identically but has no COMPANION_OBJECT entry.
        int[] f = new int[ClassEntry.Kind.values().length];
        f[ClassEntry.Kind.CLASS.ordinal()] = 1;
        f[ClassEntry.Kind.INTERFACE.ordinal()] = 2;
        f[ClassEntry.Kind.ENUM_CLASS.ordinal()] = 3;
        f[ClassEntry.Kind.ENUM_ENTRY.ordinal()] = 4;
        f[ClassEntry.Kind.ANNOTATION_CLASS.ordinal()] = 5;
        f[ClassEntry.Kind.OBJECT.ordinal()] = 6;
        f[ClassEntry.Kind.COMPANION_OBJECT.ordinal()] = 7;
        $SwitchMap$app$core$ClassEntry$Kind = f;
        int[] g = new int[ClassCategory.values().length];
        g[ClassCategory.CLASS.ordinal()] = 1;
        g[ClassCategory.INTERFACE.ordinal()] = 2;
        g[ClassCategory.ENUM_CLASS.ordinal()] = 3;
        g[ClassCategory.ENUM_ENTRY.ordinal()] = 4;
        g[ClassCategory.ANNOTATION_CLASS.ordinal()] = 5;
        g[ClassCategory.OBJECT.ordinal()] = 6;
        $SwitchMap$app$core$ClassCategory = g;
        int[] h = new int[TypeParameterEntry.VarianceKind.values().length];
        h[TypeParameterEntry.VarianceKind.IN.ordinal()] = 1;
        h[TypeParameterEntry.VarianceKind.OUT.ordinal()] = 2;
        h[TypeParameterEntry.VarianceKind.INV.ordinal()] = 3;
        $SwitchMap$app$core$TypeParameterEntry$VarianceKind = h;
        // Projection kinds reuse the variance numbering for IN, OUT and INV and add STAR as case
        // 4.
        int[] i = new int[TypeEntry.Argument.ProjectionKind.values().length];
        i[TypeEntry.Argument.ProjectionKind.IN.ordinal()] = 1;
        i[TypeEntry.Argument.ProjectionKind.OUT.ordinal()] = 2;
        i[TypeEntry.Argument.ProjectionKind.INV.ordinal()] = 3;
        i[TypeEntry.Argument.ProjectionKind.STAR.ordinal()] = 4;
        $SwitchMap$app$core$TypeEntry$Argument$ProjectionKind = i;
    }
}
