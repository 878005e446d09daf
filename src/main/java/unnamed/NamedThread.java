/*
 * Worker thread that lowers its own priority once it starts, because the priority is set inside
 * run and so applies to this thread only.
 */
package unnamed;

import android.os.Process;

/**
 * A named worker thread of a GlideThreadFactory; runs at background priority.
 */
public final class NamedThread extends Thread {
    public final GlideThreadFactory factory;

    public NamedThread(GlideThreadFactory factory, Runnable runnable, String name) {
        super(runnable, name);
        this.factory = factory;
    }

    @Override
    public final void run() {
        // Adds -1 to the background value of 10, giving 9: one step more favorable than plain
        // background.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
        super.run();
    }
}
