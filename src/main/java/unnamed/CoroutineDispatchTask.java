/*
 * A Runnable task that resumes a continuation with a result on whichever thread runs it. run()
 * takes the DispatchedCallback from getContinuation and installs its thread context. It then reads
 * getResult and resumes the delegate in one of three ways: with a failure if extractException
 * finds a FailedState, with a CancellationException if the mode is cancellable and the context's
 * job is no longer active, or else with unwrapResult's value. The thread context is restored in a
 * finally block. Any throwable from this machinery goes to handleFatal, which wraps it in a
 * FatalCoroutineError and hands it to PokerHands.handleCoroutineException.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.CancellationException;

public abstract class CoroutineDispatchTask extends Task implements Runnable {
    /**
     * Only the values 1 and 2 count as cancellable in run(). Any other mode skips the job lookup,
     * so a cancelled job doesn't stop the resume.
     */
    public int resumeMode;

    public CoroutineDispatchTask(int resumeMode) {
        super(0L, TaskMode.NON_BLOCKING);
        this.resumeMode = resumeMode;
    }

    public abstract void cancelResult(Object state, CancellationException cause);

    public abstract BaseCallback getContinuation();

    public Object unwrapResult(Object state) {
        return state;
    }

    public abstract Object getResult();

    public Throwable extractException(Object state) {
        // Only a FailedState counts as a failure. Any other state, including null, gives null, and
        // run() then treats the state as a success.
        FailedState failedState = state instanceof FailedState ? (FailedState) state : null;
        if (failedState != null) {
            return failedState.cause;
        }
        return null;
    }

    /**
     * If both throwables are present, finallyException is added as suppressed to exception. If
     * only finallyException is present, it becomes the cause.
     */
    public final void handleFatal(Throwable exception, Throwable finallyException) {
        if (exception == null && finallyException == null) {
            return;
        }
        if (exception != null && finallyException != null) {
            exception.addSuppressed(finallyException);
        }
        if (exception == null) {
            exception = finallyException;
        }
        // requireNonNull can't fail here, because the early return guarantees at least one
        // throwable. For example, with exception null and finallyException set, the finally
        // throwable becomes the cause.
        FatalCoroutineError error = new FatalCoroutineError("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", Objects.requireNonNull(exception));
        PokerHands.handleCoroutineException(getContinuation().getContext(), error);
    }

    @Override
    public final void run() {
        // outcome stays Unit unless one of the task-context checks below throws. In that case it
        // becomes a ResultFailure whose exception goes to handleFatal.
        Object outcome = kotlin.Unit.INSTANCE;
        TaskMode taskContext = this.mode;
        try {
            DispatchedCallback dispatched = (DispatchedCallback) getContinuation();
            BaseCallback delegate = dispatched.delegate;
            Object contextElement = dispatched.threadState;
            ContextChain context = delegate.getContext();
            // updateThreadContext returns the earlier state. The noThreadElements sentinel means
            // there is nothing to track, so no ThreadLocalContinuation is created.
            Object oldState = UiHelpers.updateThreadContext(context, contextElement);
            ThreadLocalContinuation threadLocalContinuation = oldState != UiHelpers.noThreadElements ? ContextUtils.trackContext(delegate, context, oldState) : null;
            try {
                ContextChain context2 = delegate.getContext();
                Object result = getResult();
                Throwable exception = extractException(result);
                ActiveElement activeElement = null;

                if (exception == null) {
                    int mode = this.resumeMode;
                    // The job is looked up only on a successful result in a cancellable mode. A
                    // failed result is delivered as a failure even if the job is cancelled.
                    boolean cancellable = mode == 1 || mode == 2;
                    if (cancellable) {
                        activeElement = (ActiveElement) context2.get(ConstructorSpec.jobKey);
                    }
                }

                // Cancellation takes priority over the result. cancelResult gets the state first,
                // then the delegate is resumed with the job's CancellationException.
                if (activeElement != null && !activeElement.isActive()) {
                    CancellationException cancellation = ((Dispatcher) activeElement).getCancellationException();
                    cancelResult(result, cancellation);
                    delegate.resumeWith(new ResultFailure(cancellation));
                } else {
                    if (exception != null) {
                        delegate.resumeWith(new ResultFailure(exception));
                    } else {
                        delegate.resumeWith(unwrapResult(result));
                    }
                }
            } finally {
                // The earlier context is restored when no tracker exists, or when the tracker's
                // resetThreadState returns true; otherwise the restore is skipped.
                if (threadLocalContinuation == null || threadLocalContinuation.resetThreadState()) {
                    UiHelpers.restoreThreadContext(context, oldState);
                }
            }
        } catch (Throwable th) {
            try {
                // fails when the task context is missing
                taskContext.getClass();
            } catch (Throwable th2) {
                outcome = new ResultFailure(th2);
            }
            // The throwable from the resume path is the primary error. A failure from the context
            // check is attached to it as suppressed.
            handleFatal(th, Results.exceptionOrNull(outcome));
            return;
        }
        try {
            // fails when the task context is missing
            taskContext.getClass();
        } catch (Throwable th) {
            outcome = new ResultFailure(th);
        }
        // On the normal path this returns at once unless the context check failed, because
        // handleFatal ignores two nulls.
        handleFatal(null, Results.exceptionOrNull(outcome));
    }
}
