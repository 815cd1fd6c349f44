package de.daldazo.avacar.ui.views.layouts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ScrollShadowHelper;

import de.daldazo.avacar.StyleableAttributes;

/**
 * A layout which can display a shadow.
 */
public class VWConstraintLayout extends ConstraintLayout {

    /* Whether a smooth shadow is applied when the layout is attached. */
    private boolean smoothShadow = false;

    /**
     *  Simple constructor to use when creating a view from code.
     */
    public VWConstraintLayout(Context context) {
        // Created from code there are no attributes to read, so smoothShadow stays false and no
        // shadow is applied on attach.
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
    public VWConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run only after super returns, so the flag must be read here; anything
        // set during the superclass constructor would be reset to false.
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
    public VWConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shadow lookup passes 0 for defStyleAttr, so only the XML attributes and the theme
        // can turn the shadow on.
        readAttributes(context, attrs);
    }


    /**
     * Reads LayoutSmoothShadow attributes
     */
    private void readSmoothShadow(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.LayoutSmoothShadow, 0, 0);
        try {
            // Index 1 of StyleableAttributes.LayoutSmoothShadow; this index must match that
            // array's order. Defaults to false when the attribute is absent.
            smoothShadow = a.getBoolean(1, false);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading throws; it must
            // not be used after this.
            a.recycle();
        }
    }

    /**
     * Reads all attributes from custom xmls
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        // No AttributeSet means nothing to read, so smoothShadow keeps its false default.
        if(attrs != null) {
            readSmoothShadow(context, attrs);
        }
    }

    /**
     * Applies the shadow to the layout if it was enabled in XML.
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
}
