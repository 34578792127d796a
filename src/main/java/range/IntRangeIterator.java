/*
 * Iterates ints from start to end inclusive, moving by step, upward when step is positive and
 * downward otherwise.
 */
package range;

import d5.H_2;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends H_2 {
    private final int step;
    private final int end;
    private boolean hasNextValue;
    private int nextValue;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        int rangeLength = step > 0 ? (start <= end ? 1 : 0) : (start >= end ? 1 : 0);
        this.hasNextValue = rangeLength != 0;
        // An empty range parks nextValue at end, so the first b() call throws.
        this.nextValue = this.hasNextValue ? start : end;
    }

    @Override
    public int b() {
        int next = this.nextValue;
        // Reaching end returns it once and clears hasNextValue, e.g. start 0, end 4, step 2 yields
        // 0, 2 and 4.
        if (next == this.end) {
            if (!this.hasNextValue) {
                throw new NoSuchElementException();
            }
            this.hasNextValue = false;
        } else {
            this.nextValue = next + this.step;
        }
        return next;
    }

    @Override
    public boolean hasNext() {
        return this.hasNextValue;
    }
}
