package app.core;

import android.net.Uri;

import com.bumptech.glide.load.Options;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A wrapper for a {@link ModelLoader} to use with {@link Uri}s for HTTP or HTTPS schemes.
 *
 * <p>The {@link Uri} is turned into a {@link UrlCacheKey} and handed to the wrapped loader. Only
 * HTTP and HTTPS are supported, see {@link #handles(android.net.Uri)}.
 *
 * @see app.core.ModelLoader
 */
public class HttpUriLoader implements ModelLoader<Uri, InputStream> {
    private static final Set<String> schemes =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

    private final ModelLoader<UrlCacheKey, InputStream> urlLoader;

    public HttpUriLoader(ModelLoader<UrlCacheKey, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri uri, int width, int height,
                                               Options options) {
        // The wrapped loader gets the full string form of the Uri, with query and fragment kept.
        return urlLoader.buildLoadData(new UrlCacheKey(uri.toString()), width, height, options);
    }

    /**
     * Returns true if the {@link Uri} scheme is HTTP or HTTPS.
     */
    @Override
    public boolean handles(Uri uri) {
        // A relative Uri has a null scheme, which the set never contains, so such Uris are not
        // handled. The match is case-sensitive, so "HTTP" is not handled either.
        return schemes.contains(uri.getScheme());
    }

    /**
     * Factory for producing a {@link HttpUriLoader}.
     */
    public static class Factory implements ConverterFactory<Uri, InputStream> {

        @Override
        public ModelLoader<Uri, InputStream> create(ModelLoaderRegistry modelLoaderRegistry) {
            // The delegate loader is resolved from the registry once, when this factory creates
            // the loader.
            return new HttpUriLoader(modelLoaderRegistry.build(UrlCacheKey.class, InputStream.class));
        }
    }
}
