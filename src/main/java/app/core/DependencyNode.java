/*
 * Represents a node of a dependency graph that has a marked state and a set of children. Unmarking
 * walks every descendant. Marking sets only this node and leaves each direct child to react
 * through onMark, which does nothing here.
 */
package app.core;

import java.util.HashSet;
import java.util.Iterator;

public class DependencyNode {
    /**
     * Being a set, it keeps a child that is added twice only once.
     */
    HashSet<DependencyNode> children = new HashSet<>(2);
    /**
     * 0 means unmarked and 1 means marked. isMarked checks for 1 only.
     */
    int state = 0;

    public void unmarkRecursively() {
        this.state = 0;
        Iterator<DependencyNode> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().unmarkRecursively();
        }
    }

    public boolean isMarked() {
        return this.state == 1;
    }

    // Marks this node and notifies its direct children.
    public void markRecursively() {
        this.state = 1;
        Iterator<DependencyNode> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().onMark();
        }
    }

    public void addChild(DependencyNode child) {
        this.children.add(child);
    }

    /**
     * Also resets the mark, so the node goes back to its initial state.
     */
    public void clearChildren() {
        this.state = 0;
        this.children.clear();
    }

    public void onMark() {
    }
}
