/*
 * Transcodes a Glide resource holding a Bitmap into one holding a BitmapDrawable, built from the
 * Resources and bitmap pool given to the constructor.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Converts {@link android.graphics.Bitmap} resources into {@link
 * android.graphics.drawable.BitmapDrawable} resources.
 */
public class HPCnMfHjA implements xrapefu4Nd<Bitmap, BitmapDrawable> {
  private final kOygmzWwyJ bitmapPool;
  private final Resources resources;

  public HPCnMfHjA(Resources resources, kOygmzWwyJ bitmapPool) {
    TzMeMPnWwj.dG4XlsXYvK(resources);
    this.resources = resources;
    TzMeMPnWwj.dG4XlsXYvK(bitmapPool);
    this.bitmapPool = bitmapPool;
  }

  @Override
  public com.bumptech.glide.load.engine.BIY5W07nI<BitmapDrawable> dG4XlsXYvK(
      com.bumptech.glide.load.engine.BIY5W07nI<Bitmap> toTranscode, com.bumptech.glide.load.A2iWe6AoHp options) {
    // The options argument is ignored; the Bitmap is taken out of the incoming resource and
    // wrapped using the stored Resources and pool.
    return BitmapDrawables.obtain(resources, bitmapPool, toTranscode.get());
  }
}
