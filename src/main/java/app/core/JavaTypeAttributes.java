/*
 * Immutable value describing how a Java type is used: the usage, its flexibility, whether it is
 * for an annotation parameter, and an optional type parameter whose upper bound it is. Usage and
 * flexibility must be non-null, which both the constructor and copy check. Changed values are made
 * by copying: copy$default fills arguments from an existing instance by bit mask, and
 * withFlexibility uses it to swap only the flexibility. equals and hashCode cover all four fields,
 * so equal instances hash alike.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class JavaTypeAttributes {

    private final TypeParameter upperBoundOfTypeParameter;

    private final TypeFlexibility flexibility;
    private final boolean isForAnnotationParameter;
    private final TypeUsage howThisTypeIsUsed;

    public JavaTypeAttributes(TypeUsage howThisTypeIsUsed, TypeFlexibility flexibility, boolean z, TypeParameter typeParameter) {
        Intrinsics.checkParameterIsNotNull(howThisTypeIsUsed, "howThisTypeIsUsed");
        Intrinsics.checkParameterIsNotNull(flexibility, "flexibility");
        this.howThisTypeIsUsed = howThisTypeIsUsed;
        this.flexibility = flexibility;
        this.isForAnnotationParameter = z;
        this.upperBoundOfTypeParameter = typeParameter;
    }

    /* Bits of i mark the arguments that take their default value */
    public JavaTypeAttributes(TypeUsage howThisTypeIsUsed, TypeFlexibility flexibility, boolean z, TypeParameter typeParameter, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 defaults flexibility to INFLEXIBLE, bit 4 sets the annotation flag to false and
        // bit 8 sets the type parameter to null; bit 1 is not tested, so the usage always comes
        // from the argument.
        this(howThisTypeIsUsed, (i & 2) != 0 ? TypeFlexibility.INFLEXIBLE : flexibility, (i & 4) != 0 ? false : z, (i & 8) != 0 ? null : typeParameter);
    }

    /* Bits of i mark the arguments that are taken from javaTypeAttributes instead */
    public static JavaTypeAttributes copy$default(JavaTypeAttributes javaTypeAttributes, TypeUsage howThisTypeIsUsed, TypeFlexibility flexibility, boolean z, TypeParameter typeParameter, int i, Object obj) {
        // Bits 1, 2, 4 and 8 take the usage, flexibility, annotation flag and type parameter from
        // the source; for example, mask 2 takes only the flexibility from the source and uses the
        // other three arguments.
        if ((i & 1) != 0) {
            howThisTypeIsUsed = javaTypeAttributes.howThisTypeIsUsed;
        }
        if ((i & 2) != 0) {
            flexibility = javaTypeAttributes.flexibility;
        }
        if ((i & 4) != 0) {
            z = javaTypeAttributes.isForAnnotationParameter;
        }
        if ((i & 8) != 0) {
            typeParameter = javaTypeAttributes.upperBoundOfTypeParameter;
        }
        // The result still goes through copy, so a null usage or flexibility left after masking
        // throws.
        return javaTypeAttributes.copy(howThisTypeIsUsed, flexibility, z, typeParameter);
    }

    public final TypeUsage getHowThisTypeIsUsed() {
        return this.howThisTypeIsUsed;
    }

    public final TypeParameter getUpperBoundOfTypeParameter() {
        return this.upperBoundOfTypeParameter;
    }

    public final TypeFlexibility getFlexibility() {
        return this.flexibility;
    }

    public final JavaTypeAttributes copy(TypeUsage howThisTypeIsUsed, TypeFlexibility flexibility, boolean z, TypeParameter typeParameter) {
        Intrinsics.checkParameterIsNotNull(howThisTypeIsUsed, "howThisTypeIsUsed");
        Intrinsics.checkParameterIsNotNull(flexibility, "flexibility");
        return new JavaTypeAttributes(howThisTypeIsUsed, flexibility, z, typeParameter);
    }

    public final JavaTypeAttributes withFlexibility(TypeFlexibility flexibility) {
        Intrinsics.checkParameterIsNotNull(flexibility, "flexibility");
        // Mask 13 is 1 + 4 + 8, so the usage, annotation flag and type parameter come from this
        // instance and only the given flexibility is new; the null and false arguments are
        // ignored.
        return copy$default(this, null, flexibility, false, null, 13, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof JavaTypeAttributes)) {
                return false;
            }
            JavaTypeAttributes javaTypeAttributes = (JavaTypeAttributes) obj;
            // The same object is equal at once; otherwise all four fields must match, with
            // areEqual treating two nulls as equal.
            return Intrinsics.areEqual(this.howThisTypeIsUsed, javaTypeAttributes.howThisTypeIsUsed) && Intrinsics.areEqual(this.flexibility, javaTypeAttributes.flexibility) && this.isForAnnotationParameter == javaTypeAttributes.isForAnnotationParameter && Intrinsics.areEqual(this.upperBoundOfTypeParameter, javaTypeAttributes.upperBoundOfTypeParameter);
        }
        return true;
    }

    @Override
    public int hashCode() {
        TypeUsage howThisTypeIsUsed = this.howThisTypeIsUsed;
        int i = 0;
        // Computes ((usage*31 + flexibility)*31 + flag)*31 + typeParameter, counting a null field
        // as 0 and the flag as 1 or 0; for example, hashes 1 and 2, true and null give
        // ((31+2)*31+1)*31+0 = 31744.
        int hashCode = (howThisTypeIsUsed != null ? howThisTypeIsUsed.hashCode() : 0) * 31;
        TypeFlexibility flexibility = this.flexibility;
        int hashCode2 = (hashCode + (flexibility != null ? flexibility.hashCode() : 0)) * 31;
        boolean z = this.isForAnnotationParameter;
        int i2 = 0;
        if (z) {
            i2 = 1;
        }
        int i3 = (hashCode2 + i2) * 31;
        TypeParameter typeParameter = this.upperBoundOfTypeParameter;
        if (typeParameter != null) {
            i = typeParameter.hashCode();
        }
        return i3 + i;
    }

    public final boolean isForAnnotationParameter() {
        return this.isForAnnotationParameter;
    }

    @Override
    public String toString() {
        return "JavaTypeAttributes(howThisTypeIsUsed=" + this.howThisTypeIsUsed + ", flexibility=" + this.flexibility + ", isForAnnotationParameter=" + this.isForAnnotationParameter + ", upperBoundOfTypeParameter=" + this.upperBoundOfTypeParameter + ")";
    }
}
