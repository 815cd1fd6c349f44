/*
 * A ViewPager whose swipe paging can be switched off at runtime. While the flag is set, touch
 * interception and touch handling are logged and passed on to ViewPager. While it is cleared, both
 * return false, so the pager neither takes gestures from its children nor turns pages by swiping.
 */
package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.core.AppLogger;

/**
 * ViewPager with deactivation of scrolling.
 */
public class SwipeableViewPager extends ViewPager {

    /**
     * Starts true, so paging works until setPagingEnabled(false) is called.
     */
    private boolean pagingEnabled = true;

    public SwipeableViewPager(final Context context) {
        super(context);
    }

    public SwipeableViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @see ViewPager#onInterceptTouchEvent(MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (pagingEnabled) {
            AppLogger.log("bla", "InterceptTouchevent");
            return super.onInterceptTouchEvent(event);
        }

        // Not intercepting leaves the gesture with the child views.
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        AppLogger.log("bla", "ScrollChanged");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            AppLogger.log("bla", "Touchevent");
            return super.onTouchEvent(ev);
        }

        // Returning false reports the event as unconsumed.
        return false;
    }

    public void setPagingEnabled(final boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
