/*
 * Declares the contract for a descriptor-style element: visitor dispatch, visibility,
 * substitution, overridden descriptors, receiver, value and type parameters, and an actual flag.
 */
package app.core;

import java.util.Collection;
import java.util.List;

public interface Controller extends ReadableSource, BaseElement, SelfTyped<Controller> {
    <V> V accept(Visitor<V> visitor);

    KotlinType getVisibility();

    Controller substitute();

    Collection<? extends Controller> getOverriddenDescriptors();

    ReceiverParameterDescriptor getDispatchReceiverParameter();

    List<ValueParameter> getValueParameters();

    List<TypeParameter> getTypeParameters();

    ReceiverParameterDescriptor getExtensionReceiverParameter();

    boolean isActual();

    interface Visitor<V> {
    }
}
