/*
 * Iterates ints from start toward end by step, end included, ascending for a positive step and
 * descending otherwise.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
    public final int step;
    public final int end;
    public boolean hasRemaining;
    public int next;

    public IntRangeIterator(int startValue, int endValue, int stepValue) {
        step = stepValue;
        end = endValue;
        hasRemaining = stepValue > 0 ? startValue <= endValue : startValue >= endValue;
        // For an empty range such as start 5, end 1, step 1, next is set to end and hasRemaining
        // is false, so the first nextInt throws.
        next = hasRemaining ? startValue : endValue;
    }

    @Override
    public boolean hasNext() {
        return this.hasRemaining;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Reaching end returns it once and clears hasRemaining instead of stepping past it.
        if (value == this.end) {
            if (!this.hasRemaining) {
                throw new NoSuchElementException();
            }
            this.hasRemaining = false;
        } else {
            this.next = this.step + value;
        }
        return value;
    }
}
