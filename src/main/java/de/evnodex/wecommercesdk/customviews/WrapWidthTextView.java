/*
 * Makes a text view's measured width shrink to its widest laid-out line plus compound padding, so
 * wrapped text does not keep the full width the parent offered. The height from normal measuring
 * is kept. Like its sibling view, it can load a typeface named by the wrapfont attribute from the
 * assets fonts folder.
 */
package de.evnodex.wecommercesdk.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cz.skodaauto.connectlite.R;

public final class WrapWidthTextView extends AppCompatTextView {

    public WrapWidthTextView(Context context) {
        super(context);
        init((AttributeSet) null);
    }

    public WrapWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public WrapWidthTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    // Width of the widest line in the layout
    private final float getMaxLineWidth(final Layout layout) {
        // Starts at 0, so a layout with no lines gives 0 and only padding remains.
        float maxWidth = 0.0F;
        int lineCount = layout.getLineCount();
        for (int line = 0; line < lineCount; line++) {
            if (layout.getLineWidth(line) > maxWidth) {
                maxWidth = layout.getLineWidth(line);
            }
        }
        return maxWidth;
    }

    private final void init(final AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.WrapWidthTextView);
            // The value is a file name under fonts/ in assets; a load failure prints the stack
            // trace and keeps the current typeface.
            final String customFont = a.getString(R.styleable.WrapWidthTextView_wrapfont);
            if (customFont != null) {
                try {
                    Context context = this.getContext();
                    this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + customFont));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = this.getLayout();
        // getLayout can be null before text is laid out; then the width from super stands.
        if (layout != null) {
            // Example: a widest line of 143.2px with 8px compound padding on each side gives ceil
            // 144 + 16 = 160; rounding up keeps the width at least that of the line.
            int maxWidth = (int) Math.ceil(getMaxLineWidth(layout)) + this.getCompoundPaddingLeft() + this.getCompoundPaddingRight();
            setMeasuredDimension(maxWidth, this.getMeasuredHeight());
        }
    }
}
