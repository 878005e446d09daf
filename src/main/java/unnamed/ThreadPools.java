/*
 * Builds one process-wide pair of executors through INSTANCE: a fixed pool of 16 worker threads
 * and a scheduled pool of 2 threads. Each pool names its threads through its own
 * NamedThreadFactory prefix.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ThreadPools {
    public static final ThreadPools INSTANCE = new ThreadPools();
    public final ExecutorService workerPool;
    public final ScheduledExecutorService scheduler;
    public ThreadPools() {
        workerPool = Executors.newFixedThreadPool(16, new NamedThreadFactory("nm-pool-thread"));
        scheduler = Executors.newScheduledThreadPool(2, new NamedThreadFactory("nm-scheduler-thread"));
        new Handler(Looper.getMainLooper());
    }
}
