package de.daldazo.avacar.ui.views.pagination;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.StyleableAttributes;

/**
 * Class that is responsible for generating and showing pagination to interact with ViewPager.
 * The indicator implementation depends on {@link AvaCarApp#isLegacyBuild()}.
 * It supports two modes, normal and animated, chosen by a styled XML attribute.
 */
public class ViewPagerIndicatorLayout extends LinearLayout {

    PageIndicator indicator;

    public ViewPagerIndicatorLayout(Context context) {
        // Passes a null AttributeSet, so the animate flag reads as false.
        this(context, null);
    }

    public ViewPagerIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        boolean animate = false;

        // read attributes
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.ViewPagerIndicatorLayout, 0, 0);
        try {
            // Index 0 of StyleableAttributes.ViewPagerIndicatorLayout. When absent it defaults to
            // false, which selects the non-animated indicators.
            animate = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }

        // The animate flag and the legacy-build flag together pick one of four indicator types.
        // The choice is fixed for the life of the view.
        if (animate) {
            if (AvaCarApp.isLegacyBuild()) {
                indicator = new AnimatedDotsIndicator(this, context, attrs);
            } else {
                indicator = new DotsIndicator(this, context, attrs);
            }
        } else {
            if (AvaCarApp.isLegacyBuild()) {
                indicator = new DotPagerIndicator(this, context, attrs);
            } else {
                indicator = new DotIndicatorPresenter(this, context, attrs);
            }
        }
    }

    /**
     * Selects dot at {@code index} position
     * @param index position index
     */
    public void selectDot(int index) {
        // Only the two dot indicators receive selection. For the other indicator types this call
        // does nothing.
        if (indicator instanceof AnimatedDotsIndicator || indicator instanceof DotsIndicator) {
            indicator.selectDot(index);
        }
    }

    /**
     * Sets selector for dots and its margins.
     * @param dotSizeResId resource id of selector
     * @param dotMargin margin of dots in pixels
     */
    public void setDotSizeAndMargin(int dotSizeResId, int dotMargin) {
        indicator.setDotSizeAndMargin(dotSizeResId, dotMargin);
    }

    /**
     * Sets a {@link ViewPager} for a pagination to work with.
     * @param viewPager view pager to set
     */
    public void setViewPager(ViewPager viewPager) {
        // Here -1 means there is no infinite scroll view.
        setViewPager(viewPager, -1);
    }

    /**
     *
     * @param viewPager view pager to set
     * @param infiniteScrollViewIndex view index of infinite scroll view, -1 if there isn't any
     * @throws IllegalStateException thrown if ViewPager has no adapter
     */
    public void setViewPager(ViewPager viewPager, int infiniteScrollViewIndex) throws IllegalStateException {
        // The two dot indicators ignore a null pager, throw IllegalStateException when the pager
        // has no adapter, and ignore the index.
        indicator.setViewPager(viewPager, infiniteScrollViewIndex);
    }
}
