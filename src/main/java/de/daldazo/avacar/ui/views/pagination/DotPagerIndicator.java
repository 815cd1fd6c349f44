/*
 * Draws a row of page dots for a ViewPager and keeps it in step with the pager's selected page and
 * adapter count. setViewPager hooks a page listener and an adapter observer, which lead into
 * updateSelection or initDots. With up to five pages, each page gets one view, scaled full when
 * selected and small otherwise. With more pages, a row of seven views shows a five-entry Dot model
 * in its middle slots. shiftDotsRight and shiftDotsLeft move the mark or rotate the model and set
 * trimStart or trimEnd; recycleDots then swaps an edge view and rescales every view from the
 * model.
 */
package de.daldazo.avacar.ui.views.pagination;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.StyleableAttributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Core logic of pagination
 */
class DotPagerIndicator implements PageIndicator {

  /**
   * Model of the visible window, filled only in scrolling mode; entry k is drawn by child view
   * k+1, while children 0 and last are kept at scale zero.
   */
  private List<Dot> dots = new ArrayList<>();
  private int dotSize;
  private int dotMargin;
  private ViewPagerIndicatorLayout layout;
  private ViewPager viewPager;
  private PagerAdapter observedAdapter;
  /**
   * Any adapter change rebuilds the whole indicator from page 0 and then replays up to the pager's
   * current item.
   */
  private final DataSetObserver dataSetObserver = new DataSetObserver() {
    @Override
    public void onChanged() {
      reset();
    }
  };
  /**
   * Overwritten by the adapter count in initDots before any dot is built.
   */
  private int dotCount = 5;
  private int animDuration;
  /**
   * True when the adapter has more than five pages, which selects the windowed rendering.
   */
  private boolean needsScrolling = false;
  private int dotDrawable;
  private int previousPosition = -1;
  private int currentPosition = 0;
  /**
   * Set by the shift methods and consumed by recycleDots to decide which edge view is replaced;
   * updateSelection clears both before each move.
   */
  private boolean trimEnd = false;
  private boolean trimStart = false;
  private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
      // The old position must be saved first so updateSelection can count single steps, e.g. going
      // from page 2 to 5 runs shiftDotsRight three times.
      previousPosition = currentPosition;
      currentPosition = position;
      updateSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
  };

  DotPagerIndicator(ViewPagerIndicatorLayout layout, Context context, AttributeSet attrs) {
    this.layout = layout;
    layout.setOrientation(LinearLayout.HORIZONTAL);
    layout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    // The transition animates dot views being added and removed, so swapping an edge view in
    // recycleDots looks like the row sliding; parents are kept out of the animation.
    LayoutTransition transition = new LayoutTransition();
    transition.setAnimateParentHierarchy(false);
    transition.enableTransitionType(LayoutTransition.APPEARING);
    transition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
    transition.enableTransitionType(LayoutTransition.DISAPPEARING);
    transition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
    transition.enableTransitionType(LayoutTransition.CHANGING);
    layout.setLayoutTransition(transition);
    dotSize = layout.getResources().getDimensionPixelSize(R.dimen.pagination_dot_size);
    dotMargin = layout.getResources().getDimensionPixelSize(R.dimen.pagination_dot_margin);
    animDuration = layout.getResources()
        .getInteger(R.integer.default_layout_transition_duration);
    TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttributes.ViewPagerIndicatorLayout, 0, 0);
    // A value of 1 at index 1 picks the white-background selector; any other value, including the
    // default 0, picks the regular one.
    int indicatorColor = array.getInteger(1, 0);
    array.recycle();
    dotDrawable = indicatorColor == 1 ? R.drawable.selector_pagination_white_bg : R.drawable.selector_pagination;
  }

  private void reset() {
    initDots(-1);
  }

  @Override
  public void selectDot(int selectedItem) {
  }

  @Override
  public void setDotSizeAndMargin(int dotSize, int dotMargin) {
    // createDotView reads the stored fields, so these values only reach dot views built after this
    // call.
    this.dotDrawable = dotSize;
    this.dotMargin = dotMargin;
  }

  private void updateSelection() {
    // Scrolling mode moves the model one step per page passed, then redraws it in one pass.
    if (needsScrolling) {
      trimEnd = false;
      trimStart = false;
      if (currentPosition > previousPosition) {
        for (int i = 0; i < currentPosition - previousPosition; i++) {
          shiftDotsRight();
        }
      } else {
        for (int i = 0; i < previousPosition - currentPosition; i++) {
          shiftDotsLeft();
        }
      }
      recycleDots();
    } else {
      // Child index equals page index here, because buildDots made one view per page.
      for (int i = 0; i < layout.getChildCount(); i++) {
        View view = layout.getChildAt(i);
        boolean dotActive = (currentPosition == i);
        view.setSelected(dotActive);
        animateDotTo(view, dotActive ? DotSize.FULL : DotSize.SMALLER);
      }
    }
  }

  private void animateDotTo(View view, DotSize size) {
    animateDot(false, view, size);
  }

  private ImageView createDotView() {
    ImageView view = new ImageView(layout.getContext());
    view.setBackgroundResource(dotDrawable);
    view.setClickable(true);

    // Half the margin minus a quarter of the dot size goes on each side; with a margin of 10 and a
    // size of 8, that is 5 - 2 = 3 px left and right.
    float left = dotMargin / 2 - (float) dotSize / 2f / 2f;
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins((int) left, 0, (int) left, 0);
    params.height = dotSize;
    params.width = dotSize;
    view.setLayoutParams(params);

    return view;
  }

  /**
   * Out-of-range positions yield null, which recycleDots draws as a hidden slot.
   */
  private Dot getDot(int position) {
    Dot dot;
    try {
      dot = dots.get(position);
    } catch (IndexOutOfBoundsException ex) {
      dot = null;
    }
    return dot;
  }

  /**
   * Returns null for the first dot, or for a dot not in the list, since indexOf then gives -1.
   */
  private Dot getPreviousDot(Dot dot) {
    int currentPos = dots.indexOf(dot);
    Dot previousDot = null;
    try {
      previousDot = dots.get(currentPos - 1);
    } catch (IndexOutOfBoundsException ex) {
    }
    return previousDot;
  }

  /**
   * Walks outward from a dot to the list end. Each non-full neighbour becomes one step smaller
   * than the dot before it: FULL, then SMALLER, then SMALLEST, then ZERO. Full neighbours keep
   * their size, but the walk goes on past them.
   */
  private void propagateSize(Dot dot, int direction) {
    Dot nextDot;
    if (direction == 1) {
      nextDot = getNextDot(dot);
    } else {
      nextDot = getPreviousDot(dot);
    }
    if (nextDot != null) {
      if (!nextDot.isFull()) {
        if (dot.isFull()) {
          nextDot.size = DotSize.SMALLER;
        } else if (dot.isSmaller()) {
          nextDot.size = DotSize.SMALLEST;
        } else {
          nextDot.size = DotSize.ZERO;
        }
      }
      propagateSize(nextDot, direction);
    }
  }

  private Dot getNextDot(Dot dot) {
    int currentPos = dots.indexOf(dot);
    Dot nextDot;
    try {
      nextDot = dots.get(currentPos + 1);
    } catch (IndexOutOfBoundsException ex) {
      nextDot = null;
    }
    return nextDot;
  }

  private void buildDots() {
    if (!needsScrolling) {
      for (int i = 0; i < dotCount; i++) {
        ImageView view = createDotView();
        layout.addView(view);
      }
      updateSelection();
    } else {
      // Seven views give one hidden slot at each end around the five model slots.
      for (int i = 0; i < 7; i++) {
        ImageView view = createDotView();
        layout.addView(view);
      }
      // Starts on page 0 with three full dots, then two shrinking ones hinting at more pages to
      // the right.
      dots.add(new Dot(DotSize.FULL, true));
      dots.add(new Dot(DotSize.FULL));
      dots.add(new Dot(DotSize.FULL));
      dots.add(new Dot(DotSize.SMALLER));
      dots.add(new Dot(DotSize.SMALLEST));
      recycleDots();
    }
  }

  @Override
  public void setViewPager(ViewPager viewPager, int initialPage) throws IllegalStateException {
    if (viewPager == null) {
      return;
    }

    if (viewPager.getAdapter() == null) {
      throw new IllegalStateException("ViewPager has no adapter set.");
    }
    this.viewPager = viewPager;
    // Removing first keeps repeated calls from registering the listener twice.
    viewPager.removeOnPageChangeListener(pageListener);
    viewPager.addOnPageChangeListener(pageListener);
    if (observedAdapter != null) {
      observedAdapter.unregisterDataSetObserver(dataSetObserver);
    }
    observedAdapter = viewPager.getAdapter();
    observedAdapter.registerDataSetObserver(dataSetObserver);
    initDots(initialPage);
  }

  private Dot getMarkedDot() {
    for (Dot dot : dots) {
      if (dot.marked) {
        return dot;
      }
    }
    throw new RuntimeException("Should not happen");
  }


  /**
   * Resets positions, then brings the dots to the pager's current item by replaying single
   * moveNext steps from page 0.
   */
  private void initDots(final int initialItem) {
    dots.clear();
    layout.removeAllViews();
    previousPosition = -1;
    currentPosition = 0;
    // The dot count is always taken from the adapter.
    dotCount = viewPager.getAdapter().getCount();
    needsScrolling = dotCount > 5;
    // A single page or none hides the row and disables the pager.
    if (dotCount <= 1) {
      layout.setVisibility(View.GONE);
      viewPager.setEnabled(false);
    } else {
      layout.setVisibility(View.VISIBLE);
      viewPager.setEnabled(true);
      buildDots();
    }
    if (viewPager.getCurrentItem() != 0) {
      for (int i = 0; i < viewPager.getCurrentItem(); i++) {
        moveNext();
      }
      if (needsScrolling) {
        recycleDots();
      }
    }
  }

  /**
   * Replaces at most one edge view, according to the trim flags, then re-renders all slots. Only
   * the marked dot becomes FULL; every other model entry is drawn at SMALLER scale, whatever its
   * model size.
   */
  private synchronized void recycleDots() {
    View firstDot = layout.getChildAt(0);
    View lastDot = layout.getChildAt(layout.getChildCount() - 1);
    ImageView newView = createDotView();
    // The new view starts invisible at once, so it does not flash at full size while the layout
    // transition runs.
    animateDot(true, newView, DotSize.ZERO);
    if (trimEnd) {
      layout.removeView(lastDot);
      layout.addView(newView, 0);
    } else if (trimStart) {
      layout.removeView(firstDot);
      layout.addView(newView);
    }

    animateDotTo(layout.getChildAt(0), DotSize.ZERO);
    animateDotTo(layout.getChildAt(layout.getChildCount() - 1), DotSize.ZERO);

    // i runs 1..5 and j runs 1..5, so child j shows model entry j-1.
    for (int i = 3 - 2, j = 1; i <= 3 + 2; i++, j++) {
      View view = layout.getChildAt(j);
      if (i <= 0) {
        animateDotTo(view, DotSize.ZERO);
      } else {
        Dot dot = getDot(i - 1);
        if (dot != null) {
          animateDotTo(view, dot.isMarked() ? DotSize.FULL : DotSize.SMALLER);
          // Selection is updated after animating, so animateDot still sees the old state: the dot
          // losing selection jumps to 0.8 and shrinks from there.
          view.setSelected(dot.isMarked());
        } else {
          animateDotTo(view, DotSize.ZERO);
        }
      }
    }
  }

  /**
   * zeroAnim makes a ZERO change instant; all other changes take animDuration.
   */
  private void animateDot(boolean zeroAnim, View view, DotSize size) {
    ViewPropertyAnimator animator;
    if (size == DotSize.FULL) {
      animator = view.animate().scaleX(1).scaleY(1).setDuration(animDuration);
    } else if (size == DotSize.ZERO) {
      if (zeroAnim) {
        animator = view.animate().scaleX(0).scaleY(0).setDuration(0);
      } else {
        animator = view.animate().scaleX(0).scaleY(0).setDuration(animDuration);
      }
    } else {
      // A selected view going small first snaps to 0.8 scale, so it shrinks from a point near its
      // full size.
      if (view.isSelected()) {
        view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(0).start();
      }
      animator = view.animate().scaleX(0.5f)
                               .scaleY(0.5f).setDuration(animDuration);
    }
    animator.start();
  }

  /**
   * Mirror of shiftDotsRight: an adjacent full dot takes the mark; otherwise the window scrolls,
   * either by setting trimEnd or by rotating the previous dot to the end of the list.
   */
  private void shiftDotsLeft() {
    Dot current = getMarkedDot();
    Dot previous = getPreviousDot(current);
    if (previous != null) {
      if (previous.isFull()) {
        previous.marked = true;
        current.marked = false;
      } else {
        // With the mark in slot 1 and a page before it, the model stays put and the views slide
        // right.
        if (dots.indexOf(getMarkedDot()) == 1 && currentPosition >= 1) {
          trimEnd = true;
        } else {
          dots.remove(previous);
          dots.add(previous);
          if (dots.indexOf(getMarkedDot()) >= 3) {
            trimEnd = true;
          } else {
            trimEnd = false;
          }
        }
      }
    }
    propagateSize(current, 1);
    propagateSize(current, -1);
  }

  /**
   * Example with ten pages, model [F,F,F*,S,SS], moving to page 3: the next dot is not full and
   * the mark is at index 2, so that dot moves to the front, giving the mark index 3, and
   * propagation gives [S,F,F,F*,S]. On the next step, the mark is at index 3 and pages remain, so
   * only trimStart is set and the views slide left.
   */
  private void shiftDotsRight() {
    Dot current = getMarkedDot();
    Dot next = getNextDot(current);
    if (next != null) {
      if (next.isFull()) {
        next.marked = true;
        current.marked = false;
      } else {
        // Near the last page, the else branch runs instead, moving the mark to index 4, the
        // rightmost visible slot.
        if (dotCount - currentPosition >= 2 && dots.indexOf(getMarkedDot()) == 3) {
          trimStart = true;
        } else {
          dots.remove(next);
          dots.add(0, next);
          if (dots.indexOf(getMarkedDot()) > 4) {
            trimStart = true;
          } else {
            trimStart = false;
          }
        }
      }
    }
    propagateSize(current, 1);
    propagateSize(current, -1);

  }

  /**
   * Advances one page as if the pager had selected it; initDots uses this to catch up to the
   * current item.
   */
  private void moveNext() {
    previousPosition = currentPosition;
    currentPosition++;
    updateSelection();
  }

  /**
   * Shrink steps used by propagateSize on the model.
   */
  private enum DotSize {
    FULL(1f),
    SMALLER(.6f),
    SMALLEST(.6f),
    ZERO(0f);

    private float size;

    DotSize(float size) {
      this.size = size;
    }

  }

  /**
   * One entry of the scrolling window; the marked entry is the current page, and the shift methods
   * move the mark from one entry to the next.
   */
  private static class Dot {
    DotSize size;
    private boolean marked;

    public Dot(DotSize size) {
      this(size, false);
    }

    public Dot(DotSize size, boolean marked) {
      this.size = size;
      this.marked = marked;
    }

    public boolean isMarked() {
      return marked;
    }

    public boolean isSmaller() {
      return size == DotSize.SMALLER;
    }

    public boolean isFull() {
      return size == DotSize.FULL;
    }

    @Override public String toString() {
      return "Dot{" + size + (marked ? " - marked " : "") + "}";
    }
  }
}
