/*
 * Draws a themed drawer toggle icon that morphs from three horizontal bars into a back arrow as
 * progress moves from 0 to 1. The constructor reads colour, thickness, spin, gap, size and lengths
 * from the theme. Each setter stores its value and calls invalidateSelf only when the value
 * changes. draw rebuilds one shared Path from interpolated lengths and angles, then rotates it
 * about the bounds centre depending on layout direction and the flip flag.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawerArrowDrawable extends Drawable {
    /**
     * The arrow head's bars finish at 45 degrees.
     */
    private static final float ARROW_ANGLE_RADIANS = ((float) Math.toRadians(45.0d));
    private final int size;
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private float arrowHeadLength;
    private float arrowShaftLength;
    private float barLength;
    private float barOffset;
    private float progress;
    private float gapBetweenBars;
    private boolean spinBars;
    private boolean flipped = false;
    /**
     * In draw, 0 never mirrors and 1 always mirrors. 3 mirrors in left-to-right layouts, and any
     * other value, including this default, mirrors when DrawableCompat reports layout direction 1
     * (right-to-left).
     */
    private int direction = 2;

    /**
     * Linear interpolation from f to f2 by fraction f3, for example lerp(10, 20, 0.5) = 15.
     */
    private static float lerp(float f, float f2, float f3) {
        return f + ((f2 - f) * f3);
    }

    public DrawerArrowDrawable(Context context) {
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.MITER);
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        this.paint.setAntiAlias(true);
        // Attributes resolve against the drawerArrowStyle theme attribute with the AppCompat
        // default style as fallback, and the TypedArray is recycled once every value is read.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, Styleables.DrawerArrowToggle, Attrs.drawerArrowStyle, Styles.Base_Widget_AppCompat_DrawerArrowToggle);
        setColor(obtainStyledAttributes.getColor(Styleables.DrawerArrowToggle_color, 0));
        setBarThickness(obtainStyledAttributes.getDimension(Styleables.DrawerArrowToggle_thickness, 0.0f));
        setSpinBars(obtainStyledAttributes.getBoolean(Styleables.DrawerArrowToggle_spinBars, true));
        setGapBetweenBars((float) Math.round(obtainStyledAttributes.getDimension(Styleables.DrawerArrowToggle_gapBetweenBars, 0.0f)));
        this.size = obtainStyledAttributes.getDimensionPixelSize(Styleables.DrawerArrowToggle_drawableSize, 0);
        this.barLength = (float) Math.round(obtainStyledAttributes.getDimension(Styleables.DrawerArrowToggle_barLength, 0.0f));
        this.arrowHeadLength = (float) Math.round(obtainStyledAttributes.getDimension(Styleables.DrawerArrowToggle_arrowHeadLength, 0.0f));
        this.arrowShaftLength = obtainStyledAttributes.getDimension(Styleables.DrawerArrowToggle_arrowShaftLength, 0.0f);
        obtainStyledAttributes.recycle();
    }

    public void setGapBetweenBars(float f) {
        if (f != this.gapBetweenBars) {
            this.gapBetweenBars = f;
            invalidateSelf();
        }
    }

    public void setFlipped(boolean z) {
        if (this.flipped != z) {
            this.flipped = z;
            invalidateSelf();
        }
    }

    public void setBarThickness(float f) {
        if (this.paint.getStrokeWidth() != f) {
            this.paint.setStrokeWidth(f);
            // Half the stroke projected at 45 degrees, for example thickness 4 gives about 1.414,
            // so the middle bar is trimmed and the outer bars are pulled inward until their stroke
            // corners meet at the arrow tip.
            this.barOffset = (float) (((double) (f / 2.0f)) * Math.cos((double) ARROW_ANGLE_RADIANS));
            invalidateSelf();
        }
    }

    public void setColor(int i) {
        if (i != this.paint.getColor()) {
            this.paint.setColor(i);
            invalidateSelf();
        }
    }

    public void setSpinBars(boolean z) {
        if (this.spinBars != z) {
            this.spinBars = z;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int i = this.direction;
        boolean z2 = false;
        if (i != 0 && (i == 1 || (i != 3
                ? DrawableCompat.getLayoutDirection(this) == 1
                : DrawableCompat.getLayoutDirection(this) == 0))) {
            z2 = true;
        }
        // Length of the arrow head's diagonal, head length times root 2, for example 8 gives about
        // 11.31.
        float sqrt = (float) Math.sqrt((double) ((this.arrowHeadLength * this.arrowHeadLength) * 2.0f));
        float lerp = lerp(this.barLength, sqrt, this.progress);
        float lerp2 = lerp(this.barLength, this.arrowShaftLength, this.progress);
        float lerp3 = (float) Math.round(lerp(0.0f, this.barOffset, this.progress));
        float lerp4 = lerp(0.0f, ARROW_ANGLE_RADIANS, this.progress);
        // Total rotation sweeps half a turn over progress: -180 to 0 normally, or 0 to 180 when
        // mirrored.
        float lerp5 = lerp(z2 ? 0.0f : -180.0f, z2 ? 180.0f : 0.0f, this.progress);
        // At progress 0 the angle is 0, so each outer bar is barLength wide and flat. At progress
        // 1 a diagonal of 11.31 at 45 degrees gives width 8 and height 8.
        float arrowWidth = (float) Math.round(((double) lerp) * Math.cos((double) lerp4));
        float arrowHeight = (float) Math.round(((double) lerp) * Math.sin((double) lerp4));
        this.path.rewind();
        // Vertical offset of the outer bars goes from gap plus stroke, so they sit stacked above
        // and below, to -barOffset, so they converge at the tip.
        float lerp6 = lerp(this.gapBetweenBars + this.paint.getStrokeWidth(), -this.barOffset, this.progress);
        float f6 = (-lerp2) / 2.0f;
        // The middle bar is centred on x = 0 and shortened by lerp3 at each end.
        this.path.moveTo(lerp3 + f6, 0.0f);
        this.path.rLineTo(lerp2 - (lerp3 * 2.0f), 0.0f);
        this.path.moveTo(f6, lerp6);
        this.path.rLineTo(arrowWidth, arrowHeight);
        this.path.moveTo(f6, -lerp6);
        this.path.rLineTo(arrowWidth, -arrowHeight);
        this.path.close();
        canvas.save();
        float strokeWidth = this.paint.getStrokeWidth();
        // Vertical center of the three bars, snapped to whole pixels
        float f7 = (float) ((((int) ((((float) bounds.height()) - (3.0f * strokeWidth)) - (2.0f * this.gapBetweenBars))) / 4) * 2) + ((strokeWidth * 1.5f) + this.gapBetweenBars);
        canvas.translate((float) bounds.centerX(), f7);
        if (this.spinBars) {
            // flipped XOR mirrored reverses the spin direction.
            canvas.rotate(lerp5 * ((float) (this.flipped ^ z2 ? -1 : 1)));
        } else if (z2) {
            // Without spinning, a mirrored icon is simply turned half a turn.
            canvas.rotate(180.0f);
        }
        canvas.drawPath(this.path, this.paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int i) {
        if (i != this.paint.getAlpha()) {
            this.paint.setAlpha(i);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.size;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.size;
    }

    @Override
    public int getOpacity() {
        // Reports PixelFormat.TRANSLUCENT.
        return -3;
    }

    /**
     * 0 draws the bars and 1 the arrow. Values are not clamped, so lerp extrapolates outside that
     * range.
     */
    public void setProgress(float f) {
        if (this.progress != f) {
            this.progress = f;
            invalidateSelf();
        }
    }
}
