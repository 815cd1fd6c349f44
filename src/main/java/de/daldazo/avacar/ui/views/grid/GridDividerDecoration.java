/*
 * Draws grid lines on a RecyclerView whose children are equal cells in a fixed number of columns.
 * onDraw takes every position from the first child's width and height. It draws one horizontal
 * line at each inner row boundary and one vertical line at each inner column boundary, using the
 * same drawable for both.
 */
package de.daldazo.avacar.ui.views.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import cz.skodaauto.connectlite.R;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * The same drawable is used for both directions, and its intrinsic height is the line
     * thickness for horizontal and vertical lines alike.
     */
    private Drawable divider;
    /**
     * Must be non-zero, since onDraw divides the child count by it and takes the remainder.
     */
    private int columnCount;

    public GridDividerDecoration(Context context, int columnCount) {
        divider = context.getResources().getDrawable(R.drawable.selector_dividor);
        this.columnCount = columnCount;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing to draw without children; the first child is used for measurements below.
        if (parent.getChildCount() == 0) {
            return;
        }
        int start, end;
        int top, bottom;
        int dividerHeight = divider.getIntrinsicHeight();

        // Draw horizontal dividers.
        int numHorizontalDividers = parent.getChildCount() / columnCount;

        // If the last row is full, don't draw a divider for it.
        if (parent.getChildCount() % columnCount == 0) {
            numHorizontalDividers--;
        }
        start = parent.getPaddingLeft();
        end = parent.getWidth() - parent.getPaddingRight();
        int rowHeight = parent.getChildAt(0).getHeight();
        for (int i = 1; i <= numHorizontalDividers; i++) {
            top = (rowHeight * i);
            bottom = top + dividerHeight - dividerHeight;
            // Each horizontal line spans the padded width and ends exactly on the row boundary:
            // rowHeight 100 and dividerHeight 2 give bounds 98 to 100 for i = 1.
            divider.setBounds(start, top - dividerHeight, end, bottom);
            divider.draw(c);
        }

        // Draw vertical dividers.
        top = 0;
        bottom = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        int rowWidth = parent.getChildAt(0).getWidth();
        for (int i = 1; i < columnCount; i++) {
            start = (rowWidth * i);
            end = start + dividerHeight - dividerHeight;
            // Vertical lines run down from the parent's top edge for its height minus both
            // paddings. There are columnCount minus 1 of them, each ending on a column boundary.
            divider.setBounds(start - dividerHeight, top, end, bottom);
            divider.draw(c);
        }
    }
}
