/*
 * Executor that, in mode 0, posts each command to the main thread handler and, in any other mode,
 * runs it at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class SwitchableExecutor implements Executor {
    public final int mode;

    @Override
    public final void execute(Runnable command) {
        switch (mode) {
            case 0: {
                CommonUtils.getMainHandler().post(command);
                break;
            }
            default: {
                command.run();
                break;
            }
        }
    }


    public SwitchableExecutor(int mode) {
        this.mode = mode;
    }
}
