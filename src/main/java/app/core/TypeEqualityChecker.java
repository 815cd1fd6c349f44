/*
 * Stateless singleton whose isEqual rejects null arguments, then asks TypeCheckerProvider to
 * compare the two types under the DEFAULT setting.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TypeEqualityChecker {
    public static final TypeEqualityChecker INSTANCE = new TypeEqualityChecker();

    private TypeEqualityChecker() {
    }

    public final boolean isEqual(KType2 a, KType2 b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        return TypeCheckerProvider.INSTANCE.equalTypes(TypeTransformingLock.DEFAULT, a, b);
    }
}
