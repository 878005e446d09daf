// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.mraid2;

import android.content.Context;
import android.widget.FrameLayout;

public class l extends FrameLayout {
    public l(Context context) {
        super(context);
    }

    public static void a(l layout, int x, int y) { }
    public static void b(l layout, boolean animated, int x, int y, i controller) { }
}
