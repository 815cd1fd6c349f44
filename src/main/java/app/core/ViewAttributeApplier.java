package app.core;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import de.daldazo.avacar.StyleableAttributes;

/**
 * Applies the attributes every custom view of the app shares: the smooth shadow of
 * StyleableAttributes.LayoutSmoothShadow (index 1), the same shadow the VW layouts draw.
 */
public final class ViewAttributeApplier {

    private ViewAttributeApplier() {
    }

    public static void apply(View view, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, StyleableAttributes.LayoutSmoothShadow, 0, 0);
        boolean smoothShadow;
        try {
            smoothShadow = a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
        if (smoothShadow) {
            ScrollShadowHelper.applySmoothShadow(view, view.getContext());
            ScrollShadowHelper.setShadowLevel(view, 6);
        }
    }
}
