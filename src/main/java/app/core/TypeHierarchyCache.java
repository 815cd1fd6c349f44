/*
 * Caches interface lists per ordered class pair, guarding the map with its own lock, and lets
 * lookups recycle one key through an atomic slot.
 */
package app.core;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class TypeHierarchyCache {
    private final ArrayMap<ClassPair, List<Class<?>>> cache = new ArrayMap<ClassPair, List<Class<?>>>();
    private final AtomicReference<ClassPair> lastKey = new AtomicReference<ClassPair>();

    public List<Class<?>> getInterfaces(Class<?> a, Class<?> b) {
        // Reuse the last lookup key instead of allocating a new one per call.
        ClassPair key = lastKey.getAndSet(null);
        if (key == null) {
            key = new ClassPair(a, b);
        } else {
            key.set(a, b);
        }
        List<Class<?>> result;
        synchronized (cache) {
            result = cache.get(key);
        }
        lastKey.set(key);
        return result;
    }

    public void putInterfaces(Class<?> a, Class<?> b, List<Class<?>> classes) {
        synchronized (cache) {
            // Stores a fresh key because the recycled lookup key is changed by later calls.
            cache.put(new ClassPair(a, b), classes);
        }
    }
}
