// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.nativead;

import android.animation.ValueAnimator;

public class af {
    public static void a(af target, ValueAnimator animator) { }
    public static void b(af target, ValueAnimator animator) { }
}
