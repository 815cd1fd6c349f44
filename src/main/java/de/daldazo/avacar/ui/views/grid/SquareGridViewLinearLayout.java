/*
 * The constructors only forward to LinearLayout; onMeasure alone changes behaviour, by throwing
 * away the height MeasureSpec it receives.
 */
package de.daldazo.avacar.ui.views.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that is measured as a square, using the width spec for both dimensions
 *
 */
public class SquareGridViewLinearLayout extends LinearLayout {

    public SquareGridViewLinearLayout(Context context) {
        super(context);
    }

    public SquareGridViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareGridViewLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY 300px width spec makes the height exactly 300px too, and the layout's own
        // height setting never reaches the measurement.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
