/*
 * A continuation-like callback that exposes its context chain and accepts one result through
 * resumeWith.
 */
package unnamed;

/**
 * Continuation-like callback type of the coroutine code.
 */
public interface BaseCallback {
    ContextChain getContext();

    void resumeWith(Object result);
}
