/*
 * A ViewPager that sizes itself to its tallest child and ignores touch while disabled. Each
 * measure pass forces that height as an exact spec. If every child reports zero, it reuses this
 * instance's last height, or else a height stored under the view's tag in a map shared by all
 * instances.
 */
package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

import app.core.AppLogger;
import app.core.MapUtils;

public class MeasuredViewPager extends ViewPager
{
	private int	lastHeight	= 0;

	private static final String logTag = MeasuredViewPager.class.getSimpleName();

	public MeasuredViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		return isEnabled() && super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int height = 0;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            // An unspecified height lets each child report its full natural height instead of
            // being limited by the pager's own spec.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height)
            {
				height = h;
			}
		}

		if (height == 0)
        {
			AppLogger.log(logTag, "height was 0! take the last known height!");
			height = lastHeight;
			
			// fall back to the height cached for this tag
			if (height == 0 && getTag() != null && heightCache.containsKey(getTag()))
			{
				height = MapUtils.getOrDefault(heightCache, getTag(), 0);
			}
		}
        else
        {
			// save for later!
			heightCache.put(getTag(), height);
			lastHeight = height;
		}

		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return isEnabled() && super.onTouchEvent(event);
	}

	/**
	 * The map is static, so a new pager with the same tag can start at the height an earlier one
	 * measured.
	 */
	private static Map<Object, Integer> heightCache = new HashMap<Object, Integer>();
}
