/*
 * Paints a soft glow of 31 concentric square outlines around the view centre in the yellow_8
 * colour, growing the square and lowering the alpha at each step so the outermost square is fully
 * transparent.
 */
package de.daldazo.avacar.ui.views;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cz.skodaauto.connectlite.R;


public final class GradientView extends View {

    public GradientView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    @Override
    @SuppressLint({"DrawAllocation"})
    public final void onDraw(Canvas canvas) {
        int lastIndex = 30;
        int index = 0;
        // Ring thickness is the larger dimension split into 60 steps; for a view 600px wide each
        // ring is 10px, and the last square's half size, 30 * 10 = 300, reaches the edge.
        float max = ((float) Math.max(getWidth(), getHeight())) / (((float) lastIndex) * 2.0f);
        // Concentric squares around the centre, fading out towards the edges
        do {
            // Alpha runs from 30 at the centre down to 0 at index 30, on the 0 to 255 scale.
            int alpha = lastIndex - index;
            int color = getContext().getColor(R.color.yellow_8);
            Paint paint = new Paint();
            paint.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
            paint.setStrokeWidth(max);
            paint.setStyle(Paint.Style.STROKE);
            float halfSize = ((float) index) * max;
            float centerX = ((float) getWidth()) / 2.0f;
            float centerY = ((float) getHeight()) / 2.0f;
            Intrinsics.checkNotNull(canvas);
            canvas.drawRect(new RectF(centerX - halfSize, centerY - halfSize, centerX + halfSize, halfSize + centerY), paint);
            if (index != lastIndex) {
                index++;
            } else {
                return;
            }
        } while (true);
    }
}
