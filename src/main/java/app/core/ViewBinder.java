package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Moves views built in code into the place a layout keeps for them.
 */
public final class ViewBinder {

    private ViewBinder() {
    }

    /**
     * Detaches the view from the container it is in, so it can be added to another one (a recycled
     * holder gets the same tile view again).
     */
    public static void bind(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Puts the view in the place of the placeholder.
     */
    public static void bind(View placeholder, View view) {
        replaceView(placeholder, view);
    }

    /**
     * The view takes the placeholder's parent, position and layout parameters; the placeholder
     * leaves the layout. A placeholder without a parent leaves everything as it is.
     */
    public static void replaceView(View placeholder, View view) {
        ViewParent parent = placeholder.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(placeholder);
        ViewGroup.LayoutParams params = placeholder.getLayoutParams();
        group.removeView(placeholder);
        bind(view);
        group.addView(view, index, params);
    }
}
