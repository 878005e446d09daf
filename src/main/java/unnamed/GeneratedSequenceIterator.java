/*
 * Lazily walks a GeneratedSequence: the first element is the seed, each later one is nextFunction
 * applied to the previous, and iteration ends at the first null. hasNext and next share state and
 * nextValue, so each element is computed once whichever is called first. E.g. seed 1 with f(x) = x
 * < 3 ? x + 1 : null yields 1, 2, 3.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

public final class GeneratedSequenceIterator implements Iterator {
	public Object nextValue;
	/**
	 * -2 before the seed is read, -1 when the next element must be computed, 0 when finished, 1
	 * when nextValue holds an element not yet returned.
	 */
	public int state;
	public final GeneratedSequence sequence;

	public GeneratedSequenceIterator(final GeneratedSequence sequence) {
		this.sequence = sequence;
		this.state = -2;
	}

	public final void computeNext() {
		final GeneratedSequence sequence = this.sequence;
		Object next;
		if (this.state == -2) {
			next = ((ConstantSupplier)sequence.initialSupplier).value;
		}
		else {
			final Function1 nextFunction = sequence.nextFunction;
			final Object nextValue = this.nextValue;
			// getClass() on a null value throws NullPointerException, so this acts as a not-null
			// check before calling the function.
			nextValue.getClass();
			next = nextFunction.invoke(nextValue);
		}
		this.nextValue = next;
		if (next == null) {
			this.state = 0;
		}
		else {
			this.state = 1;
		}
	}

	@Override
	public final boolean hasNext() {
		if (this.state < 0) {
			this.computeNext();
		}
		return this.state == 1;
	}

	@Override
	public final Object next() {
		if (this.state < 0) {
			this.computeNext();
		}
		if (this.state != 0) {
			final Object nextValue = this.nextValue;
			nextValue.getClass();
			// Resetting to -1 makes the next hasNext or next compute the following element, while
			// a state of 0 stays final.
			this.state = -1;
			return nextValue;
		}
		throw new NoSuchElementException();
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}
}
