/*
 * The constructor keeps none of its arguments and only creates a Handler on the main thread's
 * looper.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler {

   public MainThreadHandler(ResourceCache resourceCache, BitmapPool bitmapPool, com.bumptech.glide.load.dG4XlsXYvK bitmapTransformation) {
      new Handler(Looper.getMainLooper());
   }

}
