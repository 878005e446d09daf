/*
 * Receives a bound service's binder and passes it through a shared small thread pool into a
 * one-element queue, where other code can read it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BinderConnection implements ServiceConnection {

    /**
     * All instances share this pool. It has no core threads, and up to 3 workers exit after 60
     * idle seconds. Once 2048 tasks are queued, further tasks are dropped silently.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 3, 60L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>(2048), new ThreadPoolExecutor.DiscardPolicy());

    public boolean connected;
    public final LinkedBlockingQueue pending;

    public BinderConnection() {
        // With capacity 1, offer returns false instead of blocking while a binder is already
        // waiting, so a second binder is not stored.
        pending = new LinkedBlockingQueue<>(1);
        connected = false;
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        // the binder is handed to the one-slot queue off the callback thread
        executor.execute(() -> pending.offer(binder));
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        System.currentTimeMillis();
    }
}
