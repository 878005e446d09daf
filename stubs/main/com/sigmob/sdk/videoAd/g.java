// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.videoAd;

public class g {
    public static void d(Object extra, String tag) { }
}
