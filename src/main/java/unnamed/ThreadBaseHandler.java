/*
 * Stores the key once at construction. Subclasses may override getKey.
 */
package unnamed;

/**
 * Base of a context element that stands in its context under a fixed key.
 */
public abstract class ThreadBaseHandler {
    public final ContextKey key;

    public ThreadBaseHandler(ContextKey key) {
        this.key = key;
    }

    public ContextKey getKey() {
        return key;
    }
}
