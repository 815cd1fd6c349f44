/*
 * Implements ImageBuffer.BitmapPool by passing bitmaps to a required BitmapPool and int and byte
 * arrays to an optional ArrayPool. Without an ArrayPool, obtain calls allocate new arrays and put
 * calls drop the array, so callers use the same obtain/put pairs either way.
 */
package app.core;

import android.graphics.Bitmap;

public final class BitmapPoolWrapper implements ImageBuffer.BitmapPool {
   private final ArrayPool arrayPool;
   private final BitmapPool bitmapPool;

   public BitmapPoolWrapper(BitmapPool bitmapPool, ArrayPool arrayPool) {
      super();
      this.bitmapPool = bitmapPool;
      this.arrayPool = arrayPool;
   }

   @Override
   public Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
      return this.bitmapPool.obtain(width, height, config);
   }

   @Override
   public int[] obtainInts(int size) {
      ArrayPool pool = this.arrayPool;
      // A null ArrayPool means no array reuse: a new zero-filled array of the requested size is
      // allocated.
      if (pool == null) {
         return new int[size];
      }
      return pool.get(size, int[].class);
   }

   @Override
   public void putInts(int[] array) {
      ArrayPool pool = this.arrayPool;
      // Without a pool the returned array is simply left for garbage collection.
      if (pool == null) {
         return;
      }
      pool.put(array, int[].class);
   }

   @Override
   public void putBitmap(Bitmap bitmap) {
      this.bitmapPool.put(bitmap);
   }

   @Override
   public byte[] obtainBytes(int size) {
      ArrayPool pool = this.arrayPool;
      if (pool == null) {
         return new byte[size];
      }
      return pool.get(size, byte[].class);
   }

   @Override
   public void putBytes(byte[] array) {
      ArrayPool pool = this.arrayPool;
      if (pool == null) {
         return;
      }
      pool.put(array, byte[].class);
   }
}
