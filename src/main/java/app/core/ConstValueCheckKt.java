package app.core;

/**
 * Returns true iff the value of properties of this type will be initialized at compile time.
 */
public final class ConstValueCheckKt {
    public static final boolean isConstCandidate(TypeModel type) {
        ParameterChecks.checkParameterNotNull(type, "$this$canBeUsedForConstVal");
        // && binds tighter than ||, so a string type qualifies even when nullable. Primitive or
        // unsigned types must be non-nullable.
        return (Declaration.isPrimitiveType(type) || UnsignedTypeChecker.INSTANCE.isUnsignedType(type)) && !NullabilityUtils.isNullable(type) || Declaration.isStringType(type);
    }
}
