/*
 * Draws a challenge count as a large number with the category's caption below or beside it. On the
 * first draw with a count of zero or more, initPaint reads the density and the caption text, then
 * sizes the number font so "000" fits the area left after the caption. That area is scaled by
 * build type. onDraw places number and caption by the bottom/top flags. In builds that are neither
 * legacy nor standard it also draws the category background behind the number.
 * setChallengeCategory must be called before that first draw, because initPaint reads the
 * category.
 */
package de.daldazo.avacar.ui.statistics.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.challenges.piechart.PieChartPaints;

import app.core.ChallengeCategory;
import app.core.UnitFormatter;

public class ChallengeCntView extends View {

    private Paint textPaint;
    private float density;
    /**
     * bottom and top are kept mutually exclusive by their setters; both false selects the centered
     * layout.
     */
    private boolean bottom = false;
    private boolean top = false;
    private String label;
    private ChallengeCategory challengeCategory;
    private boolean initialized;
    private Rect textBounds;
    private Rect drawBounds;
    /**
     * -1 means no count yet. onDraw draws nothing until setCount supplies 0 or more.
     */
    private int count = -1;
    private boolean smallText = false;

    public int getCount() {
        return count;
    }

    public ChallengeCntView(Context context) {
        super(context);
    }

    public ChallengeCntView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pads the caption bounds by 30 px upward and 10 px right, so the reserved caption height is
     * 30 px larger than the glyphs.
     */
    private void measureText(Paint paint, String text, Rect bounds) {
        paint.getTextBounds(text, 0, text.length(), bounds);
        bounds.top -= 30;
        bounds.right += 10;
    }

    /**
     * Grows the font size until a three digit number no longer fits into the bounds,
     * then steps back (further for small text).
     */
    public int fitTextSize(Paint textPaint, Rect bounds) {
        int height = bounds.height();
        int width = bounds.width();

        int fontSize = 20;
        String pattern;
        // Sizing on "000" gives any count up to three digits the same font size.
        pattern = ("000");

        while (true) {
            textPaint.setTextSize(fontSize);
            textPaint.getTextBounds(pattern, 0, pattern.length(), bounds);
            int textHeight = bounds.height();
            int textWidth = bounds.width();
            if (textHeight < height && textWidth < width) {
                fontSize += Math.max(1, (int) (density));
            } else {
                break;
            }
        }

        // Small text backs off ten density units instead of one. For example, at density 3 and a
        // loop end of 80, the size becomes 50 instead of 77.
        fontSize -= smallText ? 10 * density : density;
        textPaint.setTextSize(fontSize);
        textPaint.getTextBounds(pattern, 0, pattern.length(), bounds);
        return fontSize;
    }


