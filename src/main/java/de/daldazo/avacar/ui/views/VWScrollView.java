package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import de.daldazo.avacar.StyleableAttributes;

import app.core.ScrollShadowHelper;

/**
 * ScrollView which supports shadows.
 */
public class VWScrollView extends ScrollView {

    /**
     * Stays false for code-created views, because initShadow only reads attributes when attrs is
     * non-null.
     */
    private boolean smoothShadowEnabled = false;

    /**
     * Constructor.
     * @param context context
     */
    public VWScrollView(Context context) {
        super(context);
    }

    /**
     * Constructor.
     * @param context context
     * @param attrs attrs
     */
    public VWScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initShadow(context, attrs);
    }

    /**
     * Constructor.
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public VWScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initShadow(context, attrs);
    }

    /**
     * Constructor.
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes defStyleRes
     */
    public VWScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initShadow(context, attrs);
    }

    /**
     * Reads the Styled Attributes from the AttributeSet and sets the value.
     *
     * @param context The Context this View is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    private void readStyledAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.LayoutSmoothShadow, 0, 0);

        try {
            // Index 1 of the LayoutSmoothShadow styleable. The finally block recycles the
            // TypedArray even if the read throws.
            smoothShadowEnabled = a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }

    /**
     * Reads the AttributeSet and triggers the creation of the shadow.
     *
     * @param context The Context this View is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    private void initShadow(Context context, AttributeSet attrs) {
        if (attrs != null) {
            readStyledAttributes(context, attrs);
        }
        // Clipping to the outline is applied whether or not the shadow is enabled.
        setClipToOutline(true);
    }

    /**
     * Called when the view is attached to a window.  At this point it has a
     * Surface and will start drawing.  Note that this function is guaranteed to be called before
     * onDraw(android.graphics.Canvas), however it may be called any time before the first onDraw.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (smoothShadowEnabled) {
            // onAttachedToWindow runs again each time the view is re-attached, so the helper's
            // attach and depth calls repeat on every attachment. The depth is fixed at 6.
            ScrollShadowHelper.attach(this, getContext());
            ScrollShadowHelper.setShadowDepth(this, 6);
        }
    }

}
