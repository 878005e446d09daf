package unnamed;

/**
 * Base of a context element that stands in its context under a fixed key.
 */
public abstract class ThreadBaseHandler {
    public final CoroutineContextLike key;

    public ThreadBaseHandler(CoroutineContextLike key) {
        this.key = key;
    }

    public CoroutineContextLike getKey() {
        return key;
    }
}
