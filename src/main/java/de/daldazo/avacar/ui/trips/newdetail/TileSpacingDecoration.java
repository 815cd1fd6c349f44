package de.daldazo.avacar.ui.trips.newdetail;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for tile view on left and right side.
 */
public class TileSpacingDecoration extends RecyclerView.ItemDecoration {

    private float innerSpacing;

    private float outerSpacing;

    TileSpacingDecoration(float outerSpacing, float innerSpacing) {
        this.outerSpacing = outerSpacing;
        this.innerSpacing = innerSpacing;
    }

    @Override
    public void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(out, view, parent, state);

        // Get position of the current recycler view child
        int position = parent.getChildAdapterPosition(view);

        // NO_POSITION (-1) is odd under Java's remainder, so it is excluded here and receives the
        // even-item offsets.
        if (position % 2 != 0 && position != RecyclerView.NO_POSITION) {
            if (position <= 0) {
                return;
            }
            // Half of the inner spacing on the left of odd items
            out.left = (int) (innerSpacing / 2);
            // Add spacing to the right of odd items (reduced by the negative inner offset)
            out.right = (int) Math.ceil(outerSpacing - innerSpacing);
        } else {
            // Make every even item bigger on the left
            out.left = (int) Math.ceil(outerSpacing);
            // Make every even item smaller on the right
            out.right = -(int) (innerSpacing - innerSpacing / 2);
        }
    }
}
