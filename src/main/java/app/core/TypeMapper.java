/*
 * Declares a mapper from y2zWn4Zg8t descriptors to a result type T, with KotlinType operations for
 * common supertypes, approximation and assignment. TypeMapperKt adds two static helpers taking any
 * mapper.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public interface TypeMapper<T> {

    KotlinType commonSupertype(Collection<KotlinType> collection);

    T getType(y2zWn4Zg8t descriptor);

    String getName(y2zWn4Zg8t descriptor);

    boolean isInline();

    KotlinType approximate(KotlinType kotlinType);

    void setType(KotlinType kotlinType, y2zWn4Zg8t descriptor);


    final class TypeMapperKt {

        public static final <T> boolean isTypeParameterSafe(TypeMapper<? extends T> mapper) {
            return true;
        }

        public static final <T> KotlinType asCommonType(TypeMapper<? extends T> mapper, KotlinType kotlinType) {
            // Rejects a null kotlinType, then returns null for any input.
            Intrinsics.checkNotNullParameter(kotlinType, "kotlinType");
            return null;
        }
    }
}
