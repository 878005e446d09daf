/*
 * Pairs a save on one thread with a restore in resumeWith and a check in resetThreadState.
 */
package unnamed;

import kotlin.Pair;

/**
 * A coroutine run in place under the caller's interceptor. threadState keeps the thread context
 * (a pair of context and old value) to put back when it completes on another thread.
 */
public final class ThreadLocalContinuation extends ContinuationBase {
    public ThreadLocal threadState;

    public ThreadLocalContinuation(BaseCallback uCont, ContextChain context) {
        super(uCont, context);
    }

    public void saveThreadContext(ContextChain context, Object oldValue) {
        // The ThreadLocal is created lazily on the first save, and the pair is stored for the
        // calling thread only.
        if (threadState == null) {
            threadState = new ThreadLocal();
        }
        threadState.set(new Pair(context, oldValue));
    }

    /**
     * Forgets the kept thread context; true when the caller still has to restore its own (nothing
     * here restored it).
     */
    public boolean resetThreadState() {
        // If resumeWith already ran on this thread, get() is null, restoredHere is true and the
        // result is false. With nothing ever saved, threadState is null and the result is true.
        boolean restoredHere = threadState != null && threadState.get() == null;
        if (threadState != null) {
            threadState.remove();
        }
        return !restoredHere;
    }

    @Override
    public void resumeWith(Object result) {
        if (threadState != null) {
            Pair saved = (Pair) threadState.get();
            if (saved != null) {
                // Only the pair saved on the current thread is visible here, and it is restored
                // before uCont receives the result.
                UiHelpers.restoreThreadContext((ContextChain) saved.getFirst(), saved.getSecond());
            }
            threadState.set(null);
        }
        // Started in place, so the caller resumes in place too.
        uCont.resumeWith(result);
    }
}
