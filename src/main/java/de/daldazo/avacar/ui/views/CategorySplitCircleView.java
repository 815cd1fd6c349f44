/*
 * Image view that paints a filled disc over its content in a colour taken either from explicit
 * colours or from a challenge category, optionally with a ring inset from the edge. Nothing extra
 * is drawn until initPaints or setCategory has created the paints. setInnerCircle both enables the
 * ring and creates its paint, so it must run before the ring can be drawn.
 */
package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

import app.core.ChallengeCategory;

public class CategorySplitCircleView extends ShiningImageView {
    private Bitmap bitmap;
    private Canvas canvas;
    private ChallengeCategory category = null;
    private boolean innerCircle = false;        // (only) if true draw white innerCircle-circle in the middle
    private Paint fillPaint = null;
    private Paint accentPaint = null;
    private Paint innerPaint = null;

    public CategorySplitCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CategorySplitCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategorySplitCircleView(Context context) {
        super(context);
    }

    public void initPaints(int crcFillColor, int crcAccentColor) {
        fillPaint = new Paint();
        accentPaint = new Paint();
        fillPaint.setAntiAlias(true);
        accentPaint.setAntiAlias(true);
        fillPaint.setColor(crcFillColor);
        accentPaint.setColor(crcFillColor);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (accentPaint != null && fillPaint != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // A full 360-degree sweep with useCenter true fills a whole disc, inset by one pixel
            // from each side of the measured size.
            canvas.drawArc(1, 1, width - 1, height - 1, 0, 360, true, fillPaint);

            if (innerCircle) {      // provides white circle in the middle
                PointF center = new PointF(width / 2, height / 2);
                // Ring radius is half the height minus 12 dp; with a height of 100 px and density
                // 2 the centre is at 50 and the radius is 50 - 24 = 26 px.
                float innerCircleRadius = center.y - 12 * getResources().getDisplayMetrics().density;
                canvas.drawCircle(center.x, center.y, innerCircleRadius, innerPaint);
            }
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public ChallengeCategory getCategory() {
        return category;
    }

    public void setCategory(ChallengeCategory category) {
        // Paints are created only when no category was set before; later calls recolour the
        // existing fill paint. category must not be null because its colour id is read.
        if (this.category == null) {
            fillPaint = new Paint();
            accentPaint = new Paint();
            fillPaint.setAntiAlias(true);
            accentPaint.setAntiAlias(true);
        }
        this.category = category;
        fillPaint.setColor(AvaCarApp.getInstance().getResources().getColor(category.getColorId()));
        // From here on both fields point to the same paint, so a later colour change affects both.
        accentPaint = fillPaint;
    }

    public void setInnerCircle(boolean innerCircle) {
        this.innerCircle = innerCircle;
        innerPaint = new Paint();
        innerPaint.setColor(getResources().getColor(R.color.vwWhite));
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        innerPaint.setAntiAlias(true);
    }
}
