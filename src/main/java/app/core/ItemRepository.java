/*
 * Declares read access to Item2 values as a list, as a set, and as the pending subset.
 */
package app.core;

import java.util.List;
import java.util.Set;

public interface ItemRepository {
    List<Item2> getItems();

    Set<Item2> getItemSet();

    List<Item2> getPendingItems();
}
