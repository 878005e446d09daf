package unnamed;

/**
 * Continuation-like callback type of the coroutine code.
 */
public interface BaseCallback {
}
