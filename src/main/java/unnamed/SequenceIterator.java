/*
 * Adapts a suspending producer block to java.util.Iterator. Values move from yield into nextValue
 * and out through next, while hasNext drives the block forward on the calling thread. The state
 * and nextStep fields are shared by the iterator side and the block side without synchronization.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.Unit;

/**
 * Iterator of a sequence builder: the block runs as a coroutine up to each yield, and nextStep
 * resumes it for the next value.
 */
public final class SequenceIterator implements Iterator, BaseCallback {
    // 0: no value yet, 1: nextValue is ready, 2: the block has finished.
    public int state;
    public Object nextValue;
    public BaseCallback nextStep;

    /**
     * The block calls this to hand over a value: it stores the value, marks it ready, keeps the
     * continuation and returns the suspend marker, so the block stops until hasNext resumes it.
     */
    public final Object yield(Object value, BaseCallback continuation) {
        this.nextValue = value;
        this.state = 1;
        this.nextStep = continuation;
        return SuspendState.COROUTINE_SUSPENDED;
    }

    @Override
    public final boolean hasNext() {
        // Each resume runs the block until it yields (state 1) or completes (state 2). nextStep is
        // cleared before the resume, and it must be set whenever state is 0.
        while (this.state == 0) {
            BaseCallback step = this.nextStep;
            this.nextStep = null;
            step.resumeWith(Unit.INSTANCE);
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Resetting to 0 makes the next hasNext resume the block. nextValue is cleared so the
        // iterator keeps no reference to a value it has returned.
        this.state = 0;
        Object value = this.nextValue;
        this.nextValue = null;
        return value;
    }

    @Override
    public final ContextChain getContext() {
        return EmptyContext.INSTANCE;
    }

    // The block's completion: it ends the sequence, or rethrows the block's failure.
    @Override
    public final void resumeWith(Object result) {
        this.state = 2;
        if (result instanceof ResultFailure) {
            Throwable failure = ((ResultFailure) result).exception;
            throw failure instanceof RuntimeException ? (RuntimeException) failure : new RuntimeException(failure);
        }
    }
}
