package unnamed;

/**
 * Reports a broken precondition by throwing.
 */
public final class ErrorLogger {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportInvalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failCheck(String message) {
        throw new IllegalStateException(message);
    }

    public static void failNull(String message) {
        throw new NullPointerException(message);
    }

    public static void report(String message) {
        throw new RuntimeException(message);
    }

    public static void reportWithValue(String message, float value) {
        throw new IllegalArgumentException(message + value);
    }
}
