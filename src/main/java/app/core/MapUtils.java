package app.core;

import java.util.Map;

/**
 * Map look-ups with a fallback value for a key the map does not hold.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /**
     * The value stored for the key (also when it is null), or defaultValue when the key is absent.
     */
    public static <K, V> V getOrDefault(Map<K, ? extends V> map, Object key, V defaultValue) {
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return defaultValue;
    }

    public static <K, V> V getValueOrDefault(Map<K, ? extends V> map, Object key, V defaultValue) {
        return getOrDefault(map, key, defaultValue);
    }

    public static <K> Boolean getBoolean(Map<K, Boolean> map, Object key, Boolean defaultValue) {
        return getOrDefault(map, key, defaultValue);
    }
}
