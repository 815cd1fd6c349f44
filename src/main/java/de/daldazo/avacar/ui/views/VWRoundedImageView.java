/*
 * Draws its BitmapDrawable clipped to a circle, optionally with a light grey ring. The border flag
 * comes from the first attribute of the styleable array when built from XML, or from setBorder.
 * Each onDraw scales the bitmap to the view width, builds a circular copy in makeCircular, draws
 * it at the origin and recycles it.
 */
package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import de.daldazo.avacar.StyleableAttributes;

/**
 * ImageView for which the drawable has a round appearance.
 */
public class VWRoundedImageView extends AppCompatImageView {

    boolean border;
    private AttributeSet attrs;

    /**
     * Attributes are not read here, so border stays false unless setBorder is called.
     */
    public VWRoundedImageView(Context context) {
        super(context);
    }

    public VWRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        readBorderAttribute();
    }

    public VWRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attrs = attrs;
        readBorderAttribute();
    }

    private void readBorderAttribute() {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttributes.VWRoundedImageView);
        border = a.getBoolean(0, false);
        a.recycle();
    }

    /**
     * Converts the given source image to a round one.
     *
     * @param source image
     * @param size   size of the resulting image
     * @return round image
     */
    private Bitmap makeCircular(Bitmap source, int size) {
        final Bitmap original = source;
        // The bitmap is only scaled when it is not already size by size, and aspect is not kept: a
        // 200x150 bitmap in a 120-wide view becomes 120x120.
        if (source.getWidth() != size || source.getHeight() != size) {
            source = Bitmap.createScaledBitmap(source, size, size, false);
        }

        // The result keeps an alpha channel, so pixels outside the circle stay transparent.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // Cuts out a circular shape from the transparent rect
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#BAB399"));
        // Only the circle's coverage matters as a mask. For size 120 the centre is 60.3 and the
        // radius 60.1.
        canvas.drawCircle((source.getWidth() / 2) + 0.3f, (source.getHeight() / 2)
                + 0.3f, (source.getWidth() / 2) + 0.1f, paint);

        // SRC_IN keeps source pixels only where the circle was painted.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);

        if (border) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setFilterBitmap(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.LTGRAY);
            // With stroke width 2 and radius half width minus 1, the ring lies just inside the
            // edge: radius 59 for size 120.
            canvas.drawCircle((source.getWidth() / 2) + 0.3f, (source.getHeight() / 2)
                    + 0.3f, (source.getWidth() / 2) - 1f, paint);
        }
        // Only the scaled copy is recycled, because the original still belongs to the drawable.
        if (source != original) {
            source.recycle();
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (isInEditMode()) {
            return;
        }
        // request a garbage collection before drawing
        Runtime.getRuntime().gc();

        final Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        // The drawable must be a BitmapDrawable for this cast to succeed.
        final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Only the width is used, so a view taller than it is wide still gets a square image.
        final int size = getWidth();

        // skip bitmaps that have already been recycled
        if (bitmap.isRecycled()) {
            return;
        }
        Bitmap roundBitmap = makeCircular(bitmap, size);
        canvas.drawBitmap(roundBitmap, 0, 0, null);
        // A new circular bitmap is built on every draw and freed once it has been drawn.
        roundBitmap.recycle();

    }

    /**
     * @param border - true to see the border.
     */
    public void setBorder(boolean border) {
        this.border = border;
    }

}
