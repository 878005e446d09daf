/*
 * Wraps the caller's continuation. It reports its own context but passes every result straight to
 * the caller, through a dispatcher when the caller's context names one.
 */
package unnamed;

/**
 * A coroutine run for its caller in its own context; its result goes back to the caller's
 * continuation through the caller's dispatcher.
 */
public class ContinuationBase implements BaseCallback {
    public final BaseCallback uCont;
    public final ContextChain context;

    public ContinuationBase(BaseCallback uCont, ContextChain context) {
        this.uCont = uCont;
        this.context = context;
    }

    @Override
    public ContextChain getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        // When a dispatcher is present, intercepted builds a new dispatching wrapper on each
        // resume.
        CoroutineIntrinsics.intercepted(uCont).resumeWith(result);
    }
}
