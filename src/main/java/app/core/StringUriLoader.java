/*
 * Lets string models load through a Uri-based loader. Each string is turned into a Uri, with
 * absolute paths and scheme-less strings becoming file Uris, and the load is passed on to the
 * wrapped loader. A null or empty string gives no load data. The two nested factories build this
 * loader from a registry, one for file-descriptor data and one for input-stream data.
 */
package app.core;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.bumptech.glide.load.Options;

import java.io.File;
import java.io.InputStream;

public class StringUriLoader<Data> implements ModelLoader<String, Data> {
   private final ModelLoader<Uri, Data> uriLoader;

   public StringUriLoader(ModelLoader<Uri, Data> uriLoader) {
      this.uriLoader = uriLoader;
   }

   // Absolute paths and strings without a scheme are treated as files.
   private static Uri toUri(String model) {
      if (TextUtils.isEmpty(model)) {
         return null;
      } else {
         // A leading slash goes straight to a file Uri without parsing; for example,
         // "/sdcard/a.gif" becomes a file Uri for that path.
         if (model.startsWith("/")) {
            return toFileUri(model);
         } else {
            Uri uri = Uri.parse(model);
            String scheme = uri.getScheme();
            return scheme == null ? toFileUri(model) : uri;
         }
      }
   }

   private static Uri toFileUri(String model) {
      return Uri.fromFile(new File(model));
   }

   @Override
   public ModelLoader.LoadData<Data> buildLoadData(String model, int width, int height, Options options) {
      Uri uri = toUri(model);
      // When toUri gives null, null load data is returned, and the wrapped loader is never called
      // with a null Uri.
      return uri == null ? null : this.uriLoader.buildLoadData(uri, width, height, options);
   }

   @Override
   public boolean handles(String model) {
      // Every string is accepted here, even an empty one; buildLoadData then returns null for it.
      return true;
   }

   public static class ParcelFileDescriptorFactory implements ConverterFactory<String, ParcelFileDescriptor> {
      @Override
      public ModelLoader<String, ParcelFileDescriptor> create(ModelLoaderRegistry registry) {
         return new StringUriLoader<>(registry.build(Uri.class, ParcelFileDescriptor.class));
      }
   }

   public static class InputStreamFactory implements ConverterFactory<String, InputStream> {
      @Override
      public ModelLoader<String, InputStream> create(ModelLoaderRegistry registry) {
         return new StringUriLoader<>(registry.build(Uri.class, InputStream.class));
      }
   }
}
