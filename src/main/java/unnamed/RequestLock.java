package unnamed;

/**
 * The owner of a set of image requests; restarting them locks on it.
 */
public final class RequestLock {
    /** Told once the requests may be registered with their lifecycle. */
    public ReadyCallback callback;
}
