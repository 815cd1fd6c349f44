/*
 * Converts between Java values and the local database's column values: any nonzero int or double
 * reads as true, true writes as 1 and false as 0, and a bitmap becomes PNG bytes and back. Several
 * methods are aliases that do the same conversion, and a null bitmap or null byte array passes
 * through as null.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * The column conversions of the local database: booleans are stored as 1/0 and images as PNG
 * blobs.
 */
public final class BooleanConverter {

    private BooleanConverter() {
    }

    public static boolean toBoolean(int value) {
        return value != 0;
    }

    /**
     * NaN is not equal to 0, so it reads as true; -0.0 equals 0 and reads as false.
     */
    public static boolean toBoolean(double value) {
        return value != 0;
    }

    public static boolean fromInt(int value) {
        return value != 0;
    }

    public static boolean fromIntToBoolean(int value) {
        return value != 0;
    }

    public static int toInt(boolean value) {
        return value ? 1 : 0;
    }

    public static int fromBoolean(boolean value) {
        return value ? 1 : 0;
    }

    public static int convert(boolean value) {
        return value ? 1 : 0;
    }

    public static int validate(boolean value) {
        return value ? 1 : 0;
    }

    public static int checkBoolean(boolean value) {
        return value ? 1 : 0;
    }

    public static double toDouble(boolean value) {
        return value ? 1 : 0;
    }

    public static byte[] toBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static byte[] toBlob(Bitmap bitmap) {
        return toBytes(bitmap);
    }

    public static Bitmap toBitmap(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // decodeByteArray returns null for bytes that are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap fromBlob(byte[] bytes) {
        return toBitmap(bytes);
    }
}
