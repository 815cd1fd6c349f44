package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

/**
 * Draws a rounded label naming how many trips a choice covers, plus a small pointer beneath it,
 * for a progress step from 0 up to maxProgress. The label text depends on progress, and its
 * horizontal place comes from xBounds and circleSize, shifted left in proportion to progress; the
 * pointer shape also changes with progress. Callers set circle size, max and progress, then
 * setXBounds, the only setter that triggers a redraw.
 */
public class TripProgressView extends View {

    protected int progress;
    private Paint textPaint = new Paint();
    private Paint outlinePaint = new Paint();
    private Paint linePaint = new Paint();
    private RectF labelRect = new RectF();
    private int circleSize = 0;
    private int maxProgress = 4;
    private int xBounds;

    public TripProgressView(Context context) {
        super(context);
    }

    public TripProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TripProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Rect measureText(String text) {
        // The bounds come from textPaint, the paint used for drawing the label.
        TextView tv = new TextView(getContext());
        tv.setText(text);
        Paint textPaint = this.textPaint;
        Rect textMeasure = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textMeasure);
        return textMeasure;
    }

    private class AnchorPoint {

        private float posX;
        private float posY;

        public AnchorPoint(float x, float y) {
            this.posX = x;
            this.posY = y;
        }

        public float getPosY() {
            return posY;
        }

        public float getPosX() {
            return posX;
        }

        public void setPosX(float x) {
            this.posX = x;
        }
    }

    /**
     * A white segment along the top edge overdraws the label's bottom border, and two coloured
     * lines join the top corners to a bottom point at xLeft, size below. Progress 0 shifts the top
     * edge right by size/2; above 2 it opens to the left, and at maxProgress moves a further
     * size/2 left.
     */
    private void drawConnector(Canvas canvas, float xLeft, float yTop, float size) {
        AnchorPoint topLeft = new AnchorPoint(xLeft, yTop);
        AnchorPoint topRight = new AnchorPoint((size / 2.0f) + xLeft, yTop);
        AnchorPoint bottom = new AnchorPoint(xLeft, yTop + size);
        float lineLeft;
        float lineRight;
        if (this.progress == 0) {
            topLeft.setPosX(topLeft.getPosX() + (size / 2.0f));
            topRight.setPosX(topRight.getPosX() + (size / 2.0f));
            lineLeft = topLeft.getPosX() + 1.8f;
            lineRight = topRight.getPosX() - 1.8f;
        } else if (this.progress > 2) {
            topRight.setPosX(xLeft - (size / 2.0f));
            if (this.progress == this.maxProgress) {
                topLeft.setPosX(topLeft.getPosX() - (size / 2.0f));
                topRight.setPosX(topRight.getPosX() - (size / 2.0f));
            }
            // The 1.8 px inset keeps the white segment off the ends of the coloured sides; here
            // topRight lies left of topLeft, so the inset signs flip.
            lineLeft = topLeft.getPosX() - 1.8f;
            lineRight = topRight.getPosX() + 1.8f;
        } else {
            lineLeft = topLeft.getPosX() + 1.8f;
            lineRight = topRight.getPosX() - 1.8f;
        }
        canvas.drawLine(lineLeft, topLeft.getPosY(), lineRight, topRight.getPosY(), this.outlinePaint);
        canvas.drawLine(topRight.getPosX(), topRight.getPosY(), bottom.getPosX(), bottom.getPosY(), this.linePaint);
        canvas.drawLine(bottom.getPosX(), bottom.getPosY(), topLeft.getPosX(), topLeft.getPosY(), this.linePaint);
    }

    public int positionFor(int value) {
        // Integer arithmetic, product first: xBounds 300, progress 2, maxProgress 4 and value 120
        // give 300 - 240 / 4 = 240. Progress 0 returns xBounds, maxProgress returns xBounds -
        // value, and a maxProgress of 0 throws ArithmeticException.
        return this.xBounds - ((this.progress * value) / this.maxProgress);
    }

    protected String getTextResourceForProgress() {
        // Only 0 to 3 have their own text; every other value, including negatives, gets the
        // all-trips string.
        switch (this.progress) {
            case 0:
                return getContext().getString(R.string.remove_export_last_trip);
            case 1:
                return getContext().getString(R.string.remove_export_last_week_trips);
            case 2:
                return getContext().getString(R.string.remove_export_last_month_trips);
            case 3:
                return getContext().getString(R.string.remove_export_last_year_trips);
            default:
                return getContext().getString(R.string.remove_export_last_all_trips);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.linePaint.setColor(getContext().getResources().getColor(R.color.primaryColor));
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setAntiAlias(true);
        // Density is truncated to an int before scaling, so density 2.75 gives a 3.0 px stroke;
        // the stroke width also serves as the label's top edge.
        float strokeWidth = (int) getContext().getResources().getDisplayMetrics().density * 1.5f;
        this.linePaint.setStrokeWidth(strokeWidth);
        // Copies the stroke settings so the white overdraw segment matches the border width.
        this.outlinePaint.set(this.linePaint);
        this.outlinePaint.setColor(getContext().getResources().getColor(R.color.vwWhite));
        this.outlinePaint.setAntiAlias(true);
        this.textPaint.setColor(getContext().getResources().getColor(R.color.vwTextDarkGrey));
        this.textPaint.setTextSize(getContext().getResources().getDisplayMetrics().density * 14.0f);
        this.textPaint.setTypeface(AvaCarApp.fontTextRegularAlt);
        this.textPaint.setAntiAlias(true);
        String thisText = getTextResourceForProgress();
        Rect textBounds = measureText(thisText);
        float padding = getContext().getResources().getDisplayMetrics().density * 12.0f;
        int width = textBounds.width() + (int) (padding * 2);
        // The label box is the text width plus padding on both sides, with a further 12 px on the
        // right, and begins circleSize - 12 to the right of positionFor.
        float leftBound = (this.circleSize - 12) + positionFor(width);
        int bottomBound = (int) (((float) getHeight()) - padding);
        this.labelRect.set(leftBound, strokeWidth, ((float) width) + 12.0f + leftBound, bottomBound);
        canvas.drawRoundRect(this.labelRect, 15.0f, 15.0f, this.linePaint);
        float xBase = leftBound + padding;
        float yBase = ((float) bottomBound) - padding;
        canvas.drawText(thisText, xBase, yBase + strokeWidth, this.textPaint);
        // The pointer hangs from the label's bottom edge at xBounds + circleSize - 12, with the
        // padding, truncated, as its size.
        drawConnector(canvas, ((float) (this.xBounds + this.circleSize)) - 12.0f, (float) bottomBound, (int) padding);
    }

    public void setCircleSize(int size) {
        this.circleSize = size;
    }

    public void setMax(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        // No redraw is requested here; the new value shows after setXBounds or another invalidate.
        this.progress = progress;
    }

    public void setXBounds(int bounds) {
        this.xBounds = bounds;
        invalidate();
    }
}
