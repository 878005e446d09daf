package unnamed;

/**
 * Merged callback. As the connectivity listener of image requests: lock is their RequestLock and
 * holder the ReceiverHolder that tracks them.
 */
public final class AdCallback {
    public Object lock;
    public Object holder;
}
