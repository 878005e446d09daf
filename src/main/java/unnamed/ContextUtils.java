/*
 * Builds the starting context of a new coroutine, and finds an in-place coroutine that must
 * restore the thread context when it completes.
 */
package unnamed;

/**
 * Contexts of new coroutines.
 */
public final class ContextUtils {
    /**
     * The parent's elements with the added ones replacing those under the same keys. A context of
     * the real kotlinx library (a lifecycle scope's) has no elements of these contexts.
     */
    public static ContextChain newCoroutineContext(Object parent, ContextChain added, boolean isNewCoroutine) {
        // A parent that is not a ContextChain is dropped, so the coroutine gets only the added
        // context; isNewCoroutine is never consulted.
        return parent instanceof ContextChain ? ((ContextChain) parent).plus(added) : added;
    }

    /**
     * The in-place coroutine that will put the thread context back itself, if completion is one;
     * it keeps oldState for that. Else null.
     */
    public static ThreadLocalContinuation trackContext(BaseCallback completion, ContextChain context, Object oldState) {
        // Both conditions must hold: the completion must be a ThreadLocalContinuation, and the
        // context must hold the in-place marker.
        if (!(completion instanceof ThreadLocalContinuation) || context.get(ContextMarker.key) == null) {
            return null;
        }
        ThreadLocalContinuation coroutine = (ThreadLocalContinuation) completion;
        coroutine.saveThreadContext(context, oldState);
        return coroutine;
    }
}
