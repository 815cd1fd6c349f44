/*
 * Interface joining CallableMemberDescriptor and Checkable. Its getNodes, copy and withChild
 * results stay typed as PropertyDescriptor, so callers can chain them without casts.
 */
package app.core;

import java.util.Collection;
import java.util.List;

public interface PropertyDescriptor extends CallableMemberDescriptor, Checkable {

    List<VehicleComponent> getChildren();

    Element3 getElement();

    /**
     * Narrows the inherited return type to PropertyDescriptor elements.
     */
    @Override
    Collection<? extends PropertyDescriptor> getNodes();

    Label getLabel();

    Position getPrimary();

    Position getSecondary();

    PropertyDescriptor copy();

    PropertyDescriptor withChild(Options childPath);
}
