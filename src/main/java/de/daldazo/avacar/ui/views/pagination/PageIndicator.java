/*
 * Contract that ViewPagerIndicatorLayout delegates dot selection, pager binding and dot styling
 * to.
 */
package de.daldazo.avacar.ui.views.pagination;

import androidx.viewpager.widget.ViewPager;

interface PageIndicator {
    void selectDot(int index);
    void setViewPager(ViewPager viewPager, int infiniteScrollViewIndex);

    void setDotSizeAndMargin(int dotSize, int dotMargin);
}
