package unnamed;

import java.util.concurrent.CancellationException;

/**
 * The job a JobCancellationException names. As a job it may hang under a parent job through a
 * FrameLink handle.
 */
public class Dispatcher {
    public boolean active;
    public Frame parentHandle;

    public Dispatcher() {
    }

    public Dispatcher(boolean active) {
        this.active = active;
    }

    // A job with no parent keeps no handle.
    public final void initParentJob(Dispatcher parent) {
        this.parentHandle = parent == null ? null : new FrameLink(parent);
    }

    public final Frame getParentHandle() {
        return this.parentHandle;
    }

    // A cancelled child cancels this job unless the cause is a plain cancellation.
    public boolean childCancelled(Throwable cause) {
        return cause instanceof CancellationException || getHandlesException();
    }

    public boolean getHandlesException() {
        return true;
    }

    // What a cancelled job's waiters are resumed with.
    public CancellationException getCancellationException() {
        return new JobCancellationException("Job was cancelled", null, this);
    }
}
