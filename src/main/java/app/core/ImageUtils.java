/*
 * Static helpers for bitmaps and drawables: square cropping, centred text on a resource-sized
 * canvas, drawables rendered to bitmaps, desaturation, blur, and loading image files as upright,
 * downsampled JPEG data. Loading a file goes from loadBitmap to loadScaledBytes, which decodes the
 * bounds and then the pixels. The bitmap then passes through rotateByExif, which uses
 * exifToDegrees, and ends in toJpegBytes. The class holds no state. blurBitmap writes its output
 * into a copy of its input.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Base64;
import android.util.TypedValue;

import cz.skodaauto.connectlite.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImageUtils {

    public static Bitmap cropToSquare(Bitmap bitmap) {
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Already square: returned as is
        if (width == height) {
            return bitmap;
        }
        // The shorter side sets both output dimensions. For example, 400x300 gives cropW 50 and
        // cropH -50, which is clamped to 0 below, so a 300x300 region starting at x=50 is cut from
        // the centre.
        int newHeight = (height > width) ? width : height;
        int newWidth = (width > height) ? height : width;
        int cropW = (width - height) / 2;
        int cropH = (height - width) / 2;

        return Bitmap.createBitmap(bitmap,
                cropW > 0 ? cropW : 0,
                cropH > 0 ? cropH : 0,
                newWidth,
                newHeight,
                null,
                true);
    }

    public static Bitmap createTextBitmap(Context context, String text, int drawableId) {
        return createTextBitmap(context, text, drawableId, -1);
    }

    /**
     * Create bitmap with text on drawable background
     *
     * @param context    Context
     * @param text       Text to draw
     * @param drawableId Background drawable resource ID
     * @param spSize     Font size in density-independent pixels, -1 for the default of 18
     * @return Bitmap with the text drawn centered
     */
    public static Bitmap createTextBitmap(Context context, String text, int drawableId, int spSize) {
        Drawable backgroundDrawable = context.getResources().getDrawable(drawableId, null);
        // The canvas takes the drawable's intrinsic width but its minimum height.
        Bitmap background = Bitmap.createBitmap(backgroundDrawable.getIntrinsicWidth(), backgroundDrawable.getMinimumHeight(), Bitmap.Config.ARGB_8888);
        // spSize is converted with the DIP unit, so the size scales with screen density; -1
        // selects 18.
        float font = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spSize == -1 ? 18 : spSize, context.getResources().getDisplayMetrics());
        Bitmap textBitmap = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(textBitmap);
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.vwWhite));
        paint.setTextSize(font);
        paint.setAntiAlias(true);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int x = background.getWidth() / 2;
        int y = background.getHeight() / 2;
        // Subtracting the centre of the text bounds from the centre of the bitmap places the
        // glyphs' visual centre in the middle. Bounds sit above the baseline with a negative top.
        // For example, a 100x40 bitmap with a bounds centre of (30,-7) gives the drawing origin
        // (20,27).
        canvas.drawText(text, x - bounds.exactCenterX(), y - bounds.exactCenterY(), paint);
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
        new Canvas(result).drawBitmap(textBitmap, new Matrix(), null);
        return result;
    }

    public static Bitmap drawableToBitmap(Resources resources, int drawableRes) {
        return drawableToBitmap(resources, drawableRes, -1);
    }

    public static Bitmap drawableToBitmap(Resources resources, int drawableRes, int alpha) {
        return drawableToBitmap(resources, drawableRes, alpha, -1, -1);
    }

    /**
     * Create bitmap from the drawable resource.
     *
     * @param resources   Resources
     * @param drawableRes Drawable resource ID
     * @param alpha       Alpha applied to the drawable, ignored when negative
     * @param width       Bitmap width, -1 for the drawable's intrinsic width
     * @param height      Bitmap height, -1 for the drawable's intrinsic height
     * @return Bitmap
     */
    public static Bitmap drawableToBitmap(Resources resources, int drawableRes, int alpha, int width, int height) {
        Drawable drawable = resources.getDrawable(drawableRes);
        Canvas canvas = new Canvas();
        // Only -1 falls back to the intrinsic size; any other value, including 0, goes to
        // createBitmap unchanged.
        width = width == -1 ? drawable.getIntrinsicWidth() : width;
        height = height == -1 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, width, height);
        // A negative alpha leaves the drawable's own alpha untouched.
        if (alpha >= 0) {
            drawable.setAlpha(alpha);
        }
        drawable.draw(canvas);
        return bitmap;
    }

    public static String toBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * Decodes the image file subsampled by its dimensions divided by 1000 (at least 1),
     * rotates it according to its EXIF orientation and encodes it as JPEG.
     *
     * @param imagePath Image file
     * @return Image in array of bytes
     */
    public static byte[] loadScaledBytes(File imagePath) {
        String path = imagePath.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        float maxSize = 1000;
        int scaleVertical = (int) Math.floor((float) options.outHeight / maxSize);
        int scaleHorizontal = (int) Math.floor((float) options.outWidth / maxSize);
        scaleHorizontal = Math.max(1, scaleHorizontal);
        scaleVertical = Math.max(1, scaleVertical);
        // Each axis is divided by 1000, floored and clamped to at least 1, and the smaller factor
        // wins. For example, 4000x3000 gives 4 and 3, so inSampleSize is 3. An 800x600 image gives
        // 0 and 0, both clamped to 1, so it is decoded at full size.
        scaleVertical = Math.min(scaleVertical, scaleHorizontal);
        options.inJustDecodeBounds = false;
        options.inSampleSize = scaleVertical;
        Bitmap src = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded yields an empty array rather than null.
        if (src == null) {
            return new byte[0];
        }
        // A failed EXIF read yields the unrotated image here.
        Bitmap rotated = rotateByExif(path, src);
        return toJpegBytes(rotated);
    }

    public static Bitmap loadBitmap(File imagePath) {
        byte[] bytesScaled = loadScaledBytes(imagePath);
        // The bytes are decoded back, so the returned bitmap carries both the rotation and the
        // quality-80 JPEG compression.
        return BitmapFactory.decodeByteArray(bytesScaled, 0, bytesScaled.length);
    }

    private static Bitmap rotateByExif(String path, Bitmap src) {
        try {
            ExifInterface exif = new android.media.ExifInterface(path);
            // A missing orientation tag defaults to normal, which maps to 0 degrees.
            int attributeInt = exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
            int rotationAngle = exifToDegrees(attributeInt);
            Matrix matrix = new Matrix();
            if (attributeInt != ExifInterface.ORIENTATION_UNDEFINED) {
                matrix.preRotate(rotationAngle);
            }
            // Filtering is on, so rotated pixels are smoothed.
            return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } catch (IOException e) {
            return src;
        }
    }

    /**
     * Mirrored, transposed and other orientations all map to 0, so only the three pure rotations
     * turn the image.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    public static byte[] toJpegBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }
        // Scaling to the same width and height passes the bitmap through createScaledBitmap before
        // compression.
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality 80 of 100 is used, and the whole image is written to the in-memory stream.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * Creates drawable with low alpha and low saturation
     *
     * @param drawable Drawable
     */
    public static Drawable desaturate(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.1f);
        // Cloning through the constant state and mutating keeps the filter and alpha from reaching
        // other drawables that share that state.
        Drawable resultDrawable = drawable.getConstantState().newDrawable().mutate();
        resultDrawable.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Alpha 64 of 255 leaves the result about a quarter opaque.
        resultDrawable.setAlpha(64);

        return resultDrawable;
    }

    /**
     * BLUR
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        // Output goes to a mutable copy in the input's config.
        Bitmap outBitmap = bitmap.copy(bitmap.getConfig(), true);
        RenderScript rs = RenderScript.create(context);
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation allOut = Allocation.createTyped(rs, allIn.getType());
        // U8_4 means four 8-bit channels per pixel, as in ARGB_8888 bitmaps.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(allIn);
        theIntrinsic.forEach(allOut);
        allOut.copyTo(outBitmap);
        // Both allocations, the script and the context are destroyed after the copy on every call.
        // A new RenderScript context is created each time.
        allIn.destroy();
        allOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return outBitmap;
    }
}
