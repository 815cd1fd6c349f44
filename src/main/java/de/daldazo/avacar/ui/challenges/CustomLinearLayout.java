package de.daldazo.avacar.ui.challenges;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.core.AppLogger;

/**
 * A LinearLayout that sets its height to a fixed large value.
 */

public class CustomLinearLayout extends LinearLayout {
    /**
     * Initializes a new instance of the CustomLinearLayout class.
     *
     * @param context The context.
     */
    public CustomLinearLayout(Context context) {
        super(context);
    }

    /**
     * Initializes a new instance of the CustomLinearLayout class.
     *
     * @param context The context.
     * @param attrs The attributes.
     */
    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Logs only in the constructor taking attributes.
        AppLogger.debug("ChallengeCa", "CustomLinear: constructor");
    }

    /**
     * Initializes a new instance of the CustomLinearLayout class.
     *
     * @param context The context.
     * @param attrs The attributes.
     * @param defStyleAttr The default style attributes.
     */
    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Initializes a new instance of the CustomLinearLayout class.
     *
     * @param context The context.
     * @param attrs The attributes.
     * @param defStyleAttr The default style attributes.
     * @param defStyleRes The default style resource ID.
     */
    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Called from layout when this view should assign a size and position to each of its children.
     *
     * @param changed Whether this is a new layout.
     * @param l The left position, relative to parent.
     * @param t The top position, relative to parent.
     * @param r The right position, relative to parent.
     * @param b The bottom position, relative to parent.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The real bottom is replaced by 9999, so children are positioned as if the layout were
        // 9999 px tall.
        super.onLayout(changed, l, t, r, 9999);
    }

    /**
     * Measures this view.
     *
     * @param widthMeasureSpec The width measure spec.
     * @param heightMeasureSpec The height measure spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 9999 has no mode bits, so super measures the children with an UNSPECIFIED height.
        super.onMeasure(widthMeasureSpec, 9999);
        // The measured height is always 9999 px, whatever the parent allows.
        setMeasuredDimension(widthMeasureSpec, 9999);
    }
}
