/*
 * Value bound to a containing element that always returns the same non-null object given at
 * construction; null is rejected after the superclass constructor runs.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ConstantValue extends ValueBase implements ValueHolder {
    private final Object value;

    public ConstantValue(final Element2 containingClass, final Object value) {
        super(containingClass);
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }
}
