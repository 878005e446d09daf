// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.videoAd;

import android.animation.ValueAnimator;

public class j {
    public static void h0(j target, ValueAnimator animator) { }
}
