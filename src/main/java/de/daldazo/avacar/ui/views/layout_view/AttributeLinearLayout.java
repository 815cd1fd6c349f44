/*
 * Abstract horizontal LinearLayout base whose constructors store the XML attribute set and then
 * call the overridable initView. Subclasses therefore inflate their content and read their styled
 * attributes during construction, by overriding initView, calling super first, then using
 * inflateLayout and getStyledAttributes.
 */
package de.daldazo.avacar.ui.views.layout_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.core.ViewAttributeApplier;

/**
 * all child-layouts which want to use StyledAttributes can extend this abstract class
 */
public abstract class AttributeLinearLayout extends LinearLayout {

    /**
     * Stays null with the one-argument constructor, so getStyledAttributes then finds no XML
     * values.
     */
    private AttributeSet attributeSet;

    public AttributeLinearLayout(Context context) {
        super(context);
        initView();
    }

    public AttributeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored before initView so overrides can already read it; initView runs before any
        // subclass field initializer or constructor body.
        this.attributeSet = attrs;
        initView();
    }

    public AttributeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attributeSet = attrs;
        initView();
    }

    public AttributeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.attributeSet = attrs;
        initView();
    }

    protected TypedArray getStyledAttributes(int[] attrs) {
        // Only the stored set is read, and the constructors' defStyleAttr and defStyleRes are not
        // passed on. Callers must recycle the returned TypedArray.
        return getContext().obtainStyledAttributes(getAttributeSet(), attrs, 0, 0);
    }

    /**
     * inflates layout and adds it to the current layout
     *
     * @param layoutId id of the layout to inflate
     */
    protected View inflateLayout(int layoutId) {
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because it attaches to this layout, inflate returns this view itself, so findViewById on
        // the result searches the whole layout.
        return inflater.inflate(layoutId, this, true);
    }

    /**
     * Each Child should have a inital method
     */
    protected void initView() {
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        ViewAttributeApplier.apply(this, attributeSet);
    }

    protected AttributeSet getAttributeSet() {
        return attributeSet;
    }
}
