/*
 * The active flag, parent handle and final cause are plain fields, set from outside or by
 * initParentJob. The class reads them to report whether the job is active and to build the
 * exception that waiters get once the job has finished.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * The job a JobCancellationException names. As a job it may hang under a parent job through a
 * ParentHandleNode handle, and stands in its context under the job key; a dispatcher (SharedDispatcher)
 * stands under the interceptor key.
 */
public class Dispatcher extends ContextElementValue implements ActiveElement {
    public boolean active;
    public ParentHandle parentHandle;
    // The failure the job ended with; null while it runs or after a normal completion.
    public Throwable cancelCause;

    public Dispatcher() {
    }

    public Dispatcher(boolean active) {
        this.active = active;
    }

    // A job with no parent keeps no handle.
    public final void initParentJob(Dispatcher parent) {
        // A non-null parent gets a new ParentHandleNode on every call, which replaces any earlier
        // handle.
        this.parentHandle = parent == null ? null : new ParentHandleNode(parent);
    }

    public final ParentHandle getParentHandle() {
        return this.parentHandle;
    }

    // A cancelled child cancels this job unless the cause is a plain cancellation.
    public boolean childCancelled(Throwable cause) {
        // In this class the result is always true, since getHandlesException returns true unless a
        // subclass overrides it.
        return cause instanceof CancellationException || getHandlesException();
    }

    public boolean getHandlesException() {
        return true;
    }

    @Override
    public ContextKey getKey() {
        return ConstructorSpec.jobKey;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    /**
     * What a finished job's waiters are resumed with: its own cancellation, or one that names its
     * failure or its normal completion.
     */
    public CancellationException getCancellationException() {
        if (this.active) {
            throw new IllegalStateException("Job is still new or active: " + this);
        }
        Throwable cause = this.cancelCause;
        if (cause instanceof CancellationException) {
            return (CancellationException) cause;
        }
        // Example: a finished job whose cause is an IOException gets "Job was cancelled" with that
        // cause. With no cause, a plain Dispatcher gets "Dispatcher has completed normally".
        return new JobCancellationException(cause != null ? "Job was cancelled" : getClass().getSimpleName() + " has completed normally", cause, this);
    }
}
