package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws one frame of a map marker's pulse: the marker in the middle of a square of pulseSize, with
 * rings of strokeWidth, strokeGap apart, that move outwards with the frame's phase
 * (frame / frameCount) and fade out towards the edge.
 */
public final class PulseFrameRenderer {

    private PulseFrameRenderer() {
    }

    public static Bitmap renderFrame(float pulseSize, float strokeWidth, float strokeGap, int frame, int frameCount,
                                     Bitmap marker, int color) {
        int size = Math.max(1, (int) Math.ceil(pulseSize));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float center = size / 2f;
        float innerRadius = Math.max(marker.getWidth(), marker.getHeight()) / 2f;
        float outerRadius = center - strokeWidth / 2f;
        float step = strokeWidth + strokeGap;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        if (step > 0 && outerRadius > innerRadius) {
            float phase = frameCount > 0 ? (float) frame / frameCount : 0f;
            for (float radius = innerRadius + phase * step; radius <= outerRadius; radius += step) {
                float fade = 1f - (radius - innerRadius) / (outerRadius - innerRadius);
                paint.setColor(Color.argb((int) (Color.alpha(color) * fade), Color.red(color), Color.green(color),
                        Color.blue(color)));
                canvas.drawCircle(center, center, radius, paint);
            }
        }
        canvas.drawBitmap(marker, center - marker.getWidth() / 2f, center - marker.getHeight() / 2f, null);
        return bitmap;
    }
}
