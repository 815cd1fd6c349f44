package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The soft shadow of the app's cards and layouts, drawn as the view's elevation on its bounds,
 * and the dp paddings of the preference rows.
 */
public final class ScrollShadowHelper {

    private ScrollShadowHelper() {
    }

    private static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Gives the view an outline from its bounds, so that an elevation casts a shadow around it. */
    public static void applySmoothShadow(View view, Context context) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    /** Raises the view by the given level in dp. */
    public static void setShadowLevel(View view, int level) {
        view.setElevation(dpToPx(view.getContext(), level));
    }

    /** The same as applySmoothShadow, for scroll views. */
    public static void attach(View view, Context context) {
        applySmoothShadow(view, context);
    }

    /** The same as setShadowLevel, for scroll views. */
    public static void setShadowDepth(View view, int depth) {
        setShadowLevel(view, depth);
    }

    /** Sets the shadow level of the view in dp; 0 removes the shadow. */
    public static void setShadowVisibility(Context context, View view, int level) {
        view.setElevation(dpToPx(context, level));
    }

    /** Sets the view's padding, given in dp. */
    public static void applyPadding(Context context, View view, int left, int top, int right, int bottom) {
        view.setPadding(dpToPx(context, left), dpToPx(context, top), dpToPx(context, right), dpToPx(context, bottom));
    }
}
