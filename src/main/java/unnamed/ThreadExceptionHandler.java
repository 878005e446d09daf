/*
 * Logs at error level under the tag ThreadExceptionHandler, with the stack trace. The thread still
 * terminates, and nothing is rethrown.
 */
package unnamed;

import android.util.Log;

/**
 * Shared handler for the worker and download threads: an uncaught exception is logged with the
 * thread's name, so a failed download does not go unseen.
 */
public final class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("ThreadExceptionHandler", "uncaught in " + thread.getName(), throwable);
    }
}
