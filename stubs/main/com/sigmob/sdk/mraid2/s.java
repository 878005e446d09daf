// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.mraid2;

import android.view.MotionEvent;
import android.view.View;

public class s {
    public static boolean s(s webView, View view, MotionEvent event) {
        return false;
    }
}
