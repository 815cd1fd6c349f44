/*
 * A Route that exposes two Header2 slots and a ClassDescriptor configuration.
 */
package app.core;

public interface SlotProvider extends Route {

    Header2 getFirstSlot();

    Header2 getSecondSlot();

    ClassDescriptor getConfig();
}
