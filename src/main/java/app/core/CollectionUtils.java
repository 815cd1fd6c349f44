package app.core;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    /**
     * @return the element at index, or null when the index is outside the list
     */
    public static <T> T elementAt(List<T> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
