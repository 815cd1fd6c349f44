/*
 * Draws a round score badge: a disc or wedge whose colour follows the score, with the score and a
 * percent sign drawn on top. setResult stores the value, re-measures its text and redraws only
 * when the value changed. onDraw draws nothing while the result is negative, and otherwise picks
 * one of three shapes: simple statistic, black and white, or the default. The REDESIGN toggle
 * swaps the two-half disc for a progress ring, and legacy builds use a separate text layout. The
 * flag setters only store state and take effect on the next draw.
 */
package de.daldazo.avacar.ui.challenges.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

import app.core.SmoothDriveCategory;
import app.core.FeatureToggle;

public class ScoreView extends View {

    /**
     * Reassigned on every draw from the chosen ScoreColor; drawProgressRing compares it by
     * identity, so onDraw must set it first.
     */
    private Paint fillPaint;
    /**
     * Stays 0 until initTextBounds runs; every dp-based offset below is multiplied by it.
     */
    private float density;

    /**
     * Each constant turns its dimension resources into pixels once, when the enum is first used,
     * so AvaCarApp.getInstance() must already work at that point.
     */
    public enum Size2 {
        SMALL(R.dimen.scoreView_font_small, R.dimen.scoreView_size_small),
        MEDIUM(R.dimen.scoreView_font_medium, R.dimen.scoreView_size_medium),
        LARGE(R.dimen.scoreView_font_large, R.dimen.scoreView_size_large);

        private float textSize;

        private int circleSize;

        Size2(int textSize, int circleSize) {
            this.textSize = AvaCarApp.getInstance().getResources().getDimensionPixelSize(textSize);
            this.circleSize = AvaCarApp.getInstance().getResources().getDimensionPixelSize(circleSize);
        }

        public float getHalfTextSize() {
            return textSize / 2f;
        }

        public float getTextSize() {
            return textSize;
        }

        /**
         * Used as a radius, not a diameter, by drawProgressRing and the statistic mode.
         */
        public int getCircleSize() {
            return circleSize;
        }
    }


    /**
     * In the classic style normal fills the left half and dirty the right; in the redesign
     * progress paints the sweep. SILVER reuses its dark paint for both dirty and progress.
     */
    public enum ScoreColor {
        SILVER(PieChartPaints.getInstance().getSilverLightPaint(), PieChartPaints.getInstance().getSilverDarkPaint(), PieChartPaints.getInstance().getSilverDarkPaint()),
        RED(PieChartPaints.getInstance().getRedPaint(), PieChartPaints.getInstance().getRedDirtyPaint(), PieChartPaints.getInstance().createPaint(R.color.gradient_red_progress)),
        YELLOW(PieChartPaints.getInstance().getYellowPaint(), PieChartPaints.getInstance().getYellowDirtyPaint(), PieChartPaints.getInstance().createPaint(R.color.gradient_yellow_progress)),
        GREEN(PieChartPaints.getInstance().getGreenPaint(), PieChartPaints.getInstance().getGreenDirtyPaint(), PieChartPaints.getInstance().createPaint(R.color.gradient_green_pogress));
        public Paint normal;
        public Paint dirty;
        public Paint progress;

        ScoreColor(Paint normal, Paint dirty, Paint progress) {
            this.normal = normal;
            this.dirty = dirty;
            this.progress = progress;
        }
    }


    private boolean drawWhiteBackground = false;
    /**
     * -1 is the "no score" state, which onDraw skips entirely.
     */
    private int result = -1;

    private boolean blackAndWhite = false;
    private Rect valueBounds;
    private Rect percentBounds;

    /**
     * Makes initTextBounds a one-time step; setResult also checks it to decide whether it must
     * allocate valueBounds itself.
     */
    private boolean initialized;

    private boolean silverBackground;
    private boolean skipPercentage;
    private Size2 textSize = Size2.MEDIUM;
    private boolean simpleForStatistic;

