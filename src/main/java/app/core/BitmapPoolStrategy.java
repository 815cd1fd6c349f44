/*
 * Declares the operations a bitmap pool uses to build keys, measure bitmaps, store them and fetch
 * reusable ones.
 */
package app.core;

import android.graphics.Bitmap;

interface BitmapPoolStrategy
{
	String makeKey( int width, int height, Bitmap.Config config );
	String getKey( Bitmap bitmap );
	int getByteCount( Bitmap bitmap );
	void put( Bitmap bitmap );
	Bitmap getSpare();
	Bitmap getBitmap( int width, int height, Bitmap.Config config );
}
