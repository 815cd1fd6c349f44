package de.daldazo.avacar.ui.service_partners.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet with a third resting state between collapsed and expanded, the anchor (state 6,
 * the library's half-expanded state). The anchor is given as the sheet's visible height or as
 * its top offset in the parent, and turns into the library's half-expanded ratio once the
 * parent's height is known.
 */
public class AnchorBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Sheet callback that also hears when the user lets go of the sheet after dragging it.
     */
    public abstract static class SheetCallback extends BottomSheetCallback {
        public void onSheetReleased() {
        }
    }

    private int parentHeight;
    private int anchorHeight = -1;
    private int anchorOffset = -1;

    public AnchorBottomSheetBehavior() {
        super();
        setFitToContents(false);
    }

    public AnchorBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFitToContents(false);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> AnchorBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)
                || !(((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof AnchorBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout with AnchorBottomSheetBehavior");
        }
        return (AnchorBottomSheetBehavior<V>) ((CoordinatorLayout.LayoutParams) params).getBehavior();
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        parentHeight = parent.getHeight();
        applyAnchor();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    /** The visible height of the sheet in the anchor state. */
    public void setAnchorHeight(int height) {
        anchorHeight = height;
        anchorOffset = -1;
        applyAnchor();
    }

    public int getAnchorHeight() {
        if (anchorOffset >= 0 && parentHeight > 0) {
            return parentHeight - anchorOffset;
        }
        return anchorHeight;
    }

    /** The distance of the sheet's top from the parent's top in the anchor state. */
    public void setAnchorOffset(int offset) {
        anchorOffset = offset;
        anchorHeight = -1;
        applyAnchor();
    }

    /** Applies the anchor again, e.g. after the parent changed its size. */
    public void refreshAnchor() {
        applyAnchor();
    }

    private void applyAnchor() {
        int height = getAnchorHeight();
        if (parentHeight <= 0 || height <= 0) {
            return;
        }
        float ratio = (float) height / parentHeight;
        // The library takes ratios strictly between 0 and 1.
        setHalfExpandedRatio(Math.max(0.01f, Math.min(0.99f, ratio)));
    }

    public void setState(int state, boolean animate) {
        setState(state);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBottomSheetCallback(final BottomSheetCallback callback) {
        if (!(callback instanceof SheetCallback)) {
            super.setBottomSheetCallback(callback);
            return;
        }
        final SheetCallback sheetCallback = (SheetCallback) callback;
        super.setBottomSheetCallback(new BottomSheetCallback() {
            private int lastState = getState();

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (lastState == STATE_DRAGGING && newState != STATE_DRAGGING) {
                    sheetCallback.onSheetReleased();
                }
                lastState = newState;
                sheetCallback.onStateChanged(bottomSheet, newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                sheetCallback.onSlide(bottomSheet, slideOffset);
            }
        });
    }
}
