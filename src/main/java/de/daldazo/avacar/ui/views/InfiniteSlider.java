/*
 * Draws a row of grey dots that scrolls sideways as moveBy is called, and keeps a running total
 * the caller reads with getValue. The first onMeasure pass fixes the dot size and a height of 120
 * px. onDraw places the dots from an offset wrapped to one dot step, so the row seems to scroll
 * without end.
 */
package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cz.skodaauto.connectlite.R;

import app.core.AppLogger;

public class InfiniteSlider extends View
{
    private static final String logTag = InfiniteSlider.class.getSimpleName();
    private int dotCount = 24;

    private float dotSpacing;
    private int height;
    private int width;

    private float value; // accumulated movement

    private float dotRadius;
    private Paint dotPaint;
    /**
     * Scroll position in pixels. It grows four times as fast as value and is only used modulo the
     * dot step.
     */
    private float offset = 0;

    private boolean measured = false;

    public InfiniteSlider(Context context)
    {
        super(context);
        initPaint();
    }

    public InfiniteSlider(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint();
    }

    private void initPaint()
    {
        dotPaint = new Paint();
        dotPaint.setColor(getResources().getColor(R.color.vwLightGrey));
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public void moveBy(float df)
    {
        // Only the drawing offset is scaled. Nothing here requests a redraw, so the row moves at
        // the next invalidate.
        offset += df * 4;
        value += df;

        AppLogger.log(logTag, "Move by " + df + " = " + offset);
    }

    public float getValue()
    {
        return value;
    }

    @Override public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        float w = dotSpacing + dotRadius;
        // With offset 95 and a step of 30, cx starts at 5, which is below a radius of 10, so the
        // first dot is skipped. A negative offset gives a negative start, and those dots are
        // skipped too.
        float cx = offset % w;

        float cy = dotRadius;

        for (int ii = 0; ii < dotCount; ii++)
        {
            if (cx >= dotRadius && cx < width - dotRadius)
            {
                canvas.drawCircle(cx, cy, dotRadius, dotPaint);
            }
            cx += dotRadius + dotSpacing;
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Sizes are computed once. With width 480 and 24 dots, integer division gives dotsize 20,
        // radius 10 and spacing 20, so dots are 30 px apart. Only those inside the width are
        // drawn.
        if (!measured)
        {
            width = resolveSizeAndState(getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth(), widthMeasureSpec,
                    0x00000001);
            float dotsize = width / dotCount;

            float scale = getResources().getDisplayMetrics().scaledDensity;

            dotRadius = dotsize / 2f;
            height = 120;

            setMeasuredDimension(width, height);

            dotSpacing = dotsize;

            AppLogger.log(logTag, "Infi Sli onMeasure: " + width + ", " + dotsize + ", " + dotRadius + ", " + dotSpacing);
            measured = true;
        }
        else
        {
            setMeasuredDimension(width, height);
        }
    }
}
