package de.daldazo.avacar.ui.challenges;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView whose measured height is always measureHeight pixels, whatever the parent allows.
 */
public class CustomGridView extends GridView {

    /**
     * The measure height.
     */
    private int measureHeight = 9999;

    /**
     * Initializes a new instance of the CustomGridView class.
     *
     * @param context The context.
     */
    public CustomGridView(Context context) {
        super(context);
    }

    /**
     * Initializes a new instance of the CustomGridView class.
     *
     * @param context The context.
     * @param attrs The attributes.
     */
    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        limitHeight();
    }

    /**
     * Initializes a new instance of the CustomGridView class.
     *
     * @param context The context.
     * @param attrs The attributes.
     * @param defStyleAttr The default style attributes.
     */
    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Initializes a new instance of the CustomGridView class.
     *
     * @param context The context.
     * @param attrs The attributes.
     * @param defStyleAttr The default style attributes.
     * @param defStyleRes The default style resource ID.
     */
    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Limits the height.
     */
    private void limitHeight() {
        // Only the constructor taking attributes lowers the height from 9999 to 5000.
        this.measureHeight = 5000;
    }

    /**
     * Causes this view to take its maximum size.
     *
     * @param widthMeasureSpec The width measure spec.
     * @param heightMeasureSpec The height measure spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The raw int carries no mode bits, so the framework reads it as an UNSPECIFIED spec of
        // that size.
        super.onMeasure(widthMeasureSpec, measureHeight);
        // The final height is the fixed value, replacing what super measured.
        setMeasuredDimension(widthMeasureSpec, measureHeight);
    }
}
