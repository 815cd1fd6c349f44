/*
 * Defines an image buffer holding a Bitmap, with its size, config and raw pixel bytes. The nested
 * BitmapPool lends out bitmaps and byte or int arrays and takes them back for reuse.
 */
package app.core;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface ImageBuffer
{
   /**
    * Supplies bitmaps and arrays and takes them back.
    */
   public interface BitmapPool
   {
      Bitmap obtainBitmap(int width, final int height, final Bitmap.Config config);

      void putBitmap(final Bitmap bitmap);
      byte[] obtainBytes(final int length);
      void putBytes(final byte[] bytes);
      int[] obtainInts(final int length);
      void putInts(final int[] ints);
   }


   void reset();

   void clear();

   Bitmap getBitmap();

   void recycle();

   void setConfig(Bitmap.Config config);

   int getWidth();

   int getHeight();

   ByteBuffer getPixels();

   int getByteCount();

   int getRowBytes();
}
