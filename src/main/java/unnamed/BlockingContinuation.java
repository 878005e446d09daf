/*
 * Hands back a coroutine result either synchronously or later, whichever way the race between
 * resumeWith and joinBlocking falls. Both methods lock this object. If the result arrives before
 * joinBlocking, it is stored and joinBlocking returns it or throws its failure. If joinBlocking
 * comes first, it returns COROUTINE_SUSPENDED and the later result goes to
 * ContinuationBase.resumeWith for the caller.
 */
package unnamed;

import lombok.SneakyThrows;

/**
 * A coroutine started on another context for its caller: joinBlocking gives the result when it
 * is already there (throwing a failure), else COROUTINE_SUSPENDED, and the caller is resumed with
 * it later through its own dispatcher.
 */
public final class BlockingContinuation extends ContinuationBase {
    public boolean done;
    public boolean suspended;
    public Object value;

    public BlockingContinuation(BaseCallback uCont, ContextChain context) {
        super(uCont, context);
    }

    @Override
    public void resumeWith(Object result) {
        synchronized (this) {
            // A result that arrives before the caller has suspended is only stored. The caller
            // collects it from joinBlocking.
            if (!suspended) {
                done = true;
                value = result;
                return;
            }
        }
        // Called outside the lock, once suspended is set, so the result goes on to the caller
        // through the base class.
        super.resumeWith(result);
    }

    @SneakyThrows
    public synchronized Object joinBlocking() {
        if (done) {
            // A stored failure is rethrown instead of being returned as a value.
            Throwable failure = Results.exceptionOrNull(value);
            if (failure != null) {
                throw failure;
            }
            return value;
        }
        // Setting suspended under the same lock makes a later resumeWith take the forwarding path,
        // so each result is delivered exactly once.
        suspended = true;
        return SuspendState.COROUTINE_SUSPENDED;
    }
}
