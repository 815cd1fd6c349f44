package app.core;

import java.util.Collection;
import java.util.List;

public interface TreeNode3 extends CallableMemberDescriptor, Checkable {

    List<VehicleComponent> getChildren();

    Element3 getElement();

    /**
     * Narrows the inherited return type to TreeNode3 elements.
     */
    @Override
    Collection<? extends TreeNode3> getNodes();

    Label getLabel();

    Position getPrimary();

    Position getSecondary();

    TreeNode3 copy();

    TreeNode3 withChild(Options childPath);
}
