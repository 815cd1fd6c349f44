/*
 * Singleton reference to the isSuspendFunctionType function: it reports the function's name, owner
 * and JVM signature. Calling get casts the receiver and boxes the function's boolean result.
 */
package app.core;

final class SuspendFunctionTypeRef  extends DelegatingBase {
    public static final ResultValue INSTANCE = new SuspendFunctionTypeRef();

    @Override
    public String getName() {
        return "isSuspendFunctionType";
    }

    @Override
    public EmptyMarker getOwner() {
        return DelegateFactory.create(FunctionTypes.class, "deserialization");
    }

    @Override
    public String getSignature() {
        return "isSuspendFunctionType(Lorg/jetbrains/kotlin/types/KotlinType;)Z";
    }

    @Override
    public Object get(Object receiver) {
        return Boolean.valueOf(FunctionTypes.isSuspendFunctionType((KType2) receiver));
    }
}
