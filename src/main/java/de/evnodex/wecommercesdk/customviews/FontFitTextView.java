/*
 * Shrinks the text size of a text view until its content fits the space left by padding and
 * compound drawables, within at most four lines, and can load a typeface from the assets fonts
 * folder. Measuring, size changes and text changes each call refitText. refitText binary-searches
 * a pixel size between 2 and the size captured at construction. Each candidate is measured with a
 * StaticLayout built from a copy of the view's paint and the spacing recorded by setLineSpacing.
 * The largest size that fits is applied in pixels.
 */
package de.evnodex.wecommercesdk.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import cz.skodaauto.connectlite.R;

public final class FontFitTextView extends AppCompatTextView {

    /**
     * Line limit for refitText: a layout taller than this many single-line heights counts as not
     * fitting.
     */
    private final int maxLines = 4;
    // Attributes
    private float spacingMultiplier = 1.0f;
    /**
     * Together with spacingMultiplier, mirrors the last values given to setLineSpacing, so test
     * layouts space lines as the view does; the default 0 adds no extra spacing.
     */
    private float spacingAdd;
    private Paint testPaint;
    private float originalTextSize;

    public FontFitTextView(Context context) {
        super(context);

        init(null);
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    public FontFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    /**
     * @param text       text to compute
     * @param textPaint  paint for the text
     * @param viewWidth  view width
     * @param textSizePx the current text size in PIXELS
     */
    private int getTextHeight(CharSequence text, TextPaint textPaint, int viewWidth, float textSizePx) {
        // Make a copy of the original TextPaint object for measuring
        TextPaint textPaintCopy = new TextPaint(textPaint);
        // Only the copy gets the candidate size, so measuring never changes the view's own paint.
        textPaintCopy.setTextSize(textSizePx);

        // Using Pixels for ALL sizes...

        // Measure using a static layout
        StaticLayout layout = new StaticLayout(text, textPaintCopy, viewWidth,
                Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, true);
        // Covers every wrapped line plus font padding (includepad is true), so longer text or a
        // narrower width gives a larger height.
        return layout.getHeight();
    }

    /**
     * Init.
     *
     * @param attrs the attrs
     */
    private void init(final AttributeSet attrs) {
        // Store the original text size. This will be the starting value for
        // resizing
        testPaint = new Paint();
        testPaint.set(this.getPaint());
        // Captured once in the constructor and used as the upper bound of every search, so
        // refitting can shrink the text and later grow it back, but never past this size.
        originalTextSize = this.getTextSize();

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FontFitTextView);

            // The attribute is a file name resolved under fonts/ in assets; if loading fails, the
            // stack trace is printed and the current typeface is kept.
            String customFont = a.getString(R.styleable.FontFitTextView_customefont);
            if (customFont != null) {
                try {
                    setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + customFont));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            a.recycle();
        }
    }

    /**
     * Resize the text size with specified width and height
     *
     * @param text The text to fit in, cannot be null
     */

    private void refitText(String text, android.util.Size boundarySize) {
        // Width and height are 0 until the view is laid out, and onTextChanged can arrive before
        // that, so nothing is measured then.
        if (boundarySize.getHeight() <= 0) {
            // Not possible to resize, called too early
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        int drawablePadding = getCompoundDrawablePadding();
        // getCompoundDrawables yields left, top, right and bottom slots; for a set drawable, its
        // bounds plus the drawable padding come off the matching dimension.
        if (drawables != null && ((drawables.length != 0))) {
            int width = boundarySize.getWidth();
            int height = boundarySize.getHeight();
            if (drawables.length > 1 && drawables[0] != null) {
                width -= drawables[0].getBounds().width() + drawablePadding;
            }
            if (drawables.length > 2 && drawables[1] != null) {
                height -= drawables[1].getBounds().height() + drawablePadding;
            }
            if (drawables.length > 3 && drawables[2] != null) {
                width -= drawables[2].getBounds().width() + drawablePadding;
            }
            if (drawables.length > 3 && drawables[3] != null) {
                height -= drawables[3].getBounds().height() + drawablePadding;
            }
            boundarySize = new android.util.Size(width, height);
        }

        // Vertical padding is subtracted from the height, and horizontal padding from the width
        // passed to measuring.
        int availablePixel = boundarySize.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        // Width is clamped at 0 for StaticLayout. Height is not clamped: if it is 0 or less, every
        // candidate fails and the result is the 2px floor.
        int availableWidth = Math.max(0, boundarySize.getWidth() - this.getPaddingLeft() - this.getPaddingRight());
        float minPixel = 2;
        float maxPixel = originalTextSize;
        testPaint.set(this.getPaint());

        // With originalTextSize 20, the first candidate is 11. If it fits, min becomes 11 and the
        // next is 15.5; if 15.5 fails, max becomes 15.5 and the next is 13.25. This repeats until
        // the range is at most 0.5px. At 2.5px or below the loop never runs and 2px is applied.
        while ((maxPixel - minPixel) > 0.5f) {
            float currentPixel = (minPixel + maxPixel) / 2;
            int textHeight = getTextHeight(text, this.getPaint(), availableWidth, currentPixel);
            // Height of one line at this size, which turns maxLines into a pixel limit.
            int heightLineHeight = getTextHeight("C", this.getPaint(), availableWidth, currentPixel);

            if (maxLines == -1 || maxLines == Integer.MAX_VALUE) {
                if (textHeight >= availablePixel) {
                    maxPixel = currentPixel;
                } else {
                    minPixel = currentPixel;
                }
            } else {
                if (textHeight >= availablePixel || textHeight > (maxLines * heightLineHeight)) {
                    maxPixel = currentPixel;
                } else {
                    minPixel = currentPixel;
                }
            }
        }

        // minPixel is the largest size that passed, or the 2px floor if none did.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, minPixel);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are the parent's limits rather than the final size; in UNSPECIFIED mode they
        // can be 0, which the early return in refitText catches.
        refitText(this.getText().toString(), new android.util.Size(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Refits only when a dimension actually changed.
        if (w != oldw || h != oldh) {
            refitText(this.getText().toString(), new android.util.Size(w, h));
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // Uses the current size, which is 0 before layout, so such calls return early.
        refitText(text.toString(), new android.util.Size(this.getWidth(), this.getHeight()));
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Stored for the next refit; changing spacing alone does not trigger a refit here.
        spacingMultiplier = mult;
        spacingAdd = add;
    }
}
