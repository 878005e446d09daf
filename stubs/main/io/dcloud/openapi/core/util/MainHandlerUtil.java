// Stand-in for a DCloud uni-AD SDK internal class: a handler on the main looper.
package io.dcloud.openapi.core.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandlerUtil {
    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
