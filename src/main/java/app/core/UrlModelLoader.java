/*
 * Glide model loader that turns a UrlCacheKey into an HttpFetcher stream load. Each Factory shares
 * one key cache across the loaders it creates, so equal keys resolve to the first instance seen.
 */
package app.core;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import java.io.InputStream;

public class UrlModelLoader implements ModelLoader<UrlCacheKey, InputStream> {
   public static final Option<Integer> TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", Integer.valueOf(2500));
   private final LruCache2<UrlCacheKey, UrlCacheKey> modelCache;

   public UrlModelLoader(LruCache2<UrlCacheKey, UrlCacheKey> modelCache) {
      this.modelCache = modelCache;
   }

   @Override
   public LoadData<InputStream> buildLoadData(UrlCacheKey model, int width, int height, Options options) {
      LruCache2<UrlCacheKey, UrlCacheKey> cache = this.modelCache;
      UrlCacheKey url = model;
      // On a miss the model is stored as its own value, so later equal keys reuse this instance.
      // Width and height are fixed at 0, so different sizes never split entries.
      if(cache != null) {
         url = cache.get(model, 0, 0);
         if(url == null) {
            this.modelCache.put(model, 0, 0, model);
            url = model;
         }
      }

      // Glide's Options.get returns the option's 2500 default when no timeout was set.
      int timeout = options.get(TIMEOUT).intValue();
      return new LoadData<>(url, new HttpFetcher(url, timeout));
   }

   @Override
   public boolean handles(UrlCacheKey model) {
      return true;
   }

   public static class Factory implements ConverterFactory<UrlCacheKey, InputStream> {
      private final LruCache2<UrlCacheKey, UrlCacheKey> modelCache = new LruCache2<>(500);

      @Override
      public ModelLoader<UrlCacheKey, InputStream> create(ModelLoaderRegistry registry) {
         return new UrlModelLoader(this.modelCache);
      }
   }
}
