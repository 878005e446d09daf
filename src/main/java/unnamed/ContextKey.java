package unnamed;

/**
 * Marker for coroutine context keys; has no methods.
 */
public interface ContextKey {
}