    public ScoreView(Context context) {
        super(context);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Bounds are inclusive: a value equal to category 1's max is RED, and negative values also
     * land in RED.
     */
    public static ScoreColor categorize(int value) {
        if (value <= SmoothDriveCategory.SMOOTH_DRIVE_CATEGORIE_1.getMax()) {
            return ScoreColor.RED;
        }
        if (value <= SmoothDriveCategory.SMOOTH_DRIVE_CATEGORIE_3.getMax()) {
            return ScoreColor.YELLOW;
        }
        return ScoreColor.GREEN;
    }

    /**
     * Fills a full circle, then overlays a pie wedge that starts at 12 o'clock (270°) and runs
     * clockwise in proportion to the result.
     */
    private void drawProgressRing(Canvas canvas, float centerX, float centerY, Paint sweepPaint) {
        float circleRadius = getScoreViewSize().getCircleSize();
        RectF oval = new RectF();
        oval.set(centerX - circleRadius, centerY - circleRadius, centerX + circleRadius, centerY + circleRadius);

        // Example: result 25 gives 0.25 × 360 = 90°, a quarter wedge; values above 100 sweep past
        // a full turn.
        final int sweepAngle = Math.round(result / 100f * 360);

        new Paint().setAntiAlias(true);
        // With a silver background the inner disc stays silver; otherwise a new blue paint is
        // created on each call.
        Paint innerCirclePaint = fillPaint == ScoreColor.SILVER.normal
                ? fillPaint
                : PieChartPaints.getInstance().createPaint(R.color.blue_600);

        canvas.drawCircle(centerX, centerY, circleRadius, innerCirclePaint);
        canvas.drawArc(oval, 270, sweepAngle, true, sweepPaint);
    }

    private void measureTextBounds(Paint paint, String text, Rect rect) {
        paint.getTextBounds(text, 0, text.length(), rect);
    }

    /**
     * Caches density and measures the bounds of the current number and "%" with the non-inverted
     * paints; later size changes do not re-measure percentBounds.
     */
    public void initTextBounds() {
        if (!initialized) {
            density = getContext().getResources().getDisplayMetrics().density;
            initialized = true;
            Paint headingPaint = PieChartPaints.getInstance().getHeadingPaintForSize(getScoreViewSize(), false);
            Paint smallTextPaint = PieChartPaints.getInstance().getTextPaintForSize(getScoreViewSize(), false);
            valueBounds = new Rect();
            percentBounds = new Rect();

            measureTextBounds(headingPaint, result + "", valueBounds);
            measureTextBounds(smallTextPaint, "%", percentBounds);
        }
    }

    public Size2 getScoreViewSize() {
        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The default -1 and any other negative value leave the view blank.
        if (result >= 0) {
            initTextBounds();

            Paint headingPaint = PieChartPaints.getInstance().getHeadingPaintForSize(getScoreViewSize(), false);
            Paint smallTextPaint = PieChartPaints.getInstance().getTextPaintForSize(getScoreViewSize(), false);
            Paint strokePaint = PieChartPaints.getInstance().getSizedStrokePaint(getScoreViewSize());
            Paint whitePaint = PieChartPaints.getInstance().getWhitePaint();
            Paint blackPaint = PieChartPaints.getInstance().getBlackPaint();
            Paint outerGreyPaint = PieChartPaints.getInstance().getOuterGreyPaint();

            // A silver background overrides the score-based colour.
            ScoreColor rgb = (silverBackground) ? ScoreColor.SILVER : categorize(result);
            fillPaint = rgb.normal;
            Paint sweepColor = rgb.dirty;
            Paint sweepPaint = rgb.progress;

            // Integer division happens before the conversion to float: a width of 101 gives a
            // centerX of 50.0.
            float centerX = (getWidth() / 2);
            float centerY = (getHeight() / 2);
            float padding = 0;


            // The white disc uses the full half-width, and the 8 dp padding insets the shapes
            // drawn after it.
            if (drawWhiteBackground) {
                canvas.drawCircle(centerX, centerY, centerX, whitePaint);
                padding = 8f * density;
            }

            if (simpleForStatistic) {
                // The radius comes from the size enum, less 1 dp, rather than from the view
                // bounds.
                float circleRadius = textSize.getCircleSize() - density;
                RectF oval = new RectF();
                oval.set(centerX - circleRadius, centerY - circleRadius, centerX + circleRadius, centerY + circleRadius);
                if (!FeatureToggle.REDESIGN.isEnabled()) {
                    // Starting at 90° with a 180° sweep covers the left half, and 270° covers the
                    // right; the stroke circle 6 dp further in draws the inner ring.
                    canvas.drawArc(oval, 90, 180, true, fillPaint);
                    canvas.drawArc(oval, 270, 180, true, sweepColor);
                    canvas.drawCircle(centerX, centerY, circleRadius - density * 6 - padding, strokePaint);
                } else {
                    drawProgressRing(canvas, centerX, centerY, sweepPaint);
                }
            } else if (blackAndWhite) {
                // This gives three rings: grey at r−1dp, black at r−5dp, white at r−6dp (less
                // padding). With density 2, centerX 50 and no padding the radii are 48, 40 and 38.
                canvas.drawCircle(centerX, centerY, centerX - density * 6 - padding + density * 5, outerGreyPaint);
                canvas.drawCircle(centerX, centerY, centerX - density * 6 - padding + density * 1, blackPaint);
                canvas.drawCircle(centerX, centerY, centerX - density * 6 - padding, whitePaint);
            } else {
                if (!FeatureToggle.REDESIGN.isEnabled()) {
                    // Here the halves fill the whole view, inset only by padding.
                    canvas.drawArc(padding, padding, getWidth() - padding, getHeight() - padding, 90, 180, true, fillPaint);
                    canvas.drawArc(padding, padding, getWidth() - padding, getHeight() - padding, 270, 180, true, sweepColor);
                    canvas.drawCircle(centerX, centerY, centerX - density * 6 - padding, strokePaint);
                } else {
                    drawProgressRing(canvas, centerX, centerY, sweepPaint);
                }
            }

            if (!skipPercentage) {
                String percentSign = "%";
                String sweeperText = "" + result;
                float textLength = headingPaint.measureText(sweeperText);
                float goNegative = 0;
                // Three-digit values shift left by 5 raw pixels, a shift not scaled by density.
                if (result >= 100) {
                    goNegative = 5;
                }
                // Legacy layout puts the number and "%" side by side on one baseline, with "%" 4
                // px after the number.
                if (AvaCarApp.isLegacyBuild()) {
                    float y = centerY + (valueBounds.height() / 2);
                    float x = (centerX - textLength / 2) - goNegative;

                    canvas.drawText(sweeperText, x, y, headingPaint);
                    canvas.drawText(percentSign, x + textLength + 4, y, smallTextPaint);
                } else {
                    // The non-legacy layout places "%" below the number and centres each
                    // horizontally using its measured bounds.
                    float xP = 0;
                    float yP = 0;
                    float xS = 0;
                    float yS = 0;
                    // The baselines scale with view height, and the paints switch to the inverted
                    // variant, although the bounds were measured with the normal paints.
                    if (blackAndWhite) {
                        xP = (getWidth() / 2) - valueBounds.width() / 2;
                        yP = getHeight() / 1.9f;

                        xS = (getWidth() / 2) - percentBounds.width() / 2;
                        yS = (getHeight() / 2.1f) + valueBounds.height();

                        headingPaint = PieChartPaints.getInstance().getHeadingPaintForSize(getScoreViewSize(), true);
                        smallTextPaint = PieChartPaints.getInstance().getTextPaintForSize(getScoreViewSize(), true);
                    } else {

                        xP = (centerX - valueBounds.width() / 2) - density;
                        // Baseline sits a quarter of the number's height below centre, and x moves
                        // left by 1 dp.
                        yP = centerY + (valueBounds.height() / 4);


                        xS = (centerX - percentBounds.width() / 2) - density;

                        // SMALL puts "%" 1.5 glyph heights below centre and the larger sizes 1.9,
                        // both plus 2 dp.
                        switch (getScoreViewSize()) {
                            case SMALL:
                                yS = centerY + (percentBounds.height() * 1.5f) + density * 2;
                                break;
                            case MEDIUM:
                            case LARGE:
                                yS = centerY + (percentBounds.height() * 1.9f) + density * 2;
                                break;

                        }
                    }
                    canvas.drawText(sweeperText, xP, yP, headingPaint);
                    canvas.drawText(percentSign, xS, yS, smallTextPaint);
                }

            }
        }

    }

    /**
     * Does not invalidate, so the change shows only on the next redraw, for example one triggered
     * by setResult with a new value.
     */
    public void setBlackAndWhite(boolean blackAndWhite) {
        this.blackAndWhite = blackAndWhite;
    }

    public void setDrawWhiteBackground(boolean drawWhiteBackground) {
        // Legacy builds never get the white backdrop, whatever is passed in.
        this.drawWhiteBackground = drawWhiteBackground && !AvaCarApp.isLegacyBuild();
    }

    /**
     * Re-measures on every call so the layout tracks the digit count, for example 9 versus 100.
     * Text bounds update even when the value is unchanged, but only a changed value triggers
     * invalidate.
     */
    public void setResult(int result) {
        int old = this.result;
        this.result = result;
        if (!initialized) {
            // Needed before the first draw, since initTextBounds has not yet created the rect.
            valueBounds = new Rect();
        }
        Paint paint = PieChartPaints.getInstance().getHeadingPaintForSize(getScoreViewSize(), false);
        measureTextBounds(paint, result + "", valueBounds);

        if (old != result) {
            invalidate();
        }

    }

    public void setSilverBackground(boolean silverBackground) {
        this.silverBackground = silverBackground;
    }

    public void setSimpleForStatisitc(boolean simpleForStatistic) {
        this.simpleForStatistic = simpleForStatistic;
    }

    public void setSkipPercentage(boolean skipPercentage) {
        this.skipPercentage = skipPercentage;
    }

    /**
     * Does not re-measure; valueBounds picks up the new size only on the next setResult.
     */
    public void setTextSize(Size2 scoreViewSize) {
        this.textSize = scoreViewSize;
    }
}
