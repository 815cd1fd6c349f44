/*
 * Points a DiskCache at a folder in the app's cache directory, by default named
 * image_manager_disk_cache with a size of 262144000 (250 × 1024 × 1024).
 */
package app.core;

import android.content.Context;

import java.io.File;

public final class ImageManagerDiskCache extends DiskCache {
    public ImageManagerDiskCache(Context context) {
        this(context, "image_manager_disk_cache", 262144000);
    }

    public ImageManagerDiskCache(final Context context, final String name, int size) {
        super(new DirectoryProvider() {
            @Override
            public File getCacheDirectory() {
                File cacheDir = context.getCacheDir();
                // A missing cache directory yields null, and a null name uses the cache directory
                // itself.
                if (cacheDir == null) {
                    return null;
                }
                if (name != null) {
                    return new File(cacheDir, name);
                }
                return cacheDir;
            }
        }, size);
    }
}
