/*
 * ThreadFactory that creates NamedThread instances with sequential names built from a fixed
 * prefix, the given name and a counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class GlideThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean daemon;
    //已创建的线程数目
    public int threadCounter = 0;

    public GlideThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    /**
     * Create a new thread with specified name
     */
    @Override
    public final synchronized Thread newThread(Runnable runnable) {
        // synchronized keeps numbers unique across callers; for example, name "disk" gives
        // glide-disk-thread-0, then glide-disk-thread-1.
        NamedThread namedThread = new NamedThread(this, runnable, "glide-" + name + "-thread-" + threadCounter);
        threadCounter++;
        return namedThread;
    }
}
