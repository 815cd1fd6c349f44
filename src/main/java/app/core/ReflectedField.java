/*
 * Wraps a reflected Field. getDealer hands the field's generic type, not its raw class, to the
 * shared ClassifierImpl factory, so a List<String> field arrives as a parameterized Type.
 * isDefault is always false, and isReadOnly is true only for enum constants.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public final class ReflectedField extends ReflectJavaMember implements ProfileData {
    private final Field field;

    public ReflectedField(Field member) {
        Intrinsics.checkNotNullParameter(member, "member");
        this.field = member;
    }

    @Override
    public ClassifierImpl getDealer() {
        ClassifierImpl.Factory factory = ClassifierImpl.factory;
        Type genericType = getField().getGenericType();
        Intrinsics.checkNotNullExpressionValue(genericType, "member.genericType");
        return factory.create(genericType);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public boolean isReadOnly() {
        return getField().isEnumConstant();
    }

    @Override
    public Field getField() {
        return this.field;
    }
}
