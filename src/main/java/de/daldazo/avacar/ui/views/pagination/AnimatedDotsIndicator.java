/*
 * Draws one dot per ViewPager page inside the given layout, animating the selected dot to full
 * size and shrinking the others. setViewPager checks the adapter and decides visibility, then
 * calls rebuildDots, which creates the dots and selects the first; selectDot then animates the
 * shared dots list.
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

class AnimatedDotsIndicator implements PageIndicator {
    private int transitionDuration;

    private ViewPager viewPager;
    private int dotResId;
    private int dotMargin;
    private List<ImageView> dots = new ArrayList<>();
    private ViewPagerIndicatorLayout indicatorLayout;

    AnimatedDotsIndicator(ViewPagerIndicatorLayout parentLayout, Context context, AttributeSet attrs) {
        this.indicatorLayout = parentLayout;
        // The selected dot's grow animation uses this integer resource as its duration in
        // milliseconds.
        transitionDuration = this.indicatorLayout.getResources().getInteger(R.integer.default_layout_transition_duration);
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
        // This dot is never added to the layout; it is set selected only so that its drawable's
        // intrinsic height can be read as the dot size.
        ImageView currentDot = new ImageView(indicatorLayout.getContext());
        currentDot.setSelected(true);
        currentDot.setImageResource(dotResId);
        float dotSize = currentDot.getDrawable().getIntrinsicHeight();
        // dotMargin / 2 is integer division, and then a quarter of the dot size is subtracted; for
        // example, dotMargin 10 and dotSize 12 give 5 - 3 = 2 px on each side.
        float margin = dotMargin / 2 - (dotSize / 2  / 2);

        // One LayoutParams instance is shared by every dot, so all dots get identical margins.
        LinearLayout.LayoutParams dotContainerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotContainerLayoutParams.setMargins((int)margin, 0, (int)margin, 0);

        //set new dots
        for (int i = 0; i < viewPager.getAdapter().getCount() - 2; i++) {
            ImageView dotContainer = new ImageView(indicatorLayout.getContext());
            dotContainer.setImageResource(dotResId);
            dotContainer.setScaleType(ImageView.ScaleType.CENTER);
            dotContainer.setMinimumHeight((int)dotSize);
            dotContainer.setMinimumWidth((int)dotSize);
            dotContainer.setLayoutParams(dotContainerLayoutParams);
            dotContainer.setClickable(true);
            indicatorLayout.addView(dotContainer);

            dots.add(dotContainer);
        }

        //select first dot
        selectDot(0);
    }

    @Override
    public void selectDot(int position) {
        // A position outside the dot range leaves every dot unselected and shrunk.
        for (int i = 0; i < dots.size(); i++) {
            View dot = dots.get(i);
            dot.clearAnimation();

            if (position == i) {
                dot.setSelected(true);

                dot.animate()
                        .scaleX(1.f)
                        .scaleY(1.f)
                        .setDuration(transitionDuration)
                        .start();
            } else {
                // A dot that was selected first jumps to 0.8 scale with zero duration. Like every
                // other unselected dot, it then shrinks to 0.5 over 250 ms.
                if (dot.isSelected()) {
                    dot.animate()
                            .scaleX(0.8f)
                            .scaleY(0.8f)
                            .setDuration(0)
                            .start();
                }
                dot.animate()
                        .scaleX(0.5f)
                        .scaleY(0.5f)
                        .setDuration(250)
                        .start();
                dot.setSelected(false);
            }
        }
    }

    public void setViewPager(ViewPager viewPager) throws IllegalStateException {
        // A null pager is ignored, but a pager without an adapter is rejected before it is stored.
        if(viewPager == null) {
            return;
        }

        if(viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager has no adapter set.");
        }
        this.viewPager = viewPager;

        // With one dot or fewer (an adapter count of 3 or less), the layout is hidden and any
        // existing dots are left in place. Otherwise the dots are rebuilt.
        if(viewPager.getAdapter().getCount() - 2 <= 1) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
            rebuildDots();
        }
    }

    @Override
    public void setViewPager(ViewPager viewPager, int infiniteScrollViewIndex) throws IllegalStateException {
        // The scroll index is not read, so this behaves like the single-argument overload.
        setViewPager(viewPager);
    }

    @Override
    public void setDotSizeAndMargin(int dotSize, int dotMargin) {
        // The first argument is stored as the drawable resource id. Both values only affect dots
        // created by the next rebuild.
        this.dotResId = dotSize;
        this.dotMargin = dotMargin;
    }
}
