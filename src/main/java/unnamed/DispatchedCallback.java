/*
 * resumeWith stores the result in state and hands this task to the dispatcher together with the
 * delegate's context. getResult later returns that stored state when the task runs. The context is
 * always the delegate's, and getContinuation returns this object itself.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A continuation resumed through its dispatcher: each result is handed to the dispatcher, which
 * runs this task to resume delegate there (threadState: the thread-context value to install; null
 * counts the context's elements).
 */
public final class DispatchedCallback extends CoroutineDispatchTask implements BaseCallback {
    public final SharedDispatcher dispatcher;
    public final BaseCallback delegate;
    public Object threadState;
    public Object state;

    public DispatchedCallback(SharedDispatcher dispatcher, BaseCallback delegate) {
        super(1);
        this.dispatcher = dispatcher;
        this.delegate = delegate;
    }

    @Override
    public ContextChain getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        // The result is stored before dispatch so the task finds it through getResult whenever the
        // dispatcher runs it.
        this.state = result;
        this.dispatcher.dispatch(getContext(), this);
    }

    @Override
    public BaseCallback getContinuation() {
        return this;
    }

    @Override
    public Object getResult() {
        return this.state;
    }

    @Override
    public void cancelResult(Object state, CancellationException cause) {
    }

    @Override
    public String toString() {
        return "DispatchedContinuation[" + dispatcher + ", " + SideSheetCalculator.coroutineToString(delegate) + "]";
    }
}
