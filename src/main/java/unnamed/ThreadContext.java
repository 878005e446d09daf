package unnamed;

/**
 * A context and the thread-context value that was installed before it.
 */
public final class ThreadContext {
    public final ContextChain context;
    public final Object oldValue;

    public ThreadContext(ContextChain context, Object oldValue) {
        this.context = context;
        this.oldValue = oldValue;
    }
}
