// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.mraid2;

import android.content.Context;
import android.widget.FrameLayout;

public class r extends FrameLayout {
    public r(Context context) {
        super(context);
    }

    public static void a(r layout, int x, int y) { }
    public static void b(r layout, boolean animated, int x, int y, i controller) { }
}
