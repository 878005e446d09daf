/*
 * Tracks a started, stopped or destroyed state and passes each transition on to registered
 * listeners, which are held weakly so that a listener no longer referenced elsewhere drops out of
 * the set. A listener added late is told the current state at once, and destroyed takes precedence
 * over started.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleTracker implements LifecycleListener {
    public boolean isDestroyed;
    public boolean isStarted;
    /**
     * Backed by a WeakHashMap, so an entry disappears once its listener is garbage collected; the
     * set itself is not synchronized.
     */
    public final Set lifecycleListeners = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public final void removeListener(Listenable listenable) {
        this.lifecycleListeners.remove(listenable);
    }

    @Override
    public final void addListener(Listenable listenable) {
        // A new listener gets the current state replayed; one added before any start or destroy
        // receives onStop.
        this.lifecycleListeners.add(listenable);
        if (this.isDestroyed) {
            listenable.onDestroy();
        } else if (this.isStarted) {
            listenable.onStart();
        } else {
            listenable.onStop();
        }
    }

    public final void onDestroy() {
        // Nothing shown here clears this flag, so after onDestroy every listener added later is
        // told onDestroy.
        this.isDestroyed = true;
        Iterator it = CollectionUtils.snapshot(this.lifecycleListeners).iterator();
        while (it.hasNext()) {
            ((Listenable) it.next()).onDestroy();
        }
    }

    public final void onStart() {
        this.isStarted = true;
        Iterator it = CollectionUtils.snapshot(this.lifecycleListeners).iterator();
        while (it.hasNext()) {
            ((Listenable) it.next()).onStart();
        }
    }

    public final void onStop() {
        this.isStarted = false;
        Iterator it = CollectionUtils.snapshot(this.lifecycleListeners).iterator();
        while (it.hasNext()) {
            ((Listenable) it.next()).onStop();
        }
    }
}
