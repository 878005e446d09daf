/*
 * Acts as the identity of context combination: every lookup misses, fold never calls the
 * operation, and plus returns the other context itself, so adding an empty chain changes nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * The context with no elements.
 */
public final class EmptyContext implements ContextChain {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return initial;
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return null;
    }

    @Override
    public final ContextChain minusKey(ContextKey key) {
        return this;
    }

    @Override
    public final ContextChain plus(ContextChain context) {
        return context;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
