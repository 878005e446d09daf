/*
 * A singleton element whose key is itself, so get(ContextMarker.key) finds it only in a context
 * where this instance was added.
 */
package unnamed;

/**
 * Marks a context whose coroutine runs in place (undispatched); it is its own key.
 */
public final class ContextMarker implements ContextElement, ContextKey {
    public static final ContextMarker key = new ContextMarker();

    @Override
    public ContextKey getKey() {
        return this;
    }
}
