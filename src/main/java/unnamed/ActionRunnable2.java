package unnamed;

/**
 * Merged task; kind picks its role. Kind 1: a request failed with an exception, reported to its
 * callback as a network error.
 */
public final class ActionRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionRunnable2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1 -> new ErrorNotifier((ResultCallback) this.target, (Exception) this.payload, 0).run();
            default -> {
            }
        }
    }
}
