/*
 * Draws a circular progress ring: the fill percentage is turned into a sweep angle and drawn as an
 * unfilled arc clockwise from the top, inside bounds inset by half the stroke width. The
 * constructor prepares a stroke paint coloured from the primary colour resource and sized from
 * screen density, so onDraw only recomputes the bounds and the angle on each pass.
 */
package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import cz.skodaauto.connectlite.R;

public final class AnimatedCircularView extends View {

    public static final int defaultStyle;

    /**
     * Fill amount on a 0 to 100 scale; onDraw reads it each time the view draws.
     */
    public float percentage;

    public final Paint paint;

    public final float strokeWidth;

    public final RectF arcBounds = new RectF();

    public OnFillCompleteListener listener;

    static {
        defaultStyle = 0;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the full stroke inside the view; with a 21px stroke
        // on a 300x300 view the arc box runs from 10.5 to 289.5 on both axes.
        this.arcBounds.set(this.strokeWidth / ((float)2), this.strokeWidth / ((float)2),
            ((float)getWidth()) - this.strokeWidth / ((float)2),
            ((float)getHeight()) - this.strokeWidth / ((float)2));
        float currentPercentageToFill = getCurrentPercentageToFill();
        if (canvas != null) {
            RectF rectF = this.arcBounds;
            Paint paint = this.paint;
            // The arc starts at the top of the view
            canvas.drawArc(rectF, ((float)270), currentPercentageToFill, false, paint);
        }
    }

    // Converts the fill percentage into a sweep angle in degrees
    private final float getCurrentPercentageToFill() {
        float fillPercentage = this.percentage;
        // Example: a percentage of 25 gives 25 / 100 * 360 = 90 degrees, a quarter ring.
        return fillPercentage / 100.0f * ((float)360);
    }

    public AnimatedCircularView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        float displayDensity;
        DisplayMetrics displayMetrics;
        if (context == null) {
            displayMetrics = null;
        }
        else {
            Resources resources = context.getResources();

            displayMetrics = resources == null ? null : resources.getDisplayMetrics();
        }
        // Without a context or display metrics the density falls back to 3.0, so the stroke is 7 *
        // 3 = 21 pixels.
        if (displayMetrics != null) {
            displayDensity = displayMetrics.density;
        }
        else {
            displayDensity = 3.0f;
        }
        this.strokeWidth = (7 * displayDensity);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        Resources colorResources = context == null ? null : context.getResources();
        // Falls back to Color.GREEN when no resources are available, otherwise uses the
        // primaryColor resource with no theme.
        paint.setColor(colorResources == null ? Color.GREEN : colorResources.getColor(R.color.primaryColor,
            (Resources.Theme)null));
        float density;
        if (context == null) {
            density = 3.0f;
        }
        else {
            Resources paintResources = context.getResources();
            DisplayMetrics paintDisplayMetrics = paintResources == null ? null : paintResources.getDisplayMetrics();
            if (paintDisplayMetrics == null) {
                density = 3.0f;
            }
            else {
                density = paintDisplayMetrics.density;
            }
        }
        // Repeats the same 7 * density calculation as strokeWidth, so the drawn stroke matches the
        // inset used for the arc bounds.
        paint.setStrokeWidth(7 * density);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        this.paint = paint;
    }


    public interface OnFillCompleteListener {
        void onComplete();
    }


}