    public void initPaint() {
        if (!initialized) {
            density = getContext().getResources().getDisplayMetrics().density;
            initialized = true;
            // The caption is resolved only here, once, so a later category change recolors the
            // number but keeps this text.
            label = getContext().getString(challengeCategory.getTextId());

            Paint myPaint = PieChartPaints.getInstance().getCaptionPaint(true);
            textPaint = new Paint();
            textPaint.setLetterSpacing(-0.05f);
            int color;
            if (AvaCarApp.isLegacyBuild()) {
                // Both branches hold a color resource id, which is resolved to a color on the next
                // line.
                color = R.color.blue_200;
            } else {
                color = challengeCategory.getColorId();
            }
            textPaint.setColor(getContext().getResources().getColor(color));
            textPaint.setTypeface(AvaCarApp.fontTextBold);
            textPaint.setAntiAlias(true);

            textBounds = new Rect();
            measureText(myPaint, label, textBounds);

            // Caption height is subtracted from both variants. For example, a 200x200 view with
            // caption height 40 gives 240x200 in standard builds and 154x114 otherwise.
            drawBounds = AvaCarApp.isStandardBuild()
                    ? new Rect(0, 0, (int) (1.2 * super.getWidth()), (int) (1.2 * super.getHeight() - textBounds.height()))
                    : new Rect(0, 0, (int) (0.8 * super.getWidth() - 6), (int) (0.8 * super.getHeight() - textBounds.height() - 6));
            int fontsize = fitTextSize(textPaint, drawBounds);
            textPaint.setTextSize(fontsize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (count >= 0) {
            initPaint();
            String text = UnitFormatter.formatIntegerNoDecimals(count);
            // Counts below 10 get two leading spaces unless small text is on; larger counts go
            // through formatIntegerNoDecimals.
            if (count < 10) {
                text = (smallText ? "" : "  ") + count;
            }

            float cx = getWidth() / 2;
            float cy = getHeight() / 2;
            float x = (float) (cx - drawBounds.width() / 2.9 - density - drawBounds.left);
            float y;
            float capX = getWidth() - textBounds.width() - density - drawBounds.left;
            float capY;

            // Right alignment sets x to the right edge minus density. setTextAlign persists on the
            // paint for all later draws.
            if (smallText || AvaCarApp.isLegacyBuild() || AvaCarApp.isStandardBuild()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                x = getWidth() - density;
            }

            // Bottom layout puts the caption at the view's bottom and the number baseline above it
            // by the caption height minus its descent, plus five density units.
            if (bottom) {
                capY = getHeight() - textBounds.bottom - density;
                y = capY - (textBounds.height() - textBounds.bottom) - density * 5;
            } else if (top) {
                y = cy + drawBounds.height() / 3;
                capY = y + textBounds.height() - textBounds.bottom + density * 5;
            } else {
                // For example, height 220, fitted height 114, caption height 40, descent 8 and
                // density 2 give y = 110+57 = 167. The caption end is 40+167+8+10 = 225, so y
                // moves up by 5 to 162.
                y = cy + drawBounds.height() / 2;
                // move the number up when the caption below it would leave the view
                int captionEnd = (int) (textBounds.height() + y + textBounds.bottom + density * 5);
                if (captionEnd > getHeight()) {
                    y = y - (captionEnd - getHeight());
                }
                capY = y + textBounds.height() - textBounds.bottom + density * 5;
            }
            if (!AvaCarApp.isLegacyBuild() && !AvaCarApp.isStandardBuild()) {
                // The background is sized to the fitted number height plus 20 px, keeps its aspect
                // ratio, sits on the baseline and is clamped to the top.
                Drawable drawable = getContext().getDrawable(challengeCategory.getStatisticBg());
                int scale = 20;
                int top = (int) y - drawBounds.height() - scale;
                top = top < 0 ? 0 : top;
                int bottom = (int) y;
                // newHeight is a percentage scale. For a 134 px target and a 200x100 drawable it
                // is 67, so newWidth is 67*100/100 = 67 px, matching the 2:1 ratio.
                float newHeight = (drawBounds.height() + scale) * 100 / (float) drawable.getIntrinsicHeight();
                float newWidth = newHeight * drawable.getIntrinsicWidth() / 100;
                // Small text shifts the background 20 px left of center.
                int left = (int) (cx - newWidth / 2) - (smallText ? 20 : 0);
                int right = (int) (left + newWidth);
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(canvas);
            }
            canvas.drawText(text, x, y, textPaint);
            canvas.drawText(label, capX, capY, PieChartPaints.getInstance().getCaptionPaint(true));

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

    /**
     * Unlike most setters this does not invalidate; the new position applies on the next redraw.
     */
    public void setBottom(boolean bottom) {
        this.bottom = bottom;
        this.top = false;
    }

    /**
     * Legacy builds keep the color chosen in initPaint. Otherwise an existing paint is recolored
     * at once.
     */
    public void setChallengeCategory(ChallengeCategory challengeCategory) {
        this.challengeCategory = challengeCategory;
        if (AvaCarApp.isLegacyBuild()) {
            return;
        }
        if (textPaint != null) {
            textPaint.setColor(getContext().getResources().getColor(challengeCategory.getColorId()));
        }
        invalidate();
    }

    /**
     * Redraws only on an actual change. Moving from the initial -1 to any count triggers the first
     * visible draw.
     */
    public void setCount(int count) {
        int oldCount = this.count;
        this.count = count;
        if (oldCount != count) {
            invalidate();
        }
    }

    /**
     * Font size is fixed in initPaint, so setting this after the first draw changes alignment,
     * padding and background offset but not the size.
     */
    public void setSmallText(boolean smallText) {
        this.smallText = smallText;
        invalidate();
    }

    public void setTop(boolean top) {
        this.top = top;
        this.bottom = false;
    }
}
