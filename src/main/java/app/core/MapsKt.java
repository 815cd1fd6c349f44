/*
 * Stateless static facade over map helpers: each method passes its arguments unchanged to MapUtils
 * or MapConversions and returns that result as is.
 */
package app.core;
import kotlin.Pair;

import java.util.Comparator;
import java.util.Map;
import java.util.SortedMap;

/**
 * All members are static, so callers use the class directly rather than an instance.
 */
public final class MapsKt extends BaseMaps {

    public static <K, V> V getValue(Map<K, ? extends V> map, K key) {
        return MapUtils.getValue(map, key);
    }

    /**
     * The capacity value comes entirely from MapUtils; no range check on expectedSize happens
     * here.
     */
    public static int mapCapacity(int expectedSize) {
        return MapUtils.mapCapacity(expectedSize);
    }

    public static <K, V> Map<K, V> emptyMap() {
        return MapUtils.emptyMap();
    }

    public static <K, V> Map<K, V> toMap(Iterable<? extends Pair<? extends K, ? extends V>> iterable) {
        return MapUtils.toMap(iterable);
    }

    /**
     * The single-pair form is routed to MapConversions, unlike the vararg mapOfPairs, which goes
     * to MapUtils.
     */
    public static <K, V> Map<K, V> mapOfPair(Pair<? extends K, ? extends V> pair) {
        return MapConversions.mapOf(pair);
    }

    public static <K, V> Map<K, V> mapOfPairs(Pair<? extends K, ? extends V>... members) {
        return MapUtils.mapOf(members);
    }

    /**
     * The comparator is forwarded unchanged to MapConversions.
     */
    public static <K, V> SortedMap<K, V> toSortedMap(Map<? extends K, ? extends V> map, Comparator<? super K> comparator) {
        return MapConversions.toSortedMap(map, comparator);
    }

}
