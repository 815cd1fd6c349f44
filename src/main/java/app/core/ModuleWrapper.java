/*
 * Wraps a non-null module value and resolves a descriptor by returning the wrapped value's type.
 * The module argument is null-checked but otherwise unused.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ModuleWrapper extends FieldAccessor<ModuleValue> {
    public ModuleWrapper(ModuleValue value) {
        super(value);
        Intrinsics.checkNotNullParameter(value, "value");
    }

    @Override
    public KotlinType resolveDescriptor(TreeNode2 module) {
        Intrinsics.checkNotNullParameter(module, "module");
        return getValue().getType();
    }
}
