package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps the primitive value as a boxed Double for the generic base class.
 */
public final class DoubleConstantValue extends ConstantValue<Double> {
    public DoubleConstantValue(double d) {
        super(Double.valueOf(d));
    }

    @Override
    public KotlinType getType(ModuleDescriptor module) {
        Intrinsics.checkParameterIsNotNull(module, "module");
        KotlinType doubleType = module.getBuiltIns().getDoubleType();
        Intrinsics.checkExpressionValueIsNotNull(doubleType, "module.builtIns.doubleType");
        return doubleType;
    }

    @Override
    public String toString() {
        return ((Number) getValue()).doubleValue() + ".toDouble()";
    }
}
