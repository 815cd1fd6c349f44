/*
 * Keeps a row of dot views inside a ViewPagerIndicatorLayout in step with the selected page of a
 * ViewPager. setViewPager registers a page-change listener and an adapter data observer; page
 * selections lead to refreshDots, and data changes lead to rebuildDots. With five or fewer pages
 * each page has its own child view, and a selection only toggles the selected state. With more
 * pages, nine child views act as a sliding window over a short list of Dot models whose sizes
 * shrink toward the edges. shiftLeft and shiftRight change that model one page at a time, and
 * layoutDots then copies the model's sizes and mark onto the views.
 */
package de.daldazo.avacar.ui.views.pagination;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.StyleableAttributes;

import java.util.ArrayList;
import java.util.List;

class DotIndicatorPresenter implements PageIndicator
{
    /**
     * Drawable resource, margin and base edge length in pixels. createDotView reads them, so
     * changing them only affects views created afterwards.
     */
    private int dotDrawable;
    private int dotMargin;
    private int dotSize;

    /**
     * Used only in scrollable mode, where it holds six entries, or seven when there are at least
     * seven pages, with exactly one marked as the current page.
     */
    private List<Dot> dots = new ArrayList<>();
    private int dotCount = 5;
    private boolean scrollable = false;
    /**
     * rebuildDots resets these to -1 and 0. Their difference decides how many single-page shifts
     * refreshDots performs.
     */
    private int previousPosition = -1;
    private int currentPosition = 0;
    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    /**
     * Any adapter change rebuilds from the adapter's count and drops a count that was passed to
     * setViewPager.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged()
        {
            onDataChanged();
        }
    };
    /**
     * These are set when a shift scrolls the window instead of moving the mark. layoutDots reads
     * them to move one child view from one end of the row to the other.
     */
    private boolean shiftingLeft = false;
    private boolean shiftingRight = false;
    private ViewPagerIndicatorLayout indicatorLayout;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) { }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageSelected(int position) {
            // Only page selection is tracked and scroll offsets are ignored, so the dots change in
            // whole-page steps.
            previousPosition = currentPosition;
            currentPosition = position;

            refreshDots();
        }
    };

    DotIndicatorPresenter(ViewPagerIndicatorLayout indicatorLayout,
                          Context context,
                          AttributeSet attributeSet)
    {
        this.indicatorLayout = indicatorLayout;
        // The layout transition animates dot children being added, removed and resized; the parent
        // hierarchy is left unanimated.
        this.indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.indicatorLayout.setGravity(Gravity.CENTER);
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setAnimateParentHierarchy(false);
        layoutTransition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
        layoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        layoutTransition.enableTransitionType(LayoutTransition.APPEARING);
        layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING);
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        this.indicatorLayout.setLayoutTransition(layoutTransition);

        dotSize = this.indicatorLayout.getResources().getDimensionPixelSize(R.dimen.pagination_dot_size);
        dotMargin = this.indicatorLayout.getResources().getDimensionPixelSize(R.dimen.pagination_dot_margin);
        TypedArray typedArray = context.obtainStyledAttributes(
                attributeSet,
                StyleableAttributes.ViewPagerIndicatorLayout,
                0,
                0
        );
        // A value of 1 at index 1 of the styleable picks the white-background selector; any other
        // or missing value picks the default selector.
        dotDrawable = typedArray.getInteger(1, 0) != 1 ? R.drawable.selector_pagination : R.drawable.selector_pagination_white_bg;
        typedArray.recycle();
    }

    private void refreshDots()
    {
        // The model moves one page per call, as many times as the position changed. For example,
        // going from page 2 to page 5 calls shiftRight three times. The flags are cleared first,
        // and layoutDots then applies at most one view rotation.
        if (scrollable) {
            shiftingLeft = false;
            shiftingRight = false;

            if (currentPosition > previousPosition) {
                for (int i = 0; i < (currentPosition - previousPosition); i++) {
                    shiftRight();
                }
            } else {
                for (int i = 0; i < (previousPosition - currentPosition); i++) {
                    shiftLeft();
                }
            }

            layoutDots();
        } else {
            // Without scrolling, child index equals page index, so only the child at
            // currentPosition is selected.
            for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                indicatorLayout.getChildAt(i).setSelected(currentPosition == i);
            }
        }
    }

    private int findActiveIndex()
    {
        return dots.indexOf(getFirstVisibleDot());
    }

    private ImageView createDotView()
    {
        ImageView imageView = new ImageView(indicatorLayout.getContext());
        imageView.setBackgroundResource(dotDrawable);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Half the margin on each side gives a full dotMargin between neighbours.
        layoutParams.setMargins(dotMargin / 2, 0, dotMargin / 2, 0);
        layoutParams.height = (int) DotSize.FULL.getSize();
        layoutParams.width = (int) DotSize.FULL.getSize();
        imageView.setLayoutParams(layoutParams);
        imageView.setClickable(true);

        // This replaces the placeholder size taken from FULL's factor with the real dotSize.
        applyDotSize(imageView, DotSize.FULL);

        return imageView;
    }

    private Dot getDot(int index)
    {
        // Indices out of range, including negative ones computed by layoutDots, give null instead
        // of throwing.
        try {
            return dots.get(index);
        } catch (IndexOutOfBoundsException ignored) {
            return null;
        }
    }

    private Dot getMarkedDot()
    {
        for (Dot dot : dots) {
            if (dot.marked) {
                return dot;
            }
        }

        throw new RuntimeException("Should not happen");
    }

    private Dot getNextDot(Dot dot)
    {
        int index = dots.indexOf(dot);

        try {
            return dots.get(index + 1);
        } catch (IndexOutOfBoundsException ignored) {
            return null;
        }
    }

    private Dot getPreviousDot(Dot dot)
    {
        int index = dots.indexOf(dot);

        try {
            return dots.get(index - 1);
        } catch (IndexOutOfBoundsException ignored) {
            return null;
        }
    }

    private Dot getFirstVisibleDot()
    {
        for (Dot dot : dots) {
            if (dot.size != DotSize.ZERO) {
                return dot;
            }
        }

        throw new RuntimeException("Should not happen");
    }

    private void createDots()
    {
        if (!scrollable) {
            for (int i = 0; i < dotCount; i++) {
                ImageView imageView = createDotView();
                indicatorLayout.addView(imageView);
            }
            refreshDots();
        } else {
            // Nine child views are created. The two ends are always zero-size spacers, and the
            // seven in between show model entries.
            for (int i = 0; i < 9; i++) {
                ImageView imageView = createDotView();
                indicatorLayout.addView(imageView);
            }

            // The model starts with the first entry marked and three full dots, then shrinking
            // sizes toward the right.
            dots.add(new Dot(DotSize.FULL, true));
            dots.add(new Dot(DotSize.FULL));
            dots.add(new Dot(DotSize.FULL));
            dots.add(new Dot(DotSize.SMALLER));
            dots.add(new Dot(DotSize.SMALLEST));
            dots.add(new Dot(DotSize.ZERO));

            // A seventh zero-size entry is added only when there are at least seven pages.
            if (dotCount >= 7) {
                dots.add(new Dot(DotSize.ZERO));
            }

            layoutDots();
        }

    }

    private int getEdgeState()
    {
        // Returns how many leading slots of children 1 to 7 stay empty: 2 when the list starts
        // with a full dot, 1 with a smaller one, 0 with a smallest one. When the list starts with
        // zero-size entries, it returns minus the index of the first visible dot, so layoutDots
        // skips that many entries.
        Dot first = dots.get(0);
        if (first.isFull()) {
            return 2;
        }
        if (first.isSmaller()) {
            return 1;
        }
        if (first.isSmallest()) {
            return 0;
        }
        return -findActiveIndex();
    }

    private void advancePosition()
    {
        previousPosition = currentPosition;
        currentPosition++;
        refreshDots();
    }

    private void onDataChanged()
    {
        rebuildDots(-1);
    }

    private void rebuildDots(int dotNumberFromSpecification)
    {
        dots.clear();
        indicatorLayout.removeAllViews();
        previousPosition = -1;
        currentPosition = 0;

        // A positive count from setViewPager overrides the adapter's count. Anything below 1, such
        // as the -1 from onDataChanged, falls back to the adapter.
        dotCount = dotNumberFromSpecification < 1 ? viewPager.getAdapter().getCount() : dotNumberFromSpecification;
        scrollable = dotCount > 5;

        // With zero or one page, the row is hidden and the pager disabled instead of building
        // dots.
        if (dotCount <= 1) {
            indicatorLayout.setVisibility(View.GONE);

            viewPager.setEnabled(false);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);

            viewPager.setEnabled(true);
            createDots();
        }

        // The pager's current item is replayed one page at a time, so the model reaches the same
        // state it would after swiping there from the first page.
        if (viewPager.getCurrentItem() != 0) {
            for (int i = 0; i < viewPager.getCurrentItem(); i++) {
                advancePosition();
            }

            if (scrollable) {
                layoutDots();
            }
        }
    }

    private void applyDotSize(View view, DotSize size)
    {
        // The cast needs LinearLayout params, which views from createDotView have.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

        // A zero dot keeps a width of one pixel and a height of zero. With a dotSize of 20 px,
        // SMALLER gives 16 px and SMALLEST 12 px.
        if (size == DotSize.ZERO) {
            layoutParams.height = 0;
            layoutParams.width = 1;
        } else {
            layoutParams.height = (int) (dotSize * size.getSize());
            layoutParams.width = (int) (dotSize * size.getSize());
        }
        view.setLayoutParams(layoutParams);
    }

    private void shiftLeft()
    {
        // If the previous dot is full, only the mark moves. Otherwise the window scrolls: the
        // previous dot goes to the end of the list, unless the marked dot is at index 2 with
        // currentPosition at least 2, and shiftingLeft tells layoutDots to move the last view to
        // the front.
        Dot markedDot = getMarkedDot();
        Dot prevDot = getPreviousDot(markedDot);

        if (prevDot != null) {
            if (prevDot.isFull()) {
                prevDot.marked = true;
                markedDot.marked = false;
            } else {
                if (dots.indexOf(getMarkedDot()) != 2 || currentPosition < 2) {
                    dots.remove(prevDot);
                    dots.add(prevDot);
                }
                shiftingLeft = true;
            }
        }

        // Sizes are recomputed outward from the old marked dot so that both edges taper again.
        propagateSize(markedDot, 1);
        propagateSize(markedDot, -1);
    }

    /**
     * Walks away from dot, toward later entries when side is 1 and earlier ones otherwise. Each
     * non-full neighbour gets one step below its predecessor: FULL is followed by SMALLER, SMALLER
     * by SMALLEST, and anything else by ZERO. Full dots are kept, and the walk continues past them
     * to the end of the list.
     */
    private void propagateSize(Dot dot, int side)
    {
        Dot mutableDot;

        if (side == 1) {
            mutableDot = getNextDot(dot);
        } else {
            mutableDot = getPreviousDot(dot);
        }

        if (mutableDot != null) {
            if (!mutableDot.isFull())
                mutableDot.size = dot.isFull() ? DotSize.SMALLER : dot.isSmaller() ? DotSize.SMALLEST : DotSize.ZERO;
            propagateSize(mutableDot, side);
        }
    }

    /**
     * Example: with dots [F,F,F*,S,SS,Z] the next dot is SMALLER and the marked index is 2, so
     * that dot moves to the front, giving [S,F,F,F*,SS,Z]. Propagation then produces
     * [S,F,F,F*,S,SS], with the mark staying on the same dot.
     */
    private void shiftRight()
    {
        Dot markedDot = getMarkedDot();
        Dot nextDot = getNextDot(markedDot);

        if (nextDot != null) {
            if (nextDot.isFull()) {
                nextDot.marked = true;
                markedDot.marked = false;
            } else {
                // When the marked dot is at index 4 and more than two pages remain after the
                // current one, the list is not rotated; only the flag is set.
                if (dotCount - currentPosition <= 2 || dots.indexOf(getMarkedDot()) != 4) {
                    dots.remove(nextDot);
                    dots.add(0, nextDot);
                }
                shiftingRight = true;
            }
        }

        propagateSize(markedDot, 1);
        propagateSize(markedDot, -1);
    }

    private void layoutDots()
    {
        // Moving one existing child between the ends shifts every view by one slot, matching the
        // rotation of the model in refreshDots.
        View first = indicatorLayout.getChildAt(0);
        View last = indicatorLayout.getChildAt(indicatorLayout.getChildCount() - 1);

        if (shiftingLeft) {
            indicatorLayout.removeView(last);
            indicatorLayout.addView(last, 0);
        } else if (shiftingRight) {
            indicatorLayout.removeView(first);
            indicatorLayout.addView(first);
        }

        int edgeState = getEdgeState();

        applyDotSize(indicatorLayout.getChildAt(0), DotSize.ZERO);
        applyDotSize(indicatorLayout.getChildAt(indicatorLayout.getChildCount() - 1), DotSize.ZERO);

        for (int i = 1; i <= 7; i++) {
            View child = indicatorLayout.getChildAt(i);
            // Child i shows model entry i - edgeState - 1. With edgeState 2, children 1 and 2 stay
            // empty and children 3 to 7 show entries 0 to 4. With edgeState -1, child 1 shows
            // entry 1. Indices past the list give null and a zero-size child.
            Dot dot = i > edgeState || edgeState < 0 ? getDot(i - edgeState - 1) : null;
            if (dot != null) {
                applyDotSize(child, dot.size);
                child.setSelected(dot.isMarked());
            } else {
                applyDotSize(child, DotSize.ZERO);
            }
        }
    }

    @Override
    public void setViewPager(ViewPager viewPager, int dotNumberFromSpecification) throws IllegalStateException
    {
        // A null pager is ignored and no state changes.
        if (viewPager == null) {
            return;
        }

        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager has no adapter set.");
        }

        this.viewPager = viewPager;
        // Removing the listener first keeps a single registration when the same pager is set
        // again.
        this.viewPager.removeOnPageChangeListener(pageChangeListener);
        this.viewPager.addOnPageChangeListener(pageChangeListener);

        // Only the most recently set adapter stays observed.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        observedAdapter = viewPager.getAdapter();
        observedAdapter.registerDataSetObserver(dataSetObserver);

        DotIndicatorPresenter.this.rebuildDots(dotNumberFromSpecification);
    }

    @Override
    public void selectDot(int position)
    {
    }

    /**
     * Stores the first argument as the dot background drawable and the second as the margin.
     * Existing dot views keep their look until a later rebuild creates new ones.
     */
    @Override
    public void setDotSizeAndMargin(int pageIndicatorColor, int pageIndicatorMarginSpacingPx)
    {
        dotDrawable = pageIndicatorColor;
        dotMargin = pageIndicatorMarginSpacingPx;
    }

    private enum DotSize
    {
        /**
         * These are scale factors that applyDotSize multiplies by dotSize.
         */
        FULL(1.0f),
        SMALLER(0.8f),
        SMALLEST(0.6f),
        ZERO(0.0f);

        private float size;

        DotSize(float size)
        {
            this.size = size;
        }

        public float getSize()
        {
            return size;
        }
    }

    private static class Dot
    {
        /**
         * propagateSize changes this in place, so an entry's size can change while it keeps its
         * place in the list.
         */
        DotSize size;
        private boolean marked;

        public Dot(DotSize size)
        {
            this(size, false);
        }

        public Dot(DotSize size, boolean marked)
        {
            this.size = size;
            this.marked = marked;
        }

        public boolean isMarked()
        {
            return marked;
        }

        public boolean isSmaller()
        {
            return size == DotSize.SMALLER;
        }

        public boolean isFull()
        {
            return size == DotSize.FULL;
        }

        public boolean isSmallest()
        {
            return size == DotSize.SMALLEST;
        }

        @Override
        public String toString()
        {
            return "Dot{" +
                    size + (marked ? " - marked " : "") +
                    '}';
        }
    }
}
