package app.core;

/**
 * A VehicleComponent describes a part of a vehicle.
 */
@SuppressWarnings({"squid:S1214", "checkstyle:InterfaceIsType"})
public interface VehicleComponent extends VehicleElement {

    /**
     * Returns the tree node descriptor of this component.
     */
    PropertyDescriptor getDescriptor();

    /**
     * Indicates whether this component is supported.
     */
    boolean isSupported();
}
