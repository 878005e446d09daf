/*
 * Tracks one broadcast receiver and a flag for whether it is registered. unregister acts only
 * while the flag is set and then clears it, so a second call does nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Kind 1: the receiver registered for an ad download's notification actions, kept so that the next
 * download can unregister it.
 */
public final class ReceiverHolder {
    public final int kind;
    public Context activity;
    public BroadcastReceiver receiver;
    public boolean registered;
    // As a request tracker: the requests (a Set), whether they are paused, and those to restart.
    public Object requests;
    public boolean paused;
    public Object pending;

    public ReceiverHolder(int kind) {
        this.kind = kind;
    }

    /** The receiver was registered on the application context. */
    public final void unregister() {
        if (this.registered) {
            // Unregistered through the application context; activity must be non-null whenever
            // registered is true.
            this.activity.getApplicationContext().unregisterReceiver(this.receiver);
            this.registered = false;
        }
    }
}
