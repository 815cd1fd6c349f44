/*
 * Named node that exposes its children as a list of Named.
 */
package app.core;

import java.util.List;

public interface TreeNode extends Named {
    List<Named> getChildNodes();
}
