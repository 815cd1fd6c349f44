/*
 * Singleton whose isSupported turns a KType2 into a Java type through TypeUtils and asks
 * Registry.INSTANCE whether it matches, using a flag built from false and the standard default
 * config.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TypeChecker {
    public static final TypeChecker INSTANCE = new TypeChecker();

    private TypeChecker() {
    }

    public final boolean isSupported(KType2 type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return Registry.INSTANCE.matches(Flags.flag.of(false), TypeUtils.toJavaType(type), Config.Defaults.Standard.value);
    }
}
