/*
 * Plain variant of the dot indicator: it shows one static dot view per page and toggles the
 * selected state without animation. setViewPager validates the pager and then either clears and
 * hides the layout or rebuilds the dots, selecting the first; selectDot then moves the selection
 * across the shared dots list.
 */
package de.daldazo.avacar.ui.views.pagination;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cz.skodaauto.connectlite.R;

import java.util.ArrayList;
import java.util.List;

class DotsIndicator implements PageIndicator {
    private ViewPager viewPager;
    private int dotResId;
    private int dotMargin;
    private List<ImageView> dots = new ArrayList<>();
    private ViewPagerIndicatorLayout indicatorLayout;

    DotsIndicator(ViewPagerIndicatorLayout parentLayout, Context context, AttributeSet attrs) {
        this.indicatorLayout = parentLayout;
        this.indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.indicatorLayout.setGravity(Gravity.CENTER);

        dotResId = R.drawable.selector_pagination;
        dotMargin = context.getResources().getDimensionPixelSize(R.dimen.pagination_dot_margin);
    }

    /**
     * Rebuilds pagination dots
     */
    private void rebuildDots() {
        if(viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
            return;
        }

        //remove dots
        indicatorLayout.removeAllViews();
        dots.clear();

        //set new dots
        for (int i = 0; i < viewPager.getAdapter().getCount() - 2; i++) {
            ImageView dotContainer = new ImageView(indicatorLayout.getContext());
            dotContainer.setImageResource(dotResId);
            LinearLayout.LayoutParams dotContainerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each dot gets half the margin on both sides, so neighbouring dots sit dotMargin
            // apart; for odd values, integer division drops the remainder.
            dotContainerLayoutParams.setMargins(dotMargin/2, 0, dotMargin/2, 0);
            dotContainer.setLayoutParams(dotContainerLayoutParams);
            dotContainer.setClickable(true);
            indicatorLayout.addView(dotContainer);

            dots.add(dotContainer);
        }

        //select first dot
        dots.get(0).setSelected(true);
    }

    @Override
    public void selectDot(int index) {
        // Every dot is deselected first, so exactly one ends up selected. An index outside
        // 0..dots.size()-1 throws IndexOutOfBoundsException after that reset.
        for (ImageView dot : dots) {
            dot.setSelected(false);
        }

        dots.get(index).setSelected(true);
    }

    public void setViewPager(ViewPager viewPager) throws IllegalStateException {
        if(viewPager == null) {
            return;
        }

        if(viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager has no adapter set.");
        }
        this.viewPager = viewPager;


        // Clearing the dots as well as hiding the layout leaves no stale dots from an earlier
        // pager.
        if(viewPager.getAdapter().getCount() - 2 <= 1) {
            indicatorLayout.removeAllViews();
            dots.clear();
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
            rebuildDots();
        }
    }

    @Override
    public void setViewPager(ViewPager viewPager, int infiniteScrollViewIndex) throws IllegalStateException {
        setViewPager(viewPager);
    }

    @Override
    public void setDotSizeAndMargin(int dotSize, int dotMargin) {
        // The first argument is stored as the drawable resource id. Dots that are already built
        // keep their old look until the next rebuild.
        this.dotResId = dotSize;
        this.dotMargin = dotMargin;
    }
}
