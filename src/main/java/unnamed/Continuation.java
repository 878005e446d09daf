package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A started coroutine: a job with its context. resumeWith completes it; a failure other than a
 * cancellation goes to handleException, which a subclass may take.
 */
public abstract class Continuation extends Dispatcher implements BaseCallback {
    public final ContextChain context;
    public Object result;

    public Continuation(ContextChain parentContext, boolean active) {
        super(active);
        this.context = parentContext;
    }

    @Override
    public ContextChain getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        this.result = result;
        this.active = false;
        Throwable failure = Results.exceptionOrNull(result);
        if (failure != null && !(failure instanceof CancellationException)) {
            handleException(failure);
        }
    }

    public boolean handleException(Throwable e) {
        return false;
    }
}
