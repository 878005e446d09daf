package unnamed;

/**
 * A continuation resumed through its dispatcher: delegate is the continuation itself, threadState
 * the thread-context value to install while it runs.
 */
public final class DispatchedCallback implements BaseCallback {
    public final BaseCallback delegate;
    public final Object threadState;

    public DispatchedCallback(BaseCallback delegate, Object threadState) {
        this.delegate = delegate;
        this.threadState = threadState;
    }

    @Override
    public ContextChain getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
