package app.core;

import kotlin.collections.IntIterator;
import java.util.NoSuchElementException;

/**
 * An iterator over a progression of int values.
 */
public final class IntRangeIterator extends IntIterator {
    private final int step;
    private final int end;
    private boolean inRange;
    private int next;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        // An empty range, e.g. start 5, end 1, step 1, starts out exhausted.
        inRange = this.step > 0 ? start <= end : start >= end;
        next = !inRange ? this.end : start;
    }

    /**
     * Returns the next value.
     * @throws NoSuchElementException if there are no more elements.
     */
    @Override
    public int nextInt() {
        int next = this.next;
        // end is returned once, then inRange is cleared; e.g. (1, 5, 2) yields 1, 3, 5 and then
        // throws.
        if (next == end) {
            if (!inRange) {
                throw new NoSuchElementException();
            }
            inRange = false;
        } else {
            this.next = step + next;
        }
        return next;
    }

    @Override
    public boolean hasNext() {
        return inRange;
    }
}
