// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.mraid;

import android.view.MotionEvent;
import android.view.View;
import com.sigmob.sdk.base.common.u;

public class h {
    public static boolean k(View view, MotionEvent event) {
        return false;
    }

    public interface e {
        void onReady(v view, u closeMap);
    }

    public interface b {
        void useCustomCloseChanged(boolean useCustomClose);
    }
}
