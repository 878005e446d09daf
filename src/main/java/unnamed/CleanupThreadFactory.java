/*
 * Each new thread runs the given task wrapped in ActionRunnable3 of kind 0, and every thread gets
 * the same fixed name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the background thread that drains cleared resource references.
 */
public final class CleanupThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(new ActionRunnable3(0, runnable), "glide-active-resources");
    }
}
