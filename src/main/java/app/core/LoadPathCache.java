package app.core;

import androidx.collection.ArrayMap;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Every map access synchronizes on cache. One spare key is recycled so that lookups do not
 * allocate.
 */
public class LoadPathCache {
    private final ArrayMap<LoadPathKey, com.bumptech.glide.load.engine.LoadPath<?, ?, ?>> cache = new ArrayMap<>();
    private final AtomicReference<LoadPathKey> reusableKey = new AtomicReference<>();

    /**
     * Returns the LoadPath stored for the given classes, possibly {@code null}.
     *
     * @param dataClass      The data class.
     * @param resourceClass  The resource class.
     * @param transcodeClass The transcode class.
     */
    @SuppressWarnings("unchecked")
    public <Data, TResource, Transcode> com.bumptech.glide.load.engine.LoadPath<Data, TResource, Transcode> get(
            Class<Data> dataClass,
            Class<TResource> resourceClass,
            Class<Transcode> transcodeClass) {
        final com.bumptech.glide.load.engine.LoadPath<Data, TResource, Transcode> result;
        final LoadPathKey key = obtainKey(dataClass, resourceClass, transcodeClass);
        synchronized (cache) {
            result = (com.bumptech.glide.load.engine.LoadPath<Data, TResource, Transcode>) cache.get(key);
        }
        // The key is handed back for reuse only after the lookup has finished with it.
        reusableKey.set(key);
        return result;
    }

    /**
     * Stores the given LoadPath for the given classes.
     *
     * @param dataClass      The data class.
     * @param resourceClass  The resource class.
     * @param transcodeClass The transcode class.
     * @param path           The load path.
     */
    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            com.bumptech.glide.load.engine.LoadPath<?, ?, ?> path) {
        synchronized (cache) {
            // Uses a fresh key because the map keeps it, and reusing the spare would mutate a
            // stored key.
            cache.put(new LoadPathKey(dataClass, resourceClass, transcodeClass), path);
        }
    }

    /**
     * Returns true if there is a cache entry for the given classes including possibly a null result.
     *
     * @param dataClass      The data class.
     * @param resourceClass  The resource class.
     * @param transcodeClass The transcode class.
     */
    public boolean contains(
            Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // Counts keys mapped to null as present, which is how a cached null result is told apart
        // from a missing entry.
        final boolean containsKey;
        final LoadPathKey key = obtainKey(dataClass, resourceClass, transcodeClass);
        synchronized (cache) {
            containsKey = cache.containsKey(key);
        }
        reusableKey.set(key);
        return containsKey;
    }

    // Reuses the last released key if there is one.
    private LoadPathKey obtainKey(
            Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // getAndSet(null) gives the spare key to one caller only; concurrent callers build their
        // own.
        LoadPathKey key = reusableKey.getAndSet(null);
        if (key == null) {
            key = new LoadPathKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }
}
