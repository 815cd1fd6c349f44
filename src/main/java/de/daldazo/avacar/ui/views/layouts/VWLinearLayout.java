package de.daldazo.avacar.ui.views.layouts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.core.ScrollShadowHelper;

import de.daldazo.avacar.StyleableAttributes;

/**
 * A layout which can display a shadow.
 */
public class VWLinearLayout extends LinearLayout {

    /* Whether a smooth shadow is applied when the layout is attached. */
    private boolean smoothShadow = false;

    /**
     * When true, every later setClipChildren call is ignored. Read from index 0 of the
     * LayoutSmoothShadow attributes.
     */
    private boolean clipChildrenLocked = false;

    /**
     *  Simple constructor to use when creating a view from code.
     */
    public VWLinearLayout(Context context) {
        // Created from code there are no attributes to read, so the shadow is off and clipChildren
        // is not locked.
        super(context);
    }

    /**
     *  Constructor that is called when inflating a view from XML. This is called
     *  when a view is being constructed from an XML file, supplying attributes
     *  that were specified in the XML file. This version uses a default style of
     *  0, so the only attribute values applied are those in the Context's Theme
     *  and the given AttributeSet.
     *
     *  The method onFinishInflate() will be called after all children have been
     *  added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     *
     */
    public VWLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run only after super returns, so both flags must be read here;
        // anything set during the superclass constructor would be reset to false.
        readAttributes(context, attrs);
    }

    /**
     *  Perform inflation from XML and apply a class-specific base style from a
     *  theme attribute. This constructor of View allows subclasses to use their
     *  own base style when they are inflating. For example, a Button class's
     *  constructor would call this version of the super class constructor and
     *  supply R.attr.buttonStyle for defStyleAttr; this allows the theme's
     *  button style to modify all the base view attributes (in particular its
     *  background) as well as the Button class's attributes.
     *
     *  The method onFinishInflate() will be called after all children have been
     *  added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default
     *                     values for the view. Can be 0 to not look for
     *                     defaults.
     *
     */
    public VWLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute lookup passes 0 for defStyleAttr, so a default style cannot set either
        // flag.
        readAttributes(context, attrs);
    }

    /**
     *  Perform inflation from XML and apply a class-specific base style from a
     *  theme attribute, with an explicit default style to use when applying the
     *  base theme attribute. This constructor of View allows subclasses to use
     *  their own base style when they are inflating as well as explicitly supply
     *  a style resource to use if no value for the attribute is supplied in the
     *  current theme.
     *
     *  The method onFinishInflate() will be called after all children have been
     *  added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default
     *                     values for the view. Can be 0 to not look for
     *                     defaults.
     * @param defStyleRes A resource identifier of a style resource that
     *                    supplies default values for the view, used only if
     *                    the value of defStyleAttr is 0 or can't be found in
     *                    the theme. Can be 0 to not look for defaults.
     *
     */
    public VWLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // defStyleAttr and defStyleRes reach only the base layout; the attribute lookup always
        // passes 0 for both.
        readAttributes(context, attrs);
    }

    /**
     * Reads all attributes from xml and sets them
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        // There is no null check here. Theme.obtainStyledAttributes accepts a null AttributeSet,
        // and then neither flag comes from XML.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.LayoutSmoothShadow, 0, 0);
        try {
            // Indices 1 and 0 must match the order of StyleableAttributes.LayoutSmoothShadow. Both
            // default to false when absent.
            smoothShadow = a.getBoolean(1, false);
            clipChildrenLocked = a.getBoolean(0, false);

        } finally {
            // Recycled in finally so the TypedArray is released even if reading throws.
            a.recycle();
        }
    }

    /**
     * Sets whether the shadow is applied when the layout is attached.
     *
     * @param use boolean, true if you would like to use shadow
     */
    private void setSmoothShadow(boolean use) {
        // Takes effect only at the next attach, because the shadow is applied in
        // onAttachedToWindow.
        smoothShadow = use;
    }

    /**
     * Applies the shadow to the layout if it was enabled.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a view that is detached and added again gets the shadow applied
        // again.
        if (smoothShadow) {
            ScrollShadowHelper.applySmoothShadow(this, this.getContext());
            ScrollShadowHelper.setShadowLevel(this, 6);
        }
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        // Calls made during the super(...) constructor happen before the lock is read, so those
        // still reach the base class. Once locked, later calls change nothing.
        if (!clipChildrenLocked) {
            super.setClipChildren(clipChildren);
        }
    }
}
