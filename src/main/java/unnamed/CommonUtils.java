/*
 * Shared static helpers: a table of hex digits and a main-thread Handler that is created lazily.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class CommonUtils {
    /**
     * The hex digits, lower case.
     */
    public static final char[] CHAR_TABLE = "0123456789abcdef".toCharArray();

    public static Handler mainHandler;

    // Created on first use, bound to the main looper.
    public static synchronized Handler getMainHandler() {
        // Because the method is synchronized, the check and the creation happen as one step, so
        // concurrent first callers share one Handler.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
