/*
 * Scroll view whose measured height can be capped from code. A positive maxHeight rewrites the
 * height spec before NestedScrollView measures. Zero, the default, or a negative value leaves
 * measuring unchanged.
 */
package de.daldazo.weconnect.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class WxpMaxHeightScrollView extends NestedScrollView {

    private int maxHeight;

    public WxpMaxHeightScrollView(Context context) {
        super(context);
    }

    public WxpMaxHeightScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WxpMaxHeightScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // maxHeight of 0 or below means no cap.
        if (maxHeight > 0) {
            int height;

            int hSize = MeasureSpec.getSize(heightMeasureSpec);

            int hMode = MeasureSpec.getMode(heightMeasureSpec);
            // Clamp the height to maxHeight; an exact size stays exact
            switch (hMode) {
                case MeasureSpec.AT_MOST:
                    // Example: parent allows at most 1200 and maxHeight is 400, so the spec
                    // becomes AT_MOST 400.
                    height = Math.min(hSize, maxHeight);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.UNSPECIFIED:
                    // An unbounded parent gets AT_MOST maxHeight, so content taller than the cap
                    // scrolls instead of growing the view.
                    height = maxHeight;
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.EXACTLY:
                    // Example: EXACTLY 300 with maxHeight 400 stays EXACTLY 300; EXACTLY 600
                    // shrinks to EXACTLY 400.
                    height = Math.min(hSize, maxHeight);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                    break;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only stored here; the new cap applies on the next measure, which is why GlobalLayoutListener
     * calls requestLayout after this.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
