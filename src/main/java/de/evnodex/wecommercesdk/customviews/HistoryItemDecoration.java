/*
 * Adds a divider below list rows. hasDivider decides for each row, getItemOffsets reserves the
 * divider's height under the rows it accepts, and onDraw paints the divider into that reserved
 * strip. The gap tags and the spacing flag are mutable state that both callbacks read on every
 * call, so a change shows at the next layout and draw pass.
 */
package de.evnodex.wecommercesdk.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider of the offers lists: the theme's list divider between rows, inset by the given left and
 * right padding. Rows tagged as the top or bottom gap get no divider; with spacing used, neither
 * does the row before the bottom gap.
 */
public class HistoryItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int paddingLeft;
    private final int paddingRight;
    private Object topGapTag;
    private Object bottomGapTag;
    private boolean useSpacing;

    /** orientation is that of the list (vertical lists get horizontal dividers). */
    public HistoryItemDecoration(Context context, int orientation, int paddingLeft, int paddingRight) {
        // If the theme defines no listDivider, the drawable is null and the decoration neither
        // reserves space nor draws.
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        this.divider = attributes.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read from it.
        attributes.recycle();
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public void setGaps(Object topGapTag, Object bottomGapTag) {
        this.topGapTag = topGapTag;
        this.bottomGapTag = bottomGapTag;
    }

    public void setUseSpacing(boolean useSpacing) {
        this.useSpacing = useSpacing;
    }

    private boolean hasDivider(RecyclerView parent, View child) {
        Object tag = child.getTag();
        // Gap rows are matched by tag equality. While the gap tags are unset (null), equals never
        // matches, so no row is excluded this way.
        if (tag != null && (tag.equals(topGapTag) || tag.equals(bottomGapTag))) {
            return false;
        }
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // A row without an adapter position (for example, one being removed) and the last row get
        // no divider. With 5 items, positions 0 to 3 qualify and position 4 does not.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            return false;
        }
        // With spacing on, the row before the last is excluded as well, so with 5 items only
        // positions 0 to 2 keep a divider.
        return !(useSpacing && position == count - 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider != null && hasDivider(parent, view)) {
            // The bottom offset equals the divider's height, which is the space that onDraw fills
            // below the row.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            // Adding the row's translationY keeps the divider attached to the row while item
            // animations move it.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
