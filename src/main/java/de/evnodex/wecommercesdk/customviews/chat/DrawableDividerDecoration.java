/*
 * Draws the given drawable below each row of a vertical list except the last, across the list's
 * width inside its padding. getItemOffsets reserves the drawable's height under a row, and onDraw
 * paints into that strip. Both methods use the same test, based on the adapter position and the
 * State's item count, so the reserved space and the painted dividers always match. A null drawable
 * disables both.
 */
package de.evnodex.wecommercesdk.customviews.chat;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Puts the given drawable as a divider below every row of a vertical list except the last. */
public class DrawableDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DrawableDividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example: with state.getItemCount() of 4, positions 0, 1 and 2 get an offset. Position 3
        // and rows without a position get none.
        if (divider != null && position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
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
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // This is the same skip rule as in getItemOffsets, so a divider is drawn only where
            // space was reserved for it.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // The row's translationY is added so the divider moves with the row during item
            // animations.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
