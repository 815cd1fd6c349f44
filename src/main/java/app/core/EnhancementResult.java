/*
 * Holds a result of any type together with the Annotations gathered alongside it, in final fields
 * set once by the constructor. equals and hashCode both cover the two fields and treat null as an
 * ordinary value, so two instances holding nulls are equal and hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


final class EnhancementResult<T> {
    private final T result;
    private final Annotations enhancementAnnotations;

    public EnhancementResult(T result, Annotations enhancementAnnotations) {
        this.result = result;
        this.enhancementAnnotations = enhancementAnnotations;
    }

    public final Annotations getEnhancementAnnotations() {
        return this.enhancementAnnotations;
    }

    public final T getResult() {
        return this.result;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EnhancementResult) {
                EnhancementResult that = (EnhancementResult)other;
                // Intrinsics.areEqual is Kotlin's null-safe equals.
                if (Intrinsics.areEqual(this.result, that.result) && Intrinsics.areEqual(this.enhancementAnnotations, that.enhancementAnnotations)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        T result = this.result;
        // Example: a result hash of 2 and an annotations hash of 5 give 2 * 31 + 5 = 67; a null
        // field adds 0.
        int hash = (result != null ? result.hashCode() : 0) * 31;
        Annotations annotations = this.enhancementAnnotations;
        return hash + (annotations != null ? annotations.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "EnhancementResult(result=" + this.result + ", enhancementAnnotations=" + this.enhancementAnnotations + ")";
    }
}
