// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.splash;

import android.view.MotionEvent;
import android.view.View;

public class h {
    public static boolean b(View view, MotionEvent event) {
        return false;
    }
}
