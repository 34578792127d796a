/*
 * Iterates longs from start to end inclusive, moving by step, upward when step is positive and
 * downward otherwise.
 */
package range;

import d5.I_2;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends I_2 {
    private final long step;
    private final long end;
    private boolean hasNextValue;
    private long nextValue;

    public LongRangeIterator(long start, long end, long step) {
        this.step = step;
        this.end = end;
        int rangeLength = step > 0L ? (start <= end ? 1 : 0) : (start >= end ? 1 : 0);
        this.hasNextValue = rangeLength != 0;
        // An empty range parks nextValue at end, so the first b() call throws.
        this.nextValue = this.hasNextValue ? start : end;
    }

    @Override
    public long b() {
        long next = this.nextValue;
        // Reaching end returns it once and clears hasNextValue, e.g. start 10, end 4, step -3
        // yields 10, 7 and 4.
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
