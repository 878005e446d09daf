package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

/**
 * Modes 0 and 1 forward to ArchTaskExecutor.a and b. Any other mode runs the command at once on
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
                ArchTaskExecutor.a(command);
                break;
            }
            case 1: {
                ArchTaskExecutor.b(command);
                break;
            }
            default: {
                command.run();
            }
        }
    }
}
