package de.daldazo.avacar.ui.challenges;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ListAdapter;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose height is a whole number of rows, sized from the screen and from the adapter's
 * item count at three items per row.
 */
public class CustomViewPager extends ViewPager {

    /**
     * Stays 0 when built without attributes, which makes the measured height 0.
     */
    private int rowHeight;
    private int fixedHeight;
    private int maxRows;
    private int numRows;
    /**
     * The largest row count applied so far; -1 before the first adapter.
     */
    private int maxRowsSeen = -1;

    /**
     * Initializes a new instance of the CustomViewPager class.
     *
     * @param context The context.
     */
    public CustomViewPager(Context context) {
        super(context);
    }

    /**
     * Initializes a new instance of the CustomViewPager class.
     *
     * @param context The context.
     * @param attrs The attributes.
     */
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Example: density 2 on a 1920 px tall screen gives 1520 px available, 320 px rows, 4 rows
        // and a height of 1280.
        WindowManager w = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        w.getDefaultDisplay().getRealSize(size);

        DisplayMetrics metrics = new DisplayMetrics();
        w.getDefaultDisplay().getMetrics(metrics);
        // scaledDensity includes the font scale, so larger text gives taller rows and fewer of
        // them.
        float density = metrics.scaledDensity;

        // Available height: screen height minus a fixed margin.
        int availableHeight = size.y - (int)(200 * density);

        rowHeight = (int)(density * 160);
        maxRows = availableHeight / rowHeight;
        numRows = maxRows;
        updateHeight();
    }

    /**
     * Updates the height.
     */
    private void updateHeight() {
        fixedHeight = numRows * rowHeight;
    }

    /**
     * Gets the number of rows.
     *
     * @return The number of rows.
     */
    public int getNumRows() {
        return numRows;
    }

    /**
     * Measures the view.
     *
     * @param widthMeasureSpec The width measure spec.
     * @param heightMeasureSpec The height measure spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // fixedHeight has no mode bits, so pages are measured with an UNSPECIFIED height of that
        // size.
        super.onMeasure(widthMeasureSpec, fixedHeight);
        setMeasuredDimension(widthMeasureSpec, fixedHeight);
    }

    /**
     * Sets the height according to the adapter contents.
     *
     * @param adapter The adapter.
     */
    public void setHeightViaAdapter(ListAdapter adapter) {
        int count = adapter.getCount();
        // Three items per row: 7 items give ceil(7/3) = 3 rows, capped at maxRows.
        if (count < maxRows * 3) {
            numRows = (int)Math.ceil((float)count / 3.0f);
            numRows = numRows > maxRows ? maxRows : numRows;
        } else {
            numRows = maxRows;
        }

        // The largest result so far is stored here and numRows never drops below it; an empty
        // first adapter gives 0 rows until a later adapter has items.
        if (numRows > maxRowsSeen)
            maxRowsSeen = numRows;
        else
            numRows = maxRowsSeen;
        updateHeight();
    }
}
