/*
 * Passes the exception to the current thread's uncaught-exception handler and ignores the context.
 */
package unnamed;

/**
 * The last stop of a coroutine failure that nothing handled: the thread's uncaught-exception
 * handler.
 */
public final class CoroutineExceptions {
    public static void handleCoroutineException(ContextChain context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
