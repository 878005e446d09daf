/*
 * Each method throws a different kind: IllegalStateException with or without a message,
 * AssertionError wrapping a cause, or UnsupportedOperationException. None of them ever returns
 * normally.
 */
package unnamed;

/**
 * Failures the code has no way to go on from: each method throws.
 */
public final class Fallback {
    public static void fail() {
        throw new IllegalStateException();
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void handleException(Throwable cause) {
        throw new AssertionError(cause);
    }

    public static void rejectUnsupported() {
        throw new UnsupportedOperationException();
    }
}
