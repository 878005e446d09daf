// Stand-in for the Sigmob (czhj) SDK logger: writes to logcat.
package com.czhj.sdk.logger;

import android.util.Log;

public class SigmobLog {
    public static void e(String message) {
        Log.e("SigmobLog", message);
    }
}
