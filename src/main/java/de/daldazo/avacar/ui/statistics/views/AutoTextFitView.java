/*
 * Draws its own text with a bold Paint sized to fill the view. On the first draw with non-empty
 * text, init reads the density, builds the paint and a bounds rect 6 px smaller than the view,
 * then fitTextSize picks the font size. The chosen size keeps the pattern, or the text when no
 * pattern is set, inside that rect. onDraw right- and bottom-aligns the text using the measured
 * bounds. setText re-measures at the current size once initialized. Color setters recolor the
 * paint except in legacy builds, where init fixes the color.
 */
package de.daldazo.avacar.ui.statistics.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

public class AutoTextFitView extends AppCompatTextView {

    /**
     * textPaint and bounds stay null until init runs on the first draw with text.
     */
    protected Paint textPaint;

    /**
     * Serves first as the fitting target and afterwards holds the measured bounds of the current
     * text, not the view size.
     */
    protected Rect bounds;

    protected float density;

    private boolean initialized;

    private int textColor;

    /**
     * A non-empty pattern is a sample string used only for sizing, so different texts get the same
     * font size.
     */
    protected String text, pattern;

    public AutoTextFitView(Context context) {
        super(context);
    }

    public AutoTextFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setTextSizeAndBounds(Paint paint, int fontSize, Rect bound, String text) {
        paint.setTextSize(fontSize);
        paint.getTextBounds(text, 0, text.length(), bound);
    }

    /**
     * Grows the font size until the pattern (or the text) no longer fits into the bounds,
     * then steps back once and measures the text with that size.
     */
    public int fitTextSize(Paint textPaint, Rect bounds) {
        // Target size is captured first because getTextBounds overwrites bounds on every loop
        // pass.
        int height = bounds.height();
        int width = bounds.width();

        int fontSize = 20;
        String pattern;

        if (TextUtils.isEmpty(this.pattern)) {
            pattern = (text);
        } else {
            pattern = this.pattern;
        }
        while (true) {
            textPaint.setTextSize(fontSize);
            textPaint.getTextBounds(pattern, 0, pattern.length(), bounds);
            int textHeight = bounds.height();
            int textWidth = bounds.width();
            if (textHeight < height && textWidth < width) {
                // Steps by the density truncated to int, but at least 1. For example, density 2.75
                // gives steps of 2 from the starting size 20.
                fontSize += Math.max(1, (int) (density));
            } else {
                break;
            }
        }
        // The compound subtraction casts back to int. With fontSize 40 and density 2.75, this
        // gives (int)37.25 = 37.
        fontSize -= density;
        // Final bounds are measured on the real text rather than the pattern, so onDraw aligns the
        // actual string.
        setTextSizeAndBounds(textPaint, fontSize, bounds, text);
        return fontSize;
    }


    /**
     * Runs once and reads getWidth/getHeight, so it needs a laid-out view; onDraw calling it
     * guarantees that.
     */
    public void init() {
        if (!initialized) {
            density = getContext().getResources().getDisplayMetrics().density;
            initialized = true;

            textPaint = new Paint();
            textPaint.setTypeface(AvaCarApp.fontTextBold);
            textPaint.setAntiAlias(true);
            if (AvaCarApp.isLegacyBuild()) {
                textColor = getContext().getResources().getColor(R.color.blue_200);
            }
            // textColor 0 means no color was set, leaving the new Paint's default color.
            if (textColor != 0) {
                textPaint.setColor(textColor);
            }

            // With a zero-sized view this rect has negative height, so the fit loop breaks at once
            // and the size becomes 20 minus density.
            bounds = new Rect(0, 0, super.getWidth() - 6, super.getHeight() - 6);
            int fontsize = fitTextSize(textPaint, bounds);
            textPaint.setTextSize(fontsize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips super.onDraw, so TextView's own text rendering does not happen; nothing is drawn
        // until text is non-empty.
        if (!TextUtils.isEmpty(text)) {
            init();
            // Places the text's right edge one density unit inside the view, subtracting
            // bounds.left to cancel the glyph offset.
            float x = getWidth() - bounds.width() - density - bounds.left;
            // The baseline is raised by bounds.bottom, the descent below the baseline, plus one
            // density unit, so glyphs end near the bottom edge.
            float y = getHeight() - bounds.bottom - density;
            canvas.drawText(text, x, y, textPaint);
        }
    }

    public void setAnimationUpdateColor(int value) {
        if (AvaCarApp.isLegacyBuild()) {
            return;
        }
        if (textPaint != null) {
            textPaint.setColor(value);
        }
        invalidate();
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
        invalidate();
    }

    /**
     * After init, the font size chosen at init is kept and only the bounds are re-measured for
     * alignment. Before init, the field is stored and used on the first draw.
     */
    public void setText(String text) {
        super.setText(text);
        this.text = text;
        if (initialized) {
            setTextSizeAndBounds(textPaint, (int) textPaint.getTextSize(), bounds, this.text);
        }
        invalidate();
    }

    @Override
    public void setTextColor(int value) {
        if (AvaCarApp.isLegacyBuild()) {
            return;
        }
        textColor = value;
        if (textPaint != null) {
            textPaint.setColor(value);
        }
        invalidate();
    }
}
