package app.core;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * How much of a bottom sheet is visible above the bottom edge for a slide offset of its
 * behaviour: 0 is collapsed to the peek height, 1 is expanded to the view's full height, and
 * negative values go down to hidden (-1).
 */
public final class BottomSheetPeekCalculator {

    private BottomSheetPeekCalculator() {
    }

    public static int computeOffsetForView(float slideOffset, View view, BottomSheetBehavior<?> behavior) {
        int peekHeight = behavior.getPeekHeight();
        if (slideOffset >= 0) {
            return Math.round(peekHeight + slideOffset * (view.getHeight() - peekHeight));
        }
        return Math.round(peekHeight + slideOffset * peekHeight);
    }
}
