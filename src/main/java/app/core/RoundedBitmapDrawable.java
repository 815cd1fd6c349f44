/*
 * Draws a bitmap clipped to a rounded rectangle set in from the drawable's bounds, and optionally
 * squares off the lower-left corner with an extra rectangle painted from the same bitmap.
 * onBoundsChange sizes both rectangles and draw only paints them, so nothing appears until bounds
 * are set. Both shapes share one Paint, so alpha and colour filter apply to the whole image.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class RoundedBitmapDrawable extends Drawable {
    private final float radius;
    private final int inset;
    private final boolean roundedOnly;

    /**
     * Reused across bounds changes instead of being allocated on every draw.
     */
    private final RectF roundRect;
    private final RectF lowerRect;

    private final BitmapShader shader;
    private final Paint paint;

    /**
     * Creates a new RoundedBitmapDrawable with the specified bitmap.
     *
     * @param bitmap The bitmap
     * @param radius The radius for the rounded corner
     * @param inset The amount to inset the image
     * @param roundedOnly Rounded corner on all sides
     */
    public RoundedBitmapDrawable(Bitmap bitmap, float radius, int inset, boolean roundedOnly) {

        this.radius = radius;
        this.inset = inset;
        this.roundedOnly = roundedOnly;

        roundRect = new RectF();
        lowerRect = new RectF();

        // With CLAMP and no local matrix the bitmap is painted at its own pixel size from the
        // canvas origin, and its edge pixels stretch past it.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
    }

    @Override
    public void draw(Canvas canvas) {
        // Draw the rounded corner
        canvas.drawRoundRect(roundRect, radius, radius, paint);

        // Fill in the lower-left corner
        if (! roundedOnly) {
            canvas.drawRect(lowerRect, paint);
        }
    }

    @Override
    public int getOpacity() {
        // Translucent because the area outside the rounded corners stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // Bounds of 300x300 with inset 10 give roundRect (10, 10, 290, 290).
        roundRect.set(inset, inset, (float) bounds.width() - inset, (float) bounds.height() - inset);

        if (! roundedOnly) {
            // The same bounds give (0, 96.7, 96.7, 290): the left edge starts at 0 rather than the
            // inset, and the rectangle spans the left third of the width and the lower two thirds
            // of the height.
            lowerRect.set(
                0,
                ((float) bounds.height() - inset) / 3,
                ((float) bounds.width() - inset) / 3,
                (float) bounds.height() - inset
            );
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Changes both the rounded shape and the lower-left fill, since they share this paint.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
