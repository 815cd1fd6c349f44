/*
 * Shows indeterminate progress as three white dots, one of which is drawn enlarged. The step
 * runnable advances activeDot, redraws, and reposts itself every 300 ms. onVisibilityChanged
 * starts this loop only while the view is actually shown, and both it and onDetachedFromWindow
 * remove any pending step first.
 */
package de.evnodex.wecommercesdk.customviews.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate progress of the offers screens: a row of three dots, one of which is drawn
 * enlarged in turn while the view is shown.
 */
public class DotProgressBar extends View {
    private static final int DOT_COUNT = 3;
    private static final long STEP_MILLIS = 300L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int activeDot;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // The active dot cycles 0, 1, 2, 0, and so on.
            activeDot = (activeDot + 1) % DOT_COUNT;
            invalidate();
            // The runnable reposts itself, so it runs until removeCallbacks stops it.
            postDelayed(this, STEP_MILLIS);
        }
    };

    public DotProgressBar(Context context) {
        this(context, null);
    }

    public DotProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) DOT_COUNT;
        // Example: a width of 300 and a height of 60 give a slot of 100 and a radius of 15. The
        // active dot then has a radius of 22.5.
        float radius = Math.min(slot, getHeight()) / 4f;
        for (int i = 0; i < DOT_COUNT; i++) {
            float r = i == activeDot ? radius * 1.5f : radius;
            canvas.drawCircle(slot * i + slot / 2f, getHeight() / 2f, r, paint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any pending step is removed before a new one is posted, so repeated visibility changes
        // never start a second loop.
        removeCallbacks(step);
        if (isShown()) {
            postDelayed(step, STEP_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The loop stops when the view leaves the window.
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
