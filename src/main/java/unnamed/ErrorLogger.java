/*
 * The throwing methods differ only in exception type: IllegalArgumentException for fail and
 * reportInvalidArgument, IllegalStateException for failCheck, and NullPointerException for
 * failNull.
 */
package unnamed;

import android.util.Log;

/**
 * Reports a broken precondition: report and reportWithValue log it, the others throw.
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

    // Logs the broken precondition; the caller goes on with its fallback.
    public static void report(String message) {
        Log.e("ErrorLogger", message);
    }

    public static void reportWithValue(String message, float value) {
        // The value is appended directly after the message, so "width=" with 2.5 logs "width=2.5".
        report(message + value);
    }
}
