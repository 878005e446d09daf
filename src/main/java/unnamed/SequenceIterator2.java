package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

public final class SequenceIterator2 implements Iterator {
	public Object nextValue;
	public int state;
	public final GeneratedSequence sequence;

	public SequenceIterator2(final GeneratedSequence sequence) {
		this.sequence = sequence;
		this.state = -2;
	}

	public final void computeNext() {
		final int state = this.state;
		final GeneratedSequence sequence = this.sequence;
		Object invoke;
		if (state == -2) {
			invoke = ((ConstantSupplier)sequence.initialSupplier).value;
		}
		else {
			final Function1 nextFunction = sequence.nextFunction;
			final Object nextValue = this.nextValue;
			nextValue.getClass();
			invoke = nextFunction.invoke(nextValue);
		}
		this.nextValue = invoke;
		int state2;
		if (invoke == null) {
			state2 = 0;
		}
		else {
			state2 = 1;
		}
		this.state = state2;
	}

	@Override
	public final boolean hasNext() {
		if (this.state < 0) {
			this.computeNext();
		}
		final int state = this.state;
		boolean b = true;
		if (state != 1) {
			b = false;
		}
		return b;
	}

	@Override
	public final Object next() {
		if (this.state < 0) {
			this.computeNext();
		}
		if (this.state != 0) {
			final Object nextValue = this.nextValue;
			nextValue.getClass();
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
