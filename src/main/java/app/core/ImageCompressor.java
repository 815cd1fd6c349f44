package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCompressor {

    private static final String TAG = "BZoEPZDST7";

    /**
     * Picks the smaller of the two rounded side ratios, then adds one until the sampled pixel
     * count is at most twice the box area. Example: 4000x3000 into 1280x960 gives ratios 3.125 and
     * 3.125, both rounded to 3, and 12,000,000 / 9 ≈ 1.33M ≤ 2,457,600, so the result is 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options o, float boxWidth, float boxHeight) {
        final float height = o.outHeight;
        final float width = o.outWidth;

        int inSampleSize = 1;
        if (height > boxHeight || width > boxWidth) {
            // Calculate ratios of height and width to requested height and width
            final int halfHeight = Math.round(height / boxHeight);
            final int halfWidth = Math.round(width / boxWidth);

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = (halfHeight < halfWidth) ? halfHeight : halfWidth;
        }

        final float totalPixels = width * height;

        // Anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = boxWidth * boxHeight * 2;

        // This loop bounds the sampled area even when rounding picked a ratio too small to fit the
        // box.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    /**
     * Decodes, scales and rewrites the given image file as JPEG with quality 80.
     *
     * @param keepAspectRatio if true the image keeps its original dimensions, otherwise it is scaled down to fit 1280 px
     * @return the given file
     */
    public static File compressImage(File toFile, boolean keepAspectRatio) {
        compressImage(toFile, keepAspectRatio, 80);

        return toFile;
    }

    /**
     * Decodes, scales and rewrites the given image file as JPEG.
     *
     * @param keepAspectRatio if true the image keeps its original dimensions, otherwise it is scaled down to fit 1280 px
     * @param compression     value determines compression from 1 to 100
     * @return the given file
     */
    public static File compressImage(File toFile, boolean keepAspectRatio, int compression) {

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled in, and the returned
        // bitmap is null.
        Bitmap bitmap = BitmapFactory.decodeFile(toFile.getAbsolutePath(), bmOptions);
        int oldHeight = bmOptions.outHeight;
        int oldWidth = bmOptions.outWidth;
        float aspect = (float) oldWidth / oldHeight;

        // Determine how much to scale down the image and ensure that the image isn't larger than the MAX_SIZE.
        int maxSize = 1280;
        int newHeight = oldHeight;
        int newWidth = oldWidth;
        // The longer side is clamped to 1280 and the other side keeps the ratio, e.g. 3000x4000
        // becomes 960x1280. A square image becomes 1280x1280.
        if (!keepAspectRatio && (oldHeight > maxSize || oldWidth > maxSize)) {
            if (aspect < 1) {
                newWidth = (int) (maxSize / (float) oldHeight * oldWidth);
                newHeight = maxSize;
            } else if (aspect > 1) {
                newHeight = (int) (maxSize / (float) oldWidth * oldHeight);
                newWidth = maxSize;
            } else {
                newHeight = maxSize;
                newWidth = maxSize;
            }
        }

        // Sampling against the target size lowers decode memory; the exact scaling is done later
        // on the canvas.
        bmOptions.inSampleSize = calculateInSampleSize(bmOptions, newWidth, newHeight);
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inDither = false;
        bmOptions.inPurgeable = true;
        bmOptions.inInputShareable = true;
        bmOptions.inTempStorage = new byte[16 * 1024];

        // Try to open the bitmap and recover if the memory limit was exceeded.
        try {
            // Decode the sampled-down bitmap.
            bitmap = BitmapFactory.decodeFile(toFile.getAbsolutePath(), bmOptions);
        } catch (OutOfMemoryError e) {
            AppLogger.d(TAG, "error decoding existing image : " + e.getMessage());
        }

        // Create the new bitmap.
        Bitmap newBitmap = null;
        try {
            // RGB_565 uses 2 bytes per pixel and has no alpha, which the JPEG output cannot hold
            // anyway.
            newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            AppLogger.d(TAG, "error creating new blank image : " + e.getMessage());
        }

        if (newBitmap != null && bitmap != null) {
            // After the sampled decode, outWidth and outHeight are the decoded bitmap's size, so
            // these ratios map it exactly onto the target.
            float wRatio = (float) newWidth / bmOptions.outWidth;
            float hRatio = (float) newHeight / bmOptions.outHeight;

            // Centre of the new bitmap.
            float startX = (float) newWidth / 2;
            float startY = (float) newHeight / 2;

            // Scale around the centre of the new bitmap.
            Matrix transformation = new Matrix();
            // The bitmap is drawn centred on the same pivot the matrix scales around, so it fills
            // the new bitmap edge to edge.
            transformation.setScale(wRatio, hRatio, startX, startY);

            // Render the new bitmap on top of the canvas.
            Canvas canvas = new Canvas(newBitmap);
            canvas.setMatrix(transformation);
            canvas.drawBitmap(bitmap, startX - bitmap.getWidth() / 2, startY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

            if (bitmap != null) {
                // The source is released once drawn, before the rotated copy takes more memory.
                bitmap.recycle();
            }

            // Rotate the bitmap if needed
            try {
                ExifInterface exif = new ExifInterface(toFile.getAbsolutePath());
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                Matrix matrix = new Matrix();
                // EXIF orientations 6, 3 and 8 are plain 90, 180 and 270 degree turns. Any other
                // value, mirrored ones included, leaves the pixels as they are.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270);
                }
                // The rotation is baked into the pixels because compress() writes no EXIF tag to
                // the output.
                newBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), matrix, true);
            } catch (IOException e) {
                AppLogger.d(TAG, "error by handle in convert Exif-Data during imageCompression: " + e.getMessage());
            }

            try {
                // Output overwrites the source file. Opening the stream truncates it, so a failed
                // compress can leave it partly written.
                OutputStream out = new FileOutputStream(toFile);
                newBitmap.compress(Bitmap.CompressFormat.JPEG, compression, out);
                out.close();
            } catch (FileNotFoundException e) {
                AppLogger.d(TAG, "error in imageCompression: OutFile not found -> " + e.getMessage());
            } catch (IOException e) {
                AppLogger.d(TAG, "error in imageCompression: " + e.getMessage());
            }
        }

        // If no new bitmap could be created, nothing is written and the file is returned
        // unchanged.
        return toFile;
    }
}
