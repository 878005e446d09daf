package unnamed;

/**
 * A coroutine run in place for its caller: it has its own context and hands its result to the
 * caller's continuation.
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
        uCont.resumeWith(result);
    }
}
