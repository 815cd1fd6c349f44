/*
 * Holds a map from applicability type to nullability qualifier, and turns the entry for one type
 * into a NullabilityResult, or into null when the map has no entry for that type.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import java.util.EnumMap;

public final class NullabilityQualifiersHolder {
    private final EnumMap<AnnotationTargets.ApplicabilityType, NullabilityQualifier> nullabilityQualifiers;

    public NullabilityQualifiersHolder(EnumMap<AnnotationTargets.ApplicabilityType, NullabilityQualifier> nullabilityQualifiers) {
        Intrinsics.checkNotNullParameter(nullabilityQualifiers, "nullabilityQualifiers");
        this.nullabilityQualifiers = nullabilityQualifiers;
    }

    /**
     * Returns the held map itself rather than a copy, so changes made through it show in later
     * getQualifier lookups.
     */
    public final EnumMap<AnnotationTargets.ApplicabilityType, NullabilityQualifier> getNullabilityQualifiers() {
        return this.nullabilityQualifiers;
    }

    public final NullabilityResult getQualifier(AnnotationTargets.ApplicabilityType applicabilityType) {
        NullabilityQualifier nullabilityQualifier = this.nullabilityQualifiers.get(applicabilityType);
        if (nullabilityQualifier != null) {
            Intrinsics.checkNotNullExpressionValue(nullabilityQualifier, "nullabilityQualifiers[ap\u2026ilityType] ?: return null");
            // Carries over the qualifier's nullability and its warning-only flag; the second and
            // third arguments are always null and false.
            return new NullabilityResult(nullabilityQualifier.getNullability(), null, false, nullabilityQualifier.isForWarningOnly());
        }
        return null;
    }
}
