/*
 * Singleton marker descriptor whose identity is all that is used. Its type info, attributes and
 * annotations accessors throw IllegalStateException, getFlexibleType falls back to the interface
 * default, and toString returns a fixed label.
 */
package app.core;

import java.util.Map;

final class EnhancedTypeDescriptor implements MarkerDescriptor {
    public static final EnhancedTypeDescriptor INSTANCE = new EnhancedTypeDescriptor();

    private EnhancedTypeDescriptor() {
    }

    private final Void rejectCall() {
        throw new IllegalStateException("No methods should be called on this descriptor. Only its presence matters".toString());
    }

    @Override
    public ChildProvider getTypeInfo() {
        rejectCall();
        // Never reached after rejectCall; it only satisfies the compiler's need for a return or
        // throw.
        throw null;
    }

    @Override
    public Map<Element2, FieldAccessor<?>> getAttributes() {
        rejectCall();
        throw null;
    }

    @Override
    public h5 getAnnotations() {
        rejectCall();
        throw null;
    }

    @Override
    public MFxWkapa5 getFlexibleType() {
        return MarkerDescriptor.DefaultImpls.getFlexibleType(this);
    }

    @Override
    public String toString() {
        return "[EnhancedType]";
    }
}
