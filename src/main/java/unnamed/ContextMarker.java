package unnamed;

/**
 * Marks a context whose coroutine runs in place (undispatched); it is its own key.
 */
public final class ContextMarker implements ContextElement, CoroutineContextLike {
    public static final ContextMarker key = new ContextMarker();

    @Override
    public CoroutineContextLike getKey() {
        return this;
    }
}
