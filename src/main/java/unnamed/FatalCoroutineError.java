/*
 * It extends Error rather than Exception, so catch blocks for Exception do not catch it.
 */
package unnamed;

/**
 * A failure inside the coroutine machinery itself, not in the code it runs.
 */
public final class FatalCoroutineError extends Error {
    public FatalCoroutineError(String message, Throwable cause) {
        super(message, cause);
    }
}
