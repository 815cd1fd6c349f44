/*
 * Glide memory cache of resources keyed by Key, where each entry is weighted by the resource's own
 * reported size. Memory-trim levels from TRIM_MEMORY_BACKGROUND up empty the cache. Levels from
 * TRIM_MEMORY_UI_HIDDEN up to that halve its maximum size. Evicted resources go to the registered
 * removal listener when one is set.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public class MemoryTrimCache extends SizedLruCache<Key, Resource<?>> implements ResourceCache {

    private ResourceCache.ResourceRemovedListener listener;

    public MemoryTrimCache(int size) {
        super(size);
    }

    @Override
    protected int getSize(Resource<?> item) {
        return item.getSize();
    }

    @Override
    @SuppressLint("InlinedApi")
    public void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            // Halve the cache once the UI is hidden
            resize(getMaxSize() / 2);
        }
    }

    @Override
    public void setResourceRemovedListener(ResourceCache.ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onItemEvicted(Key key, Resource<?> item) {
        if (listener != null) {
            listener.onResourceRemoved(item);
        }
    }
}
