/*
 * Expandable list that measures itself tall enough to lay out every row instead of scrolling, so a
 * parent container can hold the whole list.
 */
package de.daldazo.avacar.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class CustomExpandableListView extends ExpandableListView {

  public CustomExpandableListView(Context context) {
    super(context);
  }

  public CustomExpandableListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public CustomExpandableListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measure with the largest possible AT_MOST height so the list shows all of its rows
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    // MeasureSpec keeps the mode in the top two bits, so the size must fit in the lower 30.
    // Shifting MAX_VALUE right by two gives the largest size that fits.
    super.onMeasure(widthMeasureSpec, expandSpec);
  }
}
