/*
 * Classifier for a reflected Java class that can report a Policy for primitive types; void gives
 * null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PrimitiveAwareClass extends ClassifierImpl implements Insured {
    private final Class<?> reflectType;

    public PrimitiveAwareClass(Class<?> cls) {
        super();
        Intrinsics.checkNotNullParameter(cls, "reflectType");
        this.reflectType = cls;
    }

    @Override
    protected Class<?> getJClass() {
        return this.reflectType;
    }

    @Override
    public Policy getPolicy() {
        if (Intrinsics.areEqual(getJClass(), Void.TYPE)) {
            return null;
        }
        // The lookup uses the JVM class name, such as "int"; a null result fails the not-null
        // check with an exception instead of being returned.
        JvmPrimitiveType jvmPrimitiveType = JvmPrimitiveType.get(getJClass().getName());
        Intrinsics.checkNotNullExpressionValue(jvmPrimitiveType, "JvmPrimitiveType.get(reflectType.name)");
        return jvmPrimitiveType.toPolicy();
    }
}
