package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row that builds itself from its XML attributes: subclasses read them in initAttributes, which
 * runs from the constructor, and inflate their content into the row.
 */
public abstract class BaseImageButtonLayout extends LinearLayout {

    private final AttributeSet attributeSet;

    public BaseImageButtonLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.attributeSet = attributeSet;
        initAttributes();
    }

    /** Reads the attributes and builds the content; called once from the constructor. */
    public abstract void initAttributes();

    /** The given attributes of this view's XML tag; the caller recycles the array. */
    protected TypedArray obtainAttributes(int[] styleable) {
        return getContext().obtainStyledAttributes(attributeSet, styleable);
    }

    /** Inflates the layout into this row and returns the row. */
    protected View inflateLayout(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }
}
