package unnamed;

/**
 * Merged callback. As the login helper: activity is its MainActivity. As the splash ad's load
 * listener: owner is the SplashActivity; as a reward callback: listener is the InviteCodeCallback.
 * As the connectivity listener of image requests: lock is their RequestLock and holder the
 * ReceiverHolder that tracks them.
 */
public final class AdCallback {
    public Object activity;
    public Object owner;
    public Object listener;
    public Object lock;
    public Object holder;
    // As a date picker's styles: the current year's and the other years' item styles.
    public Object currentYearStyle;
    public Object yearStyle;
}
