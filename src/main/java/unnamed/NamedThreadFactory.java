/*
 * Creates threads named prefix-0, prefix-1 and so on in one thread group, all sharing one uncaught
 * exception handler.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory
{
    public static final ThreadExceptionHandler exceptionHandler;
    public final ThreadGroup group;
    public final String prefix;
    /**
     * getAndIncrement keeps numbers unique even when threads are created concurrently. The first
     * thread gets 0.
     */
    public final AtomicInteger counter;

    static {
        exceptionHandler = new ThreadExceptionHandler();
    }

    public NamedThreadFactory(final String prefix) {
        this.counter = new AtomicInteger(0);
        this.prefix = prefix;
        // The group is captured at construction, so threads join the group of the constructor's
        // caller, not that of whoever later calls newThread.
        this.group = Thread.currentThread().getThreadGroup();
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        final Thread thread = new Thread(this.group, runnable, this.prefix + "-" + this.counter.getAndIncrement());
        thread.setUncaughtExceptionHandler(NamedThreadFactory.exceptionHandler);
        return thread;
    }
}
