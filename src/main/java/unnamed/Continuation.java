/*
 * A coroutine that is both a job and a continuation. The constructor links it under the parent's
 * job and adds it to its own context. resumeWith completes it once, records the result, and sends
 * any failure other than a cancellation upward.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A started coroutine that is its own job: its context is the parent context plus itself, and the
 * first result it is resumed with completes it. A failure other than a cancellation goes to the
 * parent job, and to handleException when the parent does not take it.
 */
public abstract class Continuation extends Dispatcher implements BaseCallback {
    public final ContextChain context;
    public Object result;

    public Continuation(ContextChain parentContext, boolean active) {
        super(active);
        // The parent's job is read from the parent context and linked before this coroutine adds
        // itself to its own context.
        initParentJob((Dispatcher) parentContext.get(ConstructorSpec.jobKey));
        this.context = parentContext.plus(this);
    }

    @Override
    public ContextChain getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        // A second resume throws, so each coroutine completes at most once.
        if (!this.active) {
            throw new IllegalStateException("Job " + this + " is already complete, but is being completed with " + result);
        }
        this.result = result;
        this.active = false;
        // A failure result yields its throwable; a normal value yields null, which leaves
        // cancelCause cleared.
        Throwable failure = Results.exceptionOrNull(result);
        this.cancelCause = failure;
        // A cancellation counts as a normal finish and is not reported.
        if (failure != null && !(failure instanceof CancellationException)) {
            ParentHandle parent = getParentHandle();
            // The parent takes the failure only when the handle is a ParentHandleNode and its
            // job's childCancelled returns true. Otherwise handleException runs.
            if (!(parent instanceof ParentHandleNode && ((ParentHandleNode) parent).getJob().childCancelled(failure))) {
                handleException(failure);
            }
        }
    }

    /**
     * By default a failure is dropped here; resumeWith ignores the returned value.
     */
    public boolean handleException(Throwable e) {
        return false;
    }
}
