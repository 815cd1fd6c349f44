/*
 * Creates typefaces through a single builder, chosen once by API level when the class loads, and
 * keeps successful results in a 16-entry LRU cache keyed by package name, resource ID and style.
 * createFromResources and createFromFamily write to the cache, while getCached only reads it, so a
 * lookup returns null until one of those two has built a typeface for the same key.
 * createFromFontInfo neither reads nor writes the cache. Provider-backed family entries are
 * fetched through FontFetcher, and file-based entries are built by the chosen builder.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.collection.LruCache;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.content.res.ResourcesCompat;

public class TypefaceCache {
    private static final TypefaceBuilder implementation;
    private static final LruCache<String, Typeface> typefaceCache;

    // Picks the typeface implementation matching the running API level
    static {
        int i = Build.VERSION.SDK_INT;
        if (i >= 28) {
            implementation = new ReflectiveTypefaceLoader();
        } else if (i >= 26) {
            implementation = new TypefaceLoader();
        } else if (i >= 24 && Api24TypefaceLoader.isUsable()) {
            implementation = new Api24TypefaceLoader();
        } else if (Build.VERSION.SDK_INT >= 21) {
            implementation = new Api21TypefaceLoader();
        } else {
            implementation = new TypefaceBuilder();
        }
        // Holds at most 16 typefaces, and the least recently used one is evicted when a 17th is
        // put.
        typefaceCache = new LruCache<>(16);
    }

    public static Typeface getCached(
            Resources resources, int id, int style) {
        return typefaceCache.get(createKey(resources, id, style));
    }

    public static Typeface createFromResources(
            Context context, Resources resources, int id, String path, int style) {
        Typeface typeface = implementation.createFromResource(
                context, resources, id, path, style);
        // A null result is not cached, so a failed load is attempted again on the next call.
        if (typeface != null) {
            String key = createKey(resources, id, style);
            typefaceCache.put(key, typeface);
        }
        return typeface;
    }

    public static Typeface createFromFontInfo(Context context,
            CancellationSignal cancellationSignal,
            FontFetcher.FontInfo[] fonts, int style) {
        return implementation.createFromFontInfo(context, cancellationSignal, fonts, style);
    }

    public static Typeface createFromFamily(Context context,
            FontResourcesParserCompat.FamilyResourceEntry family, Resources resources,
            int id, int style, ResourcesCompat.FontCallback fontCallback,
            Handler fontHandler, boolean isRequestFont) {
        Typeface typeface;
        if (family instanceof FontResourcesParserCompat.ProviderResourceEntry) {
            FontResourcesParserCompat.ProviderResourceEntry providerResourceEntry = (FontResourcesParserCompat.ProviderResourceEntry) family;
            // For requested fonts, the fetch blocks when the entry's fetch strategy is 0, and the
            // entry's timeout is passed. Otherwise the fetch blocks only when no callback is
            // given, and the timeout is -1.
            boolean isBlocking = isRequestFont ? providerResourceEntry.getFetchStrategy() == 0 : fontCallback == null;
            typeface = FontFetcher.getFontSync(context,
                    providerResourceEntry.getRequest(), fontCallback, fontHandler, isBlocking, isRequestFont ? providerResourceEntry.getTimeout() : -1, style);
        } else {
            // Any family that is not a provider entry is cast to the file-based type, so any other
            // subtype would throw ClassCastException.
            Typeface typeface2 = implementation.createFromFamily(
                    context, (FontResourcesParserCompat.FontFamilyFilesResourceEntry) family, resources, style);
            // Only this branch notifies fontCallback itself. The provider branch hands the
            // callback to FontFetcher instead.
            if (fontCallback != null) {
                if (typeface2 != null) {
                    fontCallback.callbackSuccessAsync(typeface2, fontHandler);
                } else {
                    fontCallback.callbackFailAsync(-3, fontHandler);
                }
            }
            typeface = typeface2;
        }
        if (typeface != null) {
            typefaceCache.put(createKey(resources, id, style), typeface);
        }
        return typeface;
    }

    private static String createKey(Resources resources, int id, int style) {
        // Example: resource ID 2131296257 in package app with style 1 gives the key
        // app-2131296257-1.
        return resources.getResourcePackageName(id) + "-" + id + "-" + style;
    }
}
