/*
 * Caches one ILnvGcAVu6 per class loader, held through weak references so an unused module can be
 * reclaimed. getOrCreateModule returns a live cached entry when one exists and drops a cleared
 * one. Otherwise it creates a module through ILnvGcAVu6.c37lQFKZC2.dG4XlsXYvK and publishes it
 * with putIfAbsent, so when threads race every caller gets the one module that was stored.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import app.core.ILnvGcAVu6;

public final class ModuleCache{
    /**
     * Concurrent map keyed per class loader; values are weak, so an entry can hold a cleared
     * reference.
     */
    private static final ConcurrentMap<ClassLoaderKey, WeakReference<ILnvGcAVu6>> moduleCache = new ConcurrentHashMap<>();

    public static final ILnvGcAVu6 getOrCreateModule(Class<?> clazz) {
        Intrinsics.checkNotNullParameter(clazz, "$this$getOrCreateModule");
        ClassLoader classLoader = ClassLoaders.getClassLoader(clazz);
        ClassLoaderKey key = new ClassLoaderKey(classLoader);
        WeakReference<ILnvGcAVu6> weakReference = moduleCache.get(key);
        ILnvGcAVu6 creatingModule;
        if (weakReference != null) {
            creatingModule = weakReference.get();
            if (creatingModule != null) {
                Intrinsics.checkNotNullExpressionValue(creatingModule, "it");
                return creatingModule;
            }

            // The two-argument remove deletes the entry only if it still maps to this cleared
            // reference, so a fresh entry stored by another thread survives.
            moduleCache.remove(key, weakReference);
        }

        creatingModule = ILnvGcAVu6.c37lQFKZC2.dG4XlsXYvK(classLoader);
        try {
            // If another thread stored a live module first, that one is returned and the new one
            // discarded; a cleared entry is removed and the insert retried.
            while (true) {
                weakReference = moduleCache.putIfAbsent(key, new WeakReference<>(creatingModule));
                if (weakReference == null) {
                    return creatingModule;
                }

                ILnvGcAVu6 existingModule = weakReference.get();
                if (existingModule != null) {
                    return existingModule;
                }

                moduleCache.remove(key, weakReference);
            }
        } finally {
            // Runs on every return path from the loop.
            key.release(null);
        }

    }
}
