package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

/**
 * Class provides various util methods for image manipulation.
 */
public class ImageDisplayUtils {

    /**
     * Created on the first load and shared by every later call.
     */
    private static BitmapFactory.Options decodeOptions;
    /**
     * One shared animation object; getFadeAnimation returns it to every caller.
     */
    private static AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.75f);

    /**
     * Loads the bitmap for specified resId and appropriate resource density.
     */
    public static Bitmap loadBitmap(Context context, int resId) {
        // Create shared options
        if (decodeOptions == null) {
            decodeOptions = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel and has no alpha channel, so transparent areas
            // decode as opaque.
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        }

        return BitmapFactory.decodeResource(context.getResources(), resId, decodeOptions);
    }

    /**
     * Sets the disabled filter for image.
     */
    public static void setDisabledFilter(ImageView imageView) {
        // The redesign tints the icon with a flat color; otherwise saturation 0 turns it grey.
        if (FeatureToggle.REDESIGN.isEnabled()) {
            imageView.setColorFilter(AvaCarApp.getInstance().getResources().getColor(R.color.disabled_icon));
        } else {
            ColorMatrix greyMatrix = new ColorMatrix();
            greyMatrix.setSaturation(0);
            imageView.setColorFilter(new ColorMatrixColorFilter(greyMatrix));
        }
    }

    /**
     * Method checks whether the bitmap is mostly composed of white pixels
     * If more than 80 percent of pixels are pure white, then the bitmap is a white image
     * Pure white pixels are pixels with color code : #FFECE9E1 in the bitmap
     *
     * @param bitmap for which we want to determine if the image is mostly white.
     * @return boolean of whether or not bitmap image is pure white
     */
    public static boolean isMostlyWhite(Bitmap bitmap) {
        // Check if the bitmap is null then it is white 100%
        if (bitmap == null) {
            return true;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, e.g. a 200 x 100 bitmap fills 20,000 entries.
        int[] pixels = new int[width * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int pureWhitePixelCount = 0;

        // Count the number of white pixels in the bitmap
        for (int pixel : pixels) {
            // Only an exact ARGB match counts; a pixel one unit off is not white.
            if (pixel == 0xFFECE9E1) {
                pureWhitePixelCount++;
            }
        }

        // Calcualte percentage of white pixels in the bitmap
        double percentageOfPureWhite = (double) pureWhitePixelCount / pixels.length;
        // The strict greater-than below means 8,000 white pixels of 10,000 gives 0.8 and does not
        // count as mostly white.
        AppLogger.debug("GoogleMapsCardUtils", "Bitmap white percent" + percentageOfPureWhite);

        // If more than 80 percent of the map is white, then it is consideres as pure white image
        return (percentageOfPureWhite > 0.8);
    }

    public static int dpToPx(Context context, int dp) {
        // The result is truncated, e.g. 3 dp at density 1.5 gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Bitmap drawTextOnBitmap(Context context, int resId, String gText, int gTextSize) {
        Bitmap bitmap = loadBitmap(context, resId);
        Rect bounds = new Rect();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gTextSize, context.getResources().getDisplayMetrics());
        // The copy is mutable, as Canvas requires, and ARGB_8888 brings back the alpha channel
        // that RGB_565 lacks.
        Bitmap bitmapText = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmapText);
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.vwWhite));
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        // Centres the text on the point at three quarters of the width and one quarter of the
        // height. exactCenterY is negative because bounds lie above the baseline, so subtracting
        // it moves the baseline down. Example: a 400 x 200 canvas with bounds centre (30, -10)
        // gives x = 270, y = 60.
        float xPos = (canvas.getWidth() * 3) / 4 - (bounds.exactCenterX());
        float yPos = (canvas.getHeight() / 4 - (bounds.exactCenterY()));
        canvas.drawText(gText, xPos, yPos, paint);
        return bitmapText;
    }

    public static AlphaAnimation getFadeAnimation() {
        return fadeAnimation;
    }

    /**
     * Sets the status bar color.
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        Window window = activity.getWindow();
        View view = window.getDecorView();
        // Below Android M nothing changes. The light flag switches status bar icons to dark, and
        // clearing the translucent flag lets the color apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(colorId));
        }
    }

    /**
     * Sets the filter to use full colors.
     */
    public static void setFullColorFilter(ImageView imageView) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 1 leaves colors unchanged, replacing any grey or tint filter set earlier.
        colorMatrix.setSaturation(1);
        imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    /**
     * Applies the full color or the disabled filter to each view depending on whether it is enabled.
     *
     * @param imageViews the parameters to adjust.
     */
    public static void setEnabledFilters(ImageView... imageViews) {
        for (ImageView imageView : imageViews) {
            if (imageView.isEnabled()) {
                setFullColorFilter(imageView);
            } else {
                setDisabledFilter(imageView);
            }
        }
    }

    /**
     * Method checks whether the bitmap is mostly composed of black pixels
     * If more than 30 percent of pixels are pure black, then the bitmap is a black image
     * Pure black pixels are pixels with color code : #FF000000 which is #000000 in the bitmap
     *
     * @param bitmap for which we want to determine if the image is mostly black.
     * @return boolean of whether or not bitmap image is mostly black
     */
    public static boolean isMostlyBlack(Bitmap bitmap) {
        // Check if the bitmap is null then it is black by default
        if (bitmap == null) {
            return true;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int pureBlackPixelCount = 0;

        // Sample at most 100 pixels
        int sampleSize = 100;
        int[] sampledPixels = new int[sampleSize];

        // Calculate from all pixels from the bitmap if the size is less than sample size else choose random pixels
        if (pixels.length > sampledPixels.length) {
            for (int i = 0; i < sampledPixels.length; i++) {
                // Samples with replacement, so a pixel may be picked twice and repeated calls on
                // the same bitmap can give different results.
                sampledPixels[i] = pixels[(int) (Math.random() * pixels.length)];
            }
        } else {
            // With 100 or fewer pixels all of them are counted, so the result is stable.
            sampledPixels = pixels;
        }

        // Count the number of black pixels in the bitmap
        for (int pixel : sampledPixels) {
            // With 100 samples, 31 black gives true and exactly 30 gives false.
            if (pixel == Color.BLACK) {
                pureBlackPixelCount++;
            }
        }

        // Calculate percentage of black pixels in the bitmap
        double percentageOfPureBlack = (double) pureBlackPixelCount / sampledPixels.length;

        // If more than 30 percent of the sampled pixels are black, then it is considered as a black image
        return (percentageOfPureBlack > 0.3);
    }
}
