/*
 * Sends every dispatched block to one shared fixed-size executor.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The default dispatcher for background work: dispatched blocks run on a pool of daemon threads,
 * one per processor and at least two. In a context it stands under the interceptor key.
 */
public final class SharedDispatcher extends Dispatcher {
    /**
     * The pool size is fixed at construction: 1 processor gives 2 threads and 8 give 8. Daemon
     * threads do not keep the process alive, and every worker has the same name.
     */
    public final ExecutorService workers = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), runnable -> {
        Thread thread = new Thread(runnable, "DefaultDispatcher-worker");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public ContextKey getKey() {
        return ConstructorSpec.KEY;
    }

    public void dispatch(ContextChain context, Runnable block) {
        // The context argument is ignored, and every block goes straight onto the pool's queue.
        this.workers.execute(block);
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
