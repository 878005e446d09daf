package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

/**
 * Mode 0 posts to ArchTaskExecutor's main thread, mode 1 runs on its disk-IO thread. Any other mode runs the command at once on
 * the calling thread.
 */
public final class TaskExecutor implements Executor {
    public final int mode;
    public TaskExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.mode) {
            case 0: {
                ArchTaskExecutor.getInstance().postToMainThread(command);
                break;
            }
            case 1: {
                ArchTaskExecutor.getInstance().executeOnDiskIO(command);
                break;
            }
            default: {
                command.run();
            }
        }
    }
}
