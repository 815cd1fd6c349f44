/*
 * Holds a map from integer index to NullabilityResult. A null map is rejected at construction, and
 * the getter returns the stored map itself.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ItemLookup {
    private final Map<Integer, NullabilityResult> itemsByIndex;

    public ItemLookup(Map<Integer, NullabilityResult> map) {
        Intrinsics.checkNotNullParameter(map, "map");
        this.itemsByIndex = map;
    }

    public final Map<Integer, NullabilityResult> getItemsByIndex() {
        return this.itemsByIndex;
    }
}
