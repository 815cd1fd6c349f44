/*
 * Contract for a cache that stores BIY5W07nI resources under grFIzsPQby keys, can be cleared or
 * trimmed by a byte count, and reports removals to the listener set on it.
 */
package app.core;

public interface ResourceCache {
    void clearMemory();

    com.bumptech.glide.load.engine.BIY5W07nI<?> put(com.bumptech.glide.load.grFIzsPQby key, com.bumptech.glide.load.engine.BIY5W07nI<?> resource);

    com.bumptech.glide.load.engine.BIY5W07nI<?> remove(com.bumptech.glide.load.grFIzsPQby key);

    void setResourceRemovedListener(ResourceRemovedListener listener);

    void trimMemory(int numBytes);

    public static interface ResourceRemovedListener {
        void onResourceRemoved(com.bumptech.glide.load.engine.BIY5W07nI<?> resource);
    }
}
