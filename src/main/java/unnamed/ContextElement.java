/*
 * Lets a single element act as a whole context: folding visits it once, lookup and removal match
 * only its own key, and plus merges through ContextFolder.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * One element of a context chain: a context that holds only itself, under its key.
 */
public interface ContextElement extends ContextChain {
    ContextKey getKey();

    @Override
    default Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    default ContextElement get(ContextKey key) {
        // Keys are compared with equals; ConstructorSpec does not override equals, so those keys
        // match by identity.
        return getKey().equals(key) ? this : null;
    }

    @Override
    default ContextChain minusKey(ContextKey key) {
        // Removing its own key gives the empty context, not null.
        return getKey().equals(key) ? EmptyContext.INSTANCE : this;
    }

    /**
     * Adding a context replaces elements under the same keys and keeps the interceptor last.
     */
    @Override
    default ContextChain plus(ContextChain context) {
        // Folding the added context with this element as the start value merges each added element
        // in turn.
        return context == EmptyContext.INSTANCE ? this : (ContextChain) context.fold(this, new ContextFolder(1));
    }
}
